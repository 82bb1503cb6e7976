package com.zaltavik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.zaltavik.TestSdk;
import com.zaltavik.account.ALYLogin;
import com.zaltavik.ext.ALYLoginOuterListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AnalyticsService;
import standin.StandInServer;

/**
 * Logins made after init, against the account stand-in. Robolectric gives each test method a new
 * application and resets its clock, which the SDK, inited once, does not follow: broadcasts and the
 * SDK's delayed posts (the event log) work in the first method only. So the network and the
 * login-result event are tested in LoginWaitTest, which has one method.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String HOST = AnalyticsService.LOGIN_HOST;
    private static final String HUAWEI = "login_type_huawei";
    private static String userId;
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        if (userId == null) {
            userId = TestSdk.init();
        }
        ALYLogin.setLoginListener(new ALYLoginOuterListener() {
            @Override
            public void onSuccess(String type) {
                calls.add("ok:" + type);
            }

            @Override
            public void onFail(String type, String message) {
                calls.add("fail:" + type + ":" + message);
            }
        });
    }

    @Test
    public void eachLoginPostsItsParamsAndPayload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> extras = Collections.singletonMap("k", "v");
        login(() -> ALYLogin.guestLogin("g1"), "guest", "g1", "");
        login(() -> ALYLogin.guestLogin(context, "g2"), "guest", "g2", "");
        login(() -> ALYLogin.commonLogin("steam", "s1", "data1"), "steam", "s1", "data1");
        Map<String, String> q = login(() -> ALYLogin.commonLogin("steam", "s2", "data2", extras), "steam", "s2", "data2");
        assertEquals("v", q.get("k"));
        assertEquals("", q.get("account_extra"));
        q = login(() -> ALYLogin.loginWithAASDK("aa", "a1", "ggid1", "data3", extras), "aa", "a1", "data3");
        assertEquals("v", q.get("k"));
        assertEquals("ggid1", q.get("account_extra"));
        login(() -> ALYLogin.facebookLogin("f1", "open1", "fbtoken1"), "facebook", "f1", "fbtoken1");
        login(() -> ALYLogin.facebookLogin(context, "f2", "open2", "fbtoken2"), "facebook", "f2", "fbtoken2");
        login(() -> ALYLogin.portalLogin("p1", "portal1"), "portal", "p1", "portal1");
        login(() -> ALYLogin.portalLogin(context, "p2", "portal2"), "portal", "p2", "portal2");

        JSONObject json = new JSONObject(login(() -> ALYLogin.twitterLogin("t1", 42L, "name1", "tw1"), "other", "t1", null).get("account_token"));
        assertEquals("{\"twitter_id\":42,\"twitter_user_name\":\"name1\",\"twitter_auth_token\":\"tw1\"}", json.toString());
        json = new JSONObject(login(() -> ALYLogin.twitterLogin(context, "t2", 43L, "name2", "tw2"), "other", "t2", null).get("account_token"));
        assertEquals(43L, json.getLong("twitter_id"));

        json = huawei(login(() -> ALYLogin.huaWeiLoginNonAuth("hw", "cp", "srv1", "pl1"), HUAWEI, "srv1", null));
        assertEquals("{\"huawei_app_id\":\"hw\",\"huawei_cp_id\":\"cp\",\"huawei_player_id\":\"pl1\",\"huawei_auth_mode\":0}", json.toString());
        json = huawei(login(() -> ALYLogin.huaWeiLogin("hw", "cp", "srv2", "pl2", "data", null, "sign", "extra"), HUAWEI, "srv2", null));
        assertEquals("pl2", json.getString("huawei_player_id"));
        assertEquals("data", json.getString("huawei_auth_data"));
        assertEquals("", json.getString("huawei_auth_info"));
        assertEquals("sign", json.getString("huawei_auth_sign"));
        assertEquals("extra", json.getString("huawei_auth_extra"));
        assertEquals(1, json.getInt("huawei_auth_mode"));
    }

    @Test
    public void badArgumentsStopTheCall() throws Exception {
        ALYLogin.commonLogin("", "bad", "bad");
        ALYLogin.commonLogin(null, "bad", "bad", null);
        String[][] huawei = {{"", "cp", "bad", "pl"}, {"hw", "", "bad", "pl"}, {"hw", "cp", "", "bad"}, {"hw", "cp", "bad", ""}};
        for (String[] a : huawei) {
            ALYLogin.huaWeiLoginNonAuth(a[0], a[1], a[2], a[3]);
            ALYLogin.huaWeiLogin(a[0], a[1], a[2], a[3], "d", "i", "s", "e");
        }
        ALYLogin.loginWithAASDK("", "bad", "ggid", "d", null);
        ALYLogin.loginWithAASDK("bad", "bad", "", "d", null);
        ALYLogin.loginWithAASDK("bad", "", "ggid", "d", null);
        // a good login queued behind them on the SDK thread
        login(() -> ALYLogin.commonLogin("after-bad", "ok1", "d"), "after-bad", "ok1", "d");
        for (StandInServer.Request request : StandInServer.start().received(HOST)) {
            Map<String, String> q = StandInServer.form(request.query);
            assertFalse(q.toString(), q.containsValue("bad"));
            assertFalse(q.toString(), HUAWEI.equals(q.get("login_type")) && q.get("account_id").isEmpty());
        }
    }

    @Test
    public void failedAnswersAreRetriedThenReported() throws Exception {
        // HTTP 500 gives an empty answer: retried, and the third try goes through
        StandInServer.start().failNext(HOST, 2);
        ALYLogin.commonLogin("retry", "r1", "d");
        TestSdk.waitFor("retried login", () -> calls.contains("ok:retry"));
        assertEquals(3, TestSdk.sent(HOST, "account_id", "r1").size());
        // retries spent (a first try and 5 retries): onFail
        StandInServer.start().failNext(HOST, 6);
        ALYLogin.commonLogin("spent", "r2", "d");
        TestSdk.waitFor("failed login", () -> calls.contains("fail:spent:"));
        assertEquals(6, TestSdk.sent(HOST, "account_id", "r2").size());
        // code 400 in the answer: onFail with code and answer
        ALYLogin.commonLogin("refused", "", "d");
        TestSdk.waitFor("refused login", () -> calls.contains("fail:refused:400:{\"code\":400,\"message\":\"no account id\"}"));
    }

    /**
     * Runs one login, waits for the listener's onSuccess, and checks the one request it sent; the
     * request's params. A null token is not checked.
     */
    private Map<String, String> login(Runnable call, String type, String accountId, String token) throws Exception {
        int done = Collections.frequency(calls, "ok:" + type);
        call.run();
        TestSdk.waitFor(type + " login", () -> Collections.frequency(calls, "ok:" + type) > done);
        List<StandInServer.Request> sent = TestSdk.sent(HOST, "account_id", accountId);
        assertEquals(1, sent.size());
        assertEquals("POST", sent.get(0).method);
        assertEquals("/v1.0/account/trace", sent.get(0).path);
        Map<String, String> q = StandInServer.form(sent.get(0).query);
        assertEquals(type, q.get("login_type"));
        if (token != null) {
            assertEquals(token, q.get("account_token"));
        }
        assertEquals("android", q.get("platform"));
        assertEquals(userId, q.get("sdk_user_id"));
        assertEquals("4.1.0.7", q.get("sdk_version"));
        assertEquals("com.ps.sdk", q.get("package_name"));
        assertEquals("0.0", q.get("geo"));
        assertEquals("app-1", q.get("app_key"));
        assertTrue(q.containsKey("version_code") && q.containsKey("device_id"));
        return q;
    }

    private static JSONObject huawei(Map<String, String> q) throws Exception {
        return new JSONObject(new String(Base64.decode(q.get("account_token"), Base64.DEFAULT), "UTF-8"));
    }
}
