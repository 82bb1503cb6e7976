/*
 * Keeps the one Activity the bridge works with in a static weak reference shared by every
 * subclass, so holding it never keeps a finished activity alive. setActivity replaces that
 * reference, and getActivity may return null once the activity has been collected.
 * getCurrentActivity is the fallback source. It reads a map of activity records by reflection,
 * using class, method and field names taken from ValueLoader, and returns the activity of the
 * first record whose paused flag is false. Two log helpers write under one shared tag.
 */
package com.zaltavik.unity;

import android.app.Activity;
import android.util.Log;

import com.zaltavik.analysis.strings.ValueLoader;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class ActivityHolder {
    protected static final String TAG = "UPProxy ===>";

    /**
     * Null until the first non-null setActivity; after that it can still yield null once the
     * referent is collected.
     */
    private static WeakReference<Activity> activityRef;

    protected static Activity getActivity() {
        if(activityRef == null) {
            return null;
        }
        return activityRef.get();
    }

    protected static void setActivity(Activity activity) {
        // A null argument leaves the previous reference in place rather than clearing it.
        if(activity == null) {
            return ;
        }
        if(activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<Activity>(activity);
    }

    protected static void logInfo(String info, String value) {
        Log.i(TAG, (info + value));
    }

    protected static void logError(String info, String value) {
        Log.e(TAG, (info + value));
    }

    public static Activity getCurrentActivity()    {
        Class activityThreadClass = null;
        try {
            activityThreadClass = Class.forName(ValueLoader.THREAD_CLASS_NAME);
            Object activityThread = activityThreadClass.getMethod(ValueLoader.CURRENT_THREAD_METHOD_NAME).invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField(ValueLoader.ACTIVITIES_FIELD_NAME);
            activitiesField.setAccessible(true);
            Map activities = (Map)activitiesField.get(activityThread);
            // Map iteration order decides which record wins when more than one is unpaused; null
            // is returned when every record is paused or the map is empty.
            for(Object activityRecord:activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if(!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
