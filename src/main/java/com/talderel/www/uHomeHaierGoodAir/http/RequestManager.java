/*
 * Sends GET, POST, PUT and DELETE requests through one shared AsyncHttpClient and hands
 * Gson-parsed results back through IUiCallback. A static header map is filled by init and changed
 * by updateToken, and it is copied onto the client before each request, so init has to run before
 * the first call. Each request path first asks NetUtils for the connection type and fails at once
 * with code 90008 when it reports "NO". GET and DELETE send query parameters plus a generated
 * sequenceId, while POST and PUT send a JSON body. Each request wraps the callback in a
 * GsonHttpResponseHandler whose failure hook converts errors through HttpException.buildException.
 */
package com.talderel.www.uHomeHaierGoodAir.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;
import com.talderel.www.uHomeHaierGoodAir.utils.NetUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import org.apache.http.NameValuePair;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

public class RequestManager {
	/**
	 * This map is static and shared, and getHeaders returns the same live map, so changes made
	 * through it affect every later request.
	 */
	private static Map<String, String> sHeaders = new HashMap<String, String>();
    private static RequestManager sInstance;
    /**
     * Counter for getSequenceId, kept between 0 and 999999 so it always fits the six-digit suffix.
     */
    private static long sSequenceIdCount = 0;
    

    /**
     * A null access token is stored as an empty string, so the accessToken header is always
     * present; calling init again replaces each of these seven entries.
     */
    public static void init(String appKey, String appId, String appVersion, String clientId, String accessToken) {
        sHeaders.put("appKey", appKey);
        sHeaders.put("appId", appId );
        sHeaders.put("appVersion", appVersion );
        sHeaders.put("clientId", clientId );
        sHeaders.put("Content-Type", "application/json;charset=utf-8");
        sHeaders.put("Content-Encoding", "utf-8");
        sHeaders.put("accessToken", accessToken == null ? "" : accessToken);
    }

    public static void updateToken(String accessToken) {
        sHeaders.put("accessToken", accessToken == null ? "" : accessToken);
    }

    /**
     * Creates the RequestManager on first use; that instance owns the client and Gson object that
     * every request method uses.
     */
    public static RequestManager getInstance() {
        if (sInstance == null) {
            synchronized (RequestManager.class) {
                sInstance = new RequestManager();
            }
        }

        return sInstance;
    }
    
    /**
     * The id is the yyyyMMddHHmmss timestamp followed by the counter padded to six digits, so a
     * counter of 42 adds 000042. When the counter reaches 999999, that value is returned, the
     * counter steps to 1000000, and it is reset to 0 for the next call.
     */
    public static String getSequenceId() {
        SimpleDateFormat dFormat = new SimpleDateFormat("yyyyMMddHHmmss");  
        Date date = new Date(System.currentTimeMillis());  
        String dateStr = dFormat.format(date);  
        String count = String.format("%06d", sSequenceIdCount);
        sSequenceIdCount++;
        if (sSequenceIdCount > 999999) {
        	sSequenceIdCount = 0;
        }
        return dateStr+count;
    }

    private AsyncHttpClient mHttpClient;
    private Gson mGson;
    private static final String LOG_TAG =  RequestManager.class.getSimpleName();
    private RequestManager() {
        super();
        // The client uses port 80 for HTTP and 443 for HTTPS, with a 30000 ms timeout that
        // setTimeout can change later.
        mHttpClient = new AsyncHttpClient(80, 443);
        mHttpClient.setTimeout(30000);
        mGson = new Gson();
    }
    
    public Map<String, String> getHeaders() {
    	return sHeaders;
    }

    public AsyncHttpClient getHttpClient() {
        return mHttpClient;
    }

    /**
     * The new client gets no headers from the old one until the next request re-adds them through
     * buildHeaders.
     */
    public void setHttpClient(AsyncHttpClient httpClient) {
        mHttpClient = httpClient;
    }

    public void setTimeout(int t) {
        mHttpClient.setTimeout(t);
    }

