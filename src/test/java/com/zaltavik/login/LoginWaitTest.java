package com.zaltavik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltavik.TestSdk;
import com.zaltavik.account.ALYLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;


import testsupport.Poll;
import standin.AnalyticsService;
import standin.StandInServer;

/**
 * Logins that wait: for the user id, then for the network. One method, see LoginTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWaitTest {

    private static final String HOST = AnalyticsService.LOGIN_HOST;

    @Test
    public void loginWaitsForUserIdThenForNetwork() throws Exception {
        // Each login's result is recorded as "ok:type" or "fail:...".
        TestSdk.Calls calls = new TestSdk.Calls();
        ALYLogin.setLoginListener(calls);
        // registration fails: no user id
        AnalyticsService.start();
        // 1000 failures keep every registration try failing, so init ends with no user id.
        StandInServer.start().failNext(AnalyticsService.USER_HOST, 1000);
        assertNull(TestSdk.init());
        ALYLogin.guestLogin("early");
        // Once the SDK thread is drained, an unsent login is known to be held rather than merely
        // slow.
        Poll.drainSdk();
        assertTrue(TestSdk.sent(HOST, "account_id", "early").isEmpty());
        // a connectivity change restarts the registration: user-1 comes, and the login goes out with it
        StandInServer.start().failNext(AnalyticsService.USER_HOST, 0);
        // The connectivity change restarts registration, and the held login then goes out with
        // user-1.
        TestSdk.setOnline(true);
        TestSdk.waitFor("login after the user id", () -> calls.contains("ok:guest"));
        assertEquals("user-1", TestSdk.sent(HOST, "account_id", "early").get(0).param("sdk_user_id"));

        // offline: the login waits for the network
        TestSdk.setOnline(false);
        ALYLogin.portalLogin("offline", "portal1");
        Poll.drainSdk();
        // The extra 300 ms gives a stray send time to arrive before asserting that none was sent.
        Thread.sleep(300);
        assertTrue(TestSdk.sent(HOST, "account_id", "offline").isEmpty());
        TestSdk.setOnline(true);
        TestSdk.waitFor("login after the network", () -> calls.contains("ok:portal"));
        assertEquals(1, TestSdk.sent(HOST, "account_id", "offline").size());

        // each login's result is logged
        for (String type : new String[]{"guest", "portal"}) {
            TestSdk.waitFor("login_result of " + type, () -> AnalyticsService.start().events().stream().anyMatch(e ->
                    e.name.equals("login_result") && e.value.contains("login_type:" + type) && e.value.contains("success:1")));
        }
        // Only two successes are heard, guest first and then portal.
        assertEquals("[ok:guest, ok:portal]", calls.toString());

        // every answer refuses it: no result of its first try and 5 retries is logged as a success
        ALYLogin.commonLogin("refused", "", "d");
        TestSdk.waitFor("7 results of the refused login", () -> results("refused").size() == 7);
        assertFalse(results("refused").toString(), results("refused").toString().contains("success:1"));
    }

    /**
     * Returns the logged login_result values for one login type, in the order they were received.
     */
    private static List<String> results(String type) {
        return AnalyticsService.start().events().stream().filter(e -> e.name.equals("login_result")
                && e.value.contains("login_type:" + type)).map(e -> e.value).collect(Collectors.toList());
    }
}
