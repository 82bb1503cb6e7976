package com.zaltavik.analysis.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.strings.ValueLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Device state and the parameter sets that requests share.
 */
public class ContextUtil {

    public static String getUserAgent(Context context) {
        // A null context ends the line with an empty package name.
        return "ALYSDK/" + ALYSDKConstant.SDK_VERSION + " (Linux; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ") " + AppUtils.getPackageName(context);
    }

    /**
     * App and device fields every login, report and A/B test request starts from.
     */
    public static HashMap<String, String> getCommonParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf sends a missing config value as the text "null", not as an absent field.
        params.put(ValueLoader.KEY_APP_KEY, String.valueOf(AppUtils.getAppKey(context)));
        params.put(ValueLoader.KEY_CHANNEL, String.valueOf(AppUtils.getAppChannel(context)));
        // Must come before the open id: with a context this initialises the preferences, and
        // getOpenId returns "" without them.
        params.put(ValueLoader.KEY_DEVICE_ID, AppUtils.getDeviceId(context));
        params.put(ValueLoader.KEY_OPEN_ID, AppUtils.getOpenId());
        params.put(ValueLoader.KEY_OS_VERSION, AppUtils.getOsVersion());
        params.put(ValueLoader.KEY_MODEL, AppUtils.getModel());
        params.put(ValueLoader.KEY_LANGUAGE, Locale.getDefault().getLanguage());
        return params;
    }

    /**
     * What the host set with setExtra, and the customer id when one is set.
     */
    public static Map<String, String> getExtraParams(Context context) {
        Map<String, String> params = new HashMap<>();
        SdkCore core = SdkCore.getInstance();
        // Added first, so a customer_id set as an extra is replaced by the core's.
        if (core.getConfig().extraParams != null) {
            params.putAll(core.getConfig().extraParams);
        }
        if (!TextUtils.isEmpty(core.getCustomerId())) {
            params.put("customer_id", core.getCustomerId());
        }
        return params;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        // This uses the context's resources, unlike the screen size getters, which use the
        // system's.
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getCpuCount(Context context) {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getTimeZoneId(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static long getFreeMemory(Context context) {
        return memory(context).availMem;
    }

    /**
     * Uses the SDK's stored context, so it needs the SDK initialised.
     */
    public static long getTotalMemory() {
        return memory(SdkCore.getInstance().getContext()).totalMem;
    }

    private static ActivityManager.MemoryInfo memory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static long getTotalStorage() {
        // Measures the data partition only.
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getAvailableStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /**
     * Battery percent from the sticky battery broadcast, -1 when there is none.
     */
    public static int getBatteryLevel() {
        // A null receiver registers nothing and just returns the last sticky battery intent, so
        // there is nothing to unregister.
        Intent battery = SdkCore.getInstance().getContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        // A zero or missing scale falls back to 100, so the division never divides by zero. Level
        // 7 on scale 10 gives 70.
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / (scale > 0 ? scale : 100);
    }

    /**
     * When the device booted, in milliseconds.
     */
    public static long getBootTime() {
        // Wall clock minus time since boot, so a change of the clock moves the result.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    public static boolean isRooted(Context context) {
        // Only these two paths are checked.
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }
}
