/*
 * Keeps one shared monitor that registers a broadcast receiver for connectivity-change broadcasts
 * and passes each change to a list of listeners. On each broadcast the receiver reads availability
 * and the network type from AppUtils, treats TYPE_WIFI as wifi, copies the listener list under its
 * lock and calls onNetworkChanged on every copied entry. Listeners can be added before or after
 * register, and only listeners present when a broadcast arrives hear of it. register does nothing
 * while registered is true, and unregister sets it back to false.
 */
package com.zaltavik.analysis.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zaltavik.analysis.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 网络状态监听器
 */
public class NetworkMonitor {

    private static NetworkMonitor instance;
    private List<NetworkListener> listeners;
    private BroadcastReceiver receiver;
    private boolean registered;

    /**
     * Creates the shared instance lazily; the second null check inside the class lock means two
     * threads that both pass the first check still end up creating one object.
     */
    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * Returns at once if already registered, so a second call adds no second receiver. registered
     * becomes true only when registerReceiver returns without throwing; on failure the error is
     * printed and a later call can try again.
     */
    public void register ( Context context ) {
        if (registered) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive( Context ctx, Intent intent) {
                try {
                    boolean available = AppUtils.isNetworkAvailable(ctx);
                    int netType = AppUtils.getNetworkType(ctx);
                    boolean isWifi = ( netType == ConnectivityManager.TYPE_WIFI );
                    // The list is created lazily by addListener, so a broadcast that arrives
                    // before any listener was added stops here.
                    if (listeners == null) {
                        return;
                    }
                    // Copying under the lock lets listeners add or remove themselves during the
                    // callbacks below without changing the list being iterated.
                    ArrayList source = new ArrayList();
                    synchronized (listeners) {
                        source.addAll(listeners);
                    }

                    for(Iterator i=source.iterator();i.hasNext();){
                        NetworkListener listener = (NetworkListener) i.next();
                        // A listener that throws is logged and skipped, so the remaining listeners
                        // still receive the change.
                        try {
                            listener.onNetworkChanged(available, isWifi);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        try {
            context.registerReceiver(receiver, filter);
            registered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * registered turns false only when unregisterReceiver succeeds; the old receiver object stays
     * in the field and a later register replaces it with a new one.
     */
    public void unregister( Context context) {
        try {
            context.unregisterReceiver(receiver);
            registered = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instance lock guards creation of the list, so two first calls can't each make their own;
     * a listener already present by equals is not added twice.
     */
    public synchronized void addListener( NetworkListener listener ) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Returns at once when no listener was ever added, since the list does not exist yet.
     */
    public void removeListener (NetworkListener listener) {
        if (listeners == null) {
            return;
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }
}
