/*
 * Tracks session length by polling on its own looper thread. Each tick reads the elapsed time and,
 * once it reaches 300 s, sends TA02 and restarts the clock, then queues the next tick 3 s later.
 * onPause sends a closing TA02 if more than one second has passed and removes queued ticks.
 * onResume restarts the clock and polling.
 */
package com.zaltavik.duration;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

public class DurationHandlerImpl extends AbsDuration{

    /**
     * Static and started only on the first startSchedule. A Thread can be started only once, so
     * later calls reuse the handler instead.
     */
    private static HandlerThread sHandlerThread = new HandlerThread("druation");
    private static Handler sWorkHandler;

    @Override
    public void startSchedule(int periodSeconds) {

        if (sWorkHandler != null) {
            // The handler exists, so its thread is already running; queuing a tick restarts the
            // loop.
            sWorkHandler.sendEmptyMessage(1);
            return;
        }
        sHandlerThread.start();
        sWorkHandler = new Handler(sHandlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int disTime = getIntervalTime();
                // Checks happen every 3 s, so the event can fire a few seconds after the 300 s
                // mark, and T may be slightly above 300.
                if (disTime >= MAX_INTERTIME_SEC) {
                    logTA02();
                    // Restarting the clock makes each TA02 cover only the time since the previous
                    // one.
                    resumeTime = SystemClock.elapsedRealtime();
                }
                //循环执行
                sWorkHandler.sendEmptyMessageDelayed(1, CHECK_INTERTIME_SEC * 1000);
                return true;
            }
        });
        sWorkHandler.sendEmptyMessage(1);
    }

    @Override
    public void cancelSchedule() {
        if (sWorkHandler!= null){
            sWorkHandler.removeMessages(1);
            sWorkHandler.removeCallbacks(null);
            // A tick running now posts its next one after the removal above; this removes it on
            // the loop thread, once that tick is done.
            sWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    sWorkHandler.removeMessages(1);
                }
            });
        }

    }

    @Override
    public void onResume() {
        resumeTime = SystemClock.elapsedRealtime();
        startSchedule((int) MAX_INTERTIME_SEC);
    }

    @Override
    public void onPause() {
        // Because the interval is truncated, more than 1 means at least 2 whole seconds; e.g. 1.9
        // s reads as 1 and sends nothing.
        if (getIntervalTime() > MIN_INTERPAUSE_TIME_SEC) {//允许至少1秒的后台事件
            logTA02();
        }
        cancelSchedule();
    }
}
