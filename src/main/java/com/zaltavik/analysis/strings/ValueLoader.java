package com.zaltavik.analysis.strings;

import android.text.TextUtils;

/**
 * Holds the values loaded from the string tables and reloads the ones that are still empty.
 */
public class ValueLoader {
    /*******************************************************************************
     * CONSTANTS
     ******************************************************************************/

    /** Separator character. */
    public static final String SEPARATOR = "\u0001";

    public static final String ACCEPT_ALT_VALUE = "*/*";
    public static final String ACCEPT_VALUE = "application/json";
    public static final String ACCESS_KEY = "access_key";
    public static final String ACTIVITIES_FIELD_NAME = "mActivities";
    public static final String ACTIVITY_TYPE_NAME = "android.app.Activity";
    public static final String AFID_PREF_KEY = "afid";
    public static final String CONNECTION_VALUE = "close";
    public static final String CURRENT_THREAD_METHOD_NAME = "currentActivityThread";
    public static final String CUSTOM_FIELD_KEY = "custom_field";
    public static final String DATA_KEY = "data";
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String ENCODING_VALUE = "identity";
    public static final String EVENT_HEARTBEAT = "heartbeat";
    public static final String EVENT_NAME_KEY = "event_name";
    public static final String HEADER_ACCEPT = "Accept";
    public static final String HEADER_ACCEPT_CHARSET = "Accept-Charset";
    public static final String HEADER_CONNECTION = "Connection";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_ENCODING = "Accept-Encoding";
    public static final String HEADER_USER_AGENT = "User-Agent";
    public static final String HOST_ACTIVITY_FIELD_NAME = "currentActivity";
    public static final String HOST_CLASS_NAME = "com.unity3d.player.UnityPlayer";
    public static final String KEY_API_LEVEL = "api_level";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_AVAILABLE_STORAGE = "available_storage";
    public static final String KEY_BATTERY_LEVEL = "battery_level";
    public static final String KEY_BOOT_TIME = "boot_time";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_CAMPAIGN = "campaign";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_CHANNEL_PARAM = "channel";
    public static final String KEY_CHANNEL_TYPE = "channel_type";
    public static final String KEY_CONFIG_APP_KEY = "app_key";
    public static final String KEY_CONFIG_SECRET = "secret";
    public static final String KEY_CONFIG_VERSION_CODE = "version_code";
    public static final String KEY_CPU_COUNT = "cpu_count";
    public static final String KEY_DENSITY = "density";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_DEVICE_INFO = "device_info";
    public static final String KEY_ENCODED_REFERRERS = "encoded_referrers";
    public static final String KEY_ENCRYPTED_PROMO = "encrypted_promo";
    public static final String KEY_ENCRYPT_KEY = "encrypt_key";
    public static final String KEY_FIELD_EMPTY = "field_empty";
    public static final String KEY_UTM_SOURCE = "utm_source";
    public static final String KEY_UTM_MEDIUM = "utm_medium";
    public static final String KEY_FREE_MEMORY = "free_memory";
    public static final String KEY_GAID = "gaid";
    public static final String KEY_GMS_EXISTS = "gms_exists";
    public static final String KEY_HEADER_A = "header_a";
    public static final String KEY_HEADER_A_VALUE = "header_a_value";
    public static final String KEY_HEADER_B = "header_b";
    public static final String KEY_HEADER_B_VALUE = "header_b_value";
    public static final String KEY_HEADER_TYPE = "header_type";
    public static final String KEY_HEADER_TYPE_PLAIN = "plain";
    public static final String KEY_HEADER_TYPE_SECURE = "secure";
    public static final String KEY_HUAWEI_APP_ID = "huawei_app_id";
    public static final String KEY_HUAWEI_AUTH_DATA = "huawei_auth_data";
    public static final String KEY_HUAWEI_AUTH_EXTRA = "huawei_auth_extra";
    public static final String KEY_HUAWEI_AUTH_INFO = "huawei_auth_info";
    public static final String KEY_HUAWEI_AUTH_MODE = "huawei_auth_mode";
    public static final String KEY_HUAWEI_AUTH_SIGN = "huawei_auth_sign";
    public static final String KEY_HUAWEI_CP_ID = "huawei_cp_id";
    public static final String KEY_HUAWEI_PLAYER_ID = "huawei_player_id";
    public static final String KEY_INSTALL_COUNT = "install_count";
    public static final String KEY_INSTALL_REFERRER = "install_referrer";
    public static final String KEY_IS_PROMOTION = "is_promotion";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_LOCALE = "locale";
    public static final String KEY_MODEL = "model";
    public static final String KEY_NAME = "install";
    public static final String KEY_NETWORK_OPERATOR = "network_operator";
    public static final String KEY_NETWORK_TYPE = "network_type";
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_OS = "os";
    public static final String KEY_OS_VERSION = "os_version";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_PAR1 = "par1";
    public static final String KEY_PDT_ID = "pdt_id";
    public static final String KEY_PLACEHOLDER = "placeholder";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String KEY_PROMO_CODE = "promo_code";
    public static final String KEY_PROMO_KEY = "promo_key";
    public static final String KEY_REFERRER = "referrer";
    public static final String KEY_REFERRER_DATA = "referrer_data";
    public static final String KEY_REFERRER_SOURCE = "referrer_source";
    public static final String KEY_RESOLUTION = "resolution";
    public static final String KEY_ROOTED = "rooted";
    public static final String KEY_SCREEN_HEIGHT = "screen_height";
    public static final String KEY_SCREEN_WIDTH = "screen_width";
    public static final String KEY_SDK_VERSION = "sdk_version";
    public static final String KEY_SECONDARY_ID = "secondary_id";
    public static final String KEY_SEPARATOR = "|";
    public static final String KEY_SIGNATURE = "signature";
    public static final String KEY_STARTUP_PRODUCT_ID = "product_id";
    public static final String KEY_STATUS = "status";
    public static final String KEY_TIMEZONE = "timezone";
    public static final String KEY_TOTAL_MEMORY = "total_memory";
    public static final String KEY_TOTAL_STORAGE = "total_storage";
    public static final String KEY_TWITTER_AUTH_TOKEN = "twitter_auth_token";
    public static final String KEY_TWITTER_ID = "twitter_id";
    public static final String KEY_TWITTER_USER_NAME = "twitter_user_name";
    public static final String KEY_USER_AGENT = "User-Agent";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_ID_TYPE = "user_id_type";
    public static final String KEY_VERSION_CODE = "version_code";
    public static final String LOGIN_TYPE_HUAWEI = "huawei";
    public static final String PARAM_ANDROID_ID = "android_id";
    public static final String PARAM_APP_KEY = "app_key";
    public static final String PARAM_CLIENT_TYPE = "client_type";
    public static final String PARAM_ID = "id";
    public static final String PARAM_USER_ID = "user_id";
    public static final String PF_VALUE = "android";
    public static final String PLATFORM = PF_VALUE;
    public static final String PREFS_NAME_PREFIX = "prefs_";
    public static final String PREF_USER_ID = "user_id";
    public static final String REFERRER_CLIENT_CLASS = "com.android.installreferrer.api.InstallReferrerClient";
    public static final String SECRET_KEY = "secret_key";
    public static final String SPLIT_KV = "=";
    public static final String SPLIT_PAIRS = "&";
    public static final String THREAD_CLASS_NAME = "android.app.ActivityThread";
    public static final String TRACE_LOG_TAG = "UPTraceProxy";
    public static final String TRACE_METHOD_NAME = "UnitySendMessage";
    public static final String VALUE_ACCEPT = "application/json";
    public static final String VALUE_ACCEPT_CHARSET = "UTF-8";
    public static final String VALUE_FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";
    public static final String VALUE_JSON_CONTENT_TYPE = "application/json";
    public static final String VALUE_NO_PROMO = "no_promo";
    public static final String VALUE_ORGANIC = "organic";
    public static final String VALUE_TYPE_A = "type_a";
    public static final String VALUE_TYPE_B = "type_b";
    public static final String getPathMethodName = "getPath";
    public static final String getVolumeListMethodName = "getVolumeList";
    public static final String isRemovableMethodName = "isRemovable";
    public static final String storageVolumeClassName = "android.os.storage.StorageVolume";
    public static final String PREF_KEY_ID = PREF_USER_ID;

