package com.zaltavik.analysis.paging.batch;

import com.zaltavik.analysis.report.ReportSender;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends batches one after another on its own thread with ReportSender and tells the listener
 * each result. After a failed batch the queue counts as paused until one goes through.
 */
public class BatchQueue {

    /**
     * One worker thread, so batches are sent one at a time and in the order addBatch was called.
     * The paused flag therefore always reflects the batch that finished last.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * This is raised before the task is queued, so a batch waiting on the executor is already
     * counted.
     */
    private final AtomicInteger pending = new AtomicInteger();
    /**
     * This is read on the worker thread each time a batch finishes. While it is null, results are
     * not reported to anyone.
     */
    private BatchListener listener;
    /**
     * This is volatile because the worker thread writes it and isPaused reads it on the caller's
     * thread.
     */
    private volatile boolean paused;

    public void setListener(BatchListener listener) {
        this.listener = listener;
    }

    /**
     * The rows list is kept by reference and only read when the batch runs. Changes made to it
     * before then are included in the send.
     */
    public void addBatch(List<Map<String, Object>> rows) {
        final RecordBatch batch = new RecordBatch(rows);
        pending.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = ReportSender.send(batch.getData());
                // The latest result decides. One success after any number of failures clears the
                // pause.
                paused = !success;
                // This drops before the listener runs, so inside onBatchProcessed the count
                // already excludes this batch.
                pending.decrementAndGet();
                if (listener != null) {
                    listener.onBatchProcessed(batch, success);
                }
            }
        });
    }

    /**
     * Batches handed in and not yet answered.
     */
    public int getBatchCount() {
        return pending.get();
    }

    /**
     * This gives the same figure as getBatchCount.
     */
    public int getPendingCount() {
        return getBatchCount();
    }

    public boolean isPaused() {
        return paused;
    }
}
