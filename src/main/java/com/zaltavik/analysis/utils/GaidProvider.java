/*
 * Reads the Google advertising ID through Play services' AdvertisingIdClient and returns an empty
 * string when the info is null or any Throwable occurs. That includes the exception Play services
 * raises when the ID is requested on the main thread.
 */
package com.zaltavik.analysis.utils;

import android.content.Context;
import android.util.Log;

import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class GaidProvider {
    public static String getGaid(Context context) {

        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null) {
                return adInfo.getId();
            } else {
                // Logging for a null info happens only in debug builds; the failure log in the
                // catch block is unconditional.
                if (ALYSDKConstant.DEBUG) {
                    Log.i("====>\u00a0xxx", "getGaid, AdvertisingIdClient adInfo is null.");
                }
            }

        } catch (Throwable e) {
            Log.i("====>\u00a0xxx", "getGaid, AdvertisingIdClient e:" + e);
            e.printStackTrace();
        }

        return "";
    }
}
