/*
 * Stores two cached text payloads, each paired with the time it was saved, plus an integer
 * setting, all in one private SharedPreferences file named by GlobalConst.PREF_NAME; it also
 * measures screen width. Each save method writes its payload and System.currentTimeMillis() in the
 * same edit, so a stored time always marks when that payload was written. Getters return 0 or ""
 * when nothing has been saved. The main list and the update list use separate keys and never
 * overwrite each other.
 */
package com.dravitro.betturtle_v2.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class GlobalFunc {

    /**
     * Returns the epoch milliseconds of the last saveLastLoadData call, or 0 if it has never run.
     */
    public static long getLastLoadTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GlobalConst.PREF_NAME, Context.MODE_PRIVATE);
        return pref.getLong(GlobalConst.PREF_ATTR_LASTTIME, 0);
    }

    public static String getListData(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GlobalConst.PREF_NAME, Context.MODE_PRIVATE);
        return pref.getString(GlobalConst.PREF_ATTR_DATA, "");
    }

    /**
     * commit() writes synchronously and blocks the calling thread; both keys go in one commit so
     * data and time stay paired.
     */
    public static void saveLastLoadData(Context context, String data) {
        SharedPreferences pref = context.getSharedPreferences(GlobalConst.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(GlobalConst.PREF_ATTR_DATA, data);
        editor.putLong(GlobalConst.PREF_ATTR_LASTTIME, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Same pattern as the main cache but for the update payload, under its own keys; 0 means it
     * was never saved.
     */
    public static long getLastUpdateLoadTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GlobalConst.PREF_NAME, Context.MODE_PRIVATE);
        return pref.getLong(GlobalConst.PREF_ATTR_UPDATE_LASTTIME, 0);
    }

    public static String getUpdateListData(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GlobalConst.PREF_NAME, Context.MODE_PRIVATE);
        return pref.getString(GlobalConst.PREF_ATTR_UPDATE_DATA, "");
    }

    public static void saveLastUpdateLoadData(Context context, String data) {
        SharedPreferences pref = context.getSharedPreferences(GlobalConst.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(GlobalConst.PREF_ATTR_UPDATE_DATA, data);
        editor.putLong(GlobalConst.PREF_ATTR_UPDATE_LASTTIME, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Defaults to 1 when no pick has been saved.
     */
    public static int getSettingPick(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GlobalConst.PREF_NAME, Context.MODE_PRIVATE);
        return pref.getInt(GlobalConst.PREF_ATTR_SETTING_PICK, 1);
    }

    public static void saveSettingPick(Context context, int settingPick) {
        SharedPreferences pref = context.getSharedPreferences(GlobalConst.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(GlobalConst.PREF_ATTR_SETTING_PICK, settingPick);
        editor.commit();
    }

    /**
     * Returns the width in pixels of the default display.
     */
    public static int getDisplayWidth(Context context){
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int screenWidth;
        // Display.getSize exists from API 13 (HONEYCOMB_MR2); older devices fall back to the
        // deprecated getWidth().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
        } else {
            screenWidth = display.getWidth();
        }
        return screenWidth;
    }
}
