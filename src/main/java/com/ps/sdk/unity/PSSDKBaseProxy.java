/*
 * Caches the game Activity for the Unity bridge in a static weak reference and provides a logging
 * helper. It can also find the running unpaused Activity by reading Android framework internals
 * through reflection. Subclasses store an Activity with setsActivity and read it back with
 * getActivity, and getCurrentActivity is the fallback source when nothing has been cached.
 */
package com.ps.sdk.unity;

import android.app.Activity;

import com.ps.sdk.base.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class PSSDKBaseProxy {

    protected static final String TAG = "PSSDKProxy ===>";

    /**
     * The reference is weak so that a destroyed Activity can still be garbage collected;
     * getActivity then returns null.
     */
    private static WeakReference<Activity> sActivity;

    protected static Activity getActivity() {
        if (sActivity == null) {
            return null;
        }
        return sActivity.get();
    }

    /**
     * A null argument is ignored, so a failed lookup never erases an Activity that is already
     * cached.
     */
    protected static void setsActivity(Activity activity) {
        if (activity == null) return;
        if (sActivity != null) {
            sActivity.clear();
        }
        sActivity = new WeakReference<Activity>(activity);
    }

    protected static void unityLogi(String msg) {
        LogUtils.i("unityLogi:" + msg);
    }

    /**
     * Reads the private mActivities map of ActivityThread and returns the first record, in the
     * map's iteration order, whose paused flag is false. It returns null when every record is
     * paused or when any reflective step throws; each failure is only printed.
     */
    public static Activity getCurrentActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
