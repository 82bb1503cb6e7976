/*
 * Keeps one process-wide SharedPreferences file behind static typed getters and setters. init must
 * run first. Until it does, every put does nothing and every get returns a fallback: an empty
 * string, false or the given default, or 0. Writes use apply, so the in-memory store changes at
 * once and the disk write happens asynchronously.
 */
package com.zaltavik.analysis.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.AppUtils;

public class SharedPrefsHelper {

    /**
     * Null until init runs. It is the only state the class keeps, and isInitialized only checks
     * whether it is set.
     */
    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        // The file name is a prefix constant followed by the app's package name, opened in private
        // mode. Calling init again just replaces the handle.
        sharedPreferences = context.getSharedPreferences(ValueLoader.PREFS_NAME_PREFIX + AppUtils.getPackageName(context), Context.MODE_PRIVATE);
    }

    public static boolean isInitialized() {        return sharedPreferences != null;
    }

    /**
     * @desc putString
     */
    public static void storeString(String key, String value) {
        // Same write as putString under a second name.
        putString(key,value);
    }

    /**
     * @desc putString
     */
    public static void putString(String key, String value) {
        if (!isInitialized()) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * @desc get String
     */
    public static String getString(String key) {
        if (!isInitialized()) {
            // Before init the result is an empty string, but after init a missing key gives null,
            // so callers must handle both.
            return "";
        }
        return sharedPreferences.getString(key,null);
    }

    public static boolean contains(String key) {
        if (!isInitialized()) {
            return false;
        }
        return sharedPreferences.contains(key);
    }

    /**
     * @desc put Boolean value
     */
    public static void putBoolean(String key, boolean value) {
        if (!isInitialized()) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (!isInitialized()) {
            return defaultValue;
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        if (!isInitialized()) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key) {
        if (!isInitialized()) {
            return 0;
        }
        // A missing key and a stored 0 both return 0; use contains to tell them apart.
        return sharedPreferences.getInt(key, 0);
    }

    public static void putLong(String key, long value) {
        if (!isInitialized()) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(String key) {
        if (!isInitialized()) {
            return 0l;
        }
        // As with getInt, a missing key and a stored 0 look the same.
        return sharedPreferences.getLong(key, 0l);
    }
}
