package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's UnityPlayer, the engine object a Unity game's Activity holds. Unity itself
 * is not rebuilt here: this class has only what the two Unity bridges look up by reflection, the
 * static {@link #currentActivity} and {@link #UnitySendMessage}, which records each message it is
 * sent instead of delivering it to a game object.
 */
public class UnityPlayer {

    public static Activity currentActivity;

    /** Every message sent, as {gameObject, method, message}, oldest first. */
    public final List<String[]> messages = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        currentActivity = activity;
    }

    /**
     * This is an instance method here, but Unity's UnitySendMessage is static.
     */
    public void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (messages) {
            messages.add(new String[]{gameObject, method, message});
        }
    }
}
