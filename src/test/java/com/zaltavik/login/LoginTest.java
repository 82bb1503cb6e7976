package com.zaltavik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.zaltavik.TestSdk;
import com.zaltavik.account.ALYLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.AnalyticsService;
import standin.StandInServer;

/**
 * Logins after init. Robolectric gives each test method a new application and clock, which the SDK,
 * inited once, does not follow: broadcasts and delayed posts (the event log) work in the first
 * method only, so the network and the login-result event are tested in LoginWaitTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Every login posts to this host.
     */
    private static final String HOST = AnalyticsService.LOGIN_HOST;
    private static final String HUAWEI = "huawei";
    /**
     * This is static so the SDK is inited once across methods, since each method gets a new
     * instance.
     */
    private static String userId;
    /**
     * Each instance starts empty, and setUp makes it the current listener.
     */
    private final TestSdk.Calls calls = new TestSdk.Calls();

    @Before
    public void setUp() throws Exception {
        if (userId == null) {
            userId = TestSdk.init();
        }
        ALYLogin.setLoginListener(calls);
    }

    @Test
    public void eachLoginPostsItsParamsAndPayload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> extras = Collections.singletonMap("k", "v");
        // Each login uses its own account id, because login() expects exactly one request per id.
        login(() -> ALYLogin.guestLogin("g1"), "guest", "g1", "account_token", "");
        login(() -> ALYLogin.guestLogin(context, "g2"), "guest", "g2", "account_token", "");
        login(() -> ALYLogin.commonLogin("steam", "s1", "data1"), "steam", "s1", "account_token", "data1");
        // With extras, k=v is sent as a param. account_extra is empty for commonLogin but carries
        // the ggid for loginWithAASDK.
        login(() -> ALYLogin.commonLogin("steam", "s2", "data2", extras), "steam", "s2", "account_token", "data2",
                "k", "v", "account_extra", "");
        login(() -> ALYLogin.loginWithAASDK("aa", "a1", "ggid1", "data3", extras), "aa", "a1", "account_token", "data3",
                "k", "v", "account_extra", "ggid1");
        login(() -> ALYLogin.facebookLogin("f1", "open1", "fb1"), "facebook", "f1", "account_token", "fb1");
        login(() -> ALYLogin.facebookLogin(context, "f2", "open2", "fb2"), "facebook", "f2", "account_token", "fb2");
        login(() -> ALYLogin.portalLogin("p1", "portal1"), "portal", "p1", "account_token", "portal1");
        login(() -> ALYLogin.portalLogin(context, "p2", "portal2"), "portal", "p2", "account_token", "portal2");
        // Twitter logins are sent as type "other", with their fields packed into a JSON
        // account_token where the id is a number.
        login(() -> ALYLogin.twitterLogin("t1", 42L, "name1", "tw1"), "other", "t1",
                "account_token", "{\"twitter_id\":42,\"twitter_user_name\":\"name1\",\"twitter_auth_token\":\"tw1\"}");
        // No pairs are given, so only the common params are checked.
        login(() -> ALYLogin.twitterLogin(context, "t2", 43L, "name2", "tw2"), "other", "t2");
        // Huawei tokens are Base64 JSON. The mode is 0 without auth and 1 with it, and a null auth
        // info is sent as "".
        assertEquals("{\"huawei_app_id\":\"hw\",\"huawei_cp_id\":\"cp\",\"huawei_player_id\":\"pl1\",\"huawei_auth_mode\":0}",
                huawei(login(() -> ALYLogin.huaWeiLoginNonAuth("hw", "cp", "srv1", "pl1"), HUAWEI, "srv1")));
        assertEquals("{\"huawei_app_id\":\"hw\",\"huawei_cp_id\":\"cp\",\"huawei_player_id\":\"pl2\",\"huawei_auth_sign\":\"sign\","
                        + "\"huawei_auth_info\":\"\",\"huawei_auth_data\":\"data\",\"huawei_auth_extra\":\"extra\",\"huawei_auth_mode\":1}",
                huawei(login(() -> ALYLogin.huaWeiLogin("hw", "cp", "srv2", "pl2", "data", null, "sign", "extra"), HUAWEI, "srv2")));
    }

    @Test
    public void badArgumentsStopTheCall() throws Exception {
        // Each call has an empty or null type, ggid or account id, and "bad" among its arguments,
        // so any request it sent is caught below.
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
        login(() -> ALYLogin.commonLogin("after-bad", "ok1", "d"), "after-bad", "ok1");
        for (StandInServer.Request request : StandInServer.start().received(HOST)) {
            Map<String, String> q = StandInServer.form(request.query);
            assertFalse(q.toString(), q.containsValue("bad"));
            // The Huawei case with an empty account id has "bad" only in its player id, so it is
            // checked by type here.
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
        // code 400 in the answer: onFail with code and answer, and the answer's retries
        ALYLogin.commonLogin("refused", "", "d");
        TestSdk.waitFor("refused login", () -> calls.contains("fail:refused:400:{\"code\":400,\"message\":\"no account id\"}"));
        TestSdk.waitFor("refused retries", () -> TestSdk.sent(HOST, "account_id", "").size() == 6);
    }

    /**
     * Runs a login, waits for onSuccess, checks the one request it sent (with the params in pairs)
     * and returns its params.
     */
    private Map<String, String> login(Runnable call, String type, String accountId, String... pairs) throws Exception {
        // Counting earlier successes of this type lets a repeated type, such as guest, wait only
        // for the new one.
        int done = Collections.frequency(calls, "ok:" + type);
        call.run();
        TestSdk.waitFor(type + " login", () -> Collections.frequency(calls, "ok:" + type) > done);
        List<StandInServer.Request> sent = TestSdk.sent(HOST, "account_id", accountId);
        // Exactly one request means a retry or a double send fails here.
        assertEquals(1, sent.size());
        assertEquals("POST /v1.0/account/trace", sent.get(0).method + " " + sent.get(0).path);
        Map<String, String> q = StandInServer.form(sent.get(0).query);
        TestSdk.assertParams(q, pairs);
        // These values come from the SDK as TestSdk inits it.
        TestSdk.assertParams(q, "login_type", type, "platform", "android", "sdk_user_id", userId, "sdk_version", "4.1.0.7",
                "package_name", "com.ps.sdk", "geo", "0.0", "app_key", "app-1");
        assertTrue(q.containsKey("version_code") && q.containsKey("device_id"));
        return q;
    }

    private static String huawei(Map<String, String> q) throws Exception {
        // account_token is Base64, decoded here as UTF-8 text.
        return new String(Base64.decode(q.get("account_token"), Base64.DEFAULT), "UTF-8");
    }
}
