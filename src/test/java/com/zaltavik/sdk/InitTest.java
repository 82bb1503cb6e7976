package com.zaltavik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltavik.analysis.sdk.api.ALYSDK;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.sdk.api.InitCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AnalyticsService;
import standin.StandInServer;
import testsupport.Poll;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    /**
     * This is static because init runs once per class. It is written by SDK callbacks while the
     * test thread reads it.
     */
    private static final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Read before init so identityAndSettings can check that init keeps the open id.
     */
    private static String openIdBeforeInit;

    private static GetUerIdListener recorder(final String name) {
        // Records "name:userId" on success and "name failed" on failure.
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

    /** Inits once for the class, with a listener registered before init and a recording callback. */
    private static synchronized void init() throws Exception {
        // Whichever test runs first does the init, and later calls return here.
        if (ALYSDK.isSdkReady()) {
            return;
        }
        AnalyticsService.start();
        Application app = RuntimeEnvironment.getApplication();
        openIdBeforeInit = ALYAnalysis.getOpenId(app);
        // Registered before init, so it is the first entry in calls.
        ALYAnalysis.registGetUserIdListener(recorder("before"));
        ALYSDK.initWithListener(app, "app-1", "ch", new InitCallback() {
            @Override
            public void doBackgroundOnInting(String msg, String value) {
                calls.add("background " + msg);
            }

            @Override
            public boolean isApkPromotion() {
                calls.add("promotion?");
                return false;
            }

            @Override
            public void doSomethingAfterInit() {
                calls.add("after init");
            }
        });
        // doSomethingAfterInit is the last callback, so every earlier entry is in by then.
        assertTrue(Poll.until(() -> calls.contains("after init")));
    }

    @Test
    public void initRegistersTheDeviceAndTellsEveryListener() throws Exception {
        init();
        assertTrue(ALYSDK.isSdkReady());
        String userId = ALYAnalysis.getUserId();
        assertEquals("user-1", userId);
        ALYAnalysis.registGetUserIdListener(recorder("after"));
        // The listener registered after success is told at once, so "after:user-1" comes last
        // without polling.
        assertEquals(java.util.Arrays.asList("before:user-1", "promotion?", "background 0", "after init", "after:user-1"), calls);
        // the device is registered with its full device info
        JSONObject deviceInfo = AnalyticsService.start().deviceInfos().get(0);
        assertEquals("app-1", deviceInfo.getString("app_key"));
        assertTrue(deviceInfo.has("brand"));
    }

    @Test
    public void identityAndSettings() throws Exception {
        init();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("app-1", ALYAnalysis.getProductId());
        // Init leaves the open id unchanged.
        assertEquals(openIdBeforeInit, ALYAnalysis.getOpenId(app));
        assertEquals(ALYAnalysis.getOpenId(app), ALYAnalysis.getOpenId());
        assertNotEquals("", ALYAnalysis.getDid(app));
        assertEquals(ALYAnalysis.getDid(app), ALYAnalysis.getDid(app));
        assertEquals("4.1.0.7", ALYAnalysis.getVersion());

        ALYAnalysis.setCustomerId("c-7");
        assertEquals("c-7", ALYAnalysis.getCustomerId());
        ALYAnalysis.setExtra(Collections.singletonMap("level", "3"));
        assertEquals("3", ALYAnalysis.getExtraMap().get("level"));
        ALYAnalysis.clearExtra();
        assertTrue(ALYAnalysis.getExtraMap().isEmpty());

        assertTrue(ALYAnalysis.getAccessPrivacyInformation());
        ALYAnalysis.disableAccessPrivacyInformation();
        assertFalse(ALYAnalysis.getAccessPrivacyInformation());

        ALYAnalysis.enalbeDebugMode(true);
        assertTrue(ALYSDKConstant.debugEnabled);
        // Debug mode is turned back off so the other tests do not see it.
        ALYAnalysis.enalbeDebugMode(false);
    }

    @Test
    public void registrationAndStartupSendTheConfiguredProductId() throws Exception {
        init();
        StandInServer server = StandInServer.start();
        // Registration sends product_id in its form body, and the config request sends it as a
        // query param.
        assertEquals("app-1", StandInServer.form(server.received(AnalyticsService.USER_HOST).get(0).bodyText()).get("product_id"));
        assertEquals("app-1", server.received(AnalyticsService.CONF_HOST).get(0).param("product_id"));
    }
}
