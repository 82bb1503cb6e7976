/*
 * Writes info, warning and error messages to the Android log under one fixed tag, with no switch
 * to turn them off.
 */
package com.ps.sdk.base.utils;

import android.util.Log;

public class CpLog {
    private static final String TAG="pssdk2.0.0.1";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
    
    public static void w(String msg) {
    	Log.w(TAG, msg);
    }
    
    public static void e(String msg) {
    	Log.e(TAG, msg);
    }
    
}
