package com.zaltavik.sdk.events;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltavik.sdk.ALYAnalysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.AnalyticsService;
import standin.StandInServer;
import testsupport.Poll;

@RunWith(RobolectricTestRunner.class)
public class LogCallsTest {

    @Test
    public void everyLogCallReachesTheLogServerInFewBatches() throws Exception {
        AnalyticsService.start();
        Application app = RuntimeEnvironment.getApplication();
        ALYAnalysis.init(app, "app-4", "ch");
        // Waits for the user id so the events below are sent and not kept back.
        assertTrue(Poll.until(() -> "user-1".equals(ALYAnalysis.getUserId())));
        Map<String, String> map = new LinkedHashMap<>();
        map.put("level", "3");
        map.put("name", "a b");
        List<Map<String, String>> list = Arrays.asList(map, Collections.singletonMap("k", "v"));

        ALYAnalysis.log("plain");
        ALYAnalysis.log("json", "{\"a\":1}");
        ALYAnalysis.log("map", map);
        ALYAnalysis.log("empty-map", new HashMap<String, String>());
        ALYAnalysis.log("list", list);
        ALYAnalysis.count("clicks");
        // An empty name is dropped; the assert on "=" below checks that no line was sent for it.
        ALYAnalysis.log("");
        ALYAnalysis.log(app, "old-plain");
        ALYAnalysis.log(app, "old-json", "{}");
        ALYAnalysis.log(app, "old-map", map);
        ALYAnalysis.log(app, "old-list", list);
        ALYAnalysis.count(app, "old-clicks");

        // The last call's event is awaited, and the earlier ones are expected to be there by then.
        assertTrue(Events.arrives("old-clicks=1"));
        List<String> events = Events.received();
        // Map values become "[key:value`key:value^]", with spaces turned into _. A list puts its
        // maps one after another in a single bracket, an empty map gives "[^]" and count sends 1.
        assertTrue(events.toString(), events.containsAll(Arrays.asList("plain=", "json={\"a\":1}",
                "map=[level:3`name:a_b^]", "empty-map=[^]", "list=[level:3`name:a_b^k:v^]", "clicks=1",
                "old-plain=", "old-json={}", "old-map=[level:3`name:a_b^]", "old-list=[level:3`name:a_b^k:v^]")));
        assertFalse(events.contains("="));
        // several events go out in one post
        assertTrue(StandInServer.start().received(AnalyticsService.LOG_HOST).size() < events.size());
    }
}
