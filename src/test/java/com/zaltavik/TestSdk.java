package com.zaltavik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.sdk.ALYAnalysis;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.AnalyticsService;
import standin.StandInServer;

/**
 * What the login and log-report tests share: the SDK started against the stand-in, polling waits,
 * and the network switched off and on.
 */
public class TestSdk {

    private static NetworkInfo network;

    /** Inits the SDK and waits for registration; the user id, or null when it failed. */
    public static String init() throws Exception {
        AnalyticsService.start();
        final String[] userId = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        ALYAnalysis.init(RuntimeEnvironment.getApplication(), "app-1", "ch", new ALYAnalysis.TasdkinitializdListener() {
            @Override
            public void onSuccess(String id) {
                userId[0] = id;
                done.countDown();
            }

            @Override
            public void onFail(String message) {
                done.countDown();
            }
        });
        assertTrue("registration ended", done.await(20, TimeUnit.SECONDS));
        return userId[0];
    }

    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
            // the SDK's delayed posts wait on Robolectric's clock, which moves only when told
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs what is queued on the SDK's worker thread so far. */
    public static void idleSdk() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        SdkCore.getInstance().getHandler().post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    /** Sets the device on- or offline and sends the connectivity broadcast. */
    public static void setOnline(boolean online) {
        Application app = (Application) SdkCore.getInstance().getContext();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The requests host received whose query has name=value. */
    public static List<StandInServer.Request> sent(String host, String name, String value) {
        List<StandInServer.Request> list = new ArrayList<>();
        for (StandInServer.Request request : StandInServer.start().received(host)) {
            if (value.equals(request.param(name))) {
                list.add(request);
            }
        }
        return list;
    }
}