    /** The event table; EventDbSession names it TABLE_NAME. */
    public static final String EVENT_TABLE = "events";
    public static final String TABLE_NAME = EVENT_TABLE;
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_VALUE = "value";
    public static final String PRIMARY_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + EVENT_TABLE
            + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, type INTEGER, value TEXT, deviceId TEXT,"
            + " level INTEGER, date INTEGER, sendState TEXT DEFAULT '0', failtime INTEGER DEFAULT 0,"
            + " extra_int INTEGER DEFAULT 0)";
    public static final String SECONDARY_TABLE_SQL = "CREATE INDEX IF NOT EXISTS " + EVENT_TABLE + "_order ON "
            + EVENT_TABLE + " (level, date)";
    public static final String SQL_INSERT_PREFIX = "INSERT INTO ";
    public static final String SQL_VALUES_PREFIX = " (key, type, value, deviceId, level, date) VALUES ('";
    public static final String SELECT_COUNT_FROM = "SELECT COUNT(*) FROM ";
    public static final String DELETE_FROM = "DELETE FROM ";
    /** Rows not in a pending batch; the caller closes the bracket after its failtime test. */
    public static final String FAIL_TIME_WHERE_PREFIX = " WHERE sendState<>'2' AND (";
    public static final String ORDER_LIMIT_PREFIX = " ORDER BY level DESC, date ASC LIMIT ";
    /** A failed batch counts one more try in extra_int and waits from failtime. */
    public static final String SET_FAIL_TIME = " SET sendState='1', extra_int=extra_int+1, failtime=";

