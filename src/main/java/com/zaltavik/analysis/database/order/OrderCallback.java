package com.zaltavik.analysis.database.order;

import android.database.sqlite.SQLiteDatabase;

import com.zaltavik.analysis.database.manager.DbCursor;

/**
 * All three methods run on the database handler thread, never on the caller's.
 */
public interface OrderCallback {
    /**
     * 查询数据回调
     *
     * @param order
     * @param dbc
     */
    void onQueryResult(DbOrder order, DbCursor dbc);

    /**
     * 执行sql结果回调
     *
     * @param order
     * @param success
     */
    void onSqlResult(DbOrder order, boolean success);


    /**
     * 在数据库线程中调用
     *
     * @param order
     * @param db
     */
    void onExecute(DbOrder order, SQLiteDatabase db);
}
