package com.zaltavik.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.zaltavik.analysis.sdk.api.ALYSDK;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.sdk.ext.TaSdkHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import testsupport.GameActivity;
import testsupport.Poll;
import standin.AnalyticsService;
import standin.StandInServer;

/** UPTraceProxy called the way a Unity game calls it; all tests share the one SDK init. */
@RunWith(RobolectricTestRunner.class)
public class UPTraceProxyTest {

    /**
     * Shared by all tests; a null game means the SDK has not been set up yet.
     */
    private static GameActivity game;
    private static AnalyticsService service;
    private static final StandInServer server = StandInServer.start();

    private static synchronized void initTraceOnce() throws Exception {
        if (game == null) {
            service = AnalyticsService.start();
            // a bridge call while Unity's current activity holds no player caches that activity
            UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
            UPTraceProxy.getOpenId();
            // The game activity comes after that bridge call, so the init messages must reach this
            // activity's player.
            game = Robolectric.buildActivity(GameActivity.class).setup().get();
            UPTraceProxy.initTrace("TraceObject", "OnTrace", "app-unity", "ch-u", 0);
            // The poll result is ignored here; the assert below reports the failure.
            Poll.until(() -> message(UPTraceProxy.ON_TASDK_INIT_SUCCESS) != null);
            assertNotNull("init success reached Unity", message(UPTraceProxy.ON_TASDK_INIT_SUCCESS));
        }
    }

    @Test
    public void initTraceSendsInitSuccessToUnity() throws Exception {
        initTraceOnce();
        String[] msg = message(UPTraceProxy.ON_TASDK_INIT_SUCCESS);
        assertEquals("TraceObject", msg[0]);
        assertEquals("OnTrace", msg[1]);
        // A message is {object, method, json}, and the init json carries the user id under "data".
        assertEquals(ALYSDK.getUserId(), new JSONObject(msg[2]).getString("data"));
        assertTrue(ALYSDK.getUserId().startsWith("user-"));
    }

