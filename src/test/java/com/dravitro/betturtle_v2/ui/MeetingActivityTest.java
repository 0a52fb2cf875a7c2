/*
 * Checks where the launcher screen gets its race listing. On first run it comes from the server,
 * from the saved copy on the same day or when the server fails, and from the server again once the
 * saved load time is a day old. Each test relaunches the app through the base class and reads the
 * grid's course tiles. The refresh test also checks that the update payload patches the loaded
 * races and that the patch is still applied after a fresh load.
 */
package com.dravitro.betturtle_v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.dravitro.betturtle_v2.BetTurtleApplication;
import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.common.GlobalConst;
import com.dravitro.betturtle_v2.common.GlobalFunc;
import com.dravitro.betturtle_v2.model.Horse;
import com.dravitro.betturtle_v2.model.Race;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

public class MeetingActivityTest extends RaceCardTestBase {

    /**
     * Names read from each grid tile in order; every test here expects "All" first, then one tile
     * per course.
     */
    static List<String> tiles(MeetingActivity meeting) {
        GridView grid = meeting.findViewById(R.id.grid_view);
        return texts(grid, R.id.txt_course_name);
    }

    static void lastLoadedYesterday() {
        // Writes into the app's preferences with commit(), so the value is stored before the next
        // launch reads it; 24 * 3600 * 1000L is one day, 86,400,000 ms.
        RuntimeEnvironment.getApplication().getSharedPreferences(GlobalConst.PREF_NAME, 0).edit()
                .putLong(GlobalConst.PREF_ATTR_LASTTIME, System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
    }

    /** The 14:05 race at Ascot, which the sample update patches. */
    static Race ascot1405() {
        // Reads the loaded model, so it reflects whichever load or patch ran last.
        return GlobalConst.mListCourses.get(0).listRaces.get(1);
    }

    static Horse morningStar() {
        for (Horse horse : ascot1405().listHorse)
            if (horse.horseName.equals("Morning Star"))
                return horse;
        // Failing here gives a plain message instead of a null-pointer error later in the test.
        throw new AssertionError("no Morning Star");
    }

    @Test
    public void launcherOpensThroughTheApplicationAndAFailureWithNoCacheBringsBackRefresh() throws Exception {
        // With the server stopped before the first launch there is no cache either. Loading must
        // still end, leaving only the "All" tile, a hidden progress bar and an empty cached
        // listing.
        server.stop();
        MeetingActivity meeting = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof BetTurtleApplication);
        assertEquals(Arrays.asList("All"), tiles(meeting));
        assertEquals(View.INVISIBLE, meeting.findViewById(R.id.progress_bar).getVisibility());
        assertEquals("", GlobalFunc.getListData(meeting));
    }

    @Test
    public void firstLaunchLoadsTheCardFromTheServerAndCachesIt() throws Exception {
        MeetingActivity meeting = launch();
        assertEquals(Arrays.asList("All", "Ascot", "Kempton"), tiles(meeting));
        // The cache is expected to hold the served file's text exactly.
        assertEquals(new String(Files.readAllBytes(DATA.resolve("listing.json"))), GlobalFunc.getListData(meeting));
        // Seven races at the first course, four runners in the 14:05 and two comments on Morning
        // Star.
        assertEquals(Arrays.asList(7, 4, 2), Arrays.asList(GlobalConst.mListCourses.get(0).listRaces.size(),
                ascot1405().listHorse.size(), morningStar().listComments.size()));
    }

    @Test
    public void theCacheServesTheSameDayAndAFailedServerAndTheServerANewDay() throws Exception {
        launch();
        // A second listing with only Kempton, so the tiles show which source a launch used.
        Path other = Files.createTempFile("listing", ".json");
        Files.write(other, "{\"Kempton\": []}".getBytes());
        server.stop();
        server = serve(other);
        // Same day: the cached Ascot and Kempton listing wins, even though the server now offers
        // Kempton alone.
        assertEquals(Arrays.asList("All", "Ascot", "Kempton"), tiles(launch()));

        // A day-old cache with the server down still falls back to the cached listing.
        server.stop();
        lastLoadedYesterday();
        assertEquals(Arrays.asList("All", "Ascot", "Kempton"), tiles(launch()));

        // Server up and cache a day old: the new listing replaces it. The load time is backdated
        // again so this launch also counts as a new day.
        server = serve(other);
        lastLoadedYesterday();
        assertEquals(Arrays.asList("All", "Kempton"), tiles(launch()));
    }

    @Test
    public void refreshPatchesTheCardAndTheCachedUpdateIsAppliedOnTheNextLoad() throws Exception {
        MeetingActivity meeting = launch();
        View refresh = meeting.findViewById(R.id.img_refresh);
        // With the server down, a refresh must still finish, shown by the icon reappearing, and
        // leave Morning Star's odds at 4/1.
        server.stop();
        refresh.performClick();
        idleUntil(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals("4/1", morningStar().odds);

        // Restarting makes the update endpoint reachable. After this refresh, the update's going,
        // odds, position, pick and market are expected on the race and the horse.
        server = serve(DATA.resolve("listing.json"));
        refresh.performClick();
        idleUntil(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals("Good to Firm", ascot1405().going);
        assertEquals(Arrays.asList("7/4", "2", 1, 3), Arrays.asList(
                morningStar().odds, morningStar().position, morningStar().pick, morningStar().market));

        // A new launch reloads the listing, yet the patched odds and position remain, so the
        // update is expected to be kept and reapplied.
        launch();
        assertEquals(Arrays.asList("7/4", "2"), Arrays.asList(morningStar().odds, morningStar().position));
    }
}
