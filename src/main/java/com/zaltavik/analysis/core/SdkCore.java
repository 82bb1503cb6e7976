package com.zaltavik.analysis.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.DataListener;
import com.zaltavik.analysis.basicdata.RequestCallback;
import com.zaltavik.analysis.basicdata.SignedRequest;
import com.zaltavik.analysis.basicdata.abtest.AbTestProvider;
import com.zaltavik.analysis.basicdata.abtest.UserAbTestDataListener;
import com.zaltavik.analysis.basicdata.conversion.AFConversionDataResultListener;
import com.zaltavik.analysis.basicdata.conversion.ConversionDataRequest;
import com.zaltavik.analysis.basicdata.device.DeviceInfoProvider;
import com.zaltavik.analysis.basicdata.firebase.FirebaseIdRequest;
import com.zaltavik.analysis.basicdata.payuserlayer.PayUserLayerDataListener;
import com.zaltavik.analysis.basicdata.payuserlayer.PayUserLayerRequest;
import com.zaltavik.analysis.basicdata.request.AfidRequest;
import com.zaltavik.analysis.basicdata.startup.StartupInfoProvider;
import com.zaltavik.analysis.basicdata.useradlayer.UserAdLayerDataListener;
import com.zaltavik.analysis.basicdata.useradlayer.UserAdLayerRequest;
import com.zaltavik.analysis.basicdata.userdllayer.UserDlLayerDataListener;
import com.zaltavik.analysis.basicdata.userdllayer.UserDlLayerRequest;
import com.zaltavik.analysis.connectivity.NetworkListener;
import com.zaltavik.analysis.connectivity.NetworkMonitor;
import com.zaltavik.analysis.database.DbConstants;
import com.zaltavik.analysis.database.helper.ChangeListener;
import com.zaltavik.analysis.database.manager.QueuedDatabase;
import com.zaltavik.analysis.database.order.OrderCallback;
import com.zaltavik.analysis.database.order.OrderFactory;
import com.zaltavik.analysis.database.order.OrderType;
import com.zaltavik.analysis.event.EventFormatter;
import com.zaltavik.analysis.event.EventRecord;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.sdk.api.InitCallback;
import com.zaltavik.analysis.session.DbSession;
import com.zaltavik.analysis.session.base.event.EventDbSession;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.AppUtils;
import com.zaltavik.analysis.utils.LogUtils;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The analytics SDK's core: it keeps the application context and the configuration, opens the
 * event database and its flush session, watches the network, gives requests a worker Handler, and
 * registers the device with the analytics server for the user id that every request waits for.
 */
public class SdkCore implements ChangeListener, DbSession, NetworkListener {

    /**
     * Changing the file name starts an empty database and leaves events stored in the old file
     * unsent.
     */
    private static final String DB_NAME = "zaltavik_analysis.db";

    /**
     * At most one heartbeat in five minutes.
     */
    private static final long HEARTBEAT_INTERVAL_MS = 300 * 1000L;

    /**
     * Created on the first getInstance call.
     */
    private static SdkCore instance;

    /**
     * What requests and reports read about the app and the user; the user fields come from the
     * registration answer.
     */
    public static class Config {
        /**
         * init sets appKey, appId and productId all to the same key.
         */
        public String appKey;
        public String appId;
        public String productId;
        public String channel;
        public String secret = "";
        public int versionCode;
        public boolean disabled;
        /**
         * userId is what hasUserId checks. onUserId clears it when a registration fails, while
         * token keeps the id from the last success.
         */
        public String userId;
        public String token;
        public String sdkToken;
        /**
         * 1 or 0, from init's optFlags.
         */
        public int sdkFlag;
        public int userIdType;
        public String promoCode;
        public Map<String, String> extraParams;
    }

