package com.zaltavik.analysis.utils;

import android.util.Log;

import com.zaltavik.analysis.sdk.api.ALYSDKConstant;

/**
 * Analytics SDK log; debug and info lines only while a debug switch is on.
 */
public class LogUtils {

    private static final String TAG = "ALYSDK";

    /**
     * Either switch is enough.
     */
    private static boolean debugOn() {
        return ALYSDKConstant.debugEnabled || ALYSDKConstant.sDebugLog;
    }

    public static void log(String msg) {
        if (debugOn()) {
            Log.d(TAG, msg);
        }
    }

    /**
     * d, debug and logDebug are plain aliases of log.
     */
    public static void d(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void logDebug(String msg) {
        log(msg);
    }

    public static void logInfo(String msg) {
        if (debugOn()) {
            Log.i(TAG, msg);
        }
    }

    public static void logWarn(String msg) {
        // Warnings and errors are logged whatever the switches say.
        Log.w(TAG, msg);
    }

    public static void warn(String msg) {
        logWarn(msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