    /*******************************************************************************
     * Values
     ******************************************************************************/
    public static String value1 = StringTableH.getText01();
    public static String value2 = StringTableH.getText02();
    public static String value3 = StringTableH.getText03();
    public static String value4 = StringTableH.getText04();
    public static String value5 = StringTableH.getText05();
    public static String value6 = StringTableH.getText06();
    public static String value7 = StringTableH.getText07();
    public static String value8 = StringTableH.getText08();
    public static String value9 = StringTableH.getText09();
    public static String value10 = StringTableH.getText10();
    public static String value11 = StringTableD.getText01();
    public static String value12 = StringTableD.getText02();
    public static String value13 = StringTableD.getText03();
    public static String value14 = StringTableD.getText04();
    public static String value15 = StringTableD.getText05();
    public static String value16 = StringTableD.getText06();
    public static String value17 = StringTableD.getText07();
    public static String value18 = StringTableD.getText08();
    public static String value19 = StringTableD.getText09();
    public static String value20 = StringTableD.getText10();
    public static String value21 = StringTableFour.getText01();
    public static String value22 = StringTableFour.getText02();
    public static String value23 = StringTableFour.getText03();
    public static String value24 = StringTableFour.getText04();
    public static String value25 = StringTableFour.getText05();
    public static String value26 = StringTableFour.getText06();
    public static String value27 = StringTableFour.getText07();
    public static String value28 = StringTableFour.getText08();
    public static String value29 = StringTableFour.getText09();
    public static String value30 = StringTableFour.getText10();
    public static String value31 = StringTableSeven.getText01();
    public static String value32 = StringTableSeven.getText02();
    public static String value33 = StringTableSeven.getText03();
    public static String value34 = StringTableSeven.getText04();
    public static String value35 = StringTableSeven.getText05();
    public static String value36 = StringTableSeven.getText06();
    public static String value37 = StringTableSeven.getText07();
    public static String value38 = StringTableSeven.getText08();
    public static String value39 = StringTableSeven.getText09();
    public static String value40 = StringTableSeven.getText10();
    public static String value41 = StringTableJ.getText01();
    public static String value42 = StringTableJ.getText02();
    public static String value43 = StringTableJ.getText03();
    public static String value44 = StringTableJ.getText04();
    public static String value45 = StringTableJ.getText05();
    public static String value46 = StringTableJ.getText06();
    public static String value47 = StringTableJ.getText07();
    public static String value48 = StringTableJ.getText08();
    public static String value49 = StringTableJ.getText09();
    public static String value50 = StringTableJ.getText10();
    public static String value51 = StringTableB.getText01();
    public static String value52 = StringTableB.getText02();
    public static String value53 = StringTableB.getText03();
    public static String value54 = StringTableB.getText04();
    public static String value55 = StringTableB.getText05();
    public static String value56 = StringTableB.getText06();
    public static String value57 = StringTableB.getText07();
    public static String value58 = StringTableB.getText08();
    public static String value59 = StringTableB.getText09();
    public static String value60 = StringTableB.getText10();
    public static String value61 = StringTableA2.getText01();
    public static String value62 = StringTableA2.getText02();
    public static String value63 = StringTableA2.getText03();
    public static String value64 = StringTableA2.getText04();
    public static String value65 = StringTableA2.getText05();
    public static String value66 = StringTableA2.getText06();
    public static String value67 = StringTableA2.getText07();
    public static String value68 = StringTableA2.getText08();
    public static String value69 = StringTableA2.getText09();
    public static String value70 = StringTableA2.getText10();
    public static String value71 = StringTableE2.getText01();
    public static String value72 = StringTableE2.getText02();
    public static String value73 = StringTableE2.getText03();
    public static String value74 = StringTableE2.getText04();
    public static String value75 = StringTableE2.getText05();
    public static String value76 = StringTableE2.getText06();
    public static String value77 = StringTableE2.getText07();
    public static String value78 = StringTableE2.getText08();
    public static String value79 = StringTableE2.getText09();
    public static String value80 = StringTableE2.getText10();
    public static String value81 = StringConstants.getText01();
    public static String value82 = StringConstants.getText02();
    public static String value83 = StringConstants.getText03();
    public static String value84 = StringConstants.getText04();
    public static String value85 = StringConstants.getText05();
    public static String value86 = StringConstants.getText06();
    public static String value87 = StringConstants.getText07();
    public static String value88 = StringConstants.getText08();
    public static String value89 = StringConstants.getText09();
    public static String value90 = StringConstants.getText10();
    public static String value91 = StringTableF2.getText01();
    public static String value92 = StringTableF2.getText02();
    public static String value93 = StringTableF2.getText03();
    public static String value94 = StringTableF2.getText04();
    public static String value95 = StringTableF2.getText05();
    public static String value96 = StringTableF2.getText06();
    public static String value97 = StringTableF2.getText07();
    public static String value98 = StringTableF2.getText08();
    public static String value99 = StringTableF2.getText09();
    public static String value100 = StringTableF2.getText10();
    public static String value101 = StringTableTwo.getText01();
    public static String value102 = StringTableTwo.getText02();
    public static String value103 = StringTableTwo.getText03();
    public static String value104 = StringTableTwo.getText04();
    public static String value105 = StringTableTwo.getText05();
    public static String value106 = StringTableTwo.getText06();
    public static String value107 = StringTableTwo.getText07();
    public static String value108 = StringTableTwo.getText08();
    public static String value109 = StringTableTwo.getText09();
    public static String value110 = StringTableTwo.getText10();
    public static String value111 = StringTableNine.getText01();
    public static String value112 = StringTableNine.getText02();
    public static String value113 = StringTableNine.getText03();
    public static String value114 = StringTableNine.getText04();
    public static String value115 = StringTableNine.getText05();
    public static String value116 = StringTableNine.getText06();
    public static String value117 = StringTableNine.getText07();
    public static String value118 = StringTableNine.getText08();
    public static String value119 = StringTableNine.getText09();
    public static String value120 = StringTableNine.getText10();
    public static String value121 = StringTableFive.getText01();
    public static String value122 = StringTableFive.getText02();
    public static String value123 = StringTableFive.getText03();
    public static String value124 = StringTableFive.getText04();
    public static String value125 = StringTableFive.getText05();
    public static String value126 = StringTableFive.getText06();
    public static String value127 = StringTableFive.getText07();
    public static String value128 = StringTableFive.getText08();
    public static String value129 = StringTableFive.getText09();
    public static String value130 = StringTableFive.getText10();
    public static String value131 = StringTableI.getText01();
    public static String value132 = StringTableI.getText02();
    public static String value133 = StringTableI.getText03();
    public static String value134 = StringTableI.getText04();
    public static String value135 = StringTableI.getText05();
    public static String value136 = StringTableI.getText06();
    public static String value137 = StringTableI.getText07();
    public static String value138 = StringTableI.getText08();
    public static String value139 = StringTableI.getText09();
    public static String value140 = StringTableI.getText10();
    public static String value141 = StringTableD2.getText01();
    public static String value142 = StringTableD2.getText02();
    public static String value143 = StringTableD2.getText03();
    public static String value144 = StringTableD2.getText04();
    public static String value145 = StringTableD2.getText05();
    public static String value146 = StringTableD2.getText06();
    public static String value147 = StringTableD2.getText07();
    public static String value148 = StringTableD2.getText08();
    public static String value149 = StringTableD2.getText09();
    public static String value150 = StringTableD2.getText10();
    public static String value151 = StringTableC2.getText01();
    public static String value152 = StringTableC2.getText02();
    public static String value153 = StringTableC2.getText03();
    public static String value154 = StringTableC2.getText04();
    public static String value155 = StringTableC2.getText05();
    public static String value156 = StringTableC2.getText06();
    public static String value157 = StringTableC2.getText07();
    public static String value158 = StringTableC2.getText08();
    public static String value159 = StringTableC2.getText09();
    public static String value160 = StringTableC2.getText10();
    public static String value161 = StringTableE.getText01();
    public static String value162 = StringTableE.getText02();
    public static String value163 = StringTableE.getText03();
    public static String value164 = StringTableE.getText04();
    public static String value165 = StringTableE.getText05();
    public static String value166 = StringTableE.getText06();
    public static String value167 = StringTableE.getText07();
    public static String value168 = StringTableE.getText08();
    public static String value169 = StringTableE.getText09();
    public static String value170 = StringTableE.getText10();
    public static String value171 = StringTableG.getText01();
    public static String value172 = StringTableG.getText02();
    public static String value173 = StringTableG.getText03();
    public static String value174 = StringTableG.getText04();
    public static String value175 = StringTableG.getText05();
    public static String value176 = StringTableG.getText06();
    public static String value177 = StringTableG.getText07();
    public static String value178 = StringTableG.getText08();
    public static String value179 = StringTableG.getText09();
    public static String value180 = StringTableG.getText10();
    public static String value181 = StringTableF.getText01();
    public static String value182 = StringTableF.getText02();
    public static String value183 = StringTableF.getText03();
    public static String value184 = StringTableF.getText04();
    public static String value185 = StringTableF.getText05();
    public static String value186 = StringTableF.getText06();
    public static String value187 = StringTableF.getText07();
    public static String value188 = StringTableF.getText08();
    public static String value189 = StringTableF.getText09();
    public static String value190 = StringTableF.getText10();
    public static String value191 = StringTableOne.getText01();
    public static String value192 = StringTableOne.getText02();
    public static String value193 = StringTableOne.getText03();
    public static String value194 = StringTableOne.getText04();
    public static String value195 = StringTableOne.getText05();
    public static String value196 = StringTableOne.getText06();
    public static String value197 = StringTableOne.getText07();
    public static String value198 = StringTableOne.getText08();
    public static String value199 = StringTableOne.getText09();
    public static String value200 = StringTableOne.getText10();
    public static String value201 = StringTableThree.getText01();
    public static String value202 = StringTableThree.getText02();
    public static String value203 = StringTableThree.getText03();
    public static String value204 = StringTableThree.getText04();
    public static String value205 = StringTableThree.getText05();
    public static String value206 = StringTableThree.getText06();
    public static String value207 = StringTableThree.getText07();
    public static String value208 = StringTableThree.getText08();
    public static String value209 = StringTableThree.getText09();
    public static String value210 = StringTableThree.getText10();
    public static String value211 = StringTableA.getText01();
    public static String value212 = StringTableA.getText02();
    public static String value213 = StringTableA.getText03();
    public static String value214 = StringTableA.getText04();
    public static String value215 = StringTableA.getText05();
    public static String value216 = StringTableA.getText06();
    public static String value217 = StringTableA.getText07();
    public static String value218 = StringTableA.getText08();
    public static String value219 = StringTableA.getText09();
    public static String value220 = StringTableA.getText10();
    public static String value221 = StringTableC.getText01();
    public static String value222 = StringTableC.getText02();
    public static String value223 = StringTableC.getText03();
    public static String value224 = StringTableC.getText04();
    public static String value225 = StringTableC.getText05();
    public static String value226 = StringTableC.getText06();
    public static String value227 = StringTableC.getText07();
    public static String value228 = StringTableC.getText08();
    public static String value229 = StringTableC.getText09();
    public static String value230 = StringTableC.getText10();
    public static String value231 = SourceW.getText01();
    public static String value232 = SourceW.getText02();
    public static String value233 = SourceW.getText03();
    public static String value234 = SourceW.getText04();
    public static String value235 = SourceW.getText05();
    public static String value236 = SourceW.getText06();
    public static String value237 = SourceW.getText07();
    public static String value238 = SourceW.getText08();
    public static String value239 = SourceW.getText09();
    public static String value240 = SourceW.getText10();
    public static String value241 = StringTableSix.getText01();
    public static String value242 = StringTableSix.getText02();
    public static String value243 = StringTableSix.getText03();
    public static String value244 = StringTableSix.getText04();
    public static String value245 = StringTableSix.getText05();
    public static String value246 = StringTableSix.getText06();
    public static String value247 = StringTableSix.getText07();
    public static String value248 = StringTableSix.getText08();
    public static String value249 = StringTableSix.getText09();
    public static String value250 = StringTableSix.getText10();
    public static String value251 = StringTableEight.getText01();
    public static String value252 = StringTableEight.getText02();
    public static String value253 = StringTableEight.getText03();
    public static String value254 = StringTableEight.getText04();
    public static String value255 = StringTableEight.getText05();
    public static String value256 = StringTableEight.getText06();
    public static String value257 = StringTableEight.getText07();
    public static String value258 = StringTableEight.getText08();
    public static String value259 = StringTableEight.getText09();

