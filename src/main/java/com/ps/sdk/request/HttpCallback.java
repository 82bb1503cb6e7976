package com.ps.sdk.request;

public interface HttpCallback<T> {
    void onResponseSuccess(T result);

    /**
     * @param errorNo HTTP 状态码，或 HttpRequest 中的本地错误码
     */
    void onResponedFail(Throwable exception, int errorNo);
}
