package com.zaltavik.zflog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zaltavik.TestSdk;
import com.zaltavik.analysis.sdk.api.ALYSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.AnalyticsService;
import standin.StandInServer;

/**
 * Log reports after init, against the report stand-in. One method, see LoginTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ZFLogReportTest {

    /**
     * Collects every line the report listener gets during the test.
     */
    private final TestSdk.Calls lines = new TestSdk.Calls();
    private String userId;

    @Test
    public void eachReportPostsDeviceSdkAndExtraFields() throws Exception {
        userId = TestSdk.init();
        Context context = RuntimeEnvironment.getApplication();
        ALYSDK.setExtra(Collections.singletonMap("extra_name", "xv"));
        TestSdk.Calls outer = new TestSdk.Calls();
        ZFLogReport.setOuterListener(outer);
        ZFLogReport.setReportListener(lines);
        HashMap<String, String> extras = new HashMap<>(Collections.singletonMap("ek", "ev"));
        String extrasJson = "{\"ek\":\"ev\"}";

        // Without a server, no report_type or extras are sent; usid goes out as param_a and the
        // position as param_b.
        Map<String, String> q = report(() -> ZFLogReport.logReport("app-r", "pos1", "u1"), "u1", "param_b", "pos1");
        assertFalse(q.containsKey("report_type") || q.containsKey("extras"));
        // The first line is the summary, and the server's reply comes back as a result line.
        assertTrue(lines.toString(), lines.get(0).startsWith("summary:count:1;")
                && lines.get(0).contains(";param_a :u1;param_b :pos1;"));
        assertTrue(lines.toString(), lines.contains("result:result: {\"code\":200,\"message\":\"ok\"}"));
        report(() -> ZFLogReport.logReportWithServer("app-r", "err2", "pos2", "u2"), "u2", "report_type", "err2", "param_b", "pos2");
        report(() -> ZFLogReport.logReportWithServerAndExtraMap("app-r", "err3", "pos3", "u3", extras), "u3",
                "report_type", "err3", "param_b", "pos3", "extras", extrasJson);
        report(() -> ZFLogReport.logReportWithExtraMap("app-r", "pos4", "u4", extras), "u4", "param_b", "pos4", "extras", extrasJson);
        report(() -> ZFLogReport.logReportWithServer(context, "app-r", "err5", "pos5", "u5"), "u5", "report_type", "err5", "param_b", "pos5");
        // With a game argument, param_b takes the error argument err6.
        report(() -> ZFLogReport.logReport(context, "app-r", "game6", "err6", "u6"), "u6", "param_b", "err6");
        report(() -> ZFLogReport.logReport(context, "app-r", "err7", "u7"), "u7", "param_b", "err7");
        // The outer listener is told "ok" once for each of the seven reports.
        assertEquals(Collections.nCopies(7, "ok"), outer);
    }

    /**
     * Runs a report, waits for its result line, checks the one request it sent (with the params in
     * pairs) and returns its params.
     */
    private Map<String, String> report(Callable<Boolean> call, String usid, String... pairs) throws Exception {
        // Result lines counted before the call; the wait below ends when one more appears.
        long results = results();
        assertTrue(call.call());
        TestSdk.waitFor("report " + usid, () -> results() > results);
        // Each usid is used by one report only, so exactly one request must match.
        List<StandInServer.Request> sent = TestSdk.sent(AnalyticsService.REPORT_HOST, "param_a", usid);
        assertEquals(1, sent.size());
        assertEquals("POST /p/ggdirect", sent.get(0).method + " " + sent.get(0).path);
        Map<String, String> q = StandInServer.form(sent.get(0).query);
        TestSdk.assertParams(q, pairs);
        TestSdk.assertParams(q, "report_id", "app-r", "user_id", userId, "sdk_version", "4.1.0.7", "package_name", "com.ps.sdk",
                "extra_value", "xv", "app_key", "app-1", "sdk_flag", "1");
        // the stored referrer, install and promotion values change as the install report runs
        assertTrue(q.keySet().containsAll(Arrays.asList("sp_one", "sp_two", "stat_one", "stat_two")));
        // The sdk_token must be 32 characters long.
        assertEquals(32, q.get("sdk_token").length());
        JSONObject info = new JSONObject(q.get("device_info"));
        // device_info repeats device_id, so both must agree.
        assertEquals(q.get("device_id"), info.getString("device_id"));
        assertTrue(info.toString(), info.getString("resolution").matches("\\d+x\\d+"));
        return q;
    }

    private long results() {
        return lines.stream().filter(line -> line.startsWith("result:")).count();
    }
}
