/*
 * Receives a database session, resume notices and requests to record a new event.
 */
package com.zaltavik.analysis.session;

public interface EventSink {

    void setDbSession(DbSession dbSession);

    void onResume();

    void addRecord();
}
