/*
 * Turns requests to record an event into flush passes that read pending rows from the event table,
 * hand them to a batch queue for sending, and then delete or mark those rows by the send outcome.
 * addRecord queues a timestamped EventRecord and posts flushTask unless a pass is already
 * scheduled or running. flushTask waits until the DbSession reports a user id, then drains the
 * queue, submitting flushEvents through execQuery. The batch queue reports back through
 * onBatchProcessed, which updates the table and may call addRecord again to keep paging.
 */
package com.zaltavik.analysis.session.base.event;

import android.database.sqlite.SQLiteDatabase;

import com.zaltavik.analysis.database.manager.DbCursor;
import com.zaltavik.analysis.database.order.DbOrder;
import com.zaltavik.analysis.database.order.OrderCallback;
import com.zaltavik.analysis.paging.batch.BatchListener;
import com.zaltavik.analysis.paging.batch.BatchQueue;
import com.zaltavik.analysis.paging.batch.RecordBatch;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.session.DbSession;
import com.zaltavik.analysis.session.EventSink;
import com.zaltavik.analysis.session.base.BaseSession;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EventDbSession extends BaseSession<EventRecord> implements BatchListener, EventSink
{
    private DbSession dbSession;
    /**
     * 执行次数，用于定期清理数据库
     */
    private int flushCount;
    /**
     * hasMore is set when a flush leaves rows behind; waitingForUserId marks that a pass stopped
     * for a missing user id and is cleared only by onResume, so until then later passes skip the
     * hasUserId query and do nothing.
     */
    private boolean hasMore, hasUserId, waitingForUserId;

    /**
     * 批量数据处理队列
     */
    private BatchQueue batchQueue;

    /**
     * Wall-clock time of the latest execQuery submission, compared with record timestamps to skip
     * near-duplicate passes.
     */
    private long lastFlushTime;

    public EventDbSession()
    {
        batchQueue = new BatchQueue();
        batchQueue.setListener(this);
    }

    @Override
    public void addRecord()
    {
        // Once the batch queue holds more than 16 batches, nothing is queued or posted; at 17 the
        // request is dropped.
        if (batchQueue != null && batchQueue.getBatchCount() > 16)
            return;

        lockWrite();
        queue.add(EventRecord.create());
        // The flags are read after adding under the lock, so a pass already scheduled or still
        // draining will take this record itself.
        boolean wasRunning = running, wasScheduled = scheduled;
        unlockWrite();
        if (wasRunning || wasScheduled) return;

        scheduled = true;
        // Records added during the 10 ms delay see scheduled set and join this same pass.
        mHandler.postDelayed(flushTask, 10);
    }

    private Runnable flushTask = new Runnable()
    {
        @Override
        public void run()
        {
            lockRead();
            // no longer scheduled, now running
            scheduled = false;
            running = true;
            unlockRead();

            boolean hasQueue = true;
            // Without a user id the queue is left untouched; its records wait until onResume posts
            // a new pass.
            if (dbSession != null && !hasUserId)
            {
                if (!waitingForUserId)
                    hasUserId = dbSession.hasUserId();
                if (!hasUserId)
                {
                    hasQueue = false;
                    waitingForUserId = true;
                    if (ALYSDKConstant.sDebug)
                        LogUtils.log("tryExeQueryRequest, userid，未获取");
                }
            }

            while (hasQueue)
            {
                EventRecord event = null;
                lockRead();
                if (queue.size() > 0)
                    event = queue.remove(0);
                else
                {
                    hasQueue = false;
                    // cleared under the lock, so a record added from now on posts a new run
                    running = false;
                }
                unlockRead();

                // A record within 20 ms of the last submission in either direction is skipped:
                // with lastFlushTime 1000, timestamp 1015 gives 15 and no query, while 1025
                // submits one. Skipping loses nothing, since one flushEvents call reads up to 200
                // rows whichever record triggered it.
                if (null == event
                        || (lastFlushTime > 0 && event.timestamp > 0 && Math.abs(event.timestamp - lastFlushTime) < 20))
                    continue;

                if (dbSession != null)
                {
                    // Stamped before submitting, so later records in this drain compare against
                    // this submission.
                    lastFlushTime = System.currentTimeMillis();
                    dbSession.execQuery(new OrderCallback()
                    {
                        @Override
                        public void onExecute(DbOrder order, SQLiteDatabase database)
                        {
                            try
                            {
                                // Any throwable from the flush is caught and printed, so it never
                                // propagates out of onExecute.
                                flushEvents(database);
                            } catch (Throwable e)
                            {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onSqlResult(DbOrder order, boolean result)
                        {

                        }

                        @Override
                        public void onQueryResult(DbOrder order, DbCursor dbCursor)
                        {

                        }
                    }, null);
                }
                else
                {
                    if (ALYSDKConstant.sDebug)
                        LogUtils.log("tryExeQueryRequest, 未设置_dbSessionCallback，无法查询发送数据");
                }
            }

            // reset our state
            lockRead();
            // Also clears running when the user-id wait ended the pass before the drain loop ran.
            running = false;
            unlockRead();
        }
    };

    /**
     * One paging step on the event table: periodic cleanup, counting sendable rows, trimming above
     * 6000, then loading up to 200 rows as a batch. It calls dbSession.isNetworkConnected, so a
     * session must be set.
     */
    void flushEvents(SQLiteDatabase db)
    {
        if (null == db) return;

        // flushCount is read before its increment, so the first call (0) runs both steps;
        // afterwards trimming may run at 10, 20, … and the extra_int cleanup at 5, 10, 15, ….
        int pass = flushCount;
        int dropStep = 10;
        int exceptionStep = 5;
        boolean hasDropStep = pass % dropStep == 0;
        boolean hasExceptionStep = pass % exceptionStep == 0;
        // 每5次清理一次 extra_int 超过16的记录
        if (hasExceptionStep)
            db.execSQL(ValueLoader.DELETE_FROM + ValueLoader.TABLE_NAME + " WHERE extra_int > 16");
        // 统计可发送的记录数
        long currTime = System.currentTimeMillis();
        // Rows whose failtime is within the last 20 s are excluded: failtime 100000 with now
        // 115000 gives 15000, not above 20000.
        String whereStr = ValueLoader.FAIL_TIME_WHERE_PREFIX + currTime + "-failtime>20*1000)";
        String sql = ValueLoader.SELECT_COUNT_FROM + ValueLoader.TABLE_NAME + whereStr;
        DbCursor cursor = new DbCursor();
        cursor.setCursor(db.rawQuery(sql, null));
        int totalCount = 0;
        if (cursor.hasNext())
        {
            cursor.moveToFirst();
            totalCount = cursor.getIntOrDefault(0, 0);
        }
        cursor.closeCursor();
        flushCount++;
        // With 6250 sendable rows this deletes 250, lowest level then oldest date first, and
        // totalCount is then recounted over the whole table without the failtime condition.
        if (hasDropStep && totalCount > 6000)
        {
            // 超过6000条时，按level、date删除多出的记录
            String dropWhere = whereStr + " ORDER  BY level ASC, date ASC LIMIT " + (totalCount - 6000) + " OFFSET 0 ";
            String sql1 = "SELECT id FROM " + ValueLoader.TABLE_NAME + dropWhere;
            String sql2 = ValueLoader.DELETE_FROM + ValueLoader.TABLE_NAME + " WHERE ID in (" + sql1 + ")";
            db.execSQL(sql2);
            sql1 = ValueLoader.SELECT_COUNT_FROM + ValueLoader.TABLE_NAME;
            cursor = new DbCursor();
            cursor.setCursor(db.rawQuery(sql1, null));
            if (cursor.hasNext())
            {
                cursor.moveToFirst();
                totalCount = cursor.getIntOrDefault(0, 0);
                cursor.closeCursor();
            }
        }
        if (totalCount > 0)
        {
            int loadNum = 200;
            String limitWhere = whereStr + ValueLoader.ORDER_LIMIT_PREFIX + loadNum + "  OFFSET 0 ";
            String limitSql = "SELECT ID,key,value FROM " + ValueLoader.TABLE_NAME + limitWhere;
            cursor = new DbCursor();
            cursor.setCursor(db.rawQuery(limitSql, null));
            if (cursor.hasNext())
            {
                cursor.moveToFirst();
                ArrayList batchData = new ArrayList<>();
                HashMap map;
                cursor.moveToFirst();
                StringBuilder idBuffer = new StringBuilder();
                idBuffer.append(" ( ");
                // Each row becomes an id/key/value map, and its id is appended to a list such as (
                // 4,7,9, whose last comma is removed below.
                while (cursor.hasNext())
                {
                    map = new HashMap<>();
                    map.put(ValueLoader.COLUMN_ID, cursor.getIntByName(ValueLoader.COLUMN_ID));
                    map.put(ValueLoader.COLUMN_KEY, cursor.getStringByName(ValueLoader.COLUMN_KEY));
                    map.put(ValueLoader.COLUMN_VALUE, cursor.getStringByName(ValueLoader.COLUMN_VALUE));
                    //存放
                    batchData.add(map);
                    idBuffer.append(cursor.getIntByName(ValueLoader.COLUMN_ID)).append(",");
                    cursor.moveToNext();
                }
                cursor.closeCursor();
                if (batchData.size() > 0)
                {
                    // Remove trailing comma and add closing bracket
                    idBuffer.deleteCharAt(idBuffer.length() - 1);
                    idBuffer.append(" ) ");
                    //修改这段数据的发送状态
                    db.execSQL("UPDATE "
                            + ValueLoader.TABLE_NAME + " set sendState='2' WHERE ID IN "
                            + idBuffer.toString());
                    // totalCount becomes the rows left after this batch: 450 sendable minus 200
                    // loaded leaves 250, so hasMore is set.
                    totalCount -= batchData.size();

                    batchQueue.addBatch(batchData);
                }
                else if (ALYSDKConstant.sDebugLog)
                    LogUtils.log("doQueryEventInDBGcd, 当前表中没有符合条件的数据: ");
                if (totalCount > 0)
                {
                    hasMore = true;
                    // The next pass is posted only while the batch queue is not paused and the
                    // network is connected; otherwise paging waits for onBatchProcessed or a later
                    // addRecord.
                    if (!batchQueue.isPaused())
                    {
                        if (dbSession.isNetworkConnected())
                        {
                            mHandler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // addRecord queues a fresh record, so the posted pass runs
                                    // flushEvents again.
                                    addRecord();
                                }
                            }, 10);
                        }
                        else if (ALYSDKConstant.sDebug)
                            LogUtils.log("网络未连接，放弃本次数据库轮循");
                    }
                }
                else
                {
                    hasMore = false;
                }
            }
        }
    }

    @Override
    public void onResume()
    {
        // Restarts flushing after a pass stopped for want of a user id; with the flag cleared, the
        // new pass queries hasUserId again.
        if (waitingForUserId)
        {
            waitingForUserId = false;
            addRecord();
        }
    }

    @Override
    public void setDbSession(DbSession dbSession)
    {
        this.dbSession = dbSession;
    }

    /**
     * The table update is itself queued through execQuery, passing the batch's order parameter;
     * onExecute reads the id list from order.obj.
     */
    @Override
    public void onBatchProcessed(RecordBatch batch, boolean success)
    {
        // 根据发送结果更新数据库
        if (dbSession != null)
            dbSession.execQuery(new OrderCallback()
            {
                @Override
                public void onExecute(DbOrder order, SQLiteDatabase db)
                {
                    String ids = (String) order.obj;
                    if (null != batch && null != ids)
                    {
                        // 失败时使用这批记录自身的ID
                        if (!success)
                            ids = batch.joinIds();

                        // A trailing comma is trimmed, so 3,5, becomes 3,5 inside the IN list.
                        if (ids.endsWith(",")) ids = ids.substring(0, ids.length() - 1);

                        String whereStr = " WHERE ID IN (" + ids + ")";
                        if (!success)
                        {
                            markFailed(db, whereStr);
                        }
                        else
                        {
                            deleteRecords(db, whereStr);
                        }
                    }
                    // Paging continues when rows remain and the queue is not paused, or when no
                    // batch is pending; this check runs even when batch or ids was null.
                    if ((hasMore && !batchQueue.isPaused()) || batchQueue.getPendingCount() == 0)
                    {//继续
                        addRecord();
                    }
                }

                @Override
                public void onSqlResult(DbOrder order, boolean result)
                {
                }

                @Override
                public void onQueryResult(DbOrder order, DbCursor cursor)
                {
                }
            }, batch.getOrderParam());
    }

    /**
     * 发送失败后，更新这批记录的时间，便于稍后重新发送
     *
     * @param db    数据库
     * @param where 记录查询条件
     */
    private void markFailed(SQLiteDatabase db, String where)
    {
        // A where clause shorter than 3 characters updates nothing.
        if (null == where || where.length() < 3) return;

        long currTime = System.currentTimeMillis();
        db.execSQL("UPDATE  " + ValueLoader.TABLE_NAME + ValueLoader.SET_FAIL_TIME + currTime + where);
    }

    /**
     * 发送成功后，删除已发送的记录
     *
     * @param db    数据库
     * @param where 记录查询条件
     */
    private void deleteRecords(SQLiteDatabase db, String where)
    {
        db.execSQL(ValueLoader.DELETE_FROM + ValueLoader.TABLE_NAME + where);
    }

    @Override
    public boolean isNetworkConnected()
    {
        // Uses the session given to setDbSession, so one must be set before this is called.
        return dbSession.isNetworkConnected();
    }
}
