package com.zaltavik.analysis.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;

import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * App, device and identity values the analytics requests send.
 */
public class AppUtils {

    /**
     * Kept in the preferences, so it stays the same until the app's data is cleared: the Android
     * id where there is one, else a random id.
     */
    public static String getDeviceId(Context context) {
        // A null context skips this, so the read below then depends on the preferences having been
        // initialised elsewhere.
        if (!SharedPrefsHelper.isInitialized() && context != null) {
            SharedPrefsHelper.init(context);
        }
        String deviceId = SharedPrefsHelper.getString(ValueLoader.KEY_DEVICE_ID);
        // A stored id wins, so the device is asked only on the first call or after the app's data
        // is cleared.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId(context);
            if (TextUtils.isEmpty(deviceId)) {
                // The Android id was empty or unreadable. Without dashes the random id is 32 hex
                // characters.
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            // Stored whichever source it came from, so later calls keep it even if the Android id
            // becomes readable.
            SharedPrefsHelper.putString(ValueLoader.KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /**
     * A random id kept in the preferences; "" before they are initialised.
     */
    public static String getOpenId() {
        // Nothing is created or stored before init, so the caller gets "" and a later call makes
        // the id.
        if (!SharedPrefsHelper.isInitialized()) {
            return "";
        }
        String openId = SharedPrefsHelper.getString(ValueLoader.KEY_OPEN_ID);
        if (TextUtils.isEmpty(openId)) {
            // Unlike the device id, this one keeps its dashes (36 characters).
            openId = UUID.randomUUID().toString();
            SharedPrefsHelper.putString(ValueLoader.KEY_OPEN_ID, openId);
        }
        return openId;
    }

    public static String getAndroidId(Context context) {
        // A null context throws here and lands in the catch, giving "".
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? "" : androidId;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 0 when the context or the package info is missing.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            // The catch also covers a null context and a missing package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * The app's first install time, the install report's par1.
     */
    public static String getPar1(Context context) {
        try {
            // Milliseconds since the epoch as decimal text; "" when the package info cannot be
            // read.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /**
     * The app key given at init.
     */
    public static String getAppKey(Context context) {
        // The context is unused; the value comes from the config set at init.
        return SdkCore.getInstance().getConfig().appKey;
    }

    /**
     * The channel given at init.
     */
    public static String getAppChannel(Context context) {
        return SdkCore.getInstance().getConfig().channel;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * The active network's ConnectivityManager type (1 is wifi), -1 without one.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        try {
            // A null context or a missing service ends in the catch, so both callers treat it as
            // no network.
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Screen size in pixels, "widthxheight".
     */
    public static String getResolution() {
        // System resources need no context, so this works before init.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * Midnight of today, in milliseconds.
     */
    public static long getDate() {
        // The default time zone decides which midnight this is.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The registration's signature: the MD5 of the app key followed by the secret.
     */
    public static String computeSignature(String appKey, String secret) {
        // A null part counts as "", so (null, "s") and ("", "s") give one signature.
        return md5((appKey == null ? "" : appKey) + (secret == null ? "" : secret));
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // The mask keeps each byte to two digits: -1 prints "ff", not "ffffffff", so the
                // result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // A null text also ends here.
            return "";
        }
    }

    public static boolean hasClass(String className) {
        try {
            // This also initialises the class. Any failure, a missing class or a linkage error
            // alike, gives false.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The map as a JSON object; "" for null.
     */
    public static String mapToString(Map map) {
        return map == null ? "" : new JSONObject(map).toString();
    }
}
