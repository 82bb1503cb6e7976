/*
 * Wraps an Android Cursor so that readers need no null checks: each getter returns 0, null, -1 or
 * a caller default when no cursor is set or the column is absent. QueuedDatabase builds one around
 * a query result and passes it to OrderCallback.onQueryResult. The rows are read by stepping with
 * moveToFirst, hasNext and moveToNext, and closeCursor releases the cursor.
 */
package com.zaltavik.analysis.database.manager;

import android.database.Cursor;

public class DbCursor {
    private Cursor cursor;

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public int getCount() {
        return cursor != null ? cursor.isClosed() ? 0 : cursor.getCount() : 0;
    }

    public int getColumnCount() {
        return cursor != null ? cursor.getColumnCount() : 0;
    }

    public boolean hasNext() {
        try {
            // A missing or closed cursor reports true, not false. Any exception closes and clears
            // the cursor, then is rethrown wrapped in a RuntimeException.
            return cursor == null || cursor.isClosed() ? true : !cursor.isAfterLast();
        } catch (Throwable e) {
            closeCursor();
            throw new RuntimeException(e);
        }
    }

    public void moveToFirst() {
        if (cursor != null) {
            cursor.moveToFirst();
        }
    }

    public void moveToNext() {
        if (cursor != null) {
            cursor.moveToNext();
        }
    }

    public String getString(int columnIndex) {
        return cursor != null && columnIndex >= 0 && columnIndex < cursor.getColumnCount() ? cursor.getString(columnIndex) : null;
    }

    public String getStringByName(String columnName) {
        // A null name, or a name not in the result (index below 0), gives null instead of an
        // exception.
        return cursor != null && columnName != null ? (cursor.getColumnIndex(columnName) >= 0 ? cursor.getString(cursor.getColumnIndex(columnName)) : null) : null;
    }

    public int getInt(int columnIndex) {
        // -1 is returned when there is no cursor or the index lies outside 0 to column count minus
        // one. For example, index 5 of a 3-column row gives -1, so a stored -1 and a missing
        // column read the same.
        return getIntOrDefault(columnIndex, -1);
    }

    public int getIntOrDefault(int columnIndex, int defaultValue) {
        return cursor != null && columnIndex >= 0 && columnIndex < cursor.getColumnCount() ? cursor.getInt(columnIndex) : defaultValue;
    }

    public int getIntByName(String columnName) {
        return getIntByNameOrDefault(columnName, -1);
    }

    public int getIntByNameOrDefault(String columnName, int defaultValue) {
        return cursor != null && columnName != null ? (cursor.getColumnIndex(columnName) >= 0 ? cursor.getInt(cursor.getColumnIndex(columnName)) : defaultValue) : defaultValue;
    }


    public long getLongByName(String columnName, long defaultValue) {
        return cursor != null && columnName != null ? (cursor.getColumnIndex(columnName) >= 0 ? cursor.getLong(cursor.getColumnIndex(columnName)) : defaultValue) : defaultValue;
    }

    /**
     * Errors from close are swallowed and the field is nulled either way, so a second call does
     * nothing and later getters return their fallbacks.
     */
    public void closeCursor() {
        if (cursor != null) {
            try {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception ignored) {
            } finally {
                cursor = null;
            }
        }

    }
}
