/*
 * Three event priorities, each holding an int from 1 (low) to 3 (high).
 */
package com.zaltavik.analysis.event;

public enum EventLevel {
    ALYEventLevel_High_Prority(3), ALYEventLevel_Mid_Prority(2), ALYEventLevel_Low_Prority(1);

    private int level;

    EventLevel(int level) {
        this.level = level;
    }
}
