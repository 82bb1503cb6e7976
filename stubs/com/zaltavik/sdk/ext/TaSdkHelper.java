package com.zaltavik.sdk.ext;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the optional helper extension module, which is not part of this library and cannot
 * be had here. UPTraceProxy.showHelper checks for it by name and then calls showHepler; this
 * stand-in only records the last call so a host can see it was shown.
 */
public class TaSdkHelper {

    public static String lastShown;

    public static void showHepler(Activity activity, String productId, String channel) {
        lastShown = productId + "/" + channel;
        Log.i("TaSdkHelper", "helper shown for " + lastShown + " on " + activity);
    }
}
