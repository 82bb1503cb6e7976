package com.zaltavik.ext;

/**
 * Told how a login report went, by login type.
 */
public interface ALYLoginOuterListener {

    void onSuccess(String type);

    /**
     * type is the same value onSuccess would have had.
     */
    void onFail(String type, String message);
}
