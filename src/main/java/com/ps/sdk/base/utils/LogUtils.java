/*
 * Writes to the Android log under the tag "PSSDK" only while a static flag is on. The flag starts
 * false, so nothing appears until setOpenLog(true), and the setting applies to every caller in the
 * process.
 */
package com.ps.sdk.base.utils;

import android.util.Log;

/**
 * Log util.
 */
public class LogUtils {
    
    private static final String TAG = "PSSDK";

    private static boolean logOpened = false;

    public static void i(String msg) {
        if (logOpened) {
            Log.i(TAG, msg);
        }
    }

    public static void setOpenLog(boolean isOpenLog) {
        logOpened = isOpenLog;
    }

    public static void w(String msg, Throwable t) {
        if (logOpened) {
            Log.w(TAG, msg, t);
        }
    }

    public static void e(String msg) {
        if (logOpened) {
            Log.e(TAG, msg);
        }

    }

    /**
     * Puts the class's simple name in brackets before the text, so class Foo and "x" give "[Foo]
     * msg x". cls must be non-null while logging is on.
     */
    public static void e(String msg, Class cls) {
        if (logOpened) {
            Log.e(TAG, "[" + cls.getSimpleName() + "] msg " + msg);
        }
    }
}
