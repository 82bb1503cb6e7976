package com.zaltavik.sdk.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltavik.analysis.sdk.api.ALYSDK;
import com.zaltavik.sdk.ALYAnalysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AnalyticsService;
import testsupport.Poll;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    @Test
    public void sendHeartbeatQueuesItsEventAndFlushes() throws Exception {
        AnalyticsService.start();
        ALYAnalysis.init(RuntimeEnvironment.getApplication(), "app-5", "ch");
        ALYSDK.sendHeartbeat();
        // Exactly one event: the heartbeat goes out with no other event queued alongside it.
        assertTrue(Poll.until(() -> Events.received().size() == 1));
        assertEquals("heartbeat", Events.service.events().get(0).name);
    }
}
