/*
 * Implements IRequest by sending account requests through one HttpClient2 and turning each outcome
 * into IAccountListener calls. httpsPost, httpsDelete and httpsGet share one text-callback logic:
 * transport failures go to onHttpError with -10004 for a SocketTimeoutException cause, else
 * -10000. An empty body reaches onResponseFailed with -10000, and an HTTP 403 or any retCode other
 * than "00000" reaches it with retCode and retInfo from the body. "00000" passes the raw body to
 * onResponseSuccess. Only httpsPost stores a returned accessToken header in AccountService.
 * sendRequestPic posts and hands the raw response bytes to onResponseSuccess.
 */
package com.galdarix.uhome.account.request;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.json.FunctionItem;
import okhttp3.Response;
import com.galdarix.library.http.BytesCallback;
import com.galdarix.library.http.HttpClient2;
import com.galdarix.library.http.StringCallback;
import com.galdarix.uhome.account.api.interfaces.IAccountListener;
import com.galdarix.uhome.account.api.interfaces.IRequest;
import com.galdarix.uhome.account.impl.AccountService;
import com.galdarix.uhome.account.model.RespCommonModel;
import com.galdarix.uhome.account.model.RespModel;
import com.galdarix.uhome.account.util.ObjectUtil;

import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountHttpRequest implements IRequest {
    /**
     * Shared by all requests made through this instance and created with a 60-second timeout.
     */
    private HttpClient2 httpClient = HttpClient2.create(60L, TimeUnit.SECONDS);

    @Override
    public void httpsPost(String url, String bodys, Map<String, String> headers, final IAccountListener listener) {

        //获取返回值
		StringCallback callback = new StringCallback() {
			// Each branch of onFailure and onSuccess below ends in exactly one listener call.
			@Override
			public void onFailure(Response request,Exception e) {
                Logger.debug("http onError:" + e.getMessage());

                RespCommonModel respCommonModel = new RespCommonModel();
                // Only a SocketTimeoutException carried as the cause selects -10004 with the
                // timeout message; a timeout thrown directly, or any other error, gives -10000
                // with the exception's message.
                if(e != null && null != e.getCause() && e.getCause() instanceof SocketTimeoutException) {
                    //操作超时
                    respCommonModel.setRetCode("-10004");
                    respCommonModel.setRetInfo("无网络连接或网络连接超时");
                    listener.onHttpError(respCommonModel);
                }else {
                    respCommonModel.setRetCode("-10000");
                    respCommonModel.setRetInfo(e == null?"网络错误":e.getMessage());
                    listener.onHttpError(respCommonModel);
                }
            }

            @Override
			public void onSuccess(Response response, String requestString) {
                // 返回成功
                if (TextUtils.isEmpty(requestString)) {
                    RespCommonModel respCommonModel = new RespCommonModel();
                    respCommonModel.setRetCode("-10000");
                    respCommonModel.setRetInfo("网络错误");
                    listener.onResponseFailed(respCommonModel);
                } else {
                    Logger.debug("response:" + requestString);
                    // The body is parsed only to read retCode and carry the token; listeners
                    // receive the raw string, not this model.
                    RespModel respModel = FunctionItem.parseObject(requestString, RespModel.class);
                    String retCode = respModel.getRetCode();
                    // The rewrite changes only respModel; the local retCode read above keeps the
                    // server's value, and that value is what the success check below compares.
                    if("B00002-22100".equals(retCode)){
                        respModel.setRetCode("B00002-00002");
                    }

                    // A 403 is reported before any token handling: retCode and retInfo are copied
                    // from the body, and if the body is not JSON or lacks either key, the
                    // JSONException leaves the remaining fields unset while the failure is still
                    // delivered.
                    if (response != null && 403 == response.code()) {
                        RespCommonModel errorModel = new RespCommonModel();
                        try {
                            JSONObject req = new JSONObject(requestString);
                            errorModel.setRetCode(req.getString("retCode"));
                            errorModel.setRetInfo(req.getString("retInfo"));
                        } catch (JSONException e) {
                        }

                        //返回失败
                        listener.onResponseFailed(errorModel);
                        return;
                    }

                    if (response != null) {
                        //设置accessToken
                        String accessToken = response.headers().get("accessToken");
                        // The header is read even when absent, so respModel may receive a null
                        // token.
                        respModel.setAccessToken(accessToken);
                        //设置token
                        if(!ObjectUtil.isEmpty((Object) accessToken)) {
                            Logger.debug("set token:" + accessToken);
                            AccountService.getInstance().setAccessToken(accessToken);
                        }
                    }

                    //成功
                    if ("00000".equals(retCode)) {
                        // Reached only when the server's retCode is exactly "00000"; the untouched
                        // body string is passed on.
                        listener.onResponseSuccess(requestString);
                    }else{
                        // Any other retCode, null included, is reported with the body's own
                        // retCode and retInfo, parsed the same way as in the 403 case.
                        RespCommonModel errorModel = new RespCommonModel();
                        try {
                            JSONObject req = new JSONObject(requestString);
                            errorModel.setRetCode(req.getString("retCode"));
                            errorModel.setRetInfo(req.getString("retInfo"));
                        } catch (JSONException e) {
                        }

                        //返回失败
                        listener.onResponseFailed(errorModel);
                    }


                }
            }
        };
        //发送请求
        Logger.debug("bodys:" + bodys);
        // Sends bodys as a JSON POST; the callback above runs once the client finishes.
        httpClient.postJson(url, headers, bodys, callback);

    }

    /**
     * The request goes out through putJson with bodys as JSON; response handling matches httpsPost
     * except for token storage.
     */
    @Override
    public void httpsDelete(String url, String bodys, Map<String, String> headers, final IAccountListener listener) {

        //获取返回值
		StringCallback callback = new StringCallback() {

			@Override
			public void onFailure(Response request,Exception e) {
                Logger.debug("http onError:" + e.getMessage());
                RespCommonModel respCommonModel = new RespCommonModel();

                // Without the explicit null test the outcome matches httpsPost, since instanceof
                // is false for a null cause.
                if(e != null && e.getCause() instanceof SocketTimeoutException) {
                    //操作超时
                    respCommonModel.setRetCode("-10004");
                    respCommonModel.setRetInfo("无网络连接或网络连接超时");
                    listener.onHttpError(respCommonModel);
                }else {
                    respCommonModel.setRetCode("-10000");
                    respCommonModel.setRetInfo(e == null ? "网络错误" : e.getMessage());
                    listener.onHttpError(respCommonModel);
                }
            }

            @Override
			public void onSuccess(Response response, String requestString) {
                // 返回成功
                if (TextUtils.isEmpty(requestString)) {
                    RespCommonModel respCommonModel = new RespCommonModel();
                    respCommonModel.setRetCode("-10000");
                    respCommonModel.setRetInfo("网络错误");
                    listener.onResponseFailed(respCommonModel);
                } else {
                    Logger.debug("response:" + requestString);
                    // Parsing, the retCode rewrite and the 403 check below behave exactly as in
                    // httpsPost.
                    RespModel respModel = FunctionItem.parseObject(requestString, RespModel.class);
                    String retCode = respModel.getRetCode();
                    if("B00002-22100".equals(retCode)){
                        respModel.setRetCode("B00002-00002");
                    }

                    if (response != null && 403 == response.code()) {
                        RespCommonModel errorModel = new RespCommonModel();
                        try {
                            JSONObject req = new JSONObject(requestString);
                            errorModel.setRetCode(req.getString("retCode"));
                            errorModel.setRetInfo(req.getString("retInfo"));
                        } catch (JSONException e) {
                        }

                        //返回失败
                        listener.onResponseFailed(errorModel);
                        return;
                    }



                    //设置accessToken
                    if (response != null) {
                        // Unlike httpsPost, the token is only set on respModel; AccountService is
                        // not updated.
                        String accessToken = response.headers().get("accessToken");
                        respModel.setAccessToken(accessToken);
                    }


                    //成功
                    if ("00000".equals(retCode)) {
                        listener.onResponseSuccess(requestString);
                    }else{
                        RespCommonModel errorModel = new RespCommonModel();
                        try {
                            JSONObject req = new JSONObject(requestString);
                            errorModel.setRetCode(req.getString("retCode"));
                            errorModel.setRetInfo(req.getString("retInfo"));
                        } catch (JSONException e) {
                        }

                        //返回失败
                        listener.onResponseFailed(errorModel);
                    }

                }

            }
        };
        //发送请求
        httpClient.putJson(url, headers, bodys, callback);

    }

    /**
     * Sends a GET with the given headers and no body; results are handled as in httpsDelete, with
     * the token set only on respModel.
     */
    @Override
    public void httpsGet(String url, Map<String, String> headers, final IAccountListener listener) {

        //获取返回值
		StringCallback callback = new StringCallback() {

			@Override
			public void onFailure(Response request,Exception e) {
                Logger.debug("http onError:" + e.getMessage());
                RespCommonModel respCommonModel = new RespCommonModel();

                if(e != null && null != e.getCause() && e.getCause() instanceof SocketTimeoutException) {
                    //操作超时
                    respCommonModel.setRetCode("-10004");
                    respCommonModel.setRetInfo("无网络连接或网络连接超时");
                    listener.onHttpError(respCommonModel);
                }else {
                    respCommonModel.setRetCode("-10000");
                    respCommonModel.setRetInfo(e == null ? "网络错误" : e.getMessage());
                    listener.onHttpError(respCommonModel);
                }
            }

            @Override
			public void onSuccess(Response response, String requestString) {
                // 返回成功
                if (TextUtils.isEmpty(requestString)) {
                    RespCommonModel respCommonModel = new RespCommonModel();
                    respCommonModel.setRetCode("-10000");
                    respCommonModel.setRetInfo("网络错误");
                    listener.onResponseFailed(respCommonModel);
                } else {
                    Logger.debug("response:" + requestString);
                    RespModel respModel = FunctionItem.parseObject(requestString, RespModel.class);
                    String retCode = respModel.getRetCode();
                    if("B00002-22100".equals(retCode)){
                        respModel.setRetCode("B00002-00002");
                    }

                    // As in the other two requests, a 403 takes precedence over retCode and is
                    // reported before the token header is read.
                    if (response != null && 403 == response.code()) {
                        RespCommonModel errorModel = new RespCommonModel();
                        try {
                            JSONObject req = new JSONObject(requestString);
                            errorModel.setRetCode(req.getString("retCode"));
                            errorModel.setRetInfo(req.getString("retInfo"));
                        } catch (JSONException e) {
                        }

                        //返回失败
                        listener.onResponseFailed(errorModel);
                        return;
                    }



                    //设置accessToken
                    if (response != null) {
                        String accessToken = response.headers().get("accessToken");
                        respModel.setAccessToken(accessToken);
                    }


                    //成功
                    if ("00000".equals(retCode)) {
                        listener.onResponseSuccess(requestString);
                    }else{
                        RespCommonModel errorModel = new RespCommonModel();
                        try {
                            JSONObject req = new JSONObject(requestString);
                            errorModel.setRetCode(req.getString("retCode"));
                            errorModel.setRetInfo(req.getString("retInfo"));
                        } catch (JSONException e) {
                        }

                        //返回失败
                        listener.onResponseFailed(errorModel);
                    }

                }

            }
        };
        //发送请求
        Logger.debug("bodys:" + url);
        // Issues the GET; the callback above is invoked when the client completes.
        httpClient.get(url, headers, callback);

    }

    /**
     * Posts bodys and expects a binary response; failures are mapped exactly as for the text
     * requests.
     */
    @Override
    public void sendRequestPic(String url, String bodys, Map<String, String> headers, final IAccountListener listener) {

		BytesCallback callback = new BytesCallback() {
			@Override
			public void onFailure(Response request,Exception e) {

                RespCommonModel respCommonModel = new RespCommonModel();

                // Same timeout test as the text callbacks, so only a wrapped
                // SocketTimeoutException gives -10004.
                if(e != null && null != e.getCause() && e.getCause() instanceof SocketTimeoutException) {
                    //操作超时
                    respCommonModel.setRetCode("-10004");
                    respCommonModel.setRetInfo("无网络连接或网络连接超时");
                    listener.onHttpError(respCommonModel);
                }else {
                    respCommonModel.setRetCode("-10000");
                    respCommonModel.setRetInfo(e == null ? "网络错误" : e.getMessage());
                    listener.onHttpError(respCommonModel);
                }
            }

            @Override
			public void onSuccess(Response response, byte[] requestString) {
                // 返回成功

                Logger.debug("byte length:" + requestString.length);

                // Neither the status code nor any retCode is checked here: any completed transfer
                // hands the whole byte array to onResponseSuccess.
                listener.onResponseSuccess(requestString);
            }
        };
        //发送请求
        httpClient.postForBytes(url, headers, bodys, callback);

    }
}