    /**
     * AsyncHttpClient.setTimeout sets the connect timeout along with the others, so this returns
     * the last value passed to setTimeout, or 30000 at first.
     */
    public int getTimeout() {
        return mHttpClient.getConnectTimeout();
    }

    public Gson getGson() {
        return mGson;
    }

    /**
     * This affects only requests started after the call, because each request passes the current
     * mGson into its handler.
     */
    public void setGson(Gson gson) {
    	this.mGson = gson;
    }

    public <T> void get(Context context, String url, Map<String, String> headers, List<NameValuePair> params,
            TypeToken<T> token, final IUiCallback<T> callback) {
    	HaierDebug.log(LOG_TAG, "haierNetLog get url = " + url);
    	HaierDebug.log(LOG_TAG, "haierNetLog get params = " + params);
    	// When NetUtils reports "NO", the callback fails at once with code 90008 and no request is
    	// sent.
    	String netType = NetUtils.getNetConnect(context);
    	if("NO".equals(netType)){//无网络
    		callback.onFailure(HttpException.buildException(null, 90008));
    		return;
    	}
        // The static headers are applied again on every call, so a token changed by updateToken is
        // used by the next request.
        buildHeaders(sHeaders);
        RequestParams reqParams = buildRequestParams(params);
        // The anonymous handler runs the base hook first, which logs on failure, and then forwards
        // to the UI callback; failures pass the HTTP status code into HttpException.
        mHttpClient.get(url, reqParams, new GsonHttpResponseHandler<T>(mGson, token)
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, T result)
            {
                super.onSuccess(statusCode, headers, result);
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable)
            {
                super.onFailure(statusCode, headers, throwable);
                callback.onFailure(HttpException.buildException(throwable, statusCode));
            }
        });
    }

    public <T> void post(Context context, String url, Map<String, String> headers, JsonElement params,
            TypeToken<T> typeToken, final IUiCallback<T> callback) {
    	HaierDebug.log(LOG_TAG, "haierNetLog post url = " + url);
    	HaierDebug.log(LOG_TAG, "haierNetLog post params = " + params);
    	String netType = NetUtils.getNetConnect(context);
    	if("NO".equals(netType)){//无网络
    		callback.onFailure(HttpException.buildException(null, 90008));
    		return;
    	}
        buildHeaders(sHeaders);
        ByteArrayEntity entity;
        if (params != null) {
            // toString gives the JSON text, which getBytes encodes with the platform default
            // charset; a null element sends the empty object {} instead.
            entity = new ByteArrayEntity(params.toString().getBytes());
        } else {
            entity = new ByteArrayEntity(new JsonObject().toString().getBytes());
        }
        String contentType = "application/json;charset=utf-8";

        // The content type here is fixed to JSON, and the response is parsed into the TypeToken's
        // type just as in get.
        mHttpClient.post(null, url, entity, contentType, new GsonHttpResponseHandler<T>(mGson, typeToken)
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, T result)
            {
                super.onSuccess(statusCode, headers, result);
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable)
            {
                super.onFailure(statusCode, headers, throwable);
                callback.onFailure(HttpException.buildException(throwable, statusCode));
            }
        });
    }

    public <T> void post(Context context, String url, Map<String, String> headers, List<NameValuePair> params,
            TypeToken<T> typeToken, final IUiCallback<T> callback) {
        // Each pair becomes a string property, a null value becomes "", and a repeated name keeps
        // its last value because addProperty replaces it; for example, [a=1, b=null] gives
        // {"a":"1","b":""}.
        JsonObject jsonParams = new JsonObject();
        if (params != null) {
            for (NameValuePair nameValuePair : params) {
                jsonParams.addProperty(nameValuePair.getName(), nameValuePair.getValue() == null ? "" : nameValuePair.getValue());
            }
        }
        post(context, url, headers, jsonParams, typeToken, callback);
    }

    public <T> void delete(Context context, String url, Map<String, String> headers, List<NameValuePair> params,
            TypeToken<T> token, final IUiCallback<T> callback) {
    	HaierDebug.log(LOG_TAG, "haierNetLog delete url = " + url);
    	HaierDebug.log(LOG_TAG, "haierNetLog delete params = " + params);
    	String netType = NetUtils.getNetConnect(context);
    	if("NO".equals(netType)){//无网络
    		callback.onFailure(HttpException.buildException(null, 90008));
    		return;
    	}
        buildHeaders(sHeaders);
        // DELETE sends its parameters the same way as GET, including a freshly generated
        // sequenceId.
        RequestParams reqParams = buildRequestParams(params);
        mHttpClient.delete(url, reqParams, new GsonHttpResponseHandler<T>(mGson, token)
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, T result)
            {
                super.onSuccess(statusCode, headers, result);
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable)
            {
                super.onFailure(statusCode, headers, throwable);
                callback.onFailure(HttpException.buildException(throwable, statusCode));
            }
        });
    }

    public <T> void put(Context context, String url, Map<String, String> headers, JsonElement params,
            TypeToken<T> typeToken, final IUiCallback<T> callback) {
		HaierDebug.log(LOG_TAG, "haierNetLog put url = " + url);
		HaierDebug.log(LOG_TAG, "haierNetLog put params = " + params);
		String netType = NetUtils.getNetConnect(context);
		if ("NO".equals(netType)) {// 无网络
			callback.onFailure(HttpException.buildException(null, 90008));
			return;
		}
		// PUT uses the same header, body and callback handling as the JSON post.
		buildHeaders(sHeaders);
		ByteArrayEntity entity;
		if (params != null) {
			entity = new ByteArrayEntity(params.toString().getBytes());
		} else {
			entity = new ByteArrayEntity(new JsonObject().toString().getBytes());
		}
		String contentType = "application/json;charset=utf-8";

		mHttpClient.put(null, url, entity, contentType, new GsonHttpResponseHandler<T>(mGson, typeToken) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, T result) {
				super.onSuccess(statusCode, headers, result);
				callback.onSuccess(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
				super.onFailure(statusCode, headers, throwable);
				callback.onFailure(HttpException.buildException(throwable,
						statusCode));
			}
		});
    }

    public <T> void put(Context context, String url, Map<String, String> headers, List<NameValuePair> params,
            TypeToken<T> token, final IUiCallback<T> callback) {
        // The pairs are converted the same way as in the list-based post, then handed to the JSON
        // put.
        JsonObject jsonParams = new JsonObject();
        if (params != null) {
            for (NameValuePair nameValuePair : params) {
                jsonParams.addProperty(nameValuePair.getName(), nameValuePair.getValue() == null ? "" : nameValuePair.getValue());
            }
        }
        put(context, url, headers, jsonParams, token, callback);
    }

    /**
     * Each entry is added to the shared client through addHeader before the request is issued, so
     * the client carries whatever the static map holds at that moment.
     */
    private void buildHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                mHttpClient.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // only header names are logged, the values carry keys and the access token
        HaierDebug.log(LOG_TAG, "haierNetLog headers = " + headers.keySet().toString());
    }

    /**
     * Null values become empty strings, and a sequenceId from getSequenceId is always added, so
     * each GET or DELETE advances the counter by one.
     */
    private RequestParams buildRequestParams(List<NameValuePair> parms) {
        RequestParams params = new RequestParams();
        if (parms != null) {
            for (NameValuePair nameValuePair : parms) {
                params.put(nameValuePair.getName(), nameValuePair.getValue() == null ? "" : nameValuePair.getValue());
            }
        }
        params.put("sequenceId", getSequenceId());
        return params;
    }
    
    /**
     * A header name that repeats overwrites the earlier value in the returned map, and a null
     * array gives an empty map.
     */
    private Map<String, String> convertHeader(Header[] headers) {
        Map<String, String> map = new HashMap<String, String>();
        if (headers != null ) {
            for (Header h : headers) {
                map.put(h.getName(), h.getValue());	
            }    	
        }
        return map;
    }
}
