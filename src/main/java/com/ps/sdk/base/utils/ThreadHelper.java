package com.ps.sdk.base.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 在主线程上直接执行，否则投递到主线程
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void removeOnMainThread(Runnable runnable) {
        sMainHandler.removeCallbacks(runnable);
    }
}
