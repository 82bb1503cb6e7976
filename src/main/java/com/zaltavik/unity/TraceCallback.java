/*
 * Receives an event name with its data and an extra custom field.
 */
package com.zaltavik.unity;

public interface TraceCallback {
    void onEvent(String type,String data,String customField);

}
