/*
 * Static entry point for duration reporting. initReport stores the identifiers and marks the
 * reporter ready. onAppResume and onAppPause forward to one shared DurationSEServiceImpl only
 * after that. Calls made before a successful initReport are logged and dropped.
 */
package com.zaltavik.duration;

import android.text.TextUtils;

import com.zaltavik.analysis.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class DurationReport {

    /**
     * Every call in this class goes to this one executor-based instance.
     */
    private static AbsDuration absDuration = new DurationSEServiceImpl();

    private static AtomicBoolean isInited = new AtomicBoolean(false);

    public static void initReport(String uId) {
        // A null or empty user id rejects the call and leaves the ready flag as it was.
        if (TextUtils.isEmpty(uId)) {
            LogUtils.logError("userId  inconrrect");
            return;
        }
        isInited.set(true);
        // The server fields and ggId are empty, so logTA02 leaves them out of the event.
        absDuration.init("", "", uId, "");
    }

    public static void initReport(String serverName, String serverZone, String uId, String ggId) {
        if (TextUtils.isEmpty(uId)) {
            LogUtils.logError("userId  inconrrect");
            return;
        }
        isInited.set(true);
        absDuration.init(serverName, serverZone, uId, ggId);
    }

    public static void onAppResume() {
        if (!isInited.get()) {
            LogUtils.logError("please call onAppResume after calling  initReport");
            return;
        }

        absDuration.onResume();
    }

    public static void onAppPause() {
        if (!isInited.get()) {
            LogUtils.logError("please call onAppPause after calling initReport");
            return;
        }
        absDuration.onPause();
    }

}
