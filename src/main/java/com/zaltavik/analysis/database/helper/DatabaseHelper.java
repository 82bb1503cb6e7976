/*
 * Opens the SQLite database and builds its two tables from SQL strings held in ValueLoader, both
 * when the file is first created and when upgrading from a version below 4.
 */
package com.zaltavik.analysis.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltavik.analysis.strings.ValueLoader;

/**
 * 数据库连接和管理
 */


public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only versions below 4 rerun the table SQL; an upgrade from version 4 onward changes
        // nothing.
        if (oldVersion < 4) {
            createTables(db);
        }

    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(ValueLoader.PRIMARY_TABLE_SQL);
        db.execSQL(ValueLoader.SECONDARY_TABLE_SQL);
    }

    @Override
    public void close() {
        super.close();
    }

    private void release() {
    }
}
