package com.zaltavik.analysis.basicdata;

/**
 * Receives the data a remote-data request got, or why it failed.
 */
public interface DataListener {

    void onSuccess(String data);

    /**
     * Only a message arrives here. No HTTP code reaches this listener.
     */
    void onFail(String message);
}
