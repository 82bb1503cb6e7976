package com.zaltavik.sdk.events;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltavik.sdk.ALYAnalysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AnalyticsService;
import standin.StandInServer;
import testsupport.Poll;

@RunWith(RobolectricTestRunner.class)
public class FailingLogServerTest {

    @Test
    public void refusedEventsStayAndAreSentAgainAfterTheWait() throws Exception {
        AnalyticsService.start();
        StandInServer server = StandInServer.start();
        ALYAnalysis.init(RuntimeEnvironment.getApplication(), "app-6", "ch");
        assertTrue(Poll.until(() -> ALYAnalysis.getUserId() != null));
        // Only the first log post is refused.
        server.failNext(AnalyticsService.LOG_HOST, 1);
        ALYAnalysis.log("refused");
        assertTrue(Poll.until(() -> server.received(AnalyticsService.LOG_HOST).size() == 1));
        Poll.settle();
        // A new event is still sent, but the refused one is held back until its wait ends.
        ALYAnalysis.log("too-soon");
        assertTrue(Events.arrives("too-soon="));
        assertFalse(Events.received().contains("refused="));

        // the refused rows wait 20 seconds before they may be sent again
        Thread.sleep(21000);
        Poll.settle();
        // A new log triggers the flush that now also carries the refused rows.
        ALYAnalysis.log("later");
        assertTrue(Events.arrives("later="));
        assertTrue(Events.received().contains("refused="));
    }
}
