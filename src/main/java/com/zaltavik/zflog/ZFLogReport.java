/*
 * Static entry points that forward log reports to the ReportManager singleton. The deprecated
 * overloads take a Context argument; when it is null they return false, logging first if sErrorLog
 * is set. The newer ones fetch the Context from SdkCore and throw IllegalArgumentException when it
 * is null, so SdkCore must hold a context before they are called. An outer listener kept in a
 * static field is handed to ReportManager only by the three-argument logReport.
 */
package com.zaltavik.zflog;

import android.content.Context;

import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.utils.LogUtils;
import com.zaltavik.devicereport.ReportManager;
import com.zaltavik.ext.ZFReporterOuterListener;

import java.util.HashMap;

public class ZFLogReport {

    /**
     * Passes the listener straight to ReportManager, unlike the outer listener, which is stored
     * here and forwarded only during a later report call.
     */
    protected static void setReportListener(ZFReportListener listener) {
        ReportManager.getInstance().setReportListener(listener);
    }

    /**
     * Shared through static access by every caller; setting it has no effect on ReportManager
     * until logReport(appId, position, usid) runs.
     */
    private static ZFReporterOuterListener outerListener;

    public static ZFReporterOuterListener getOuterListener() {
        return outerListener;
    }

    public static void setOuterListener(ZFReporterOuterListener listener) {
        outerListener = listener;
    }
    /**
     * 该方法已经废弃
     */
    @Deprecated
    public static boolean logReportWithServer(Context context, String appId, String error,
                                              String position, String usid) {
        // Returns true whenever context is non-null, without reading any result from
        // ReportManager.
        if (context == null) {
            if (ALYSDKConstant.sErrorLog) {
                LogUtils.logDebug("logReportWithServerRequest can't run normally, because the context is null.");
            }
            return false;
        } else {
            ReportManager.getInstance().logReport(context, appId, error, position, usid);
            return true;
        }
    }
    /**
     * 该方法已经废弃
     */
    @Deprecated
    public static boolean logReport(Context context, String appId, String gameId, String error,
                                    String usid) {
        if (context == null) {
            if (ALYSDKConstant.sErrorLog) {
                LogUtils.logDebug("logReportRequest can't run normally, because the context is null.");
            }
            return false;
        } else {
            // gameId is still forwarded; the sDebugLog flag only controls whether the notice is
            // logged.
            if (ALYSDKConstant.sDebugLog) {
                LogUtils
                        .logDebug("Method deprecated, gameId is not necessary any more, use logReportRequest method without gameId");
            }
            return ReportManager.getInstance().logReportWithGameId(context, appId, gameId, error, usid);
        }
    }

    /**
     * 该方法已经废弃
     */
    @Deprecated
    public static boolean logReport(Context context, String appId, String error, String usid) {
        // Follows the same path as the newer three-argument logReport, but with a caller-supplied
        // Context and no outer-listener step; here error fills the argument slot that the newer
        // overload fills with position.
        if (context == null) {
            if (ALYSDKConstant.sErrorLog) {
                LogUtils.logDebug("logReportRequest can't run normally, because the context is null.");
            }
            return false;
        } else {
            if (ALYSDKConstant.sDebugLog) {
                LogUtils
                        .logDebug("Method deprecated, gameId is not necessary any more, use logReportRequest method without gameId");
            }
            return ReportManager.getInstance().logReportAppId(context, appId, error, usid);
        }
    }

    public static boolean logReportWithServer(String appId, String error,
                                              String position, String usid) {
        // Unlike the deprecated overloads, a missing context raises an exception instead of
        // returning false.
        Context context = SdkCore.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException(
                    "The analysis sdk is not inited, the context can't be null.");
        } else {
            ReportManager.getInstance().logReport(context, appId, error, position, usid);
            return true;
        }
    }

    public static boolean logReport(String appId, String position, String usid) {

        Context context = SdkCore.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException(
                    "The analysis sdk is not inited, the context can't be null.");
        } else {
            //若已设置外部监听器，则交给上报管理器
            if (outerListener != null) {
                // A null listener is never pushed, so clearing outerListener does not clear a
                // listener that ReportManager already holds.
                ReportManager.getInstance().setOuterListener(outerListener);
            }
            return ReportManager.getInstance().logReportAppId(context, appId, position, usid);
        }
    }

    public static boolean logReportWithServerAndExtraMap(String appId, String error,
                                                         String position, String usid, HashMap<String, String> extras) {
        Context context = SdkCore.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException(
                    "The analysis sdk is not inited, the context can't be null.");
        } else {
            // Like logReportWithServer, this returns true without reading any result from
            // ReportManager.
            ReportManager.getInstance().logReportWithExtras(context, appId, error, position, usid, extras);
            return true;
        }
    }

    public static boolean logReportWithExtraMap(String appId, String position, String usid, HashMap<String, String> extras) {
        Context context = SdkCore.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException(
                    "The analysis sdk is not inited, the context can't be null.");
        } else {
            // Returns ReportManager's own result, and skips the outer-listener step that logReport
            // performs.
            return ReportManager.getInstance().logReportAppIdWithExtras(context, appId, position, usid, extras);
        }
    }
}
