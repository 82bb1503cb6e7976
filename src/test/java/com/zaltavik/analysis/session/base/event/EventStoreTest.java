package com.zaltavik.analysis.session.base.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavik.analysis.database.DbConstants;
import com.zaltavik.analysis.database.helper.DatabaseHelper;
import com.zaltavik.analysis.database.manager.DbCursor;
import com.zaltavik.analysis.database.manager.QueuedDatabase;
import com.zaltavik.analysis.database.order.DbOrder;
import com.zaltavik.analysis.database.order.OrderCallback;
import com.zaltavik.analysis.database.order.OrderFactory;
import com.zaltavik.analysis.database.order.OrderType;
import com.zaltavik.analysis.event.EventFormatter;
import com.zaltavik.analysis.event.EventLevel;
import com.zaltavik.analysis.paging.batch.RecordBatch;
import com.zaltavik.analysis.session.DbSession;
import com.zaltavik.analysis.strings.ValueLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import testsupport.Poll;

/**
 * The event table's SQL as the code builds it, run against a real SQLite database.
 */
@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    /**
     * Builds the SQL the code generates for one event with this key and level. It is run directly
     * so thousands of rows can be seeded in one transaction.
     */
    private static String insert(String key, EventLevel level) {
        return EventFormatter.toDbOrder(EventFormatter.createEvent(key, 4, level, "v")).sql;
    }

    /**
     * The where clause is pasted in as is, so quotes inside it must be doubled.
     */
    private static int count(SQLiteDatabase db, String where) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + ValueLoader.TABLE_NAME + " WHERE " + where, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /** A DbSession that runs each order at once on the given database. */
    private static DbSession on(final SQLiteDatabase db) {
        // Orders run at once on the calling thread against db, with no queue in between.
        return new DbSession() {
            @Override
            public void execQuery(OrderCallback orderCallback, Object param) {
                orderCallback.onExecute(OrderFactory.newVoidCallOrder(orderCallback, param), db);
            }

            @Override
            public boolean hasUserId() {
                return true;
            }

            @Override
            public boolean isNetworkConnected() {
                return false;
            }
        };
    }

    @Test
    public void flushPurgesTrimsBatchesAndStampsAFailedBatch() throws Exception {
        final SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), null, null,
                DbConstants.DB_VERSION).getWritableDatabase();
        // One transaction commits all 6006 inserts together instead of one commit per row.
        db.beginTransaction();
        // There are 6000 high rows, 5 low rows and 1 stale row. Purging the stale row leaves 6005,
        // and trimming to 6000 removes exactly the 5 low rows.
        for (int i = 0; i < 6000; i++) {
            db.execSQL(insert("keep", EventLevel.ALYEventLevel_High_Prority));
        }
        for (int i = 0; i < 5; i++) {
            db.execSQL(insert("low", EventLevel.ALYEventLevel_Low_Prority));
        }
        // The apostrophe checks that the generated SQL escapes the key. The raw queries below
        // double it as 'it''s stale'.
        db.execSQL(insert("it's stale", EventLevel.ALYEventLevel_High_Prority));
        db.setTransactionSuccessful();
        db.endTransaction();
        // 17 tries is one more than the 16 the purge allows, so this row goes.
        db.execSQL("UPDATE " + ValueLoader.TABLE_NAME + " SET extra_int=17 WHERE key='it''s stale'");

        EventDbSession session = new EventDbSession();
        session.setDbSession(on(db));
        // the first pass purges rows tried more than 16 times and trims to 6000, lowest level first
        session.flushEvents(db);
        assertEquals(0, count(db, "key='it''s stale'"));
        assertEquals(0, count(db, "key='low'"));
        assertEquals(6000, count(db, "1"));
        // its 200-row batch fails to send (the SDK has no app id) and is stamped for a later retry
        // (the clock stands still, so the flush this failure posts does not run)
        for (int i = 0; i < 100 && count(db, "sendState='1' AND extra_int=1 AND failtime>0") < 200; i++) {
            Thread.sleep(50);
        }
        assertEquals(200, count(db, "sendState='1' AND extra_int=1 AND failtime>0"));
        assertEquals(0, count(db, "sendState='2'"));

        // a sent batch is deleted
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            // The batch rows carry only the ID column.
            rows.add(Collections.<String, Object>singletonMap(ValueLoader.COLUMN_ID, id));
        }
        // true marks the batch as sent, so IDs 1 to 3 are deleted: 6000 - 3 = 5997.
        session.onBatchProcessed(new RecordBatch(rows), true);
        assertEquals(0, count(db, "ID<=3"));
        assertEquals(5997, count(db, "1"));
    }

    @Test
    public void insertsOfOneRunCommitTogetherAndNotifyOnce() throws Exception {
        // Orders run on the database's own thread, so results are polled for.
        QueuedDatabase database = new QueuedDatabase();
        database.init(RuntimeEnvironment.getApplication(), "queued.db", DbConstants.DB_VERSION);
        final List<String> changes = Collections.synchronizedList(new ArrayList<String>());
        // Records the table name of each change notification.
        database.registerListener(ValueLoader.EVENT_TABLE, changes::add);
        // Starts at -1 so a count of 0 can be told from no answer yet. The one-slot array lets the
        // callback write to it.
        final int[] rows = {-1};
        OrderCallback counter = new OrderCallback() {
            @Override
            public void onQueryResult(DbOrder order, DbCursor cursor) {
                cursor.moveToFirst();
                rows[0] = cursor.getIntOrDefault(0, -1);
                cursor.closeCursor();
            }

            @Override
            public void onSqlResult(DbOrder order, boolean success) {
            }

            @Override
            public void onExecute(DbOrder order, SQLiteDatabase db) {
            }
        };
        // The column nope does not exist, so this insert fails. Its key is the event table, so it
        // runs with the good insert before it.
        DbOrder bad = OrderFactory.newSqlOrder("INSERT INTO " + ValueLoader.EVENT_TABLE + " (nope) VALUES (1)",
                OrderType.ALYDBOrderTypeInsertData);
        bad.key = ValueLoader.EVENT_TABLE;
        database.enqueue(EventFormatter.toDbOrder(EventFormatter.createEvent("a", 4, EventLevel.ALYEventLevel_High_Prority, "")));
        database.enqueue(bad);
        database.enqueue(OrderFactory.newQueryOrder("SELECT COUNT(*) FROM " + ValueLoader.EVENT_TABLE, null, counter));
        // A count of 0 means the failing insert took the good one down with it, and nothing was
        // notified.
        assertTrue(Poll.until(() -> rows[0] == 0));
        assertTrue(changes.isEmpty());

        database.enqueue(EventFormatter.toDbOrder(EventFormatter.createEvent("b", 4, EventLevel.ALYEventLevel_High_Prority, "")));
        database.enqueue(EventFormatter.toDbOrder(EventFormatter.createEvent("c", 4, EventLevel.ALYEventLevel_High_Prority, "")));
        database.enqueue(OrderFactory.newQueryOrder("SELECT COUNT(*) FROM " + ValueLoader.EVENT_TABLE, null, counter));
        // Both inserts commit, and the table is notified only once for the pair.
        assertTrue(Poll.until(() -> rows[0] == 2));
        assertEquals(Collections.singletonList(ValueLoader.EVENT_TABLE), changes);
    }

    @Test
    public void listValuesAreSanitisedAndLongOnesDropped() throws Exception {
        // A LinkedHashMap keeps a before b, which the expected string depends on.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("a", "x y,z");
        map.put("b", "p^q`r[s]t:u;v'w\"x");
        Map<String, String> empty = new HashMap<>();
        empty.put("c", "");
        // Spaces, commas and ^`[]:;'" in values become _. Entries in a map are joined by `, each
        // map ends with ^, and the list sits in [ ] and is URL-encoded. An empty value gives "c:".
        assertEquals(URLEncoder.encode("[a:x_y_z`b:p_q_r_s_t_u_v_w_x^c:^]", "UTF-8"),
                EventFormatter.formatList(java.util.Arrays.asList(map, empty)));
        // A value of 33 × 1024 = 33792 chars makes the whole list come back as null.
        char[] big = new char[33 * 1024];
        java.util.Arrays.fill(big, 'x');
        assertNull(EventFormatter.formatList(Collections.singletonList(Collections.singletonMap("k", new String(big)))));
    }
}
