/*
 * Queue marker carrying its creation time, which the flush loop compares with its last submission
 * time.
 */
package com.zaltavik.analysis.session.base.event;

public class EventRecord {

    /**
     * 毫秒
     */
    public long timestamp;

    public static EventRecord create() {
        EventRecord eventRecord = new EventRecord();
        eventRecord.timestamp = System.currentTimeMillis();
        return eventRecord;
    }

}
