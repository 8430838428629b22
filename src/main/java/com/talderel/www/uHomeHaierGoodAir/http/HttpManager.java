/*
 * A singleton that sends GET, JSON POST, PUT and PATCH requests through one OkHttpClient and
 * reports each outcome to an IUiCallback or IUiCallback2. Every public request method first asks
 * NetworkUtils whether a network exists. It then builds an okhttp3 Request carrying the default
 * headers, the caller's own header map, or an Authorization header read from AppPreferences, and
 * enqueues it. OkHttp's callback passes the status code and raw body to a GsonResponseHandler,
 * which parses with the shared Gson and maps status and errors onto onSuccess or onFailure. The
 * default headers are static state filled by initHeaders, which has to run before
 * updateAccessToken or any request that uses those defaults.
 */
package com.talderel.www.uHomeHaierGoodAir.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.NameValuePair;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描述：http请求管理器<br>
 */
public class HttpManager {

    protected static final int SUCCESS_MESSAGE = 0;
    protected static final int FAILURE_MESSAGE = 1;
    /**
     * Shared by every JSON request builder, so each JSON body goes out as application/json in
     * UTF-8.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * A name-to-value copy of the default headers. Outgoing requests read headerValues instead, so
     * this map is only seen through getHeaderMap.
     */
    private static Map<String, String> headerMap = new HashMap<>();
    // 按顺序保存头信息的值，下标6为accessToken
    private static List<String> headerValues = new ArrayList<>();
    /**
     * Created lazily by getInstance; the client and Gson inside it are shared by all callers.
     */
    private static HttpManager instance;
    /**
     * Shared by every generateSequenceId call; it runs from 0 to 999999 and then wraps,
     * independent of the timestamp.
     */
    private static long sequenceCounter = 0;
    private OkHttpClient client;
    private Gson gson;
    private Handler handler;

    private HttpManager() {
        // All requests share this client and its 30-second connect, read and write timeouts; a
        // read timeout reaches the callback as code 90007.
        client = new OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        gson = new Gson();
    }

    /**
     * 初始化头信息
     */
    public static void initHeaders(String appKey, String appId, String appVersion, String clientId, String token) {
        // Fills two stores: headerMap by name, and headerValues by position in the order
        // buildBaseHeaders reads, indexes 0 to 6. A null token becomes an empty string in both
        // stores; other null values are stored as given.
        headerMap.put("appKey", appKey);
        headerMap.put("appId", appId);
        headerMap.put("appVersion", appVersion);
        headerMap.put("clientId", clientId);
        headerMap.put("Content-Type", "application/json;charset=utf-8");
        headerMap.put("Content-Encoding", "utf-8");
        headerMap.put("accessToken", token == null ? "" : token);
        // The order of these seven adds has to match the indexes in buildBaseHeaders and the index
        // 6 that updateAccessToken overwrites.
        headerValues.add(appKey);
        headerValues.add(appId);
        headerValues.add(appVersion);
        headerValues.add(clientId);
        headerValues.add("application/json;charset=utf-8");
        headerValues.add("utf-8");
        headerValues.add(token == null ? "" : token);
    }

    /**
     * 更新accessToken
     */
    public static void updateAccessToken(String accessToken) {
        // initHeaders has to run first, because set(6) on a list with fewer than seven entries
        // throws IndexOutOfBoundsException. A null token goes out as an empty accessToken header.
        headerMap.put("accessToken", accessToken == null ? "" : accessToken);
        headerValues.set(6, accessToken == null ? "" : accessToken);
    }

    /**
     * 获单例类
     */
    public static HttpManager getInstance() {
        if (null == instance) {
            synchronized (HttpManager.class) {
                instance = new HttpManager();
            }
        }
        return instance;
    }

    public static String generateSequenceId() {
        // Builds a 20-digit id: the local time to the second as 14 digits, then the counter
        // zero-padded to six digits. For example, with the counter at 42 the id ends in 000042 and
        // the counter becomes 43.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

        String strDate = formatter.format(new Date(System.currentTimeMillis()));

        strDate += String.format("%06d", sequenceCounter);
        sequenceCounter++;

        // The counter restarts at 0 once 999999 has been used, so it never needs more than six
        // digits.
        if (sequenceCounter > 999999) {
            sequenceCounter = 0;
        }

        return strDate;
    }

