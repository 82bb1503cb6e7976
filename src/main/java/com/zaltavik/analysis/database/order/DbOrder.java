/*
 * One queued operation; for inserts, key selects the notified listener.
 */
package com.zaltavik.analysis.database.order;

public class DbOrder {
    
    public String sql;
    public String key;
    public OrderType type;
    public OrderCallback callback;
    public Object obj;
}
