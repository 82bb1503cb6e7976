/*
 * Tracks session length with a scheduled executor. onResume restarts the clock and schedules TA02
 * at a fixed rate. Each run restarts the clock, so T covers the time since the last send. onPause
 * sends a closing TA02 after more than one second and shuts the executor down. The next
 * startSchedule builds a new executor.
 */
package com.zaltavik.duration;

import android.os.SystemClock;

import com.zaltavik.analysis.utils.LogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DurationSEServiceImpl extends AbsDuration {

    /**
     * Null while no schedule is active. startSchedule creates it lazily, and cancelSchedule
     * discards it.
     */
    private ScheduledExecutorService sSeService;

    @Override
    public void startSchedule(int periodSeconds) {
        if (sSeService == null) {
            sSeService = Executors.newScheduledThreadPool(4);
        }
        Runnable command = new Runnable() {
            @Override
            public void run() {
                logTA02();
                // Restarting the clock here keeps T near the period on each scheduled send.
                resumeTime = SystemClock.elapsedRealtime();
            }
        };
        // The first TA02 fires one period (300 s) after onResume, then every period.
        sSeService.scheduleAtFixedRate(command, periodSeconds, periodSeconds, TimeUnit.SECONDS);
    }

    @Override
    public void cancelSchedule() {
        try {
            if (sSeService != null) {
                // shutdownNow cancels pending runs and interrupts a running one. A shut-down
                // executor cannot take new tasks, so the field is cleared for startSchedule to
                // rebuild.
                sSeService.shutdownNow();
                sSeService = null;
            } else {
                // Reached when pause comes with no active schedule, e.g. two onPause calls in a
                // row.
                LogUtils.logError("inner error : sSeService  inconrrect,is null");
            }
        }  catch (Throwable throwable) {
            LogUtils.logError("inner error :cancelSchedule has error: " + throwable.getMessage());
        }
    }

    @Override
    public void onResume() {
        resumeTime = SystemClock.elapsedRealtime();
        startSchedule((int) MAX_INTERTIME_SEC);
    }

    @Override
    public void onPause() {
        // Same rule as the handler version: more than one truncated second, i.e. at least 2 s.
        if (getIntervalTime() > MIN_INTERPAUSE_TIME_SEC) {//允许至少1秒的后台事件
            logTA02();
        }
        cancelSchedule();
    }
}
