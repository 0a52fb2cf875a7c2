/*
 * Shared setup for the UI tests. Each test gets a fresh RaceDataServer on a free port, and its
 * address goes into the system property that ApiClient reads on every request. Restarting a server
 * mid-test therefore redirects the app without rebuilding the client. Helpers launch the app, run
 * the main looper until loads finish, read text from adapter views, and follow the intents that
 * taps start.
 */
package com.dravitro.betturtle_v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.service.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import racedata.RaceDataServer;

/**
 * Serves the sample race card from the stand-in data server and drives the app from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RaceCardTestBase {
    /**
     * Resolved against the tests' working directory; holds listing.json, update.json and the
     * images folder.
     */
    static final Path DATA = Paths.get("stubs/data");
    /**
     * The six time slots of one line in a race times row: slot n of a course sits in line n / 6 at
     * TIMES[n % 6].
     */
    static final int[] TIMES = {R.id.txt_time1, R.id.txt_time2, R.id.txt_time3, R.id.txt_time4, R.id.txt_time5, R.id.txt_time6};

    RaceDataServer server;

    @Before
    public void startServer() throws IOException {
        server = serve(DATA.resolve("listing.json"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static RaceDataServer serve(Path listing) throws IOException {
        // Port 0 lets the system choose a free port, so a server can be stopped and started again
        // within one test. The update and images always come from DATA; only the listing varies.
        RaceDataServer started = new RaceDataServer(0, listing, DATA.resolve("update.json"), DATA.resolve("images"));
        // Set after each start because the port differs each time; the app's next request then
        // reaches this server.
        System.setProperty(ApiClient.SERVER_PROPERTY, started.address());
        return started;
    }

    /** Opens the manifest's launcher activity and waits until the grid has been rebuilt. */
    static MeetingActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is taken from the manifest rather than named, so the cast below checks that
        // the launcher is MeetingActivity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        MeetingActivity activity = (MeetingActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        View refresh = activity.findViewById(R.id.img_refresh);
        // setup() returns before the listing response arrives. The refresh icon turning visible is
        // taken as the sign that loading has ended, whether it succeeded or failed.
        idleUntil(() -> refresh.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Runs queued main-looper work, then checks the condition, sleeping 10 ms between rounds so
     * responses from other threads can post back. It gives up after 1000 rounds, at least 10
     * seconds of sleep.
     */
    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The text of each item's view in an adapter view, looked up by id. */
    static List<String> texts(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(text(row(list, i), id));
        return texts;
    }

    static View row(AdapterView<?> list, int position) {
        // Asks the adapter for a new view with no recycled one, so rows can be read even when the
        // list is not laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Builds the activity that the last click started, from the intent the app sent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks that the intent names the expected class before building it; buildActivity would
        // otherwise create the given type whatever the app asked for.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets work posted during creation run before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps grid tile (position 0 is "All") and returns the race times screen it opens. */
    static RaceTimeListActivity openCourse(MeetingActivity meeting, int position) {
        AdapterView<?> grid = meeting.findViewById(R.id.grid_view);
        // Passes the position as the id too; the listener receives the tile view built by row.
        grid.performItemClick(row(grid, position), position, position);
        return next(meeting, RaceTimeListActivity.class);
    }

    /** Taps race time slot (0-based, lines of six) of the first course row. */
    static RaceDetailActivity openRace(RaceTimeListActivity times, int slot) {
        // Only row 0 is used, so on the "All" list this is the first course.
        ViewGroup lines = row(times.findViewById(R.id.list_view), 0).findViewById(R.id.layout_times);
        lines.getChildAt(slot / 6).findViewById(TIMES[slot % 6]).performClick();
        return next(times, RaceDetailActivity.class);
    }
}
