package com.dravitro.betturtle_v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.dravitro.betturtle_v2.BetTurtleApplication;
import com.dravitro.betturtle_v2.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class MeetingActivityTest extends RaceCardTestBase {

    @Test
    public void launcherOpensThroughTheApplicationWithTheAllTile() throws Exception {
        server.stop();
        MeetingActivity meeting = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof BetTurtleApplication);
        GridView grid = meeting.findViewById(R.id.grid_view);
        assertEquals(Arrays.asList("All"), texts(grid, R.id.txt_course_name));
    }
}
