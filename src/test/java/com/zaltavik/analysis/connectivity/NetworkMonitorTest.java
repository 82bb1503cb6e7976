package com.zaltavik.analysis.connectivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    @Test
    public void listenersHearConnectivityChangesUntilRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The listener writes into this list while the test reads it, so the list has to tolerate
        // that.
        List<String> calls = new CopyOnWriteArrayList<>();
        // Each call records "available/wifi". For example, an active Wi-Fi network gives
        // "true/true" and a mobile one gives "true/false".
        NetworkListener listener = (available, wifi) -> calls.add(available + "/" + wifi);
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        monitor.register(app);
        monitor.addListener(listener);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        connectivityChanged(app);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        connectivityChanged(app);
        // With no active network, the listener hears "false/false".
        shadowOf(cm).setActiveNetworkInfo(null);
        connectivityChanged(app);
        assertEquals(Arrays.asList("true/true", "true/false", "false/false"), calls);

        monitor.removeListener(listener);
        // After removal a further change adds nothing, so the count stays at the three calls
        // above.
        connectivityChanged(app);
        assertEquals(3, calls.size());
    }

    private static void connectivityChanged(Application app) {
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // The receiver runs on the main looper, and idling it delivers the broadcast before calls
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
