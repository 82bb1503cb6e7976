/*
 * Turns the SDK's numeric error codes into user-facing messages read from the app's string
 * resources. The codes mix HTTP status values (400, 401, 429) with negative internal codes for a
 * bad JSON response, a failed request, and no network or a null Context. Callers pass a code to
 * getErrorMessage, which picks the matching resource string or falls back to the bare number.
 */
package com.ps.sdk.base;

import android.content.Context;

import com.ps.sdk.R;

public class PSSDKErrors {

    /**
     * API接口401错误
     */
    public static final int PSSDK_ERROR_UNACCESS = 401;

    /**
     * API接口返回数据格式错误
     */
    public static final int PSSDK_ERROR_RESPONSE_JSON_EXCEPTION = -100;

    /**
     * API请求网络错误
     */
    public static final int PSSDK_ERROR_RESPONSE_HTTP_EXCEPTION = -102;

    /**
     * 无网络或者上下文Context为空
     */
    public static final int PSSDK_NO_NETWORK_OR_CONTEXT_NULL = -104;

    /**
     * 请求过于频繁
     */
    public static final int PSSDK_REPORT_LIMIT_EXCEPTION = 429;

    /**
     * API调用参数错误
     */
    public static final int PSSDK_ERROR_PARAMSERROR = 400;

    /**
     * A listed code needs a non-null context, because its message is read through
     * context.getResources(). An unlisted code never touches context.
     */
    public static String getErrorMessage(Context context, int code){
        // The fallback is the code as decimal text, so an unlisted code such as 500 comes back as
        // "500" and -100 would only do so if it were not matched below.
        String message = code + "";
        // Each case reads one string resource and breaks. There is no default branch, so any other
        // code keeps the fallback set above.
        switch (code) {
            case PSSDK_ERROR_UNACCESS:
                //被拒绝处理,一般情况是需要配置用户相关信息,比如token
                message = context.getResources().getString(R.string.pssdk_error_unaccess_request);
                break;
            case PSSDK_ERROR_RESPONSE_JSON_EXCEPTION:
                //请求发送成功，但是返回解析JSON异常.
                message = context.getResources().getString(R.string.pssdk_error_json_parse);
                break;
            case PSSDK_ERROR_RESPONSE_HTTP_EXCEPTION:
                //仅仅请求时发生错误,网络请求出错.
                message = context.getResources().getString(R.string.pssdk_error_rqeuest_timeout);
                break;
            case PSSDK_NO_NETWORK_OR_CONTEXT_NULL:
                //请求出错
                message = context.getResources().getString(R.string.pssdk_error_nonetwork_internal_error);
                break;
            case PSSDK_ERROR_PARAMSERROR:
                //请求参数错误
                message = context.getResources().getString(R.string.pssdk_error_request_params_incorrect);
                break;
            case PSSDK_REPORT_LIMIT_EXCEPTION:
                //请求过于频繁
                message = context.getResources().getString(R.string.pssdk_error_over_limit);
                break;
        }
        return message;
    }

}
