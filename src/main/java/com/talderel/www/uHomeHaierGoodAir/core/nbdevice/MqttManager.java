/*
 * Static holder for one MqttAndroidClient. It connects with credentials read from shared
 * preferences and reconnects after a failed connect or a lost connection. getClient must run
 * first: it stores the context and creates the client, which reconnect, isNetworkAvailable and
 * disconnect rely on. Messages on topics starting with app/device/03 are parsed with Gson and
 * passed to the listeners held by NbAirConditioner, either as data changes or as online-status
 * changes.
 */
package com.talderel.www.uHomeHaierGoodAir.core.nbdevice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.google.gson.Gson;
import com.galdarix.uhome.nbsdk.api.NBSdkSubscribeListener;
import com.galdarix.uhome.nbsdk.result.MqttDataChangeResult;
import com.galdarix.uhome.nbsdk.utils.NLog;
import com.galdarix.uhome.nbsdk.utils.SPUtil;

import java.util.List;
import java.util.Map;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttManager {
    public static final String TAG = MqttManager.class.getSimpleName();
    /**
     * Seconds for the connect timeout and the keep-alive interval, applied only when the options
     * object is first built.
     */
    private static final int CONNECTION_TIMEOUT = 10;
    private static final int KEEP_ALIVE_INTERVAL = 20;
    private static MqttAndroidClient client;
    private static MqttConnectOptions connectOptions;

    /**
     * Broker URL comes from the nbsdk.mqtt.url system property, falling back to a built-in
     * default, and is read once when the class loads.
     */
    private static String serverUrl = System.getProperty("nbsdk.mqtt.url", "tcp://203.0.113.10:9883");
    private static String brokerUser = "";
    private static String clientId = "";

    private static Context context;
    private static Handler handler;
    private static Boolean connecting = false;

    private static IMqttActionListener connectListener;
    private static MqttCallback mqttCallback;

    static {
        // One listener shared by every connect attempt that reconnect makes.
        connectListener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                NLog.e(TAG, "");
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                exception.printStackTrace();
                NLog.e(TAG, "");
                // A failed connect retries at once through reconnect, which reports back to this
                // same listener, so attempts repeat while the network is up and the client stays
                // disconnected.
                reconnect();
            }
        };

        mqttCallback = new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                NLog.e(TAG, "");
                // A dropped connection goes through reconnect too, with the same connected and
                // network checks.
                reconnect();
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                NLog.e(TAG, topic + "");
                NLog.e(TAG, message.toString() + "");

                // Topics with any other prefix are ignored.
                if (topic.startsWith("app/device/03")) {
                    List<NBSdkSubscribeListener> listeners = NbAirConditioner.getSubscribeListeners();

                    if (topic.endsWith("dataChange")) {
                        // The key is the text after the 13-character prefix and one more
                        // character, up to /dataChange; e.g. app/device/03/ABC/dataChange gives
                        // ABC.
                        String key = topic.substring(14, topic.indexOf("/dataChange"));

                        Gson gson = new Gson();
                        Object o = gson.fromJson(message.toString(), MqttDataChangeResult.class);

                        Map<String, Object> map = ((MqttDataChangeResult) o).getData();

                        // Listeners hear only about data that includes outdoorTemperature; other
                        // data changes are dropped.
                        if (map.containsKey("outdoorTemperature")) {
                            for (NBSdkSubscribeListener listener : listeners) {
                                listener.onDeviceChange(key, map);
                            }
                        }
                    } else if (topic.endsWith("onlineStatus")) {

                        Gson gson = new Gson();
                        // The payload is read as a plain map, and a missing onlineStatus is
                        // reported as the string false.
                        Map<String, String> map = gson.fromJson(message.toString(), Map.class);

                        // Same key slicing as for dataChange, ending at /onlineStatus.
                        String key = topic.substring(14, topic.indexOf("/onlineStatus"));

                        for (NBSdkSubscribeListener listener : listeners) {
                            listener.onStatusChange(key, map.get("onlineStatus") == null ? "false" : map.get("onlineStatus"));
                        }
                    }
                }

            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                NLog.e(TAG, "");
            }
        };
    }

    /**
     * Each call replaces the stored context, but the client is built only on the first call, from
     * the application context, with mqttCallback attached.
     */
    public static MqttAndroidClient getClient(Context context) {
        MqttManager.context = context;

        if (client == null) {
            client = new MqttAndroidClient(context.getApplicationContext(), serverUrl, clientId);
            client.setCallback(mqttCallback);
        }

        // A connect is started only when a broker password is stored; each such call refreshes the
        // options and credentials first.
        if (!SPUtil.get(MqttManager.context, "BrokerPass", "").toString().equals("")) {
            initConnectOptions();
            reconnect();
        }

        return client;
    }

    public static void setHandler(Handler handler) {
        MqttManager.handler = handler;
    }

    /**
     * 初始化连接参数
     */

    private static void initConnectOptions() {
        String brokerUser = SPUtil.get(MqttManager.context, "thirdUserId", "").toString();
        String brokerPass = SPUtil.get(MqttManager.context, "BrokerPass", "").toString();
        // The options object is built once with a clean session, while the user name and password
        // are overwritten on every call, so later calls pick up changed preferences.
        if (connectOptions == null) {
            connectOptions = new MqttConnectOptions();
            connectOptions.setCleanSession(true);
            connectOptions.setConnectionTimeout(CONNECTION_TIMEOUT);
            connectOptions.setKeepAliveInterval(KEEP_ALIVE_INTERVAL);
        }
        connectOptions.setUserName(brokerUser);
        connectOptions.setPassword(brokerPass.toCharArray());
    }

    private static void doNothing() {
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        try {
            // Works on the shared static client, so getClient must have run before it.
            client.disconnect();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重连
     */
    private static void reconnect() {
        // Skips the attempt when already connected or when no active network is available. The
        // connect is asynchronous, and its outcome reaches connectListener.
        if (!client.isConnected() && isNetworkAvailable()) {
            try {
                NLog.i(TAG, "");
                client.connect(connectOptions, null, connectListener);
            } catch (MqttException e) {
                NLog.i(TAG, e.getMessage() + "");
                e.printStackTrace();
            }
        }
    }

    private static boolean isNetworkAvailable() {
        ConnectivityManager mConnectivityManager =
                (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mActiveNetInfo = mConnectivityManager.getActiveNetworkInfo();
        boolean available = false;
        // Counts as available only when an active network exists and reports itself available.
        if (mActiveNetInfo != null && mActiveNetInfo.isAvailable()) {
            mActiveNetInfo.getTypeName();
            available = true;
        }
        return available;
    }


}
