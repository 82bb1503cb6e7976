package com.ps.sdk.base.utils;

import android.content.Context;

import com.ps.sdk.request.HttpThread;

/**
 * 获取 Google 广告 id (gaid)
 */
public class AdvertisingIdClient {

    /**
     * 在子线程中获取，失败时回调空字符串
     */
    public static void getGaid(final Context context, final OnGetGaidListener listener) {
        HttpThread.execute(new Runnable() {
            @Override
            public void run() {
                String gaid = "";
                try {
                    gaid = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Throwable e) {
                    LogUtils.w("getGaid has error :" + e.getMessage(), e);
                }
                listener.onGetGaid(gaid);
            }
        });
    }

    public interface OnGetGaidListener {
        void onGetGaid(String gaid);
    }
}
