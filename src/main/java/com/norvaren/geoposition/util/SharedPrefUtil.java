package com.norvaren.geoposition.util;

import android.content.Context;
import android.content.SharedPreferences;

// common functions for shared preferences
public class SharedPrefUtil {

    // private keys
    private static final String PREF_FILE = "com.norvaren.geoposition.SHAREDPREF";
    /**
     * Both methods use this key in the same private file. Renaming it loses any stored count, and
     * getLaunchCount then returns 0, its default until a count is saved.
     */
    private static final String LAUNCH_CNT = "launch_cnt";

    // save preferences
    public static void saveLaunchCount(Context context, int count) {

        // get preferences
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        // get editor
        SharedPreferences.Editor editor = pref.edit();

        // new launch count
        editor.putInt(LAUNCH_CNT, count);

        // asynchronously apply
        editor.apply();

        // synchronously commit
        editor.commit();

    }

    // get a specific preference
    public static int getLaunchCount(Context context) {

        // get preferences
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        // return value
        return pref.getInt(LAUNCH_CNT, 0);

    }

}
