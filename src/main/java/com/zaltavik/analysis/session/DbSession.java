/*
 * Contract for running a database order with a callback and reporting user-id and network
 * availability.
 */
package com.zaltavik.analysis.session;

import com.zaltavik.analysis.database.order.OrderCallback;

public interface DbSession {

    void execQuery(OrderCallback orderCallback, Object param);

    boolean hasUserId();

    boolean isNetworkConnected();
}
