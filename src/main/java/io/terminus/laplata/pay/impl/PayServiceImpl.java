/*
 * Starts a payment. It first checks the channel on the device, then posts the order ids, channel
 * code, WeChat app id and stage info to the configured pay URL. It then passes the returned JSON
 * to the Alipay or WeChat SDK. Every outcome reaches the caller through
 * AsyncPayResponseHandler.response(success, data, message). Config must be initialized before any
 * call, because the pay URL, the WeChat API and the PayTask are all read from it. Alipay runs on a
 * new thread, and its result comes back through mHandler, which uses the alipayHandler field set
 * just before that thread starts.
 */
package io.terminus.laplata.pay.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import cz.msebera.android.httpclient.Header;

import io.terminus.laplata.Config;
import io.terminus.laplata.enums.PayChannel;
import io.terminus.laplata.model.WechatPayResult;
import io.terminus.laplata.pay.AsyncPayResponseHandler;
import io.terminus.laplata.pay.PayService;
import io.terminus.laplata.util.SignUtil;

import java.util.List;
import java.util.Map;

public class PayServiceImpl implements PayService {
    public static final String TAG = "i.t.l.p";

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    /**
     * Static, so one client and its user agent, set once in the static block, serve all instances.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Handler awaiting the pending Alipay result. It is set in alipayPay and cleared by mHandler
     * after each message, so a second Alipay call before the first result arrives replaces it.
     */
    private AsyncPayResponseHandler alipayHandler;

