package com.zaltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.ext.ALYLoginOuterListener;
import com.zaltavik.ext.ZFReporterOuterListener;
import com.zaltavik.sdk.ALYAnalysis;
import com.zaltavik.zflog.ZFReportListener;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import testsupport.Poll;
import standin.AnalyticsService;
import standin.StandInServer;

/**
 * What the login and log-report tests share: the SDK started against the stand-in, polling waits,
 * the network switched off and on, a recording listener.
 */
public class TestSdk {

    /**
     * The first active network seen, kept so setOnline(true) can restore it after going offline.
     */
    private static NetworkInfo network;

    /** Inits the SDK and waits for registration; the user id, or null when it failed. */
    public static String init() throws Exception {
        AnalyticsService.start();
        Calls calls = new Calls();
        ALYAnalysis.init(RuntimeEnvironment.getApplication(), "app-1", "ch", calls);
        waitFor("registration", () -> !calls.isEmpty());
        // A first entry "ok:u1" gives "u1"; any "fail:" entry gives null.
        return calls.get(0).startsWith("ok:") ? calls.get(0).substring(3) : null;
    }

    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        assertTrue("timed out waiting for " + what, Poll.until(condition::getAsBoolean));
    }

    /** Sets the device on- or offline and sends the connectivity broadcast. */
    public static void setOnline(boolean online) {
        Application app = (Application) SdkCore.getInstance().getContext();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured once, before any switch off, so a later call never stores the null network.
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
        // The SDK learns of the change only through this broadcast; idling the main looper
        // delivers it.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records what the init, login, report and report-line listeners are told: "ok:type", "tag:value"... */
    public static class Calls extends CopyOnWriteArrayList<String>
            implements ALYAnalysis.TasdkinitializdListener, ALYLoginOuterListener, ZFReporterOuterListener, ZFReportListener {
        /**
         * Listeners may be called on SDK threads while the test reads the list, hence the
         * copy-on-write base.
         */
        @Override
        public void onSuccess(String type) {
            add("ok:" + type);
        }

        @Override
        public void onFail(String type, String message) {
            add("fail:" + type + ":" + message);
        }

        @Override
        public void onSuccess() {
            add("ok");
        }

        @Override
        public void onFail(String message) {
            add("fail:" + message);
        }

        @Override
        public void onReport(String tag, String value) {
            add(tag + ":" + value);
        }
    }

    /** Fails unless q has each key and value of pairs (key, value, key, value...). */
    public static void assertParams(Map<String, String> q, String... pairs) {
        // pairs must have even length; an odd one ends in ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            // The key is the failure message, so a mismatch names the parameter.
            assertEquals(pairs[i], pairs[i + 1], q.get(pairs[i]));
        }
    }

    /** The requests host received whose query has name=value. */
    public static List<StandInServer.Request> sent(String host, String name, String value) {
        // Calling equals on value means requests without that parameter never match.
        return StandInServer.start().received(host).stream().filter(r -> value.equals(r.param(name))).collect(Collectors.toList());
    }
}
