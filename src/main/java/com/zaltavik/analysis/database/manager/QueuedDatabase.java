/*
 * Runs database orders one at a time on one background HandlerThread. enqueue adds an order to a
 * shared list and, unless a run is already pending or active, posts the processor after
 * POST_DELAY_MS. The processor opens the writable database on first use, then repeatedly takes
 * from the head of the list. A run of consecutive insert orders executes in one transaction and
 * notifies the listeners registered for their keys, while any other order runs alone and passes
 * its result to its callback. init must run before enqueue, which uses the lock, list and handler
 * that init creates.
 */
package com.zaltavik.analysis.database.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zaltavik.analysis.database.DbConstants;
import com.zaltavik.analysis.database.helper.ChangeListener;
import com.zaltavik.analysis.database.helper.DatabaseHelper;
import com.zaltavik.analysis.database.order.DbOrder;
import com.zaltavik.analysis.database.order.OrderType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class QueuedDatabase implements DatabaseService {
    private DatabaseHelper helper;
    private SQLiteDatabase database;
    private ReadWriteLock rwLock;
    private Lock readLock;
    private Lock writeLock;
    private Handler mHandler;

    private List<DbOrder> orders;
    private boolean opened;
    private boolean processing;
    private boolean scheduled;

    private Map<String, ChangeListener> listeners;

    @Override
    public void init(Context context, String dbName, int version) {
        helper = new DatabaseHelper(context, dbName, null, version);
        // Fair mode grants the lock in arrival order. enqueue adds under the write side, and the
        // processor takes orders off under the read side, which still excludes enqueue.
        rwLock = new ReentrantReadWriteLock(true);
        readLock = rwLock.readLock();
        writeLock = rwLock.writeLock();
        orders = new ArrayList<DbOrder>();
        // One looper thread runs every processor pass, so orders execute in list order and all
        // callbacks arrive on this thread.
        HandlerThread thread = new HandlerThread("channelSDK");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    @Override
    public void enqueue(DbOrder order) {
        writeLock.lock();
        // DbOrder does not override equals, so only the very same instance is skipped as a
        // duplicate.
        if (!orders.contains(order)) {
            orders.add(order);
        }
        // The flags are copied under the lock. If a run is pending or active it will pick this
        // order up, so no second post is made.
        boolean wasProcessing = this.processing;
        boolean wasScheduled = this.scheduled;
        writeLock.unlock();

        if (wasProcessing || wasScheduled) {
            return;
        }

        // The processor clears this first thing; processing then stays true until a pass finds the
        // list empty.
        this.scheduled = true;
        mHandler.postDelayed(processor, DbConstants.POST_DELAY_MS);
    }

    @SuppressWarnings("unchecked")
    private Runnable processor = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            if (!opened) {
                try {
                    database = helper.getWritableDatabase();
                    opened = database != null && database.isOpen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If opening failed, the orders stay queued and the next enqueue posts another
            // attempt.
            if (!opened) {
                return;
            }
            boolean next = true;
            List<DbOrder> batchList = new ArrayList<DbOrder>();
            processing = true;
            while (next) {
                batchList.clear();
                DbOrder queryOrder = null;
                readLock.lock();

                // Takes either every leading insert as one batch or the single head order, so the
                // order across types is kept. For example, [insert, insert, query, insert] runs
                // the two inserts together, then the query, then the last insert.
                if (orders.size() > 0) {
                    next = true;
                    queryOrder = orders.get(0);
                    // 连续的插入操作合并到同一事务中执行
                    while (queryOrder.type == OrderType.ALYDBOrderTypeInsertData) {
                        batchList.add(queryOrder);
                        orders.remove(queryOrder);
                        if (orders.size() <= 0) {
                            queryOrder = null;
                            break;
                        } else {
                            queryOrder = orders.get(0);
                        }
                    }
                    // A non-insert head was not removed inside the loop, so it is removed here.
                    // When a batch did form, the order that stopped it stays at the head for the
                    // next pass.
                    if (batchList.size() == 0) {
                        orders.remove(queryOrder);
                    }
                } else {
                    next = false;
                    // Cleared under the lock, so an enqueue from now on posts a new run.
                    processing = false;
                }
                readLock.unlock();

                if (!next) {
                    break;
                }
                try {
                    if (batchList.size() > 0) {
                        ArrayList<String> keyList = null;
                        if (listeners != null) {
                            keyList = new ArrayList<String>();
                        }
                        // One transaction per batch. If any statement fails, the transaction ends
                        // without setTransactionSuccessful, the whole batch rolls back and no
                        // listener is called.
                        database.beginTransaction();
                        boolean success = false;
                        try {
                            for (DbOrder order : batchList) {
                                if (!TextUtils.isEmpty(order.sql)) {
                                    database.execSQL(order.sql);
                                }
                                // Each key is collected once, so a batch of 50 inserts keyed to
                                // one table notifies its listener once.
                                if (listeners != null && !TextUtils.isEmpty(order.key) && keyList != null && !keyList.contains(order.key)) {
                                    keyList.add(order.key);
                                }
                            }
                            database.setTransactionSuccessful();
                            database.endTransaction();
                            success = true;
                            // Listeners run after endTransaction, on this thread, so they see the
                            // committed rows. An exception from one listener is caught below and
                            // skips the remaining listeners.
                            if (keyList != null && keyList.size() > 0) {
                                for (String table : keyList) {
                                    ChangeListener listener = listeners.get(table);
                                    if (listener != null) {
                                        listener.onChanged(table);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            if (!success) {
                                try {
                                    database.endTransaction();
                                } catch (Throwable ex) {
                                }
                            }
                            e.printStackTrace();

                        } finally {
                            batchList.clear();
                        }
                    } else if (queryOrder != null) {
                        Cursor cursor = null;
                        // The callback receives the cursor and must close it through
                        // DbCursor.closeCursor; without a callback it is closed here.
                        if (!TextUtils.isEmpty(queryOrder.sql) && queryOrder.type == OrderType.ALYDBOrderTypeQueryData) {
                            try {
                                cursor = database.rawQuery(queryOrder.sql, null);
                                DbCursor dbCursor = new DbCursor();
                                dbCursor.setCursor(cursor);
                                if (queryOrder.callback != null) {
                                    queryOrder.callback.onQueryResult(queryOrder, dbCursor);
                                } else if (null != cursor) {
                                    cursor.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (null != cursor) {
                                    cursor.close();
                                }
                            }
                        } else if (queryOrder.type == OrderType.ALYDBOrderTypeExeVoidCall) {
                            if (queryOrder.callback != null) {
                                queryOrder.callback.onExecute(queryOrder, database);
                            }
                        } else if (!TextUtils.isEmpty(queryOrder.sql) && (queryOrder.type == OrderType.ALYDBOrderTypeExeSql || queryOrder.type == OrderType.ALYDBOrderTypeResetSendState || queryOrder.type == OrderType.ALYDBOrderTypeDeleteData)) {
                            boolean success = false;
                            try {
                                database.execSQL(queryOrder.sql);
                                success = true;
                            } catch (Exception ignored) {
                            }

                            if (queryOrder.callback != null) {
                                queryOrder.callback.onSqlResult(queryOrder, success);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            processing = false;
        }
    };


    @Override
    public void registerListener(String tableName, ChangeListener listener) {
        // A null name or listener is ignored, and a later registration for the same table replaces
        // the earlier one. Until the map exists, the processor collects no keys.
        if (tableName != null && listener != null) {
            if (listeners == null) {
                listeners = new ConcurrentHashMap<String, ChangeListener>();
            }
            listeners.put(tableName, listener);
        }
    }
}