    /**
     * The no-argument Handler binds to the Looper of the thread constructing this instance, so
     * that thread must have one and receives all Alipay results.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Log.i(TAG, msg.obj.toString());
                    // Only the resultStatus parsed from the raw SDK string decides the outcome.
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        alipayHandler.response(true, null, "支付成功");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        alipayHandler.response(true, null, "支付成功");
                    } else {
                        alipayHandler.response(false, null, "支付失败");
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Log.i(TAG, msg.obj.toString());
                    alipayHandler.response(true, null, msg.obj.toString());
                    break;
                }
                default:
                    break;
            }
            // Cleared after every message so a finished payment's handler is never called again.
            alipayHandler = null;
        }
    };

    static {
        client.setUserAgent("Android Asynchronous Http Client/VERSION (https://loopj.com/android-async-http/)");
    }

    @Override
    public void pay(final Context context, final String orderIds, final PayChannel channel, final AsyncPayResponseHandler<List> handler) {
        // Same flow with stageInfo null.
        this.pay(context, orderIds, channel, null, handler);
    }

    @Override
    public void pay(final Context context, final String orderIds, final PayChannel channel,
                    final String stageInfo, final AsyncPayResponseHandler handler) {
        // An unsupported channel fails at once, with no network request.
        if (!checkSupport(context, channel)) {
            handler.response(false, null, "当前用户不支持" + channel.getDescription());
            return;
        }

        // Values may be null: appId when no WeChat id was configured, and stage_info from the
        // short overload.
        Map<String, String> params = Maps.newHashMap();
        Config config = Config.getInstance();
        params.put("appId", config.getWechatAppId());
        params.put("orderIds", orderIds);
        params.put("channel", channel.getCode());
        params.put("stage_info", stageInfo);

        client.post(config.getPayUrl(), new RequestParams(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    Log.i(TAG, "get app pay data success");
                    // A null body throws here and is reported by the catch below as a generic
                    // failure.
                    String payData = new String(bytes);
                    Log.i(TAG, "pay data: " + payData);
                    if (Strings.isNullOrEmpty(payData)) {
                        handler.response(false, null, "获取订单信息为空");
                    } else {
                        switch (channel) {
                            case ALIPAY_APP:
                                alipayPay(context, payData, handler);
                                break;
                            case WECHATPAY_APP:
                                wechatPay(payData, handler);
                                break;
                            default:
                                handler.response(false, null, "不支持的支付渠道 " + channel.getDescription());
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Also catches JSON parse errors, missing result keys and bad casts from
                    // wechatPay and alipayPay, so none escape the HTTP callback.
                    Log.e(TAG, "pay failed, caused:" + e.getMessage());
                    handler.response(false, null, "支付失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.e(TAG, "get app pay data fail, statusCode" + i + ", caused: " + throwable.getMessage());
                handler.response(false, null, "获取订单信息失败");
            }
        });
    }

    @Override
    public void checkSupport(Context context, PayChannel channel, AsyncPayResponseHandler handler) {
        // Synchronous check, reported through the handler with null data and message.
        boolean isSupported = checkSupport(context, channel);
        handler.response(isSupported, null, null);
    }

    private void wechatPay(String payData, AsyncPayResponseHandler handler) {
        // Expects JSON carrying a success flag, an error message and a result map of WeChat
        // request fields.
        WechatPayResult result = new Gson().fromJson(payData, WechatPayResult.class);
        if (!result.isSuccess()) {
            handler.response(false, null, result.getError());
        } else {
            PayReq req = new PayReq();
            // Each key must be present, or toString throws and onSuccess reports failure; note the
            // package value is read from "packageVal".
            req.appId =  result.getResult().get("appid").toString();
            req.partnerId =  result.getResult().get("partnerid").toString();
            req.prepayId =  result.getResult().get("prepayid").toString();
            req.packageValue =  result.getResult().get("packageVal").toString();
            req.nonceStr =  result.getResult().get("noncestr").toString();
            req.timeStamp =  result.getResult().get("timestamp").toString();
            req.sign =  result.getResult().get("sign").toString();
            Config config = Config.getInstance();
            // True here only means the request was handed to WeChat, not that payment completed.
            config.getIwxapi().sendReq(req);
            handler.response(true, null, null);
        }
    }

    private void alipayPay(final Context context, String payData, AsyncPayResponseHandler alipayHandler) {
        // success must arrive as a JSON string: {"success":"true","result":"..."} proceeds, and
        // {"success":"false","error":"x"} reports x. A missing flag gives Boolean.valueOf(null),
        // which is false. A JSON boolean is parsed as Boolean, and the String cast throws.
        Map<String, Object> map = new Gson().fromJson(payData, Map.class);
        if (!Boolean.valueOf((String) map.get("success"))) {
            alipayHandler.response(false, null, (String) map.get("error"));
        } else {
            final String payInfo = (String) map.get("result");
            Log.i(TAG, "alipay send info: " + payInfo);

            // Stored before the thread starts so mHandler finds it when the result message
            // arrives.
            this.alipayHandler = alipayHandler;

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = Config.getInstance().getAlipayTask();
                    // PayTask.pay blocks until the user finishes, which is why it runs on a
                    // separate thread.
                    String result = alipay.pay(payInfo, true);
                    Log.e(TAG, result);

                    // Posts the raw result to mHandler, moving handling back to that handler's
                    // Looper thread.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 在子线程中发起支付，结果通过 mHandler 回传
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Any exception means unsupported. For ALIPAY_APP, getPackageInfo throws when the package is
     * not installed. For WECHATPAY_APP, a null iwxapi throws, as does a null channel in the
     * switch. Otherwise WeChat must report an API level of at least the fixed minimum.
     */
    private static boolean checkSupport(Context context, PayChannel channel) {
        try{
            switch (channel) {
                case ALIPAY_APP:
                    context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, PackageManager.GET_ACTIVITIES);
                    return true;
                case WECHATPAY_APP:
                    IWXAPI api = Config.getInstance().getIwxapi();
                    // 微信支付所需的最低 SDK 版本
                    return (api.getWXAppSupportAPI() >= 570425345);
            }
        }catch(Exception e){
            Log.e(TAG, "not install this app");
            return false;
        }
        return false;
    }

    /**
     * Adds appKey to the caller's param map, so it is mutated and signed too. Returns appKey plus
     * the signature, stored under "secret".
     */
    private static Map<String, String> getSign(String appKey, String appSecret, Map<String, String> param) {
        param.put("appKey", appKey);
        Map<String, String> params = Maps.newHashMap();
        params.put("appKey", appKey);
        params.put("secret", SignUtil.generateSign(appSecret, param));
        return params;
    }


}
