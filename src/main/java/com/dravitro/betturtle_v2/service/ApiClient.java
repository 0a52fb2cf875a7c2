package com.dravitro.betturtle_v2.service;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.http.GET;

/**
 * The race data server. Its address is the "betturtle.server" system property, this machine by
 * default.
 */
public class ApiClient {

    public static final String SERVER_PROPERTY = "betturtle.server";
    public static final String DEFAULT_SERVER = "http://localhost:8080";

    public interface SportApi {
        /** The day's full listing. */
        @GET("/sport_list")
        void getSportList(Callback<Response> callback);

        /** The update payload that patches the listing. */
        @GET("/update_sport_list")
        void updateSportList(Callback<Response> callback);
    }

    public static SportApi getApiClient() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER))
                .build();
        return adapter.create(SportApi.class);
    }
}
