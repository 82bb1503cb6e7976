/*
 * Detects a screen notch and reports its height scaled to a 750-pixel-tall reference. Four
 * detectors each check one vendor-specific signal by reflection or a package-manager feature.
 * isAndroidP reads the decor view's display cutout from API 28. Whichever detector finds a notch
 * writes a pixel height into the shared static height. getLiuHaiHeight joins the negated checks
 * with &&, so it stops at the first detector that finds a notch and scales that detector's height.
 */
package com.telvovo.mylibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtil {
    /**
     * Passed to FtFeature.isFeatureSupport as the feature to query.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 32;
    public static final int ROUNDED_IN_SCREEN_VOIO = 8;
    public static final String TAG = "pu->thr_Shipei";
    private static ScreenUtil instance;
    /**
     * Integer text written by a detector, later replaced by getLiuHaiHeight with scaled float
     * text; shared by all calls.
     */
    private static String height = "0";

    private ScreenUtil() {
    }

    /**
     * Created on first use; synchronized so concurrent first calls get the same instance.
     */
    public static synchronized ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    /**
     * Returns "0" when no detector finds a notch. Otherwise, an 80-pixel height on a
     * 2400-pixel-tall screen gives 750/2400*80 = 25.0, returned as "25.0".
     */
    public String getLiuHaiHeight(Activity activity) {
        if (!isXiaoMiScreenHasGroove(activity) && !isHuaweiScreenHasGroove(activity) && !isOppoScreenHasGroove(activity) && !isVivoScreenHasGroove(activity) && isAndroidP(activity) == null) {
            Log.w(TAG, "getLiuHaiHeight 非刘海屏 height= " + height);
            return "0";
        } else {
            Log.w(TAG, "getLiuHaiHeight 刘海屏 height= " + height);
            WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // scale the notch height to a 750px-tall reference screen
            height=""+750f/displayMetrics.heightPixels*Integer.parseInt(height);
            return height;
        }
    }

    /**
     * Returns null below API 28 or when there is no cutout; otherwise height becomes the larger of
     * the left and right safe insets, and the top and bottom insets are not read.
     */
    public static DisplayCutout isAndroidP(Activity activity) {
        DisplayCutout displayCutout = null;
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null && Build.VERSION.SDK_INT >= 28) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets.getDisplayCutout() != null) {
                int left = windowInsets.getDisplayCutout().getSafeInsetLeft();
                int right = windowInsets.getDisplayCutout().getSafeInsetRight();
                if (left > right) {
                    height = String.valueOf(left);
                } else {
                    height = String.valueOf(right);
                }
                displayCutout = windowInsets.getDisplayCutout();
            }
        }

        return displayCutout;
    }

    /**
     * Returns true when the system property ro.miui.notch is 1 and the framework resource
     * status_bar_height resolves, and stores that status bar height in pixels.
     */
    public static boolean isXiaoMiScreenHasGroove(Activity activity) {
        int notch = 0;
        try {
            // getInt is static, so the class passed as receiver is ignored; any failure leaves
            // notch at 0 and the method returns false.
            Class SystemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
            notch = (Integer)SystemProperties.getMethod("getInt", String.class, Integer.TYPE).invoke(SystemProperties, "ro.miui.notch", 0);
        } catch (Exception e) {
            Log.e(TAG, "isXiaoMiScreenHasGroove Exception");
        }
        // The stored height is the status bar height, not a measured notch size.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (notch == 1 && resourceId > 0) {
            height = String.valueOf(activity.getResources().getDimensionPixelSize(resourceId));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any exception, including a failed cast, reaches the finally block, which returns ret and
     * discards the exception.
     */
    public static boolean isHuaweiScreenHasGroove(Activity activity) {
        boolean ret = false;

        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean)get.invoke(HwNotchSizeUtil);
            Log.w(TAG, "ret" + ret);
            if (ret) {
                int[] result = getHuaweiNotchSize(activity);
                height = String.valueOf(result[1]);
                Log.w(TAG, "height33-->" + height);
            }
        } catch (Exception e) {
            Log.e(TAG, "isHuaweiScreenHasGroove Exception");
        } finally {
            return ret;
        }
    }

    /**
     * Returns {0, 0} when the class or method is missing or the call fails, since the return in
     * finally ends every path.
     */
    public static int[] getHuaweiNotchSize(Activity activity) {
        int[] ret = new int[]{0, 0};

        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[])get.invoke(HwNotchSizeUtil);
            Log.w(TAG, "ret" + ret);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "getNotchSize Exception");
        } finally {
            return ret;
        }

    }

    public static boolean isOppoScreenHasGroove(Activity activity) {
        boolean ret = false;
        // A present feature gives a fixed 80-pixel height rather than a measured one.
        ret = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        if (ret) {
            height = "80";
        }

        return ret;
    }

    public static boolean isVivoScreenHasGroove(Activity activity) {
        boolean ret = false;

        try {
            ClassLoader cl = activity.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", new Class[]{Integer.TYPE});
            ret = (Boolean)get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
            if (ret) {
                // 27 dp is converted to pixels for this device's density.
                height = String.valueOf(dp2px(activity, 27.0F));
            }
        } catch (Exception e) {
            Log.e(TAG, "isVivoScreenHasGroove Exception");
        } finally {
            return ret;
        }

    }

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 27 dp at density 2.625
        // gives 70.875 + 0.5 = 71.375, returned as 71.
        return (int)(dpValue * density + 0.5F);
    }
}
