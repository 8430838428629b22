package io.terminus.laplata;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.google.common.base.Strings;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class Config {

    // 微信 AppId
    public String wechatAppId;

    // 获取支付数据的地址
    public String payUrl;

    // 微信 api
    public IWXAPI iwxapi;

    //支付客户端
    public PayTask alipayTask;

    private static Config config = null;

    private Config() {
    }

    /**
     * Created on first call; every caller shares this one instance and its fields.
     */
    public static Config getInstance() {
        if (config == null) {
            config = new Config();
        }
        return config;
    }

    /**
     * context must be an Activity because it is cast for PayTask. If wechatAppId is null or empty,
     * iwxapi is not created and stays null after a first initialization.
     */
    public void initPayConfig(Context context, String wechatAppId, String payUrl) {
        this.wechatAppId = wechatAppId;
        this.payUrl = payUrl;
        if (!Strings.isNullOrEmpty(wechatAppId)) {
            iwxapi = WXAPIFactory.createWXAPI(context, wechatAppId, false);
            iwxapi.registerApp(wechatAppId);
        }
        this.alipayTask = new PayTask((Activity)context);
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }


    public PayTask getAlipayTask() {
        return alipayTask;
    }


}
