/*
 * Builds the registration request for Endpoints.getUserRegisterUrl. The first call fills params
 * with device and Android ids, the open id, product id, a signature computed from app key and
 * secret, the version code, the channel, the app key, the GAID when present, and a JSON device
 * description passed through CryptoUtil.encrypt. Later calls, such as retries, keep that map and
 * fetch only the device id again, when it is absent or "__". The plain header value is used, and
 * up to six retries are allowed.
 */
package com.zaltavik.analysis.basicdata.device;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.BaseRequester;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.report.Endpoints;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.AppUtils;
import com.zaltavik.analysis.utils.ContextUtil;
import com.zaltavik.analysis.utils.GaidProvider;
import com.zaltavik.analysis.utils.LogUtils;
import com.zaltavik.analysis.utils.helper.CryptoUtil;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;

import java.util.Map;

import org.json.JSONObject;

public class DeviceInfoProvider extends BaseRequester {

    @Override
    public String getUrl() {
        return Endpoints.getUserRegisterUrl();
    }

    @Override
    public Map buildParams() {
        // params is empty only before the first build, so a retry takes the else branch and keeps
        // the values collected earlier.
        if (params.isEmpty()) {
            // The warning is only logged, and building continues with whatever values exist.
            if (!ValueLoader.areValuesLoaded()) {
                LogUtils.log("freshValues failed, exist empty values.");
            }

            Context context = SdkCore.getInstance().getContext();

            String deviceId = AppUtils.getDeviceId(context);
            putValue(ValueLoader.KEY_DEVICE_ID, deviceId);
            if (ALYSDKConstant.sVerboseLog) {
                LogUtils.log("====> xxx, deviceid:" + deviceId);
                LogUtils.log("====> xxx, deviceid:" + deviceId);
            }
            putValue(ValueLoader.KEY_SECONDARY_ID, AppUtils.getAndroidId(context));

            // Makes sure SharedPrefsHelper is initialized before getOpenId runs.
            if (!SharedPrefsHelper.isInitialized()) {
                SharedPrefsHelper.init(context);
            }
            String openId = AppUtils.getOpenId();
            if (ALYSDKConstant.sVerboseLog) {
                LogUtils.log("====> xxx, openid:" + openId);
                LogUtils.log("====> xxx, openid:" + openId);
            }
            putValue(ValueLoader.KEY_OPEN_ID, openId);

            putValue(ValueLoader.KEY_PRODUCT_ID, SdkCore.getInstance().getConfig().productId);
            String secret = SdkCore.getInstance().getConfig().secret;
            String appKey = SdkCore.getInstance().getConfig().appKey;
            // Only the signature derived from appKey and secret is sent here; the secret itself is
            // not added to params.
            String signature = AppUtils.computeSignature(appKey, secret);
            putValue(ValueLoader.KEY_SIGNATURE, signature);
            int versionCode = SdkCore.getInstance().getConfig().versionCode;
            // Concatenating with "" turns the int into the String that putValue takes; for
            // example, 42 becomes "42".
            putValue(ValueLoader.KEY_VERSION_CODE, "" + versionCode);
            putValue(ValueLoader.KEY_CHANNEL, AppUtils.getAppChannel(context));

            putValue(ValueLoader.KEY_CONFIG_APP_KEY, SdkCore.getInstance().getConfig().appKey);

            String gaid = GaidProvider.getGaid(context);
            if (ALYSDKConstant.sVerboseLog) {
                LogUtils.log("====> xxx, gaid:" + gaid);
                LogUtils.log("====> xxx, gaid:" + gaid);
                LogUtils.log("====> xxx, disable:" + SdkCore.getInstance().getConfig().disabled);
                LogUtils.log("====> xxx, disable:" + SdkCore.getInstance().getConfig().disabled);
            }
            // putValue already drops null, so this check is what keeps an empty GAID out of
            // params.
            if (!TextUtils.isEmpty(gaid)) {
                putValue(ValueLoader.KEY_GAID, gaid);
            }


            try {
                JSONObject json = new JSONObject();
                // When config.disabled is true, the JSON carries only the app key entry. Otherwise
                // it also carries hardware, OS, memory, storage, battery, network and root
                // details.
                if (!SdkCore.getInstance().getConfig().disabled) {
                    json.put(ValueLoader.KEY_BRAND, AppUtils.getBrand());
                    json.put(ValueLoader.KEY_MODEL, AppUtils.getModel());
                    json.put(ValueLoader.KEY_OS_VERSION, AppUtils.getOsVersion());
                    json.put(ValueLoader.KEY_NETWORK_TYPE, AppUtils.getNetworkType(context));
                    // The screen width is stored with whatever type the getter returns, while most
                    // other entries are converted to strings with + "".
                    json.put(ValueLoader.KEY_SCREEN_WIDTH, ContextUtil.getScreenWidth());
                    json.put(ValueLoader.KEY_SCREEN_HEIGHT, ContextUtil.getScreenHeight() + "");
                    json.put(ValueLoader.KEY_DENSITY, ContextUtil.getScreenDensity(context) + "");
                    json.put(ValueLoader.KEY_CPU_COUNT, ContextUtil.getCpuCount(context) + "");
                    json.put(ValueLoader.KEY_TIMEZONE, ContextUtil.getTimeZoneId(context));
                    json.put(ValueLoader.KEY_LOCALE, ContextUtil.getLocale() + "");
                    json.put(ValueLoader.KEY_FREE_MEMORY, ContextUtil.getFreeMemory(context) + "");
                    json.put(ValueLoader.KEY_TOTAL_MEMORY, ContextUtil.getTotalMemory() + "");
                    json.put(ValueLoader.KEY_TOTAL_STORAGE, ContextUtil.getTotalStorage() + "");
                    json.put(ValueLoader.KEY_AVAILABLE_STORAGE, ContextUtil.getAvailableStorage() + "");
                    json.put(ValueLoader.KEY_APP_VERSION, AppUtils.getVersionCode(context) + "");
                    json.put(ValueLoader.KEY_BATTERY_LEVEL, ContextUtil.getBatteryLevel() + "");
                    json.put(ValueLoader.KEY_BOOT_TIME, ContextUtil.getBootTime() + "");
                    json.put(ValueLoader.KEY_NETWORK_OPERATOR, ContextUtil.getNetworkOperator(context) + "");
                    json.put(ValueLoader.KEY_ROOTED, ContextUtil.isRooted(context) + "");
                }
                json.put(ValueLoader.KEY_APP_KEY, AppUtils.getAppKey(context));
                // Any Throwable in this block skips the device-info entry, but everything already
                // put into params is kept and returned.
                String deviceInfo = CryptoUtil.encrypt(json.toString());
                putValue(ValueLoader.KEY_DEVICE_INFO, deviceInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {//上报时判断是否需要重新获取设备唯一id(deviceId)
            Object obj = params.get(ValueLoader.KEY_DEVICE_ID);
            // Either a missing id or the stored value "__" causes the device id to be fetched
            // again.
            if (obj == null || "__".equals(obj)) {
                String deviceId = AppUtils.getDeviceId(SdkCore.getInstance().getContext());
                putValue(ValueLoader.KEY_DEVICE_ID, deviceId);
                if (ALYSDKConstant.sVerboseLog) {
                    LogUtils.log("====> xxx, deviceid:" + deviceId);
                    LogUtils.log("====> xxx, deviceid:" + deviceId);
                }
            }
        }

        return params;
    }

    @Override
    public String getHeaderValue() {
        return ContextUtil.getUserAgent(SdkCore.getInstance().getContext());
    }

    @Override
    public boolean shouldRetry() {
        // Counts 0 through 5 allow a retry and count 6 stops, giving up to seven attempts. A lost
        // connection ends the retries early.
        return getRetryCount() < 6 && SdkCore.getInstance().isNetworkConnected();
    }

    @Override
    public boolean allowEmptyParams() {
        return false;
    }
}
