package com.zaltavik.sdk.events;

import java.util.ArrayList;
import java.util.List;

import standin.AnalyticsService;
import testsupport.Poll;

/**
 * What the log stand-in received, as "name=value" lines.
 */
class Events {

    /**
     * Static, so every test in this package reads the same service and the same received events.
     */
    static final AnalyticsService service = AnalyticsService.start();

    static List<String> received() {
        List<String> lines = new ArrayList<>();
        for (AnalyticsService.Event event : service.events()) {
            lines.add(event.toString());
        }
        return lines;
    }

    /**
     * Returns false on timeout rather than throwing; callers assert the result.
     */
    static boolean arrives(String line) throws Exception {
        return Poll.until(() -> received().contains(line));
    }
}
