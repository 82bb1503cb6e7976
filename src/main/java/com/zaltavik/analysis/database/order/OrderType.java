/*
 * Kinds of queued operation: consecutive inserts are batched, queries get a cursor, and exec,
 * delete and reset run as plain SQL.
 */
package com.zaltavik.analysis.database.order;

public enum OrderType {
    /**
     * 插入数据库
     */
    ALYDBOrderTypeInsertData,

    /**
     * 查询数据库
     */
    ALYDBOrderTypeQueryData,

    /**
     * 执行sql
     */
    ALYDBOrderTypeExeSql,

    /**
     * 删除数据
     */
    ALYDBOrderTypeDeleteData,

    /**
     * 缓存内的调用写在一起，保证在同一线程执行
     */
    ALYDBOrderTypeExeVoidCall,

    /**
     * 将消息发送状态重置
     */
    ALYDBOrderTypeResetSendState;
    
    public static OrderType[] copyValues() {
        return values().clone();
    }

    /**
     * The name must match a constant exactly, or valueOf throws IllegalArgumentException.
     */
    public static OrderType fromName(String name) {
        return Enum.valueOf(OrderType.class, name);
    }
}
