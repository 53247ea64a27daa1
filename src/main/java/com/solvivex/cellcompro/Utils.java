/*
 * Static helpers that read and write the app's default SharedPreferences. Each one takes an
 * activity only to reach its application context, so all of them share the same preference file
 * that other screens read through getDefaultSharedPreferences. savePreferences and
 * saveNumberPreferences both store an int and have the same effect.
 */
package com.solvivex.cellcompro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Utils {

    public Utils() {
    }

    public static void savePreferences(Activity activity, String key, int value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        // apply() makes the value visible to readers at once and writes it to disk in the
        // background.
        editor.apply();
    }

    public static int readPreferences(Activity activity, String key, int defValue) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // Returns defValue when the key is absent; throws ClassCastException if the key holds a
        // non-int value.
        return sharedPref.getInt(key, defValue);
    }

    public static void saveStartActivity(Activity activity, String key, String value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void saveNumberPreferences(Activity activity, String key, int value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }
}
