/*
 * Receives a table name once inserts keyed to it have committed.
 */
package com.zaltavik.analysis.database.helper;

public interface ChangeListener {
	public void onChanged(String tableName);
}
