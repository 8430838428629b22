/*
 * Singleton entry point to the SDK. init records the application context and saves the app id,
 * key, client id, third-party app id and the app's version name to preferences for later requests.
 * login goes through NBSdkDeviceManager.mqttCount; on success it stores the user id and the broker
 * password from the response, creates the MQTT client, and then reports to the caller's callback.
 * init must run before login, because mqttCount fails with INITFAILED when no context is set.
 */
package com.galdarix.uhome.nbsdk.api;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;
import com.galdarix.uhome.nbsdk.result.NBSdkMqttResult;
import com.galdarix.uhome.nbsdk.service.MqttService;
import com.galdarix.uhome.nbsdk.utils.NLog;
import com.galdarix.uhome.nbsdk.utils.SPUtil;

public class NBSdkManager {


    public final static String TAG = NBSdkManager.class.getSimpleName();

    /**
     * Set only by init when it is given an Application; preferences and MQTT calls elsewhere read
     * it through getSDKContext.
     */
    public Context mContext;

    /**
     * sdk实例对象
     */
    private static NBSdkManager nbSdkManager;


    private NBSdkManager() {

    }

    /**
     * 获取单例
     *
     * @return
     */
    public static NBSdkManager getInstance() {
        if (nbSdkManager == null) {
            nbSdkManager = new NBSdkManager();
        }
        return nbSdkManager;
    }

    /**
     * @param context
     * @param appId
     * @param appkey
     * @param clientId
     * @param thirdAppID
     */
    public NBSdkErrorConst init(Context context, String appId, String appkey, String clientId,String thirdAppID) {
        // Only an Application context is accepted; any other context, null included, returns
        // INITFAILED and saves nothing.
        if (context instanceof Application) {
            NBSdkErrorConst sdkErrorConst = NBSdkErrorConst.INITFAILED;
            mContext = context;
            // Stays "0" when the package lookup throws NameNotFoundException.
            String appVersion = "0";
            PackageManager manager = context.getPackageManager();
            try {
                // The version name of the host app's own package, saved below as APPVERSION.
                appVersion = manager.getPackageInfo(context.getPackageName(), 0).versionName; // 版本名
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // 只保存参数，用于请求参数
            SPUtil.put(mContext, NBSdkContants.APPVERSION, appVersion);
            SPUtil.put(mContext, NBSdkContants.APPID, appId);
            SPUtil.put(mContext, NBSdkContants.CLIEDTID, clientId);
            SPUtil.put(mContext, NBSdkContants.APPKEY, appkey);
            SPUtil.put(mContext, NBSdkContants.THIRD_APPID, thirdAppID);
            sdkErrorConst = NBSdkErrorConst.INITSUCCESS;
            return sdkErrorConst;
        }
        return NBSdkErrorConst.INITFAILED;
    }

    /**
     * 初始化日志
     *
     * @param level     日志级别
     * @param isWrite   是否写入
     */
    public void initLog(NBSdkLogLevel level, Boolean isWrite) {
        // Sets static fields, so the setting applies to all NLog output from then on.
        NLog.logLevel = level;
        NLog.isWrite = isWrite;

    }

    /* SDK 当前状态*/
    enum SDKStatus {
        INIT, LOGGED_IN, ERROR;
    }

    public String getSdkVersion() {
        // Fixed string, not read from package metadata.
        return "1.0";
    }

    public SDKStatus getStatus() {
        return mStatus;
    }

    private SDKStatus mStatus;

    /**
     * 登陆
     *
     * @param callback
     */
    public void login(String accessToken, String appId, final String userID, String token, String expiredTime, final NBSdkCallback callback) {
        NBSdkDeviceManager.getInstance().mqttCount(accessToken, appId, userID, token, expiredTime, new NBSdkDeviceCallback<NBSdkMqttResult>() {

            @Override
            public void onSuccess(NBSdkErrorConst result, NBSdkMqttResult resp) {
                SPUtil.put(mContext,NBSdkContants.THIRD_USER_ID,userID);
                Gson gson= new Gson();
                // Converts the response data to a string with toString and parses it into a Bean
                // with Gson to read the broker password.
                NBSdkMqttResult.Bean bean= gson.fromJson(resp.getData().toString(),NBSdkMqttResult.Bean.class);
                SPUtil.put(mContext, NBSdkContants.BROKER_PASS, bean.getBrokerPass());
                // Called only after the broker password has been saved to preferences, and before
                // the caller is told of success.
                MqttService.getClient(mContext);
                callback.onResult(result);
            }

            @Override
            public void onFailure(NBSdkErrorConst reason) {
                // Failures from mqttCount, including INITFAILED and INVALIDPARAM, reach the caller
                // unchanged.
                callback.onResult(reason);
            }
        });
    }

    public Context getSDKContext() {
        return mContext;
    }

    /**
     * 退出
     *
     * @param callback 执行结果回调
     */
    public void logout(NBSdkCallback callback) {
    }


}
