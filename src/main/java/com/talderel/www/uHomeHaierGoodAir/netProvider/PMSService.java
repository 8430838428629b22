/*
 * Asks the PMS service which gateway a client should be assigned to. There are two forms: an older
 * call keyed by appId and client ip, and a newer one that sends the user id with uSDK and handset
 * details. Both post form-style name/value pairs rather than JSON through RequestManager, and the
 * reply is parsed into GatewayResult for the callback.
 */
package com.talderel.www.uHomeHaierGoodAir.netProvider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GatewayResult;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 	All Methods of gateway assignment
 */
public class PMSService extends BaseService {

    /**
     * Unlike the URL choice in DeviceService, a mode not listed falls to the default case and gets
     * the production address, so it still yields a non-empty base URL.
     */
    @Override
    protected String getBaseUrl() {
        String baseUrl = "";
        switch (getEnvironmentMode()) {
            case DEBUG:
                baseUrl = "http://203.0.113.1:40000/pms";
                break;
            case DEVELOP:
                baseUrl = "http://203.0.113.2:6080/pms";
                break;
            case YANSHOU:
                baseUrl = "http://203.0.113.3:6080/pms";
                break;
            case PRODUCT:
                baseUrl = "http://uhome.example:6080/pms";
                break;
            default:
                baseUrl = "http://uhome.example:6080/pms";
                break;
        }
        return baseUrl;
    }

    /***
     *@param appId: the unique id to identify application
     *@param ip: the ip of the client application located
     */
    public void getUserConntectedGateway(Context context, String appId, String ip, IUiCallback<GatewayResult> callback) {
        // appId appears twice, once as a path segment and again as the "id" parameter. The
        // trailing slash is part of the path.
        String url = getBaseUrl() + "/aas/" + appId + "/assignAdapter/";
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("id", appId));
        parmas.add(new BasicNameValuePair("ip", ip));
        // RequestManager.getSequenceId() supplies the sequenceId sent with this request; the login
        // body is built the same way.
        parmas.add(new BasicNameValuePair("sequenceId",RequestManager.getSequenceId()));
        TypeToken<GatewayResult> typeToken = new TypeToken<GatewayResult>() {
        };
        RequestManager.getInstance().post(context, url,null, parmas, typeToken, callback);
    }

    /**
     * 使用uSDK信息获取网关
     */
    public void getUserConnectedGatewayNew(Context context, String userId, String appId, IUiCallback<GatewayResult> callback){
        String url = getBaseUrl() + "/userag/assign";
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // The uSDK version, Android version and device model are read from the uSDKManager
        // singleton on every call, not stored.
        String usdkVers = uSDKManager.getSingleInstance().getuSDKVersion();
        String platform = uSDKManager.getSingleInstance().getAndroidVersion();
        String model = uSDKManager.getSingleInstance().getDeviceModel();
        parmas.add(new BasicNameValuePair("userId", userId));
        parmas.add(new BasicNameValuePair("appId", appId));
        parmas.add(new BasicNameValuePair("usdkVers", usdkVers));
        parmas.add(new BasicNameValuePair("platform", platform));
        parmas.add(new BasicNameValuePair("model", model));
        TypeToken<GatewayResult> typeToken = new TypeToken<GatewayResult>() {
        };
        RequestManager.getInstance().post(context, url,null, parmas, typeToken, callback);
    }

}
