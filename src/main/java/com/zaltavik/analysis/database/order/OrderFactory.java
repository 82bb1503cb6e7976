/*
 * Builds orders in three shapes: a query with its table as key, a call run on the database thread
 * with an attached object, and a SQL statement of a given type with no key or callback, so an
 * insert built here notifies no listener.
 */
package com.zaltavik.analysis.database.order;

public class OrderFactory {
    public static DbOrder newQueryOrder(String sql, String tableName, OrderCallback callback) {
        DbOrder order = new DbOrder();
        order.key = tableName;
        order.sql = sql;
        order.type = OrderType.ALYDBOrderTypeQueryData;
        order.callback = callback;
        return order;
    }

    public static DbOrder newVoidCallOrder(OrderCallback callback, Object obj) {
        DbOrder order = new DbOrder();
        order.type = OrderType.ALYDBOrderTypeExeVoidCall;
        order.callback = callback;
        order.obj = obj;
        return order;
    }

    public static DbOrder newSqlOrder(String sql, OrderType type) {
        DbOrder order = new DbOrder();
        order.sql = sql;
        order.type = type;
        return order;
    }
}
