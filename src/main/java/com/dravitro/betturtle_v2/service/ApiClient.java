package com.dravitro.betturtle_v2.service;

import retrofit.Callback;
import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.http.GET;

/**
 * The race data server. Its address is the "betturtle.server" system property, this machine by
 * default, read on every request.
 */
public class ApiClient {

    public static final String SERVER_PROPERTY = "betturtle.server";
    public static final String DEFAULT_SERVER = "http://localhost:8080";

    private static SportApi sApi;

    public interface SportApi {
        /** The day's full listing. */
        @GET("/sport_list")
        void getSportList(Callback<Response> callback);

        /** The update payload that patches the listing. */
        @GET("/update_sport_list")
        void updateSportList(Callback<Response> callback);
    }

    public static synchronized SportApi getApiClient() {
        if (sApi == null) {
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(new Endpoint() {
                        @Override
                        public String getUrl() {
                            return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
                        }

                        @Override
                        public String getName() {
                            return SERVER_PROPERTY;
                        }
                    })
                    .build();
            sApi = adapter.create(SportApi.class);
        }
        return sApi;
    }
}