    @Test
    public void bridgeCallsReachTheSdk() throws Exception {
        initTraceOnce();
        UPTraceProxy.logKey("u_key");
        UPTraceProxy.logString("u_string", "v1");
        UPTraceProxy.logMap("u_map", "{\"array\":[{\"k\":\"a\",\"v\":\"1\"}]}");
        UPTraceProxy.countKey("u_count");
        UPTraceProxy.initReport("srv", "zone", "uid-7", "gg");
        UPTraceProxy.onAppResume();
        Poll.until(() -> events().contains("u_count"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        UPTraceProxy.onAppPause();
        // Pause must add exactly one TA02, as asserted below.
        Poll.until(() -> eventCount("TA02") >= 1);
        assertTrue(service.events().toString(), events().containsAll(Arrays.asList("u_key", "u_string", "u_map", "u_count")));
        assertEquals(1, eventCount("TA02"));

        assertEquals(ALYSDK.getOpenId(), UPTraceProxy.getOpenId());
        assertFalse(UPTraceProxy.getOpenId().isEmpty());
        assertEquals(ALYSDK.getUserId(), UPTraceProxy.getUserId());
        UPTraceProxy.setCustomerId("cust-1");
        assertEquals("cust-1", UPTraceProxy.getCustomerId());
        UPTraceProxy.disableAccessPrivacyInformation();
        assertFalse(ALYSDK.getAccessPrivacyInformation());
        UPTraceProxy.enalbeDebugMode(true);
        assertTrue(ALYSDKConstant.debugEnabled);
        // Debug mode is switched off again so later tests run without it.
        UPTraceProxy.enalbeDebugMode(false);

        UPTraceProxy.setAFId("af-1");
        UPTraceProxy.setFirebaseId("fb-1");
        UPTraceProxy.guestLogin("guest-1");
        UPTraceProxy.commonLogin("common", "t1", "tok1");
        UPTraceProxy.commonLogin("common2", "t2", "tok2", "{\"array\":[{\"k\":\"x\",\"v\":\"y\"}]}");
        UPTraceProxy.huaWeiLoginNonAuth("hw-app", "cp", "srv-1", "player");
        UPTraceProxy.huaWeiLogin("hw-app", "cp", "srv-1", "player", "data", "info", "sign", "extra");
        UPTraceProxy.facebookLogin("fb-player", "game", "fb-token");
        UPTraceProxy.twitterLogin("tw-player", "42", "tw-token", "tw-secret");
        UPTraceProxy.portalLogin("pub", "priv");
        UPTraceProxy.loginWithAASDK("aa", "pwd", "aa-app", "aa-token", null);
        UPTraceProxy.logReportWithServer("srv", "type1", "data1", "key1");
        UPTraceProxy.logReportWithServerAndExtraJson("srv", "type2", "data2", "key2", "{\"array\":[{\"k\":\"e\",\"v\":\"f\"}]}");
        UPTraceProxy.logReport("type3", "data3", "key3");
        UPTraceProxy.logReportWithExtraJson("type4", "data4", "key4", null);
        Set<String> logins = new HashSet<>();
        // Some logins send login_type in the query and others in a form body, so both places are
        // read.
        Poll.until(() -> {
            for (StandInServer.Request r : server.received(AnalyticsService.LOGIN_HOST)) {
                String type = r.param("login_type");
                logins.add(type != null ? type : StandInServer.form(r.bodyText()).get("login_type"));
            }
            return logins.size() >= 8 && server.received(AnalyticsService.REPORT_HOST).size() >= 4
                    && paths(AnalyticsService.USER_HOST).containsAll(Arrays.asList("/user/afId", "/user/firebaseId"));
        });
        // Nine login calls give eight types: both huaWei calls report the same type, and
        // twitterLogin reports "other".
        assertTrue(logins.toString(), logins.containsAll(Arrays.asList(
                "guest", "common", "common2", "huawei", "facebook", "other", "portal", "aa")));
        // Each of the four logReport calls posts exactly once.
        assertEquals(4, server.received(AnalyticsService.REPORT_HOST).size());
        assertTrue(paths(AnalyticsService.USER_HOST).containsAll(Arrays.asList("/user/afId", "/user/firebaseId")));
    }

    @Test
    public void remoteDataAnswersAndFailuresReachUnity() throws Exception {
        initTraceOnce();
        fetchAll();
        String[][] names = {
                {UPTraceProxy.ON_AB_TEST_DATA_SUCCESS, UPTraceProxy.ON_AB_TEST_DATA_FAIL},
                {UPTraceProxy.ON_USER_DL_DATA_SUCCESS, UPTraceProxy.ON_USER_DL_DATA_FAIL},
                {UPTraceProxy.AF_ON_CONVERSION_DATA_SUCCESS, UPTraceProxy.AF_ON_CONVERSION_DATA_FAIL},
                {UPTraceProxy.ON_PAY_USER_LAYER_SUCCESS, UPTraceProxy.ON_PAY_USER_LAYER_FAIL},
                {UPTraceProxy.ON_USER_AD_LAYER_SUCCESS, UPTraceProxy.ON_USER_AD_LAYER_FAIL}};
        Poll.until(() -> {
            for (String[] pair : names) if (message(pair[0]) == null) return false;
            return true;
        });
        for (String[] pair : names) {
            String[] msg = message(pair[0]);
            assertNotNull(pair[0] + " reached Unity", msg);
            // "data" holds the server answer as a JSON string, so it is parsed a second time.
            JSONObject answer = new JSONObject(new JSONObject(msg[2]).getString("data"));
            assertEquals(pair[0], 200, answer.getInt("code"));
            assertEquals(pair[0], ALYSDK.getUserId(), answer.getJSONObject("data").getString("token"));
        }
        // each request tries 4 times (3 retries): make every try fail
        server.failNext(AnalyticsService.AB_HOST, 4);
        // Two calls go to each of the user and feature hosts, so each host needs twice the four
        // tries.
        server.failNext(AnalyticsService.USER_HOST, 8);
        server.failNext(AnalyticsService.FEATURE_HOST, 8);
        // message returns the last match, so the fail messages checked below come from this second
        // round.
        fetchAll();
        Poll.until(() -> {
            for (String[] pair : names) if (message(pair[1]) == null) return false;
            return true;
        });
        for (String[] pair : names) {
            assertNotNull(pair[1] + " reached Unity", message(pair[1]));
        }
    }

    @Test
    public void showHelperNeedsProductAndChannel() throws Exception {
        initTraceOnce();
        // lastShown is static, so it is reset first. An empty product or channel must show
        // nothing.
        TaSdkHelper.lastShown = null;
        UPTraceProxy.showHelper("", "ch");
        UPTraceProxy.showHelper("pdt", "");
        assertNull(TaSdkHelper.lastShown);
        UPTraceProxy.showHelper("pdt", "ch");
        assertEquals("pdt/ch", TaSdkHelper.lastShown);
    }

    @Test
    public void convertJsonToMapRules() {
        // An empty key or a missing v drops the entry, and a number v becomes its string. An empty
        // array, no array, bad JSON and an empty string all give null.
        HashMap<String, String> map = UPTraceProxy.convertJsonToMap(
                "{\"array\":[{\"k\":\"a\",\"v\":\"1\"},{\"k\":\"\",\"v\":\"2\"},{\"k\":\"b\"},{\"k\":\"c\",\"v\":3}]}");
        assertEquals(2, map.size());
        assertEquals("1", map.get("a"));
        assertEquals("3", map.get("c"));
        assertNull(UPTraceProxy.convertJsonToMap("{\"array\":[]}"));
        assertNull(UPTraceProxy.convertJsonToMap("{\"other\":1}"));
        assertNull(UPTraceProxy.convertJsonToMap("not json"));
        assertNull(UPTraceProxy.convertJsonToMap(""));
    }

    private static void fetchAll() {
        UPTraceProxy.getABTestData();
        UPTraceProxy.getDLData("{\"af_status\":\"Organic\"}");
        UPTraceProxy.getConversionData("{\"af_status\":\"Non-organic\"}");
        UPTraceProxy.getPayUserLayer();
        UPTraceProxy.getUserAdLayer();
    }

    /** The last message whose event name is eventName, as {id, key, json}, or null. */
    private static String[] message(String eventName) {
        String[] found = null;
        // The list is locked while it is scanned, since the player adds to it.
        synchronized (game.mUnityPlayer.messages) {
            for (String[] m : game.mUnityPlayer.messages) {
                // Matches the quoted event name inside the json; the last match wins.
                if (m[2].contains("\"" + eventName + "\"")) found = m;
            }
        }
        return found;
    }

    private static List<String> events() {
        List<String> names = new ArrayList<>();
        for (AnalyticsService.Event e : service.events()) names.add(e.name);
        return names;
    }

    private static int eventCount(String name) {
        int n = 0;
        for (String e : events()) if (e.equals(name)) n++;
        return n;
    }

    private static Set<String> paths(String host) {
        Set<String> paths = new HashSet<>();
        for (StandInServer.Request r : server.received(host)) paths.add(r.path);
        return paths;
    }
}
