package com.zaltavik.analysis.basicdata;

/**
 * Result of a request: the response body and the HTTP code (0 when no response came, 99999 when
 * the user id could not be got).
 */
public interface RequestCallback {

    /**
     * The requests here call this only with code 200, since a body is read only on 200.
     */
    void onSuccess(String content, int code);

    /**
     * -400 means a missing url or null params. An HTTP failure gives an empty content.
     */
    void onFailure(String content, int code);
}