    private final Config config = new Config();
    /**
     * Copy-on-write, so removal needs no lock while onUserId iterates its own copy. Adds and
     * result reads share this list's monitor, so each listener sees the result once.
     */
    private final List<GetUerIdListener> userIdListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private Handler handler;
    private QueuedDatabase database;
    private EventDbSession eventSession;
    private InitCallback initCallback;
    /**
     * Why the last registration gave up, or null while it has not.
     */
    private String registerError;
    private String customerId;
    /**
     * Starts at 0, so the first needsHeartbeat call after init returns true.
     */
    private long lastHeartbeat;

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    /**
     * Starts the SDK once; later calls are ignored. optFlags is sent in reports as the sdk flag.
     */
    public synchronized void init(Context context, String appKey, String channel, boolean optFlags, InitCallback callback) {
        // A null context is refused because isInitialized is keyed off context.
        if (context == null || isInitialized()) {
            LogUtils.logWarn("init ignored: " + (context == null ? "no context" : "already inited"));
            return;
        }
        // The application context, so the singleton does not keep an Activity alive.
        this.context = context.getApplicationContext();
        initCallback = callback;
        // Prefs come first: registration and afterInit write to them.
        SharedPrefsHelper.init(this.context);
        config.appKey = appKey;
        config.appId = appKey;
        config.productId = appKey;
        config.channel = channel;
        config.versionCode = AppUtils.getVersionCode(this.context);
        config.sdkFlag = optFlags ? 1 : 0;

        // All registration work runs in turn on this one thread; getHandler hands the same thread
        // to requests.
        HandlerThread thread = new HandlerThread("sdkcore");
        thread.start();
        handler = new Handler(thread.getLooper());

        database = new QueuedDatabase();
        database.init(this.context, DB_NAME, DbConstants.DB_VERSION);
        // Registered before the reset and before any insert, so every change to the event table
        // leads to flushEvents.
        database.registerListener(ValueLoader.EVENT_TABLE, this);
        // rows that were in a batch when the app last stopped can be sent again
        database.enqueue(OrderFactory.newSqlOrder("UPDATE " + ValueLoader.TABLE_NAME
                + " SET sendState='0' WHERE sendState='2'", OrderType.ALYDBOrderTypeResetSendState));
        // The session calls back into this object for the user id state, the network state and
        // queued orders.
        eventSession = new EventDbSession();
        eventSession.setDbSession(this);

        NetworkMonitor.getInstance().register(this.context);
        NetworkMonitor.getInstance().addListener(this);
        // Last, because the posted task uses the handler, the database and eventSession set up
        // above.
        register();
    }

