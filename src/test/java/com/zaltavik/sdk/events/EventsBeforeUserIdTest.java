package com.zaltavik.sdk.events;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zaltavik.sdk.ALYAnalysis;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AnalyticsService;
import standin.StandInServer;
import testsupport.Poll;

@RunWith(RobolectricTestRunner.class)
public class EventsBeforeUserIdTest {

    @Test
    public void eventsLoggedBeforeTheUserIdAreKeptAndSentOnceItArrives() throws Exception {
        StandInServer server = StandInServer.start();
        // Seven failures leave registration without a user id through every try, which the poll
        // below waits for.
        server.failNext(AnalyticsService.USER_HOST, 7);
        Application app = RuntimeEnvironment.getApplication();
        ALYAnalysis.init(app, "app-3", "ch");
        ALYAnalysis.log("early");
        assertTrue(Poll.until(() -> server.received(AnalyticsService.USER_HOST).size() == 7));
        // time for the insert and the flush that finds no user id
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        // With no user id, the event is kept and nothing reaches the log server.
        assertTrue(Events.service.events().isEmpty());

        // A connectivity change starts registration again, and the kept event is flushed once the
        // id arrives.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Events.arrives("early="));
    }
}