    /**
     * 获取头信息
     */
    public Map<String, String> getHeaderMap() {
        // Returns the live static map rather than a copy, so edits by the caller show up in later
        // reads.
        return headerMap;
    }

    public void setRetryCount(int retryCount) {
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Only handlers built after this call use the new Gson, because each request passes the field
     * to its handler when the handler is created.
     */
    public void setGson(Gson gson) {
        this.gson = gson;
    }

    private Request.Builder buildBaseHeaders() {
        Request.Builder builder = new Request.Builder();
        // The indexes follow the order in which initHeaders appends; without an earlier
        // initHeaders call, get(0) throws IndexOutOfBoundsException.
        builder.header("appKey", headerValues.get(0));
        builder.header("appId", headerValues.get(1));
        builder.header("appVersion", headerValues.get(2));
        builder.header("clientId", headerValues.get(3));
        builder.header("Content-Type", headerValues.get(4));
        builder.header("Content-Encoding", headerValues.get(5));
        builder.header("accessToken", headerValues.get(6));
        return builder;
    }

    private Request.Builder buildHeaders(Map<String, String> headers) {

        Request.Builder builder;

        // A non-null map replaces the defaults entirely and only its own entries are sent, so an
        // empty map sends no appKey or accessToken.
        if (headers == null) {
            builder = buildBaseHeaders();
        } else {
            builder = new Request.Builder();
            for (String key : headers.keySet()) {
                builder.header(key, headers.get(key));
            }
        }
        return builder;
    }

    private Request.Builder buildAuthHeaders(Context mContext){
        Request.Builder builder=new Request.Builder();
        // The value joins the stored token type and the user token with a single space.
        builder.header("Authorization",AppPreferences.getInstance(mContext).getTokenType()+" "+AppPreferences.getInstance(mContext).getUserToken());
        return builder;
    }

    public <T> void getWithParams(final Context context, final String url, final Map<String, String> headers,
                                  final List<RequestParams2> params, final TypeToken<T> typeToken, final IUiCallback<T> callback) {

        LogUtil.logVerbose(HttpManager.class.getSimpleName(), "haierNetLog get url = " + url);
        LogUtil.logVerbose(HttpManager.class.getSimpleName(), "haierNetLog get params = " + (params != null ? params.toString() : params));

        //直接调用回调函数
        String networkType = NetworkUtils.getNetworkType(context);
        // With no network the call ends here: onFailure runs at once on the calling thread with
        // the 90009 error from buildException(null), and nothing is enqueued.
        if ("NO".equals(networkType)) {

            BaseException exception = HttpException.buildException(null);
            callback.onFailure(exception);

        } else {

            // Every HTTP response, 4xx and 5xx included, reaches handleSuccess once its body
            // parses as T. A body that fails to parse, such as an HTML error page, goes to
            // handleFailure with code 90003, whatever the status.
            GsonResponseHandler<T> responseHandler = new GsonResponseHandler<T>(gson, typeToken) {
                @Override
                public void handleSuccess(int statusCode, Header[] headers, T response) {
                    super.handleSuccess(statusCode, headers, response);
                    if (statusCode == 200) {

                        callback.onSuccess(response);

                    }else{

                        // Every non-200 code fails; codes outside 500–600 (such as 201, 204, 3xx or
                        // 4xx) fail as "服务器" with the code.
                        if(statusCode < 500 || statusCode > 600){//服务器错误

                            HttpException httpException = new HttpException("服务器", statusCode + "");
                            callback.onFailure(httpException);

                        }else if(statusCode >= 500 && statusCode <= 600){//服务器内部错误

                            HttpException httpException = new HttpException("服务器内部错误", statusCode + "");
                            callback.onFailure(httpException);

                        }


                    }
                }

                @Override
                public void handleFailure(int statusCode, Header[] headers, Throwable throwable) {
                    super.handleFailure(statusCode, headers, throwable);
                    // Transport errors arrive here with statusCode 0; for example, an
                    // UnknownHostException becomes code 90005.
                    HttpException e = HttpException.buildException(throwable);
                    callback.onFailure(e);
                }
            };

            Request request = buildGetRequest(url, params, headers);

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Body and headers are null on a transport failure, so
                    // GsonResponseHandler.onFailure calls handleFailure directly with e.
                    responseHandler.sendFailureMessage(0, null, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Every HTTP response goes through sendSuccessMessage, whatever its code. The
                    // whole body is read into memory here, and headers are passed as null, so the
                    // handlers never see them.
                    responseHandler.sendSuccessMessage(response.code(), null, response.body().bytes());
                }
            });
        }
    }

    private Request buildGetRequest(String url, List<RequestParams2> params, Map<String, String> headers) {

        StringBuffer sb = new StringBuffer(url);

        // Without parameters the URL is used exactly as given, and no sequenceId is added.
        if (params != null && params.size() > 0) {
            sb.append("?");

            Iterator<RequestParams2> iterator = params.iterator();
            while (iterator.hasNext()) {
                RequestParams2 param = iterator.next();
                // Keys and values are appended as given, without URL encoding, so a value
                // containing spaces or & has to be encoded by the caller.
                sb.append(param.key);
                sb.append("=");
                sb.append(param.value);
                sb.append("&");
            }

            sb.substring(0, sb.length() - 1);

            // The & left after the last parameter separates it from sequenceId. For example,
            // params a=1 and b=2 on url give url?a=1&b=2&sequenceId= followed by a 20-digit id.
            String sequenceId = generateSequenceId();
            sb.append("sequenceId").append("=").append(sequenceId);

            url = sb.toString();
        }

        Request.Builder builder = buildHeaders(headers);

        builder = builder.url(url);

        return builder.get().build();
    }

    /**
     * 以json类型作为post请求的数据类型
     *
     * get请求的参数，切记还是放在URL里
     */
    public <T> void postJson(final Context context, final String url, final Map<String, String> headers, JsonElement params, final TypeToken<T> typeToken, final IUiCallback<T> callback) {

        // A null body is replaced by an empty JSON object, so {} is sent rather than nothing.
        if (params == null) {
            params = new JsonObject();
        }

        LogUtil.logVerbose(HttpManager.class.getSimpleName(), "haierNetLog post url = " + url);
        LogUtil.logVerbose(HttpManager.class.getSimpleName(), "haierNetLog post params = " + params.toString());

        //直接调用回调函数
        String networkType = NetworkUtils.getNetworkType(context);
        // Same test as the NO check in getWithParams: a null or empty network type is not treated
        // as offline, so the request is still sent.
        if (!TextUtils.isEmpty(networkType) && networkType.equals("NO")) {
            BaseException exception = HttpException.buildException(null);
            callback.onFailure(exception);
        } else {

            GsonResponseHandler<T> responseHandler = new GsonResponseHandler<T>(gson, typeToken) {
                @Override
                public void handleSuccess(int statusCode, Header[] headers, T response) {
                    super.handleSuccess(statusCode, headers, response);

                    if (statusCode == 200) {

                        callback.onSuccess(response);

                    }else{

                        // For example, 404 fails as 服务器 with code 404, and 503 fails as 服务器内部错误
                        // with code 503; 600 also counts as internal.
                        if(statusCode < 500 || statusCode > 600){//服务器错误

                            HttpException httpException = new HttpException("服务器", statusCode + "");
                            callback.onFailure(httpException);

                        }else if(statusCode >= 500 && statusCode <= 600){//服务器内部错误

                            HttpException httpException = new HttpException("服务器内部错误", statusCode + "");
                            callback.onFailure(httpException);

                        }


                    }
                }

                @Override
                public void handleFailure(int statusCode, Header[] headers, Throwable throwable) {
                    super.handleFailure(statusCode, headers, throwable);

                    // The throwable here is a transport error, a parse error or the null-body
                    // exception. The null-body exception matches no type and becomes 其他错误：response
                    // body is null with code 90009.
                    HttpException e = HttpException.buildException(throwable);
                    callback.onFailure(e);
                }
            };

            // The JsonElement is serialised by toString in Gson's compact form. Headers follow the
            // buildHeaders rule, so null headers mean the defaults.
            Request request=buildJsonRequest(url,params.toString(),headers);

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    responseHandler.sendFailureMessage(0, null, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    responseHandler.sendSuccessMessage(response.code(), null, response.body().bytes());
                }
            });
        }
    }

    /**
     * Builds a url-encoded form POST with no headers at all, neither the defaults nor
     * Authorization, and returns the Request without sending it. Null params give an empty form.
     */
    public Request buildFormRequest(String url, List<RequestParams2> params){
        Request.Builder builder = new Request.Builder();
        FormBody.Builder fb=new FormBody.Builder();

        if (params != null) {
            for (RequestParams2 pair : params) {
                fb.add(pair.key,pair.value);
            }
        }
        return builder.url(url).post(fb.build()).build();
    }

    private Request buildJsonRequest(String url,String json,Map<String, String> headers){

        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);

        Request.Builder builder=buildHeaders(headers);

        return builder.url(url).post(body).build();
    }

    /**
     * 带token相关的
     */
    private Request buildAuthJsonRequest(Context context,String url,String json){
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);

        Request.Builder builder=buildAuthHeaders(context);

        // Sends the body with PATCH, carrying only the Authorization header and none of the
        // defaults from initHeaders.
        return builder.url(url).patch(body).build();

    }

    /**
     * 带putjson
     */
    private Request buildPutRequest(String url,String json,Map<String, String> headers){
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);

        Request.Builder builder=buildHeaders(headers);

        return builder.url(url).put(body).build();

    }

    /**
     * put 带默认请求头
     */
    private Request buildPutRequestDefault(String url,String json){
        // Null headers make buildHeaders use the defaults from initHeaders.
        return buildPutRequest(url,json,null);
    }

    /**
     * Follows postJson step by step, except that success calls onSuccess with extra passed back
     * unchanged. Failures, including the offline case, go to onFailure without it.
     */
    public <T> void postJsonWithExtra(final Context context, final String url, final Map<String, String> headers, JsonElement params, final TypeToken<T> typeToken, final IUiCallback2<T> callback, final String extra) {

        if (params == null) {
            params = new JsonObject();
        }

        LogUtil.logVerbose(HttpManager.class.getSimpleName(), "haierNetLog post url = " + url);
        LogUtil.logVerbose(HttpManager.class.getSimpleName(), "haierNetLog post params = " + params.toString());

        //直接调用回调函数
        String networkType = NetworkUtils.getNetworkType(context);
        if (!TextUtils.isEmpty(networkType) && networkType.equals("NO")) {
            BaseException exception = HttpException.buildException(null);
            callback.onFailure(exception);
        } else {

            GsonResponseHandler<T> responseHandler = new GsonResponseHandler<T>(gson, typeToken) {
                @Override
                public void handleSuccess(int statusCode, Header[] headers, T response) {
                    super.handleSuccess(statusCode, headers, response);

                    if (statusCode == 200) {

                        callback.onSuccess(response, extra);

                    }else{

                        if(statusCode < 500 || statusCode > 600){//服务器错误

                            HttpException httpException = new HttpException("服务器", statusCode + "");
                            callback.onFailure(httpException);

                        }else if(statusCode >= 500 && statusCode <= 600){//服务器内部错误

                            HttpException httpException = new HttpException("服务器内部错误", statusCode + "");
                            callback.onFailure(httpException);

                        }


                    }
                }

                @Override
                public void handleFailure(int statusCode, Header[] headers, Throwable throwable) {
                    super.handleFailure(statusCode, headers, throwable);

                    HttpException e = HttpException.buildException(throwable);
                    callback.onFailure(e);
                }
            };

            Request request=buildJsonRequest(url,params.toString(),headers);

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    responseHandler.sendFailureMessage(0, null, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    responseHandler.sendSuccessMessage(response.code(), null, response.body().bytes());
                }
            });
        }
    }

    /**
     * 将表单参数转为json后作为post请求的数据
     *
     * get请求的参数，切记还是放在URL里
     */
    public <T> void postForm(final Context context, final String url, final Map<String, String> headers, final List<NameValuePair> params, final TypeToken<T> typeToken, final IUiCallback<T> callback) {

        // Flattens params into one JSON object of string values: a null value becomes an empty
        // string, and a repeated name keeps its last value. For example, a=1 and b=null send
        // {"a":"1","b":""}, and null params send {}.
        JsonObject json = new JsonObject();
        if (params != null) {
            for (NameValuePair pair : params) {
                json.addProperty(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        // Delegates to postJson, so the offline check, headers and status handling are the same.
        postJson(context, url, headers, json, typeToken, callback);
    }

    /**
     * Same flow and status handling as postJson; only the request differs, since it is built by
     * buildAuthJsonRequest.
     */
    public <T> void postJsonAuth(final Context context, final String url, JsonElement params, final TypeToken<T> typeToken, final IUiCallback<T> callback){
        if (params == null) {
            params = new JsonObject();
        }

        LogUtil.logVerbose(HttpManager.class.getSimpleName(), "haierNetLog post url = " + url);
        LogUtil.logVerbose(HttpManager.class.getSimpleName(), "haierNetLog post params = " + params.toString());

        //直接调用回调函数
        String networkType = NetworkUtils.getNetworkType(context);
        if (!TextUtils.isEmpty(networkType) && networkType.equals("NO")) {
            BaseException exception = HttpException.buildException(null);
            callback.onFailure(exception);
        } else {

            GsonResponseHandler<T> responseHandler = new GsonResponseHandler<T>(gson, typeToken) {
                @Override
                public void handleSuccess(int statusCode, Header[] headers, T response) {
                    super.handleSuccess(statusCode, headers, response);

                    if (statusCode == 200) {

                        callback.onSuccess(response);

                    }else{

                        if(statusCode < 500 || statusCode > 600){//服务器错误

                            HttpException httpException = new HttpException("服务器", statusCode + "");
                            callback.onFailure(httpException);

                        }else if(statusCode >= 500 && statusCode <= 600){//服务器内部错误

                            HttpException httpException = new HttpException("服务器内部错误", statusCode + "");
                            callback.onFailure(httpException);

                        }


                    }
                }

                @Override
                public void handleFailure(int statusCode, Header[] headers, Throwable throwable) {
                    super.handleFailure(statusCode, headers, throwable);

                    HttpException e = HttpException.buildException(throwable);
                    callback.onFailure(e);
                }
            };

            Request request=buildAuthJsonRequest(context,url,params.toString());

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    responseHandler.sendFailureMessage(0, null, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    responseHandler.sendSuccessMessage(response.code(), null, response.body().bytes());
                }
            });
        }
    }

    /**
     * url has to parse as an absolute http or https URL. Otherwise HttpUrl.parse returns null, and
     * calling newBuilder on it throws NullPointerException before any callback runs.
     */
    public <T> void getAuth(final Context context, final String url, final List<NameValuePair> params, final TypeToken<T> typeToken, final IUiCallback<T> callback){
        LogUtil.logVerbose(HttpManager.class.getSimpleName(), "haierNetLog get url = " + url);
        LogUtil.logVerbose(HttpManager.class.getSimpleName(), "haierNetLog get params = " + (params != null ? params.toString() : params));

        //直接调用回调函数
        String networkType = NetworkUtils.getNetworkType(context);
        if ("NO".equals(networkType)) {

            BaseException exception = HttpException.buildException(null);
            callback.onFailure(exception);

        } else {

            // Authorization is read from preferences on each call. The request parameters are
            // added to the URL's query, encoded.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            // addQueryParameter appends after any query already in url. Unlike getWithParams, no
            // sequenceId is added, and null params leave the URL as given.
            if (params != null) {
                for (NameValuePair pair : params) {
                    urlBuilder.addQueryParameter(pair.getName(), pair.getValue());
                }
            }
            // Only the Authorization header is set; the defaults from initHeaders are not sent
            // with this GET.
            Request request=new Request.Builder().url(urlBuilder.build()).header("Authorization",AppPreferences.getInstance(context).getTokenType()+" "+AppPreferences.getInstance(context).getUserToken()).get().build();

            GsonResponseHandler<T> responseHandler = new GsonResponseHandler<T>(gson, typeToken) {
                @Override
                public void handleSuccess(int statusCode, Header[] headers, T response) {
                    super.handleSuccess(statusCode, headers, response);
                    if (statusCode == 200) {

                        callback.onSuccess(response);

                    }else{

                        if(statusCode < 500 || statusCode > 600){//服务器错误

                            HttpException httpException = new HttpException("服务器", statusCode + "");
                            callback.onFailure(httpException);

                        }else if(statusCode >= 500 && statusCode <= 600){//服务器内部错误

                            HttpException httpException = new HttpException("服务器内部错误", statusCode + "");
                            callback.onFailure(httpException);

                        }


                    }
                }

                @Override
                public void handleFailure(int statusCode, Header[] headers, Throwable throwable) {
                    super.handleFailure(statusCode, headers, throwable);
                    HttpException e = HttpException.buildException(throwable);
                    callback.onFailure(e);
                }
            };



            // Here the request is built before the handler; the order has no effect, because
            // nothing is sent until enqueue.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    responseHandler.sendFailureMessage(0, null, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    responseHandler.sendSuccessMessage(response.code(), null, response.body().bytes());
                }
            });
        }
    }

    /**
     * The PUT counterpart of postJson: null params send {}, null headers mean the defaults, and
     * responses and errors reach callback through the same handler logic.
     */
    public <T> void putJson(final Context context, final String url, final Map<String, String> headers, JsonElement params, final TypeToken<T> typeToken, final IUiCallback<T> callback){
        if (params == null) {
            params = new JsonObject();
        }

        LogUtil.logVerbose(HttpManager.class.getSimpleName(), "haierNetLog put url = " + url);
        LogUtil.logVerbose(HttpManager.class.getSimpleName(), "haierNetLog put params = " + params.toString());

        //直接调用回调函数
        String networkType = NetworkUtils.getNetworkType(context);
        if ("NO".equals(networkType)) {

            BaseException exception = HttpException.buildException(null);
            callback.onFailure(exception);

        } else {

            GsonResponseHandler<T> responseHandler = new GsonResponseHandler<T>(gson, typeToken) {
                @Override
                public void handleSuccess(int statusCode, Header[] headers, T response) {
                    super.handleSuccess(statusCode, headers, response);
                    if (statusCode == 200) {

                        callback.onSuccess(response);

                    }else{

                        if(statusCode < 500 || statusCode > 600){//服务器错误

                            HttpException httpException = new HttpException("服务器", statusCode + "");
                            callback.onFailure(httpException);

                        }else if(statusCode >= 500 && statusCode <= 600){//服务器内部错误

                            HttpException httpException = new HttpException("服务器内部错误", statusCode + "");
                            callback.onFailure(httpException);

                        }


                    }
                }

                @Override
                public void handleFailure(int statusCode, Header[] headers, Throwable throwable) {
                    super.handleFailure(statusCode, headers, throwable);

                    HttpException e = HttpException.buildException(throwable);
                    callback.onFailure(e);
                }
            };

            // buildPutRequest applies the same header rule as buildJsonRequest; only the method
            // differs.
            Request request=buildPutRequest(url,params.toString(),headers);


            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    responseHandler.sendFailureMessage(0, null, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    responseHandler.sendSuccessMessage(response.code(), null, response.body().bytes());
                }
            });

        }
    }

    /**
     * Flattens params as postForm does, turning null values into empty strings, and then sends
     * them with putJson.
     */
    public <T> void putForm(final Context context, final String url, final Map<String, String> headers, final List<NameValuePair> params, final TypeToken<T> typeToken, final IUiCallback<T> callback){
        JsonObject json = new JsonObject();
        if (params != null) {
            for (NameValuePair pair : params) {
                json.addProperty(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        putJson(context, url, headers, json, typeToken, callback);
    }
}
