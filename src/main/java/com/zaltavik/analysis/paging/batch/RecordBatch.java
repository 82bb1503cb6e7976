package com.zaltavik.analysis.paging.batch;

import com.zaltavik.analysis.strings.ValueLoader;

import java.util.List;
import java.util.Map;

/**
 * Event rows (ID, key, value) read from the database to be sent together.
 */
public class RecordBatch {

    private final List<Map<String, Object>> rows;

    /**
     * The list is stored as given and not copied.
     */
    public RecordBatch(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    /**
     * The rows' ids, "1,2,3,".
     */
    public String joinIds() {
        // Every id is followed by a comma, including the last one. Ids 4 and 7 give "4,7,". A
        // missing id appears as "null".
        StringBuilder ids = new StringBuilder();
        for (Map<String, Object> row : rows) {
            ids.append(row.get(ValueLoader.COLUMN_ID)).append(',');
        }
        return ids.toString();
    }

    /**
     * The ids the database order deletes once the batch is sent.
     */
    public Object getOrderParam() {
        // This is the same string as joinIds, with the trailing comma kept.
        return joinIds();
    }

    /**
     * The report body: the rows' records, each ending with ';'.
     */
    public String getData() {
        // Values are joined with nothing between them. Any ';' ending comes from the stored values
        // themselves, not from here.
        StringBuilder data = new StringBuilder();
        for (Map<String, Object> row : rows) {
            data.append(row.get(ValueLoader.COLUMN_VALUE));
        }
        return data.toString();
    }
}
