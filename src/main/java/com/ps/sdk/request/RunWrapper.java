package com.ps.sdk.request;

import com.ps.sdk.base.utils.LogUtils;

/**
 * Runs the wrapped task and only logs what it throws, so a failing task does not kill the pool
 * thread.
 */
public class RunWrapper implements Runnable {

    private Runnable mRunnable;

    public RunWrapper(Runnable runnable) {
        mRunnable = runnable;
    }

    @Override
    public void run() {
        try {
            mRunnable.run();
        } catch (Throwable t) {
            LogUtils.w("RunWrapper has error :" + t.getMessage(), t);
        }
    }
}