    /*******************************************************************************
     * FUNCTIONALITY
     ******************************************************************************/

    /**
     * Reloads every value that is still empty from its string table.
     *
     * @return {@code false} if a reloaded value is still empty, otherwise {@code true}; reloads
     *         that throw are ignored.
     */
    public static boolean areValuesLoaded() {
        boolean ret = true;
        if (TextUtils.isEmpty(ValueLoader.value1)) {
            try {
                ValueLoader.value1 = StringTableH.getText01();
                ret = !TextUtils.isEmpty(ValueLoader.value1);
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value2)) {
            try {
                ValueLoader.value2 = StringTableH.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value2);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value3)) {
            try {
                ValueLoader.value3 = StringTableH.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value3);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value4)) {
            try {
                ValueLoader.value4 = StringTableH.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value4);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value5)) {
            try {
                ValueLoader.value5 = StringTableH.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value5);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value6)) {
            try {
                ValueLoader.value6 = StringTableH.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value6);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value7)) {
            try {
                ValueLoader.value7 = StringTableH.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value7);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value8)) {
            try {
                ValueLoader.value8 = StringTableH.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value8);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value9)) {
            try {
                ValueLoader.value9 = StringTableH.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value9);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value10)) {
            try {
                ValueLoader.value10 = StringTableH.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value10);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value11)) {
            try {
                ValueLoader.value11 = StringTableD.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value11);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value12)) {
            try {
                ValueLoader.value12 = StringTableD.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value12);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value13)) {
            try {
                ValueLoader.value13 = StringTableD.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value13);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value14)) {
            try {
                ValueLoader.value14 = StringTableD.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value14);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value15)) {
            try {
                ValueLoader.value15 = StringTableD.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value15);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value16)) {
            try {
                ValueLoader.value16 = StringTableD.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value16);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value17)) {
            try {
                ValueLoader.value17 = StringTableD.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value17);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value18)) {
            try {
                ValueLoader.value18 = StringTableD.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value18);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value19)) {
            try {
                ValueLoader.value19 = StringTableD.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value19);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value20)) {
            try {
                ValueLoader.value20 = StringTableD.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value20);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value21)) {
            try {
                ValueLoader.value21 = StringTableFour.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value21);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value22)) {
            try {
                ValueLoader.value22 = StringTableFour.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value22);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value23)) {
            try {
                ValueLoader.value23 = StringTableFour.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value23);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value24)) {
            try {
                ValueLoader.value24 = StringTableFour.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value24);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value25)) {
            try {
                ValueLoader.value25 = StringTableFour.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value25);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value26)) {
            try {
                ValueLoader.value26 = StringTableFour.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value26);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value27)) {
            try {
                ValueLoader.value27 = StringTableFour.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value27);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value28)) {
            try {
                ValueLoader.value28 = StringTableFour.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value28);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value29)) {
            try {
                ValueLoader.value29 = StringTableFour.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value29);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value30)) {
            try {
                ValueLoader.value30 = StringTableFour.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value30);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value31)) {
            try {
                ValueLoader.value31 = StringTableSeven.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value31);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value32)) {
            try {
                ValueLoader.value32 = StringTableSeven.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value32);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value33)) {
            try {
                ValueLoader.value33 = StringTableSeven.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value33);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value34)) {
            try {
                ValueLoader.value34 = StringTableSeven.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value34);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value35)) {
            try {
                ValueLoader.value35 = StringTableSeven.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value35);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value36)) {
            try {
                ValueLoader.value36 = StringTableSeven.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value36);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value37)) {
            try {
                ValueLoader.value37 = StringTableSeven.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value37);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value38)) {
            try {
                ValueLoader.value38 = StringTableSeven.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value38);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value39)) {
            try {
                ValueLoader.value39 = StringTableSeven.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value39);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value40)) {
            try {
                ValueLoader.value40 = StringTableSeven.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value40);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value41)) {
            try {
                ValueLoader.value41 = StringTableJ.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value41);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value42)) {
            try {
                ValueLoader.value42 = StringTableJ.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value42);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value43)) {
            try {
                ValueLoader.value43 = StringTableJ.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value43);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value44)) {
            try {
                ValueLoader.value44 = StringTableJ.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value44);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value45)) {
            try {
                ValueLoader.value45 = StringTableJ.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value45);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value46)) {
            try {
                ValueLoader.value46 = StringTableJ.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value46);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value47)) {
            try {
                ValueLoader.value47 = StringTableJ.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value47);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value48)) {
            try {
                ValueLoader.value48 = StringTableJ.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value48);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value49)) {
            try {
                ValueLoader.value49 = StringTableJ.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value49);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value50)) {
            try {
                ValueLoader.value50 = StringTableJ.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value50);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value51)) {
            try {
                ValueLoader.value51 = StringTableB.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value51);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value52)) {
            try {
                ValueLoader.value52 = StringTableB.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value52);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value53)) {
            try {
                ValueLoader.value53 = StringTableB.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value53);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value54)) {
            try {
                ValueLoader.value54 = StringTableB.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value54);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value55)) {
            try {
                ValueLoader.value55 = StringTableB.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value55);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value56)) {
            try {
                ValueLoader.value56 = StringTableB.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value56);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value57)) {
            try {
                ValueLoader.value57 = StringTableB.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value57);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value58)) {
            try {
                ValueLoader.value58 = StringTableB.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value58);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value59)) {
            try {
                ValueLoader.value59 = StringTableB.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value59);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value60)) {
            try {
                ValueLoader.value60 = StringTableB.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value60);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value61)) {
            try {
                ValueLoader.value61 = StringTableA2.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value61);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value62)) {
            try {
                ValueLoader.value62 = StringTableA2.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value62);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value63)) {
            try {
                ValueLoader.value63 = StringTableA2.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value63);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value64)) {
            try {
                ValueLoader.value64 = StringTableA2.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value64);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value65)) {
            try {
                ValueLoader.value65 = StringTableA2.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value65);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value66)) {
            try {
                ValueLoader.value66 = StringTableA2.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value66);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value67)) {
            try {
                ValueLoader.value67 = StringTableA2.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value67);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value68)) {
            try {
                ValueLoader.value68 = StringTableA2.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value68);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value69)) {
            try {
                ValueLoader.value69 = StringTableA2.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value69);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value70)) {
            try {
                ValueLoader.value70 = StringTableA2.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value70);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value71)) {
            try {
                ValueLoader.value71 = StringTableE2.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value71);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value72)) {
            try {
                ValueLoader.value72 = StringTableE2.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value72);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value73)) {
            try {
                ValueLoader.value73 = StringTableE2.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value73);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value74)) {
            try {
                ValueLoader.value74 = StringTableE2.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value74);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value75)) {
            try {
                ValueLoader.value75 = StringTableE2.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value75);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value76)) {
            try {
                ValueLoader.value76 = StringTableE2.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value76);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value77)) {
            try {
                ValueLoader.value77 = StringTableE2.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value77);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value78)) {
            try {
                ValueLoader.value78 = StringTableE2.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value78);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value79)) {
            try {
                ValueLoader.value79 = StringTableE2.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value79);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value80)) {
            try {
                ValueLoader.value80 = StringTableE2.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value80);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value81)) {
            try {
                ValueLoader.value81 = StringConstants.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value81);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value82)) {
            try {
                ValueLoader.value82 = StringConstants.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value82);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value83)) {
            try {
                ValueLoader.value83 = StringConstants.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value83);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value84)) {
            try {
                ValueLoader.value84 = StringConstants.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value84);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value85)) {
            try {
                ValueLoader.value85 = StringConstants.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value85);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value86)) {
            try {
                ValueLoader.value86 = StringConstants.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value86);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value87)) {
            try {
                ValueLoader.value87 = StringConstants.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value87);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value88)) {
            try {
                ValueLoader.value88 = StringConstants.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value88);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value89)) {
            try {
                ValueLoader.value89 = StringConstants.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value89);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value90)) {
            try {
                ValueLoader.value90 = StringConstants.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value90);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value91)) {
            try {
                ValueLoader.value91 = StringTableF2.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value91);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value92)) {
            try {
                ValueLoader.value92 = StringTableF2.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value92);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value93)) {
            try {
                ValueLoader.value93 = StringTableF2.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value93);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value94)) {
            try {
                ValueLoader.value94 = StringTableF2.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value94);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value95)) {
            try {
                ValueLoader.value95 = StringTableF2.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value95);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value96)) {
            try {
                ValueLoader.value96 = StringTableF2.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value96);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value97)) {
            try {
                ValueLoader.value97 = StringTableF2.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value97);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value98)) {
            try {
                ValueLoader.value98 = StringTableF2.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value98);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value99)) {
            try {
                ValueLoader.value99 = StringTableF2.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value99);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value100)) {
            try {
                ValueLoader.value100 = StringTableF2.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value100);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value101)) {
            try {
                ValueLoader.value101 = StringTableTwo.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value101);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value102)) {
            try {
                ValueLoader.value102 = StringTableTwo.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value102);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value103)) {
            try {
                ValueLoader.value103 = StringTableTwo.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value103);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value104)) {
            try {
                ValueLoader.value104 = StringTableTwo.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value104);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value105)) {
            try {
                ValueLoader.value105 = StringTableTwo.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value105);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value106)) {
            try {
                ValueLoader.value106 = StringTableTwo.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value106);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value107)) {
            try {
                ValueLoader.value107 = StringTableTwo.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value107);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value108)) {
            try {
                ValueLoader.value108 = StringTableTwo.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value108);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value109)) {
            try {
                ValueLoader.value109 = StringTableTwo.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value109);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value110)) {
            try {
                ValueLoader.value110 = StringTableTwo.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value110);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value111)) {
            try {
                ValueLoader.value111 = StringTableNine.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value111);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value112)) {
            try {
                ValueLoader.value112 = StringTableNine.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value112);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value113)) {
            try {
                ValueLoader.value113 = StringTableNine.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value113);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value114)) {
            try {
                ValueLoader.value114 = StringTableNine.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value114);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value115)) {
            try {
                ValueLoader.value115 = StringTableNine.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value115);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value116)) {
            try {
                ValueLoader.value116 = StringTableNine.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value116);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value117)) {
            try {
                ValueLoader.value117 = StringTableNine.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value117);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value118)) {
            try {
                ValueLoader.value118 = StringTableNine.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value118);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value119)) {
            try {
                ValueLoader.value119 = StringTableNine.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value119);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value120)) {
            try {
                ValueLoader.value120 = StringTableNine.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value120);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value121)) {
            try {
                ValueLoader.value121 = StringTableFive.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value121);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value122)) {
            try {
                ValueLoader.value122 = StringTableFive.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value122);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value123)) {
            try {
                ValueLoader.value123 = StringTableFive.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value123);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value124)) {
            try {
                ValueLoader.value124 = StringTableFive.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value124);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value125)) {
            try {
                ValueLoader.value125 = StringTableFive.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value125);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value126)) {
            try {
                ValueLoader.value126 = StringTableFive.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value126);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value127)) {
            try {
                ValueLoader.value127 = StringTableFive.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value127);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value128)) {
            try {
                ValueLoader.value128 = StringTableFive.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value128);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value129)) {
            try {
                ValueLoader.value129 = StringTableFive.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value129);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value130)) {
            try {
                ValueLoader.value130 = StringTableFive.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value130);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value131)) {
            try {
                ValueLoader.value131 = StringTableI.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value131);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value132)) {
            try {
                ValueLoader.value132 = StringTableI.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value132);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value133)) {
            try {
                ValueLoader.value133 = StringTableI.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value133);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value134)) {
            try {
                ValueLoader.value134 = StringTableI.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value134);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value135)) {
            try {
                ValueLoader.value135 = StringTableI.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value135);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value136)) {
            try {
                ValueLoader.value136 = StringTableI.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value136);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value137)) {
            try {
                ValueLoader.value137 = StringTableI.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value137);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value138)) {
            try {
                ValueLoader.value138 = StringTableI.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value138);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value139)) {
            try {
                ValueLoader.value139 = StringTableI.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value139);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value140)) {
            try {
                ValueLoader.value140 = StringTableI.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value140);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value141)) {
            try {
                ValueLoader.value141 = StringTableD2.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value141);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value142)) {
            try {
                ValueLoader.value142 = StringTableD2.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value142);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value143)) {
            try {
                ValueLoader.value143 = StringTableD2.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value143);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value144)) {
            try {
                ValueLoader.value144 = StringTableD2.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value144);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value145)) {
            try {
                ValueLoader.value145 = StringTableD2.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value145);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value146)) {
            try {
                ValueLoader.value146 = StringTableD2.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value146);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value147)) {
            try {
                ValueLoader.value147 = StringTableD2.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value147);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value148)) {
            try {
                ValueLoader.value148 = StringTableD2.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value148);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value149)) {
            try {
                ValueLoader.value149 = StringTableD2.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value149);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value150)) {
            try {
                ValueLoader.value150 = StringTableD2.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value150);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value151)) {
            try {
                ValueLoader.value151 = StringTableC2.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value151);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value152)) {
            try {
                ValueLoader.value152 = StringTableC2.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value152);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value153)) {
            try {
                ValueLoader.value153 = StringTableC2.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value153);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value154)) {
            try {
                ValueLoader.value154 = StringTableC2.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value154);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value155)) {
            try {
                ValueLoader.value155 = StringTableC2.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value155);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value156)) {
            try {
                ValueLoader.value156 = StringTableC2.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value156);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value157)) {
            try {
                ValueLoader.value157 = StringTableC2.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value157);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value158)) {
            try {
                ValueLoader.value158 = StringTableC2.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value158);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value159)) {
            try {
                ValueLoader.value159 = StringTableC2.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value159);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value160)) {
            try {
                ValueLoader.value160 = StringTableC2.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value160);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value161)) {
            try {
                ValueLoader.value161 = StringTableE.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value161);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value162)) {
            try {
                ValueLoader.value162 = StringTableE.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value162);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value163)) {
            try {
                ValueLoader.value163 = StringTableE.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value163);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value164)) {
            try {
                ValueLoader.value164 = StringTableE.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value164);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value165)) {
            try {
                ValueLoader.value165 = StringTableE.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value165);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value166)) {
            try {
                ValueLoader.value166 = StringTableE.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value166);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value167)) {
            try {
                ValueLoader.value167 = StringTableE.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value167);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value168)) {
            try {
                ValueLoader.value168 = StringTableE.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value168);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value169)) {
            try {
                ValueLoader.value169 = StringTableE.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value169);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value170)) {
            try {
                ValueLoader.value170 = StringTableE.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value170);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value171)) {
            try {
                ValueLoader.value171 = StringTableG.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value171);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value172)) {
            try {
                ValueLoader.value172 = StringTableG.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value172);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value173)) {
            try {
                ValueLoader.value173 = StringTableG.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value173);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value174)) {
            try {
                ValueLoader.value174 = StringTableG.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value174);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value175)) {
            try {
                ValueLoader.value175 = StringTableG.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value175);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value176)) {
            try {
                ValueLoader.value176 = StringTableG.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value176);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value177)) {
            try {
                ValueLoader.value177 = StringTableG.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value177);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value178)) {
            try {
                ValueLoader.value178 = StringTableG.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value178);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value179)) {
            try {
                ValueLoader.value179 = StringTableG.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value179);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value180)) {
            try {
                ValueLoader.value180 = StringTableG.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value180);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value181)) {
            try {
                ValueLoader.value181 = StringTableF.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value181);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value182)) {
            try {
                ValueLoader.value182 = StringTableF.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value182);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value183)) {
            try {
                ValueLoader.value183 = StringTableF.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value183);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value184)) {
            try {
                ValueLoader.value184 = StringTableF.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value184);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value185)) {
            try {
                ValueLoader.value185 = StringTableF.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value185);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value186)) {
            try {
                ValueLoader.value186 = StringTableF.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value186);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value187)) {
            try {
                ValueLoader.value187 = StringTableF.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value187);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value188)) {
            try {
                ValueLoader.value188 = StringTableF.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value188);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value189)) {
            try {
                ValueLoader.value189 = StringTableF.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value189);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value190)) {
            try {
                ValueLoader.value190 = StringTableF.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value190);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value191)) {
            try {
                ValueLoader.value191 = StringTableOne.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value191);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value192)) {
            try {
                ValueLoader.value192 = StringTableOne.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value192);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value193)) {
            try {
                ValueLoader.value193 = StringTableOne.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value193);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value194)) {
            try {
                ValueLoader.value194 = StringTableOne.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value194);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value195)) {
            try {
                ValueLoader.value195 = StringTableOne.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value195);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value196)) {
            try {
                ValueLoader.value196 = StringTableOne.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value196);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value197)) {
            try {
                ValueLoader.value197 = StringTableOne.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value197);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value198)) {
            try {
                ValueLoader.value198 = StringTableOne.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value198);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value199)) {
            try {
                ValueLoader.value199 = StringTableOne.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value199);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value200)) {
            try {
                ValueLoader.value200 = StringTableOne.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value200);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value201)) {
            try {
                ValueLoader.value201 = StringTableThree.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value201);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value202)) {
            try {
                ValueLoader.value202 = StringTableThree.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value202);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value203)) {
            try {
                ValueLoader.value203 = StringTableThree.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value203);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value204)) {
            try {
                ValueLoader.value204 = StringTableThree.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value204);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value205)) {
            try {
                ValueLoader.value205 = StringTableThree.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value205);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value206)) {
            try {
                ValueLoader.value206 = StringTableThree.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value206);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value207)) {
            try {
                ValueLoader.value207 = StringTableThree.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value207);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value208)) {
            try {
                ValueLoader.value208 = StringTableThree.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value208);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value209)) {
            try {
                ValueLoader.value209 = StringTableThree.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value209);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value210)) {
            try {
                ValueLoader.value210 = StringTableThree.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value210);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value211)) {
            try {
                ValueLoader.value211 = StringTableA.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value211);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value212)) {
            try {
                ValueLoader.value212 = StringTableA.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value212);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value213)) {
            try {
                ValueLoader.value213 = StringTableA.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value213);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value214)) {
            try {
                ValueLoader.value214 = StringTableA.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value214);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value215)) {
            try {
                ValueLoader.value215 = StringTableA.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value215);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value216)) {
            try {
                ValueLoader.value216 = StringTableA.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value216);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value217)) {
            try {
                ValueLoader.value217 = StringTableA.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value217);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value218)) {
            try {
                ValueLoader.value218 = StringTableA.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value218);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value219)) {
            try {
                ValueLoader.value219 = StringTableA.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value219);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value220)) {
            try {
                ValueLoader.value220 = StringTableA.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value220);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value221)) {
            try {
                ValueLoader.value221 = StringTableC.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value221);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value222)) {
            try {
                ValueLoader.value222 = StringTableC.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value222);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value223)) {
            try {
                ValueLoader.value223 = StringTableC.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value223);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value224)) {
            try {
                ValueLoader.value224 = StringTableC.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value224);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value225)) {
            try {
                ValueLoader.value225 = StringTableC.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value225);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value226)) {
            try {
                ValueLoader.value226 = StringTableC.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value226);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value227)) {
            try {
                ValueLoader.value227 = StringTableC.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value227);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value228)) {
            try {
                ValueLoader.value228 = StringTableC.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value228);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value229)) {
            try {
                ValueLoader.value229 = StringTableC.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value229);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value230)) {
            try {
                ValueLoader.value230 = StringTableC.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value230);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value231)) {
            try {
                ValueLoader.value231 = SourceW.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value231);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value232)) {
            try {
                ValueLoader.value232 = SourceW.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value232);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value233)) {
            try {
                ValueLoader.value233 = SourceW.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value233);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value234)) {
            try {
                ValueLoader.value234 = SourceW.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value234);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value235)) {
            try {
                ValueLoader.value235 = SourceW.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value235);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value236)) {
            try {
                ValueLoader.value236 = SourceW.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value236);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value237)) {
            try {
                ValueLoader.value237 = SourceW.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value237);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value238)) {
            try {
                ValueLoader.value238 = SourceW.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value238);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value239)) {
            try {
                ValueLoader.value239 = SourceW.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value239);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value240)) {
            try {
                ValueLoader.value240 = SourceW.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value240);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value241)) {
            try {
                ValueLoader.value241 = StringTableSix.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value241);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value242)) {
            try {
                ValueLoader.value242 = StringTableSix.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value242);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value243)) {
            try {
                ValueLoader.value243 = StringTableSix.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value243);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value244)) {
            try {
                ValueLoader.value244 = StringTableSix.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value244);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value245)) {
            try {
                ValueLoader.value245 = StringTableSix.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value245);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value246)) {
            try {
                ValueLoader.value246 = StringTableSix.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value246);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value247)) {
            try {
                ValueLoader.value247 = StringTableSix.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value247);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value248)) {
            try {
                ValueLoader.value248 = StringTableSix.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value248);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value249)) {
            try {
                ValueLoader.value249 = StringTableSix.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value249);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value250)) {
            try {
                ValueLoader.value250 = StringTableSix.getText10();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value250);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value251)) {
            try {
                ValueLoader.value251 = StringTableEight.getText01();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value251);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value252)) {
            try {
                ValueLoader.value252 = StringTableEight.getText02();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value252);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value253)) {
            try {
                ValueLoader.value253 = StringTableEight.getText03();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value253);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value254)) {
            try {
                ValueLoader.value254 = StringTableEight.getText04();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value254);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value255)) {
            try {
                ValueLoader.value255 = StringTableEight.getText05();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value255);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value256)) {
            try {
                ValueLoader.value256 = StringTableEight.getText06();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value256);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value257)) {
            try {
                ValueLoader.value257 = StringTableEight.getText07();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value257);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value258)) {
            try {
                ValueLoader.value258 = StringTableEight.getText08();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value258);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        if (TextUtils.isEmpty(ValueLoader.value259)) {
            try {
                ValueLoader.value259 = StringTableEight.getText09();
                if (ret) {
                    ret = !TextUtils.isEmpty(ValueLoader.value259);
                }
            }
            catch (final Exception ignored) {
                // Do not barf
            }
        }
        return ret;
    }
}
