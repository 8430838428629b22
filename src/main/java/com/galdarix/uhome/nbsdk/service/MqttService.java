/*
 * Keeps one static MQTT client for the SDK and routes incoming device messages to the subscribe
 * listeners registered with NBSdkDevice. getClient creates the client on first use and attaches
 * the message callback. It connects only when a broker password is stored in preferences, using
 * connect options built from the stored user id and password. Failed connects and lost connections
 * both call doClientConnection again, which connects only while the client is disconnected and a
 * network is active. All state is static, so every caller shares the same client, options and
 * context.
 */
package com.galdarix.uhome.nbsdk.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.galdarix.uhome.nbsdk.api.NBSdkDevice;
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

public class MqttService {
    public static final String TAG = MqttService.class.getSimpleName();

    /**
     * Created once by getClient and shared by all callers. doClientConnection and disconnect
     * dereference it, so getClient must run before either.
     */
    private static MqttAndroidClient client;
    private static MqttConnectOptions conOpt;
    private static Context mContext;
    /** The broker; the setting nbsdk.mqtt.url points it elsewhere (a broker on this machine). */
    private static String url = System.getProperty("nbsdk.mqtt.url", "tcp://203.0.113.10:9883");
    private static String myTopic = "mqtt/abc";
    private static String clientId = "";
    /**
     * Both values are in seconds, as MqttConnectOptions takes them: a 20-second keep-alive and a
     * 10-second connect timeout.
     */
    private static final int KEEP_ALIVE_INTERVAL = 20;
    private static final int CONNTECT_TIME_OUT = 10;
    private static Boolean isConnect = false;
    /**
     * A failed connect attempt retries at once through doClientConnection, which is skipped when
     * no network is active.
     */
    private static IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            NLog.e(TAG, "mqtt连接成功");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            exception.printStackTrace();
            NLog.e(TAG, "mqtt连接失败");
            doClientConnection();
        }
    };
    private static MqttCallback mqttCallback = new MqttCallback() {

        @Override
        public void messageArrived(String topic, MqttMessage message)
                throws Exception {
            NLog.e(TAG, "订阅topic" + topic);
            NLog.e(TAG, "订阅消息" + message.toString());
            // Messages on any other topic are only logged.
            if (topic.startsWith("app/device/03")) {
                List<NBSdkSubscribeListener> subscribeListenerList = NBSdkDevice.getSubscribeListenerList();
                if (topic.endsWith("dataChange")) {
                    // The device id sits after the prefix and before the last segment. For
                    // app/device/03/ABC/dataChange, the prefix fills indexes 0 to 12 and index 13
                    // is the slash, so substring(14, indexOf("/dataChange")) gives ABC.
                    String deviceId = topic.substring(14, topic.indexOf("/dataChange"));
                    Map<String, Object> mapData;
                    mapData = new Gson().fromJson(message.toString(), MqttDataChangeResult.class).getData();
                    // Data-change messages reach listeners only when their data map has an
                    // outdoorTemperature key; all others are dropped here.
                    if (mapData.containsKey("outdoorTemperature")) {
                        for (NBSdkSubscribeListener nbSdkSubscribeListener : subscribeListenerList) {
                            nbSdkSubscribeListener.onDeviceChange(deviceId, mapData);
                        }
                    }
                } else if (topic.endsWith("onlineStatus")) {
                    Map map = new Gson().fromJson(message.toString(), Map.class);
                    String deviceId = topic.substring(14, topic.indexOf("/onlineStatus"));
                    for (NBSdkSubscribeListener nbSdkSubscribeListener : subscribeListenerList) {
                        // A missing onlineStatus field is reported as the string false; a present
                        // value is cast to String.
                        nbSdkSubscribeListener.onStatusChange(deviceId, map.get("onlineStatus") == null ? "false" : (String) map.get("onlineStatus"));
                    }
                }
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            NLog.e(TAG, "发送完成");
        }

        @Override
        public void connectionLost(Throwable cause) {
            NLog.e(TAG, "mqtt断开连接，重连");
            // Reconnects with the options last set through getClient; nothing in this path
            // rebuilds them.
            doClientConnection();
        }
    };


    /**
     * Each call replaces the stored context, but the client is built only once, so later calls
     * keep the first url and clientId. With an empty BrokerPass preference, the client is returned
     * without a connect attempt.
     */
    public static MqttAndroidClient getClient(Context con) {
        mContext = con;
        if (client == null) {
            client = new MqttAndroidClient(mContext.getApplicationContext(), url,
                    clientId);
            client.setCallback(mqttCallback);
        }
        if (!SPUtil.get(mContext, "BrokerPass", "").toString().equals("")) {
            getMqttConnectOptions();
            doClientConnection();
        }
        return client;
    }

    //获取配置信息
    private static void getMqttConnectOptions() {
        String thirdUserId = SPUtil.get(mContext, "thirdUserId", "").toString();
        String brokerPass = SPUtil.get(mContext, "BrokerPass", "").toString();
        if (conOpt == null) {
            conOpt = new MqttConnectOptions();
            conOpt.setCleanSession(true);

            conOpt.setConnectionTimeout(CONNTECT_TIME_OUT);
            conOpt.setKeepAliveInterval(KEEP_ALIVE_INTERVAL);
        }
        conOpt.setUserName(thirdUserId);
        conOpt.setPassword(brokerPass.toCharArray());

    }

    private static void init() {


    }

    /**
     * 取消连接
     */
    public void disconnect() {
        // Uses the static client, so getClient must have created it first.
        try {
            client.disconnect();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    //连接
    private static void doClientConnection() {
        // Connects asynchronously: the outcome arrives through iMqttActionListener, and only the
        // MqttException thrown while starting the attempt is caught here.
        if (!client.isConnected() && isConnectIsNomarl()) {
            try {
                NLog.i(TAG, "mqtt开始连接");
                client.connect(conOpt, null, iMqttActionListener);

            } catch (MqttException e) {
                NLog.i(TAG, "mqtt启动连接失败" + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    //判断网络是否连接
    private static boolean isConnectIsNomarl() {
        Context context = mContext.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connection when an active network exists and is marked available.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            return true;
        } else {
            return false;
        }
    }

}
