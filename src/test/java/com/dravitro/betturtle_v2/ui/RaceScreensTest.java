/*
 * Walks the screens below the launcher. A course tile opens race times, a time slot opens the race
 * pager, and from there race info, horse detail, help and settings open. Each step taps a view and
 * then builds the next activity from the intent the app started, so that screen sees exactly the
 * extras the app passed. Drawables are compared by the resource they were created from and pages
 * are found by their fragment. The expected values depend on the sample listing's courses, races
 * and runners.
 */
package com.dravitro.betturtle_v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravitro.betturtle_v2.R;
import com.dravitro.betturtle_v2.common.GlobalFunc;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RaceScreensTest extends RaceCardTestBase {

    /**
     * Finished-race mask ids, parallel to TIMES: MASKS[i] sits over the slot TIMES[i].
     */
    static final int[] MASKS = {R.id.img_mask1, R.id.img_mask2, R.id.img_mask3, R.id.img_mask4, R.id.img_mask5, R.id.img_mask6};
    /**
     * The five horseshoe image ids on a runner row, in display order.
     */
    static final int[] SHOES = {R.id.img_detail1, R.id.img_detail2, R.id.img_detail3, R.id.img_detail4, R.id.img_detail5};

    static int resource(Drawable drawable) {
        // Robolectric records the resource id a drawable was inflated from, so tests compare ids
        // rather than pixels.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The resource each row shows in an image view, 0 where the view is hidden. */
    static List<Integer> images(ListView list, int id) {
        List<Integer> images = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ImageView image = row(list, i).findViewById(id);
            // A hidden view counts as 0, whatever drawable it still holds, so a badge that is
            // turned off compares equal to no badge. This applies to both INVISIBLE and GONE.
            images.add(image.getVisibility() == View.VISIBLE ? resource(image.getDrawable()) : 0);
        }
        return images;
    }

    /** The view of the pager's current page. */
    static View page(AppCompatActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Idles first, so a page just chosen with setCurrentItem has its fragment before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on the pager's adapter tagging each page fragment as FragmentPagerAdapter does:
        // the prefix, then the pager id, then the item index.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
        return fragment.getView();
    }

    static ListView pageList(AppCompatActivity activity) {
        // Each page of the race, info and horse pagers has its own list_view; this returns the one
        // on the current page.
        return page(activity).findViewById(R.id.list_view);
    }

    @Test
    public void raceTimesComeInLinesOfSixWithClassBackgroundsAndMasksOverFinishedRaces() throws Exception {
        MeetingActivity meeting = launch();
        // Tile 1 is Ascot; tile 0 lists all courses.
        RaceTimeListActivity times = openCourse(meeting, 1);
        ListView list = times.findViewById(R.id.list_view);
        assertEquals(Arrays.asList("Ascot"), texts(list, R.id.txt_course_name));
        ViewGroup lines = row(list, 0).findViewById(R.id.layout_times);
        // Seven races need two lines: six slots in the first and one in the second.
        assertEquals(2, lines.getChildCount());
        List<String> shown = new ArrayList<>();
        List<Integer> backgrounds = new ArrayList<>();
        List<Integer> masks = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            View time = lines.getChildAt(i / 6).findViewById(TIMES[i % 6]);
            // Unused slots in the last line are hidden, so looping over all twelve slots collects
            // just the seven races.
            if (time.getVisibility() != View.VISIBLE)
                continue;
            shown.add(text(lines.getChildAt(i / 6), TIMES[i % 6]));
            backgrounds.add(resource(time.getBackground()));
            masks.add(lines.getChildAt(i / 6).findViewById(MASKS[i % 6]).getVisibility());
        }
        assertEquals(Arrays.asList("13:30", "14:05", "14:40", "15:15", "15:50", "16:25", "17:00"), shown);
        // Each race's background follows its class, in race order from 13:30 to 17:00.
        assertEquals(Arrays.asList(R.drawable.back_race_time_gradle1, R.drawable.back_race_time_gradle2,
                R.drawable.back_race_time_gradle3, R.drawable.back_race_time_list, R.drawable.back_race_time_handicap,
                R.drawable.back_race_time_other, R.drawable.back_race_time_gradle1), backgrounds);
        // Only the 13:30 carries a mask; the result test opens it as slot 0.
        assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                View.INVISIBLE, View.INVISIBLE), masks);

        times.findViewById(R.id.txt_back).performClick();
        // Finishing the times screen leaves the launcher usable for the next tile tap.
        assertTrue(times.isFinishing());

        // Tile 0 gives every course its own row. In Kempton's first line, only the first race is
        // masked.
        ListView all = openCourse(meeting, 0).findViewById(R.id.list_view);
        assertEquals(Arrays.asList("Ascot", "Kempton"), texts(all, R.id.txt_course_name));
        View kempton = ((ViewGroup) row(all, 1).findViewById(R.id.layout_times)).getChildAt(0);
        assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE), Arrays.asList(
                kempton.findViewById(R.id.img_mask1).getVisibility(), kempton.findViewById(R.id.img_mask2).getVisibility()));
    }

    @Test
    public void helpOpensFromRaceTimesAndFromTheRacePager() throws Exception {
        // Help opens both from race times and, after choosing slot 1 (14:05), from the race pager.
        // Each time its back text finishes it.
        RaceTimeListActivity times = openCourse(launch(), 1);
        times.findViewById(R.id.txt_help).performClick();
        next(times, HelpActivity.class);
        RaceDetailActivity race = openRace(times, 1);
        race.findViewById(R.id.txt_help).performClick();
        HelpActivity help = next(race, HelpActivity.class);
        help.findViewById(R.id.txt_back).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void raceCardListsHorsesBySaddleWithHorseshoesAndPicks() throws Exception {
        // Slot 1 opens the pager on the 14:05 race.
        RaceDetailActivity race = openRace(openCourse(launch(), 1), 1);
        assertEquals("14:05", text(page(race), R.id.txt_race_time));
        ListView list = pageList(race);
        // Runners are listed by saddle number.
        assertEquals(Arrays.asList("1", "2", "3", "4"), texts(list, R.id.txt_saddle));
        assertEquals(Arrays.asList("Morning Star", "Blue Lagoon", "Silver Birch", "Tin Soldier"), texts(list, R.id.txt_name));
        List<Integer> shoes = new ArrayList<>();
        for (int id : SHOES)
            shoes.add(resource(((ImageView) row(list, 0).findViewById(id)).getDrawable()));
        // Morning Star's five horseshoes, read from row 0, by colour.
        assertEquals(Arrays.asList(R.drawable.grey_horse_shoe, R.drawable.green_horse_shoe, R.drawable.orange_horse_shoe,
                R.drawable.red_horse_shoe, R.drawable.orange_horse_shoe), shoes);
        // Morning Star has no badge; the others carry ranks 2, 1 and 3 in saddle order, so the
        // badge follows the pick rank, not the row.
        assertEquals(Arrays.asList(0, R.drawable.rank_2, R.drawable.rank_1, R.drawable.rank_3), images(list, R.id.img_rank));
    }

    @Test
    public void pickSettingIsSavedAndTurnsTheBadgesOffAndOn() throws Exception {
        MeetingActivity meeting = launch();
        // The setting screen opens from the launcher and starts ticked on a fresh run.
        meeting.findViewById(R.id.img_setting).performClick();
        CheckBox pick = next(meeting, SettingActivity.class).findViewById(R.id.chk_pick);
        assertTrue(pick.isChecked());
        // One tap stores 0 at once.
        pick.performClick();
        assertEquals(0, GlobalFunc.getSettingPick(meeting));
        // A separately built setting screen reads the stored 0 back, so the value outlives the
        // first screen.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.chk_pick)).isChecked());
        RaceTimeListActivity times = openCourse(meeting, 1);
        // With picks off, every rank badge is hidden and counted as 0.
        assertEquals(Arrays.asList(0, 0, 0, 0), images(pageList(openRace(times, 1)), R.id.img_rank));

        ((CheckBox) again.findViewById(R.id.chk_pick)).performClick();
        // Ticking again on the second screen stores 1. A newly opened race then shows the badges
        // again, since each openRace builds a fresh pager.
        assertEquals(Arrays.asList(0, R.drawable.rank_2, R.drawable.rank_1, R.drawable.rank_3),
                images(pageList(openRace(times, 1)), R.id.img_rank));
    }

    @Test
    public void finishedRaceShowsTheResultByPositionWithRanksAndRibbons() throws Exception {
        // Slot 0 is the finished 13:30, so the list comes in finishing order rather than saddle
        // order.
        RaceDetailActivity race = openRace(openCourse(launch(), 1), 0);
        ListView list = pageList(race);
        assertEquals(Arrays.asList("Copper Kettle", "Sea Breeze", "Red Admiral", "Night Owl"), texts(list, R.id.txt_name));
        // The first three places get rank badges and gold, silver and bronze ribbons; fourth place
        // gets neither.
        assertEquals(Arrays.asList(R.drawable.rank_1, R.drawable.rank_2, R.drawable.rank_3, 0), images(list, R.id.img_rank));
        assertEquals(Arrays.asList(R.drawable.ribbon_gold, R.drawable.ribbon_silver, R.drawable.ribbon_bronze, 0),
                images(list, R.id.img_ribbon));
    }

    @Test
    public void raceInfoShowsTheRaceAndItsPicksInOrder() throws Exception {
        RaceDetailActivity race = openRace(openCourse(launch(), 1), 1);
        // The race page's information icon opens race info for the same race.
        page(race).findViewById(R.id.img_information).performClick();
        RaceInfoActivity info = next(race, RaceInfoActivity.class);
        View page = page(info);
        // Title, course, prize and class of the 14:05.
        assertEquals(Arrays.asList("Windsor Sprint", "Ascot", "12,000", "Class 2"), Arrays.asList(text(page, R.id.txt_race_title),
                text(page, R.id.txt_name), text(page, R.id.txt_prize), text(page, R.id.txt_class)));
        ListView list = page.findViewById(R.id.list_view);
        // Only picked horses, in pick-rank order: Silver Birch (1), Blue Lagoon (2), Tin Soldier
        // (3). This matches the race card badges, and the ribbons follow the same order.
        assertEquals(Arrays.asList("Silver Birch", "Blue Lagoon", "Tin Soldier"), texts(list, R.id.txt_name));
        assertEquals(Arrays.asList(R.drawable.ribbon_gold, R.drawable.ribbon_silver, R.drawable.ribbon_bronze),
                images(list, R.id.img_ribbon));
        info.findViewById(R.id.txt_close).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void horseDetailOpensOnTheTappedHorseWithItsFieldsAndComments() throws Exception {
        RaceDetailActivity race = openRace(openCourse(launch(), 1), 1);
        // Row 2 is Silver Birch, saddle 3; its icon opens horse detail paged to that horse.
        row(pageList(race), 2).findViewById(R.id.img_information).performClick();
        HorseDetailActivity horse = next(race, HorseDetailActivity.class);
        View page = page(horse);
        // Silver Birch's expected fields: saddle, name, handicap, weight, 8 runs, 0 wins shown as
        // 0.0 percent, then trainer and jockey.
        assertEquals(Arrays.asList("3", "Silver Birch", "78", "9-2", "8", "0", "0.0", "J. Fielding", "T. Marsh"),
                Arrays.asList(text(page, R.id.txt_saddle), text(page, R.id.txt_name), text(page, R.id.txt_handicap),
                        text(page, R.id.txt_weight), text(page, R.id.txt_life_time_runs),
                        text(page, R.id.txt_life_time_wins), text(page, R.id.txt_life_time_winpercent),
                        text(page, R.id.txt_trainer_name), text(page, R.id.txt_jockey_name)));
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.layout_comment)).getChildCount());
        // Silver Birch's handicap is shown, while Morning Star's below is GONE.
        assertEquals(View.VISIBLE, page.findViewById(R.id.txt_handicap).getVisibility());

        ((ViewPager) horse.findViewById(R.id.pager)).setCurrentItem(0);
        // Paging to item 0 shows the first runner, Morning Star, with two comments.
        page = page(horse);
        assertEquals("Morning Star", text(page, R.id.txt_name));
        assertEquals(View.GONE, page.findViewById(R.id.txt_handicap).getVisibility());
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.layout_comment)).getChildCount());
        horse.findViewById(R.id.txt_close).performClick();
        assertTrue(horse.isFinishing());
    }

    @Test
    public void aRaceNameThatNoCourseHasClosesTheScreens() throws Exception {
        launch();
        // A race name that matches no course: each of the three screens keyed by race name is
        // expected to finish during setup.
        Intent intent = new Intent().putExtra("race_name", "Nowhere").putExtra("time_no", 0);
        assertTrue(Robolectric.buildActivity(RaceDetailActivity.class, intent).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(RaceInfoActivity.class, intent).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(HorseDetailActivity.class, intent).setup().get().isFinishing());
    }
}
