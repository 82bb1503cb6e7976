/*
 * Mutable holder for one event; every field is public and unchecked.
 */
package com.zaltavik.analysis.event;

public class EventRecord {
    public String key;
    public String value;
    public int level;
    public int flags;
    public long timestamp;
    public int recordType;
    public String deviceId;
}
