package com.zaltavik.zflog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zaltavik.TestSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import standin.AnalyticsService;
import standin.StandInServer;

/**
 * Log reports before init, and reports that wait: for the user id, for the network, and one whose
 * retries run out. One method, see LoginTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ZFLogReportWaitTest {

    private static final String HOST = AnalyticsService.REPORT_HOST;
    private static final String EXHAUSTED = "{\"message\":\"retry exhausted\"}";

    @Test
    public void reportsRefusedBeforeInitThenWaitAndGiveUp() throws Exception {
        // Before TestSdk.init, the overloads without a leading argument throw, while those given a
        // leading null return false.
        assertThrows(IllegalArgumentException.class, () -> ZFLogReport.logReport("app-w", "pos", "u0"));
        assertThrows(IllegalArgumentException.class, () -> ZFLogReport.logReportWithServer("app-w", "e", "pos", "u0"));
        assertThrows(IllegalArgumentException.class, () -> ZFLogReport.logReportWithServerAndExtraMap("app-w", "e", "pos", "u0", null));
        assertThrows(IllegalArgumentException.class, () -> ZFLogReport.logReportWithExtraMap("app-w", "pos", "u0", null));
        assertFalse(ZFLogReport.logReportWithServer(null, "app-w", "e", "pos", "u0"));
        assertFalse(ZFLogReport.logReport(null, "app-w", "game", "e", "u0"));
        assertFalse(ZFLogReport.logReport(null, "app-w", "e", "u0"));

        TestSdk.Calls lines = new TestSdk.Calls();
        TestSdk.Calls outer = new TestSdk.Calls();
        // Both listeners are set before init, so the lines and results of the first report are
        // seen.
        ZFLogReport.setReportListener(lines);
        ZFLogReport.setOuterListener(outer);
        // registration fails: the report waits for the user id
        AnalyticsService.start();
        // Registration fails for far more requests than this phase makes, so the user id does not
        // arrive here.
        StandInServer.start().failNext(AnalyticsService.USER_HOST, 1000);
        assertNull(TestSdk.init());
        assertTrue(ZFLogReport.logReport("app-w", "pos", "u1"));
        // The first line is the report's summary, as the check at the end shows; the second says
        // it waits for the user id.
        assertTrue(lines.toString(), lines.get(1).startsWith("wait_user_id:") && lines.get(1).contains("wait to send"));
        // A count of 0 lets registration through again, and the network change retries it.
        StandInServer.start().failNext(AnalyticsService.USER_HOST, 0);
        TestSdk.setOnline(true);
        TestSdk.waitFor("report after the user id", () -> outer.size() == 1);
        assertEquals("user-1", TestSdk.sent(HOST, "param_a", "u1").get(0).param("user_id"));

        // offline: the report waits for the network
        TestSdk.setOnline(false);
        assertTrue(ZFLogReport.logReport("app-w", "pos", "u2"));
        // Gives a send time to happen, so the empty result shows nothing went out while offline.
        Thread.sleep(300);
        assertTrue(TestSdk.sent(HOST, "param_a", "u2").isEmpty());
        TestSdk.setOnline(true);
        TestSdk.waitFor("report after the network", () -> outer.size() == 2);
        assertEquals(1, TestSdk.sent(HOST, "param_a", "u2").size());

        // a first try and 4 retries fail; the next network change gives up and removes it
        StandInServer.start().failNext(HOST, 5);
        assertTrue(ZFLogReport.logReport("app-w", "pos", "u3"));
        TestSdk.waitFor("5 tries", () -> TestSdk.sent(HOST, "param_a", "u3").size() == 5);
        // Repeats the network change on each poll, since the give-up comes only on a change after
        // the fifth failure was handled.
        TestSdk.waitFor("give up", () -> {
            TestSdk.setOnline(true);
            return outer.size() == 3;
        });
        assertEquals("[ok, ok, fail:" + EXHAUSTED + "]", outer.toString());
        assertTrue(lines.contains("result:result: " + EXHAUSTED));
        // removed: the next report's summary counts only itself, and it goes out once
        lines.clear();
        assertTrue(ZFLogReport.logReport("app-w", "pos", "u4"));
        // count:1 shows u3 no longer waits; had it stayed queued, the count would be 2.
        assertTrue(lines.toString(), lines.get(0).startsWith("summary:count:1;"));
        TestSdk.waitFor("last report", () -> outer.size() == 4);
        // Still 5: u3 was never sent again after the give-up.
        assertEquals(5, TestSdk.sent(HOST, "param_a", "u3").size());
    }
}
