/*
 * Builds and sends the session-duration event "TA02". It carries the identifiers given to init and
 * the whole seconds elapsed since resumeTime. Subclasses decide when to send it through the
 * resume, pause and schedule hooks. resumeTime is static, so every instance shares one clock
 * start.
 */
package com.zaltavik.duration;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltavik.analysis.sdk.api.ALYSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public abstract class AbsDuration {

    /**
     * 最大的间隔时间 5分钟 300秒
     */
    protected static final long MAX_INTERTIME_SEC = 300L;
    /**
     * 处于后台的最短时间 1秒钟
     */
    protected static final int MIN_INTERPAUSE_TIME_SEC = 1;
    /**
     * 每隔多长检测间隔时间 3秒
     */
    protected static final long CHECK_INTERTIME_SEC = 3;
    /**
     * 初始化时间
     */
    protected static long resumeTime = 0L;

    protected String serverZone,serverName,uId,ggId;

    public void init(String serverName, String serverZone, String uId, String ggId) {
        this.serverName = serverName;
        this.serverZone = serverZone;
        this.uId = uId;
        this.ggId = ggId;
        // init also starts the clock, so a TA02 sent before any onResume measures from init.
        resumeTime = SystemClock.elapsedRealtime();
    }

    protected void logTA02() {
        // A LinkedHashMap keeps insertion order, so keys reach the event as H, Z, U, GGID, T,
        // curr.
        HashMap<String, String> eMap = new LinkedHashMap<>();
        // Null or empty identifiers are left out rather than sent as blank values.
        if (!TextUtils.isEmpty(serverName)) {
            eMap.put("H", serverName);
        }
        if (!TextUtils.isEmpty(serverZone)) {
            eMap.put("Z", serverZone);
        }
        if (!TextUtils.isEmpty(uId)) {
            eMap.put("U", uId);
        }
        if (!TextUtils.isEmpty(ggId)) {
            eMap.put("GGID", ggId);
        }
        eMap.put("T", String.valueOf(getIntervalTime()));
        // Local device time in the default time zone, formatted as year:month:day
        // hours:minutes:seconds.
        eMap.put("curr", new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date(System.currentTimeMillis())));

        ALYSDK.logEventWithMap("TA02", eMap);
    }

    public int getIntervalTime() {
        // A zero clock means no start was recorded, and the interval is reported as 0.
        if (resumeTime == 0){
            return 0;
        }
        // The result is truncated to whole seconds, e.g. 299,900 ms gives 299. elapsedRealtime
        // counts since boot, including sleep, so changing the wall clock does not affect it.
        return (int) ((SystemClock.elapsedRealtime() - resumeTime) / 1000);
    }

    public abstract void onResume();
    public abstract void onPause();
    public abstract void startSchedule(int periodSeconds);
    public abstract void cancelSchedule();
}
