package com.zaltavik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zaltavik.analysis.basicdata.payuserlayer.PayUserLayerRequest;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AnalyticsService;
import standin.StandInServer;
import testsupport.Poll;

@RunWith(RobolectricTestRunner.class)
public class RegistrationFailureTest {

    /**
     * Each instance starts with an empty list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private ALYAnalysis.TasdkinitializdListener recorder(final String name) {
        return new ALYAnalysis.TasdkinitializdListener() {
            @Override
            public void onSuccess(String userId) {
                calls.add(name + ":" + userId);
            }

            @Override
            public void onFail(String message) {
                calls.add(name + " failed");
            }
        };
    }

    @Test
    public void failingServerEndsInOnFailAndTheNetworkComingBackRegistersAgain() throws Exception {
        AnalyticsService service = AnalyticsService.start();
        StandInServer server = StandInServer.start();
        // 100 failures are more than the tries allow, so registration ends in failure.
        server.failNext(AnalyticsService.USER_HOST, 100);
        Application app = RuntimeEnvironment.getApplication();
        // Disabled before init, so the device info later holds only the app key.
        ALYAnalysis.disableAccessPrivacyInformation();
        ALYAnalysis.init(app, "app-2", "ch", recorder("init"));
        GetUerIdListener kept = recorder("kept");
        ALYAnalysis.registGetUserIdListener(kept);

        assertTrue(Poll.until(() -> calls.contains("kept failed")));
        // one try and the six retries DeviceInfoProvider allows
        assertEquals(7, server.received(AnalyticsService.USER_HOST).size());
        // A null user id and an empty one are treated the same here.
        assertEquals("", ALYAnalysis.getUserId() == null ? "" : ALYAnalysis.getUserId());
        GetUerIdListener late = recorder("late");
        ALYAnalysis.registGetUserIdListener(late);
        // A listener registered after the failure hears it at once, without polling.
        assertTrue(calls.contains("late failed"));
        // a request told that the user id failed ends, so it can be started again
        PayUserLayerRequest request = new PayUserLayerRequest();
        // Started after the failure, this request must end instead of waiting for a user id.
        request.startRequest();
        assertTrue("the request still counts as running", Poll.until(() -> !request.isRunning()));

        // Unregistered listeners must not hear the later success, which the asserts below check.
        ALYAnalysis.unregistGetUserIdListener(late);
        ALYAnalysis.unRegistInitListener();
        // 0 lets the next registration succeed.
        server.failNext(AnalyticsService.USER_HOST, 0);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Idling delivers the broadcast that restarts registration.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Poll.until(() -> calls.contains("kept:user-1")));
        assertFalse(calls.contains("late:user-1"));
        assertFalse(calls.contains("init:user-1"));
        // with privacy access disabled only the app key is in the device info
        JSONObject deviceInfo = service.deviceInfos().get(0);
        assertEquals("app-2", deviceInfo.getString("app_key"));
        assertEquals(1, deviceInfo.length());
    }
}
