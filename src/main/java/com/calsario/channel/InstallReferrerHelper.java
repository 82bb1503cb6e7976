package com.calsario.channel;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.calsario.install.InstallParamsCollector;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.report.Endpoints;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.LogUtils;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;

/**
 * Reads the install referrer from Google Play and then sends the install report once.
 */
public class InstallReferrerHelper {

    public static void sendInstallReferrer() {
        Context context = SdkCore.getInstance().getContext();
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        try {
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            String referrer = client.getInstallReferrer().getInstallReferrer();
                            SharedPrefsHelper.putString(ValueLoader.KEY_INSTALL_REFERRER, referrer);
                            SharedPrefsHelper.putString(ValueLoader.KEY_REFERRER_DATA, referrer);
                        } catch (Exception e) {
                            LogUtils.logError("install referrer not read: " + e);
                        }
                    } else {
                        LogUtils.logInfo("install referrer unavailable, code " + responseCode);
                    }
                    client.endConnection();
                    sendInstallReport();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            LogUtils.logError("install referrer connection failed: " + e);
            sendInstallReport();
        }
    }

    /**
     * Sends InstallParamsCollector's report on the SDK's worker thread; marks it sent once the
     * server took it.
     */
    private static void sendInstallReport() {
        SdkCore.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!SharedPrefsHelper.getBoolean(Endpoints.INSTALL_REPORT_KEY) && new InstallParamsCollector().send()) {
                    SharedPrefsHelper.putBoolean(Endpoints.INSTALL_REPORT_KEY, true);
                }
            }
        });
    }
}