    public boolean isInitialized() {
        return context != null;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The worker thread's Handler, or null before init.
     */
    public Handler getHandler() {
        return handler;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Registers the device with DeviceInfoProvider's parameters, retrying as it allows.
     */
    private void register() {
        // Cleared before posting, so onNetworkChanged does not start a second registration while
        // this one runs. It becomes non-null again only if this one gives up.
        registerError = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceInfoProvider provider = new DeviceInfoProvider();
                String answer;
                JSONObject data;
                // One POST per try. The loop ends on the first answer with a non-empty user id or
                // when shouldRetry says no; answer keeps the last body, which is null after a
                // non-200 answer or an error.
                while ((data = userData(answer = post(provider.getUrl(), provider.buildParams(), provider.getHeaderValue()))) == null
                        && provider.shouldRetry()) {
                    provider.incrementRetryCount();
                }
                if (data == null) {
                    // With a failed request the message reads "register failed: null".
                    onUserId(null, "register failed: " + answer);
                    return;
                }
                // The server's id becomes both token and, through onUserId, userId, and is stored
                // under PREF_USER_ID.
                config.token = data.optString(ValueLoader.KEY_USER_ID);
                config.sdkToken = data.optString("sdk_token");
                config.userIdType = data.optInt(ValueLoader.KEY_USER_ID_TYPE);
                SharedPrefsHelper.putString(ValueLoader.PREF_USER_ID, config.token);
                onUserId(config.token, null);
                // Events are resumed only once a user id exists; startup follows.
                eventSession.onResume();
                startup();
            }
        });
    }

    /**
     * The answer's "data" when it holds a user id, else null.
     */
    private static JSONObject userData(String answer) {
        // A null, non-JSON or data-less answer, or an empty user id, gives null, which the loop
        // treats as a failed try.
        try {
            JSONObject data = new JSONObject(answer).getJSONObject("data");
            return TextUtils.isEmpty(data.optString(ValueLoader.KEY_USER_ID)) ? null : data;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The result and the listener snapshot are taken under one lock. Listeners are called outside
     * it, on the worker thread, and stay registered, so a later registration tells them again.
     */
    private void onUserId(String userId, String error) {
        List<GetUerIdListener> listeners;
        synchronized (userIdListeners) {
            config.userId = userId;
            registerError = error;
            listeners = new ArrayList<>(userIdListeners);
        }
        for (GetUerIdListener listener : listeners) {
            if (userId != null) {
                listener.onSuccess(userId);
            } else {
                listener.onFail(error);
            }
        }
    }

    /**
     * Fetches the startup configuration, then runs the init callback with its promotion values.
     */
    private void startup() {
        // Success and failure both reach afterInit, so the init callback runs even when startup
        // fails.
        StartupInfoProvider provider = new StartupInfoProvider();
        provider.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(String content, int code) {
                afterInit(content);
            }

            @Override
            public void onFailure(String content, int code) {
                afterInit(content);
            }
        });
        provider.start();
    }

    private void afterInit(String content) {
        // A null or non-JSON body leaves data null, and both values are then passed on as empty
        // strings.
        JSONObject data = null;
        try {
            data = new JSONObject(content).optJSONObject("data");
        } catch (Throwable ignored) {
        }
        String msg = data == null ? "" : data.optString("promotion");
        String value = data == null ? "" : data.optString(ValueLoader.KEY_PROMO_CODE);
        // An empty value leaves any earlier promoCode in place.
        if (!TextUtils.isEmpty(value)) {
            config.promoCode = value;
        }
        if (initCallback != null) {
            // The flag is stored as "1" before the callbacks run; nothing here clears it.
            if (initCallback.isApkPromotion()) {
                SharedPrefsHelper.putString(ValueLoader.KEY_IS_PROMOTION, "1");
            }
            initCallback.doBackgroundOnInting(msg, value);
            initCallback.doSomethingAfterInit();
        }
    }

    /**
     * Answers at once when the user id is known or the registration gave up; otherwise the
     * listener is told when it ends.
     */
    public void registGetUserIdListener(GetUerIdListener listener) {
        // Null listeners are ignored, and a listener already in the list is not added twice.
        if (listener == null) {
            return;
        }
        String userId;
        String error;
        synchronized (userIdListeners) {
            if (!userIdListeners.contains(listener)) {
                userIdListeners.add(listener);
            }
            userId = config.userId;
            error = registerError;
        }
        // An empty id counts as unknown. With no id and no error the listener waits, which is also
        // the case before init.
        if (!TextUtils.isEmpty(userId)) {
            listener.onSuccess(userId);
        } else if (error != null) {
            listener.onFail(error);
        }
    }

    /**
     * Needs no lock. A snapshot already taken in onUserId still calls the removed listener once.
     */
    public void unregistGetUserIdListener(GetUerIdListener listener) {
        userIdListeners.remove(listener);
    }

    /**
     * POSTs params form-encoded; the body of a 200 answer, else null. Blocks on the network.
     */
    public String post(String url, Map<String, String> params, String userAgent) {
        // A null value is sent as an empty string: {a="x y", b=null} gives a=x+y&b=. Pair order
        // follows the map's iteration. A null params map ends in the catch and gives null.
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 25 s to connect and 15 s per read; a timeout is caught and gives null.
            connection.setConnectTimeout(25000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty(ValueLoader.HEADER_CONTENT_TYPE, ValueLoader.VALUE_FORM_CONTENT_TYPE);
            if (!TextUtils.isEmpty(userAgent)) {
                connection.setRequestProperty(ValueLoader.HEADER_USER_AGENT, userAgent);
            }
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any other code, including other 2xx codes, gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.logError("post " + url + " failed: " + e);
            return null;
        } finally {
            // Runs on every path, including the early non-200 return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /*******************************************************************************
     * Events
     ******************************************************************************/

    public boolean isKeyValid(String key) {
        // Before init, events are dropped with a warning rather than kept.
        if (!isInitialized()) {
            LogUtils.logWarn("event " + key + " dropped: the SDK is not inited");
            return false;
        }
        // Also false while the SDK is globally disabled or the key is empty.
        return ALYSDKConstant.sSdkEnabled && !TextUtils.isEmpty(key);
    }

    /**
     * True at most once in HEARTBEAT_INTERVAL_MS.
     */
    public synchronized boolean needsHeartbeat() {
        // A clock set back makes now - lastHeartbeat negative, so no heartbeat is given until the
        // old time is passed again.
        long now = System.currentTimeMillis();
        if (!isInitialized() || now - lastHeartbeat < HEARTBEAT_INTERVAL_MS) {
            return false;
        }
        lastHeartbeat = now;
        return true;
    }

    /**
     * Stores the event; the insert's change notice starts a flush.
     */
    public void addEvent(EventRecord event) {
        // Before init the event is dropped without a warning.
        if (database != null) {
            database.enqueue(EventFormatter.toDbOrder(event));
        }
    }

    /**
     * Does nothing before init.
     */
    public void flushEvents() {
        if (eventSession != null) {
            eventSession.addRecord();
        }
    }

    @Override
    public void onChanged(String tableName) {
        flushEvents();
    }

    @Override
    public void execQuery(OrderCallback orderCallback, Object param) {
        // Goes through the same queue as event inserts and the sendState reset.
        database.enqueue(OrderFactory.newVoidCallOrder(orderCallback, param));
    }

    @Override
    public boolean hasUserId() {
        // False while registering and after a failed registration.
        return !TextUtils.isEmpty(config.userId);
    }

    @Override
    public boolean isNetworkConnected() {
        // Asks the system on each call instead of relying on the last onNetworkChanged.
        return context != null && AppUtils.isNetworkAvailable(context);
    }

    /**
     * Back online: a registration that gave up starts again, and stored events are sent.
     */
    @Override
    public void onNetworkChanged(boolean available, boolean wifi) {
        // Losing the network does nothing. register clears registerError again, so repeated
        // notices during a retry do not start another registration.
        if (available) {
            if (registerError != null) {
                register();
            }
            flushEvents();
        }
    }

    /*******************************************************************************
     * Settings
     ******************************************************************************/

    public void setCustomerId(String customerId) {
        // Only stored here, for getCustomerId.
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Nothing here sets disabled back to false.
     */
    public void disableAccessPrivacyInformation() {
        config.disabled = true;
    }

    public boolean getAccessPrivacyInformation() {
        return !config.disabled;
    }

    /*******************************************************************************
     * Remote data
     ******************************************************************************/

    public void getConversionDataByMap(Map<String, Object> parameters, AFConversionDataResultListener listener) {
        // A null map is passed on as a null string.
        send(new ConversionDataRequest(toJson(parameters)), listener);
    }

    public void getConversionDataByKey(String url, AFConversionDataResultListener listener) {
        send(new ConversionDataRequest(url), listener);
    }

    public void getUserDlLayerData(Map<String, Object> parameters, UserDlLayerDataListener listener) {
        send(new UserDlLayerRequest(toJson(parameters)), listener);
    }

    public void getUserDlLayerDataByKey(String url, UserDlLayerDataListener listener) {
        send(new UserDlLayerRequest(url), listener);
    }

    public void getPayUserLayerData(PayUserLayerDataListener listener) {
        send(new PayUserLayerRequest(), listener);
    }

    public void getUserAdLayerData(UserAdLayerDataListener listener) {
        UserAdLayerRequest request = new UserAdLayerRequest();
        // These two request types are started without send, but their answers are forwarded the
        // same way.
        request.setCallback(forward(listener));
        request.startRequest();
    }

    public void getUserAbTestData(UserAbTestDataListener listener) {
        AbTestProvider provider = new AbTestProvider();
        provider.setCallback(forward(listener));
        provider.start();
    }

    public void setAfId(String afId) {
        new AfidRequest(afId).startRequest();
    }

    public void setFirebaseId(String firebaseId) {
        new FirebaseIdRequest(firebaseId).startRequest();
    }

    private static String toJson(Map<String, Object> parameters) {
        return parameters == null ? null : new JSONObject(parameters).toString();
    }

    private static void send(SignedRequest request, DataListener listener) {
        request.setCallback(forward(listener));
        request.startRequest();
    }

    /**
     * Hands a request's answer on to the listener; a failure without a body gives its code.
     */
    private static RequestCallback forward(final DataListener listener) {
        // A null listener drops the answer. A failure with an empty body reports its code, e.g.
        // "code 500".
        return new RequestCallback() {
            @Override
            public void onSuccess(String content, int code) {
                if (listener != null) {
                    listener.onSuccess(content);
                }
            }

            @Override
            public void onFailure(String content, int code) {
                if (listener != null) {
                    listener.onFail(TextUtils.isEmpty(content) ? "code " + code : content);
                }
            }
        };
    }
}
