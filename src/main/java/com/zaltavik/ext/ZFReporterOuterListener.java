package com.zaltavik.ext;

/**
 * Told how a log report went.
 */
public interface ZFReporterOuterListener {

    void onSuccess();

    /**
     * message says why the report failed.
     */
    void onFail(String message);
}
