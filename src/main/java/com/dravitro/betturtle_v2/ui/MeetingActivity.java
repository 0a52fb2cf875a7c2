/*
 * Shows a grid of race courses and keeps the shared course list in GlobalConst.mListCourses
 * filled. On start, loadData uses the cached full list if it was stored on the current calendar
 * day, and otherwise fetches it from the API. Every full list goes to parseData, which rebuilds
 * the shared list on a worker thread. parseData then either merges the cached update payload
 * through parseUpdateData or goes straight to mRefreshUiRunnable. The refresh button fetches only
 * the update payload and merges it into the existing courses. mRefreshUiRunnable rebuilds the grid
 * on the UI thread, and mIsFinish stops background results from touching views after onDestroy.
 */
package com.dravitro.betturtle_v2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.common.GlobalConst;
import com.dravitro.betturtle_v2.common.GlobalFunc;
import com.dravitro.betturtle_v2.model.Course;
import com.dravitro.betturtle_v2.model.Horse;
import com.dravitro.betturtle_v2.model.Race;
import com.dravitro.betturtle_v2.service.ApiClient;
import com.dravitro.betturtle_v2.ui.utils.CourseListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class MeetingActivity extends AppCompatActivity implements View.OnClickListener{

    GridView mGridView;
    CourseListAdapter mAdapter;
    /**
     * Raw JSON text of the last full course list, either fetched from the server or read back from
     * the cache.
     */
    String mData;
    /**
     * Set true in onDestroy. The network callbacks and mRefreshUiRunnable check it before calling
     * findViewById or changing the grid.
     */
    boolean mIsFinish = false;
    /**
     * Cell width in pixels, computed once in setGridView and passed again each time
     * mRefreshUiRunnable builds a new adapter.
     */
    float mImgWidth = 0;
    /**
     * Backs the grid. Index 0 always holds a placeholder Course with an empty name, so the course
     * at grid position p is GlobalConst.mListCourses entry p - 1.
     */
    List<Course> mListData = new ArrayList<>();

    private static final int INITIAL_DELAY_MILLIS = 1000;

    //---------------------------------------------------------------
    //
    //  life cycle
    //
    //---------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_metting);

        getSupportActionBar().hide();

        mIsFinish = false;

        findViewById(R.id.img_refresh).setOnClickListener(this);
        findViewById(R.id.img_setting).setOnClickListener(this);
        // setGridView runs before loadData because the parse path ends in mRefreshUiRunnable,
        // which uses mGridView and mImgWidth.
        setGridView();
        loadData();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mIsFinish = true;
    }

    //---------------------------------------------------------------
    //
    //  functions
    //
    //---------------------------------------------------------------

    private void setGridView()
    {
        int screenWidth = GlobalFunc.getDisplayWidth(this);
        float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        // Fits two columns with three 10dp gaps (left, middle, right). Example: a 1080px screen at
        // density 3 gives space = 30px and a width of (1080 - 90) / 2 = 495px.
        mImgWidth = (screenWidth - space * 3) / 2;

        mGridView = (GridView) findViewById(R.id.grid_view);
        // Empties the shared list at startup, so other screens see no courses until parseData
        // assigns a freshly filled one.
        GlobalConst.mListCourses = new ArrayList<>();
        // Until data arrives, the grid shows only this placeholder item.
        Course course = new Course();
        course.courseName = "";
        mListData.add(course);
        mAdapter = new CourseListAdapter(this, mListData, mImgWidth);
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MeetingActivity.this, RaceTimeListActivity.class);
                // Subtracts one to skip the placeholder, giving an index into
                // GlobalConst.mListCourses. Tapping the placeholder at position 0 sends -1.
                intent.putExtra("no", position - 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Picks the data source. A stored load time of 0, or one on a different calendar day in the
     * device's time zone, triggers a server fetch. Otherwise the cached text is parsed. Example: a
     * load at 23:50 followed by a launch at 00:10 the next day differs in DAY_OF_MONTH, so it
     * fetches.
     */
    private void loadData()
    {
        long last_load = GlobalFunc.getLastLoadTime(this);
        long cur_load = System.currentTimeMillis();

        Calendar cal_last = Calendar.getInstance();
        cal_last.setTime(new Date(last_load));

        Calendar cal_cur = Calendar.getInstance();
        cal_cur.setTime(new Date(cur_load));

        // Year, month and day are all compared. Comparing only the day would treat, say, the 5th
        // of two different months as the same day.
        boolean is_same_day = true;
        if (cal_last.get(Calendar.YEAR) != cal_cur.get(Calendar.YEAR))
            is_same_day = false;
        if (cal_last.get(Calendar.MONTH) != cal_cur.get(Calendar.MONTH))
            is_same_day = false;
        if (cal_last.get(Calendar.DAY_OF_MONTH) != cal_cur.get(Calendar.DAY_OF_MONTH))
            is_same_day = false;

        if (last_load == 0 || !is_same_day)
        {
            loadFromServer();
        }
        else
        {
            // The spinner is shown here because parseData works off the UI thread and only
            // mRefreshUiRunnable hides it again.
            findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.img_refresh).setVisibility(View.INVISIBLE);
            mData = GlobalFunc.getListData(this);
            parseData(mData);
        }
    }

    private void loadFromServer()
    {
        // Hides the refresh button while a request is running, so it can't be pressed again until
        // a callback restores it.
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.img_refresh).setVisibility(View.INVISIBLE);

        ApiClient.getApiClient().getSportList(new Callback<Response>() {
            @Override
            public void success(Response result, Response response)
            {
                // Reads the raw body bytes and decodes them with the platform default charset. The
                // text is cached through saveLastLoadData before it is parsed.
                mData = new String(((TypedByteArray) result.getBody()).getBytes());
                GlobalFunc.saveLastLoadData(MeetingActivity.this, mData);
                parseData(mData);
            }

            @Override
            public void failure(RetrofitError error)
            {
                // On a network failure, falls back to whatever full list was cached earlier, even
                // if it is from another day.
                mData = GlobalFunc.getListData(MeetingActivity.this);
                if (!mData.equals(""))
                    parseData(mData);
                else {
                    // With nothing cached there is nothing to parse, so the button is restored
                    // here. The mIsFinish check skips view changes once the activity is destroyed.
                    if (!mIsFinish) {
                        findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                        findViewById(R.id.img_refresh).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Fetches only the smaller update payload, caches it with saveLastUpdateLoadData, and merges
     * it into the courses already in GlobalConst.mListCourses. On failure, the current data stays
     * as it is.
     */
    private void updateData()
    {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.img_refresh).setVisibility(View.INVISIBLE);

        ApiClient.getApiClient().updateSportList(new Callback<Response>() {
            @Override
            public void success(Response result, Response response)
            {
                String ret_data = new String(((TypedByteArray) result.getBody()).getBytes());
                GlobalFunc.saveLastUpdateLoadData(MeetingActivity.this, ret_data);
                parseUpdateData(ret_data);
            }

            @Override
            public void failure(RetrofitError error)
            {
                // Only the spinner and button are reset. The grid keeps showing what it had.
                if (!mIsFinish)
                {
                    findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                    findViewById(R.id.img_refresh).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        // The refresh button calls updateData, not loadFromServer, so it never reloads the full
        // list.
        if (view.getId() == R.id.img_refresh)
            updateData();
        else if (view.getId() == R.id.img_setting)
        {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Expects a JSON object keyed by course name. Each value is an array of race arrays. Each race
     * array holds twelve positional fields and then an object mapping horse names to horse arrays.
     * The result replaces GlobalConst.mListCourses.
     */
    private void parseData(final String data)
    {
        Thread workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                GlobalConst.mListCourses = new ArrayList<>();
                try {
                    JSONObject courseObj = new JSONObject(data);
                    Iterator<String> courseKeys = courseObj.keys();

                    while (courseKeys.hasNext())
                    {
                        String courseName = courseKeys.next();
                        JSONArray raceTimeObj = courseObj.getJSONArray(courseName);
                        Course course = new Course();
                        course.courseName = courseName;
                        course.listRaces = new ArrayList<>();
                        // The course is added before its races are read, so it stays listed even
                        // if none of its races parse.
                        GlobalConst.mListCourses.add(course);

                        for (int i = 0; i < raceTimeObj.length(); i++)
                        {
                            // This call sits outside the per-race try. A race entry that is not an
                            // array throws JSONException to the outer catch, which ends parsing of
                            // every later course.
                            JSONArray itemObj = raceTimeObj.getJSONArray(i);

                            try {
                                Race race = new Race();

                                // Positions 0 to 11 are the race's scalar fields, and position 12
                                // is the horse object.
                                int itemIndex = 0;
                                race.raceTime = itemObj.getString(itemIndex++);
                                race.classFromTitle = itemObj.getInt(itemIndex++);
                                race.classNo = itemObj.getString(itemIndex++);
                                race.runners = itemObj.getInt(itemIndex++);
                                race.distance = itemObj.getString(itemIndex++);
                                race.going = itemObj.getString(itemIndex++);
                                race.prize = itemObj.getString(itemIndex++);
                                race.title = itemObj.getString(itemIndex++);
                                race.status = itemObj.getString(itemIndex++);
                                race.weather = itemObj.getString(itemIndex++);
                                race.tv = itemObj.getString(itemIndex++);
                                race.drawAdvantage = itemObj.getString(itemIndex++);

                                race.listHorse = new ArrayList<>();
                                // The race is added before its horses are read, so a missing or
                                // malformed horse object still leaves the race listed with the
                                // horses parsed so far.
                                course.listRaces.add(race);

                                JSONObject detailObj = itemObj.getJSONObject(itemIndex++);

                                Iterator<String> raceKeys = detailObj.keys();
                                while (raceKeys.hasNext())
                                {
                                    String horseName = raceKeys.next();
                                    JSONArray horseObj = detailObj.getJSONArray(horseName);

                                    Horse horse = new Horse();
                                    horse.horseName = horseName;
                                    // index 0 of the horse array is skipped
                                    int arrIndex = 1;

                                    // A horse with any missing or wrongly typed field is dropped,
                                    // because the add below is never reached. The other horses in
                                    // the race are still read.
                                    try {
                                        horse.saddle = horseObj.getInt(arrIndex++);
                                        horse.silks = horseObj.getString(arrIndex++);
                                        horse.fitness = horseObj.getInt(arrIndex++);
                                        horse.ability = horseObj.getInt(arrIndex++);
                                        horse.conditions = horseObj.getInt(arrIndex++);
                                        horse.vibes = horseObj.getInt(arrIndex++);
                                        horse.market = horseObj.getInt(arrIndex++);
                                        horse.pick = horseObj.getInt(arrIndex++);
                                        horse.age = horseObj.getString(arrIndex++);
                                        horse.weight = horseObj.getString(arrIndex++);
                                        horse.odds = horseObj.getString(arrIndex++);
                                        horse.handicapRating = horseObj.getString(arrIndex++);
                                        horse.draw = horseObj.getString(arrIndex++);
                                        horse.trainner = horseObj.getString(arrIndex++);
                                        horse.jockey = horseObj.getString(arrIndex++);
                                        horse.owner = horseObj.getString(arrIndex++);
                                        horse.runningStyle = horseObj.getString(arrIndex++);
                                        horse.formFigures = horseObj.getString(arrIndex++);
                                        horse.lifetimeWins = horseObj.getInt(arrIndex++);
                                        horse.lifetimeRuns = horseObj.getInt(arrIndex++);
                                        horse.lifetimePercent = horseObj.getDouble(arrIndex++);
                                        horse.goingWins = horseObj.getInt(arrIndex++);
                                        horse.goingRuns = horseObj.getInt(arrIndex++);
                                        horse.goingPercent = horseObj.getDouble(arrIndex++);
                                        horse.distanceWins = horseObj.getInt(arrIndex++);
                                        horse.distanceRuns = horseObj.getInt(arrIndex++);
                                        horse.distancePercent = horseObj.getDouble(arrIndex++);
                                        horse.courseWins = horseObj.getInt(arrIndex++);
                                        horse.courseRuns = horseObj.getInt(arrIndex++);
                                        horse.coursePercent = horseObj.getDouble(arrIndex++);
                                        horse.trainerWins = horseObj.getInt(arrIndex++);
                                        horse.trainerRuns = horseObj.getInt(arrIndex++);
                                        horse.trainerPercent = horseObj.getDouble(arrIndex++);
                                        horse.jockeyWins = horseObj.getInt(arrIndex++);
                                        horse.jockeyRuns = horseObj.getInt(arrIndex++);
                                        horse.jockeyPercent = horseObj.getDouble(arrIndex++);
                                        horse.season = horseObj.getString(arrIndex++);

                                        horse.listComments = new ArrayList<>();
                                        // Position 38 holds the array of comment strings, and
                                        // position 39 the finishing position string.
                                        JSONArray subArray = horseObj.getJSONArray(arrIndex++);
                                        for (int j = 0; j < subArray.length(); j++)
                                        {
                                            horse.listComments.add(subArray.getString(j));
                                        }
                                        horse.position = horseObj.getString(arrIndex++);

                                        race.listHorse.add(horse);

                                    }catch (Exception ex)
                                    {

                                    }
                                }

                            }catch (Exception ex)
                            {

                            }
                        }
                    }

                } catch (JSONException e) {

                }

                // After the full parse, the cached update is applied on top when its stored time
                // is not older than the full list's. Example: a full load at 10:00 and an update
                // at 10:30 means the update is merged. parseUpdateData then posts the refresh
                // itself.
                long lastDataTime = GlobalFunc.getLastLoadTime(MeetingActivity.this);
                long lastUpdateTime = GlobalFunc.getLastUpdateLoadTime(MeetingActivity.this);

                if (lastUpdateTime >= lastDataTime)
                {
                    String updateData = GlobalFunc.getUpdateListData(MeetingActivity.this);
                    parseUpdateData(updateData);
                }
                else
                    runOnUiThread(mRefreshUiRunnable);
            }
        });
        workerThread.start();
    }

    /**
     * Merges a shorter payload into existing objects in place. It matches courses by name, races
     * by raceTime and horses by name. Entries with no match are skipped, never added.
     */
    private void parseUpdateData(final String data)
    {
        Thread workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject courseObj = new JSONObject(data);
                    Iterator<String> courseKeys = courseObj.keys();

                    while (courseKeys.hasNext())
                    {
                        String courseName = courseKeys.next();
                        // Each race array here is raceTime, runners, going, status and weather,
                        // followed by the horse object at position 5.
                        JSONArray raceTimeObj = courseObj.getJSONArray(courseName);

                        Course course = null;
                        for (int i = 0; i < GlobalConst.mListCourses.size(); i++)
                        {
                            if (courseName.equals(GlobalConst.mListCourses.get(i).courseName)) {
                                course = GlobalConst.mListCourses.get(i);
                                break;
                            }
                        }
                        // A course missing from the full list is ignored, along with all its
                        // races.
                        if (course == null)
                            continue;

                        for (int i = 0; i < raceTimeObj.length(); i++)
                        {
                            JSONArray itemObj = raceTimeObj.getJSONArray(i);

                            try {
                                // Position 0 is the race time, which is used only as the key for
                                // finding the existing race.
                                int itemIndex = 0;

                                String   raceTime = itemObj.getString(itemIndex++);

                                Race race = null;
                                for (int k = 0; k < course.listRaces.size(); k++)
                                {
                                    if (raceTime.equals(course.listRaces.get(k).raceTime)) {
                                        race = course.listRaces.get(k);
                                        break;
                                    }
                                }

                                // This continue moves to the next race array. The try block around
                                // it doesn't change that.
                                if (race == null)
                                    continue;

                                race.runners = itemObj.getInt(itemIndex++);
                                race.going = itemObj.getString(itemIndex++);
                                race.status = itemObj.getString(itemIndex++);
                                race.weather = itemObj.getString(itemIndex++);
                                JSONObject detailObj = itemObj.getJSONObject(itemIndex++);

                                Iterator<String> raceKeys = detailObj.keys();
                                while (raceKeys.hasNext())
                                {
                                    String horseName = raceKeys.next();
                                    JSONArray horseObj = detailObj.getJSONArray(horseName);
                                    // Unlike the full format, the update horse arrays start their
                                    // fields at index 0.
                                    int arrIndex = 0;

                                    Horse horse = null;
                                    for (int h = 0; h < race.listHorse.size(); h++)
                                    {
                                        if (horseName.equals(race.listHorse.get(h).horseName))
                                        {
                                            horse = race.listHorse.get(h);
                                            break;
                                        }
                                    }

                                    if (horse == null)
                                        continue;

                                    // Fields are assigned one at a time. If a later read throws,
                                    // the values already written stay, leaving that horse partly
                                    // updated.
                                    try {
                                        horse.fitness = horseObj.getInt(arrIndex++);
                                        horse.ability = horseObj.getInt(arrIndex++);
                                        horse.conditions = horseObj.getInt(arrIndex++);
                                        horse.vibes = horseObj.getInt(arrIndex++);
                                        horse.market = horseObj.getInt(arrIndex++);
                                        horse.pick = horseObj.getInt(arrIndex++);
                                        horse.odds = horseObj.getString(arrIndex++);
                                        horse.position = horseObj.getString(arrIndex++);
                                    }catch (Exception ex)
                                    {

                                    }
                                }

                            }catch (Exception ex)
                            {

                            }
                        }
                    }

                } catch (JSONException e) {

                }

                // Always posted, even when the JSON failed to parse, so the spinner is hidden and
                // the button restored in every case.
                runOnUiThread(mRefreshUiRunnable);
            }
        });
        workerThread.start();
    }

    /**
     * Runs on the UI thread. It rebuilds mListData as the placeholder followed by each course
     * object in the shared list, then sets a new adapter so the grid shows the change.
     */
    private Runnable mRefreshUiRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsFinish)
            {
                findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                findViewById(R.id.img_refresh).setVisibility(View.VISIBLE);

                // mListData is only cleared and refilled here, on the UI thread, because the
                // adapter reads from it.
                mListData.clear();
                Course course = new Course();
                course.courseName = "";
                mListData.add(course);

                for (int i = 0; i < GlobalConst.mListCourses.size(); i++)
                    mListData.add(GlobalConst.mListCourses.get(i));

                mAdapter = new CourseListAdapter(MeetingActivity.this, mListData, mImgWidth);
                mGridView.setAdapter(mAdapter);
            }
        }

    };
}
