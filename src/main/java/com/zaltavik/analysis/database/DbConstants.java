/*
 * Static settings for the database layer; QueuedDatabase reads POST_DELAY_MS as the wait between
 * an enqueue and the start of a processing run.
 */
package com.zaltavik.analysis.database;

public class DbConstants {

    public static final boolean DEBUG = false;

    public static final int MAX_PENDING_ORDERS = 200;

    public static final int ORDER_BATCH_SIZE = 100;

    /**
     * 队列处理前的延时
     */
    public static final int POST_DELAY_MS = 50;

    /**
     * 16 * 1024 gives 16384 bytes, and the timeout below, 6 * 1000, is 6000 ms.
     */
    public static final int BUFFER_SIZE_BYTES = 16 * 1024;
    public static final int TIMEOUT_MS = 6 * 1000;
    public static final int MAX_RETRIES = 10;

    /**
     * 数据库版本号
     */
    public static final int DB_VERSION = 4;

    public static final int INITIAL_CAPACITY = 16;
    public static final int BATCH_CAPACITY = 16;
    public static final int MAX_CHUNK_BYTES = 48 * 1024;

    public static final int THREAD_PRIORITY = 3;
}
