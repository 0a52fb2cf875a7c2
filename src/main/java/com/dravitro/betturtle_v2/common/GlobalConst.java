/*
 * Holds the SharedPreferences file name and key names for cached data, load times and a setting
 * pick, plus a course list shared across screens.
 */
package com.dravitro.betturtle_v2.common;

import com.dravitro.betturtle_v2.model.Course;

import java.util.List;

public class GlobalConst {
    public static final String PREF_NAME = "butturtle";
    public static final String PREF_ATTR_DATA = "last_data";
    public static final String PREF_ATTR_LASTTIME = "last_time";
    public static final String PREF_ATTR_SETTING_PICK = "setting_pick";
    public static final String PREF_ATTR_UPDATE_DATA = "update_last_data";
    public static final String PREF_ATTR_UPDATE_LASTTIME = "update_last_time";

    /**
     * Static shared state, null until assigned; HorseDetailActivity reads it without a null check.
     */
    public static List<Course> mListCourses ;
}
