package com.zaltavik.duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaltavik.sdk.ALYAnalysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.AnalyticsService;
import testsupport.Poll;

@RunWith(RobolectricTestRunner.class)
public class DurationReportTest {

    /**
     * Counts the TA02 events the service has received so far.
     */
    private static int ta02(AnalyticsService service) {
        int count = 0;
        for (AnalyticsService.Event event : service.events()) {
            count += event.name.equals("TA02") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void playTimeIsLoggedAsTa02OnResumeAndPause() throws Exception {
        AnalyticsService service = AnalyticsService.start();
        ALYAnalysis.init(RuntimeEnvironment.getApplication(), "app-8", "ch");
        // Waiting for the user id lets registration finish before reports are expected.
        assertTrue(Poll.until(() -> ALYAnalysis.getUserId() != null));
        // before initReport the calls only log
        DurationReport.onAppResume();
        DurationReport.onAppPause();
        DurationReport.initReport("");
        // Once the marker arrives the log has been sent, so zero TA02 events then means none were
        // sent.
        ALYAnalysis.log("marker");
        assertTrue(Poll.until(() -> service.events().toString().contains("marker=")));
        assertEquals(0, ta02(service));

        DurationReport.initReport("server-1", "zone-2", "uid-3", "gg-4");
        Poll.settle();
        DurationReport.onAppResume();
        // Advancing the main-looper clock by 3 s is what the pause reports as T:3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Poll.settle();
        DurationReport.onAppPause();
        // the resume reports nothing, the pause the 3 s since it
        assertTrue(Poll.until(() -> ta02(service) == 1));
        String paused = service.events().stream().filter(e -> e.name.equals("TA02")).findFirst().get().value;
        // The fields come in order H, Z, U, GGID and T, then curr, joined by ` and closed by ^].
        assertTrue(paused, paused.matches("\\[H:server-1`Z:zone-2`U:uid-3`GGID:gg-4`T:3`curr:[0-9_:]+\\^\\]"));

        // The one-argument form replaces the four-field one, so the value starts with U alone, and
        // T:2 reflects the 2 s here.
        DurationReport.initReport("uid-5");
        Poll.settle();
        DurationReport.onAppResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Poll.settle();
        DurationReport.onAppPause();
        assertTrue(Poll.until(() -> ta02(service) == 2));
        assertTrue(service.events().get(service.events().size() - 1).value.startsWith("[U:uid-5`T:2`"));
    }
}
