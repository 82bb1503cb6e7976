package com.ps.sdk.base.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {

    private static Handler sMainHandler;

    /**
     * 在主线程上直接执行，否则投递到主线程
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void removeOnMainThread(Runnable runnable) {
        getMainHandler().removeCallbacks(runnable);
    }

    private static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
