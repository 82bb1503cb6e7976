package com.zaltavik.analysis.paging.batch;

/**
 * Told how each batch went; asked whether sending can go on.
 */
public interface BatchListener {

    /**
     * success tells whether this batch went through; called once per batch.
     */
    void onBatchProcessed(RecordBatch batch, boolean success);

    boolean isNetworkConnected();
}
