package com.zaltavik.zflog;

/**
 * Gets each diagnostic line of the log reports, by tag.
 */
public interface ZFReportListener {

    /**
     * Called once for each line, together with its tag.
     */
    void onReport(String tag, String value);
}
