/*
 * Sends text POST requests to a server and returns the response body as an InputStream. _post and
 * timeout_post share one path: getHttpURLCon opens a POST connection with a text/xml UTF-8 content
 * type, they add length, language and version headers, write the body, then accept status 200, 204
 * or -1. Any other status, and any IOException, becomes an AppException. The caller owns the
 * returned stream and must read and close it. getHttpClient, getHttpPost and getCookie configure
 * the Commons HttpClient alternative, and the nested URLs class holds base address constants.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.net;

import android.text.TextUtils;
import android.util.Log;

import com.galdarix.internet.conditioner.haierinternetconditioner2.exception.AppException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class ApiClient {
	private static String TAG = ApiClient.class.getSimpleName();
	private static String appCookie;
	public static final String UTF_8 = "UTF-8";
	private static final int RETRY_TIME = 3;

    /**
     * Both timeouts are in milliseconds (20000 = 20 s). They feed the HttpClient connection
     * manager, the PostMethod socket timeout and the default timeout of _post.
     */
    private static final int TIMEOUT_CONNECTION = 20000;
    private static final int TIMEOUT_SOCKET = 20000;
	
	/**
	 * Never returns null: a null cookie is stored back as the empty string, so every later call
	 * returns that same string.
	 */
	private static String getCookie() {
		if(appCookie == null || appCookie == "") {
			appCookie = "";
		}
		return appCookie;
	}
	
	/**
	 * Builds a new HttpClient on every call. Connect and read timeouts go on its connection
	 * manager, while the cookie policy, the library's default retry handler and the UTF-8 content
	 * charset are client-wide parameters.
	 */
	private static HttpClient getHttpClient() {
		HttpClient httpClient = new HttpClient();
		// 支持cookie
		httpClient.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
		// 设置 请求重试处理
		httpClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());
		// 设置HTTP连接超时
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(TIMEOUT_CONNECTION);
		// 设置Http读取数据超时
		httpClient.getHttpConnectionManager().getParams().setSoTimeout(TIMEOUT_SOCKET);
		
		// 设置字符集
		httpClient.getParams().setContentCharset(UTF_8);
		return httpClient;
	}
	
	/**
	 * The Cookie header is always set from the argument. A long connection also gets Host and
	 * "Connection: Keep-Alive" headers, and the PostMethod carries its own socket timeout on top
	 * of the client's.
	 */
	private static PostMethod getHttpPost(String url, String cookie, boolean longConnection) {
		PostMethod httpPost = new PostMethod(url);
		// 设置 请求超时
		httpPost.getParams().setSoTimeout(TIMEOUT_SOCKET);
		// 添加Cookie
		httpPost.setRequestHeader("Cookie", cookie);
	    if (longConnection) {
	        httpPost.setRequestHeader("Host", "");
	        httpPost.setRequestHeader("Connection", "Keep-Alive");
	    }
	    return httpPost;
	}
	
	/**
	 * longTimeConntr chooses the timeout used for both connect and read: true gives 120 * 1000 =
	 * 120000 ms (two minutes), false gives TIMEOUT_CONNECTION (20000 ms).
	 */
	public static InputStream _post(String url,String reqStr ,String language,String version,boolean longTimeConntr) throws AppException {
		
		// This log line runs before the try, so a null reqStr throws NullPointerException here
		// rather than an AppException.
		Log.i(TAG, "curl -i " + url + " --data \"" + reqStr.replaceAll("\\n", "") + "\"");
		InputStream responseBody = null;
		HttpURLConnection httpURLConnection;
		OutputStreamWriter out = null;
		try {
			Log.i("ApiClient", "url: " + url);
			httpURLConnection = getHttpURLCon(url,longTimeConntr ? (120 * 1000) : TIMEOUT_CONNECTION);
			httpURLConnection.setRequestProperty("Content-Length",
					String.valueOf(reqStr.getBytes().length));
			httpURLConnection.setRequestProperty("language", language);
			httpURLConnection.setRequestProperty("version", version);

			// An empty body opens no output stream at all, while the Content-Length header
			// computed above is still sent as 0.
			if (!TextUtils.isEmpty(reqStr)) {
				out = new OutputStreamWriter(
						httpURLConnection.getOutputStream(), UTF_8);
				out.write(reqStr.toString());
				out.flush();
			}

			int statusCode = httpURLConnection.getResponseCode();
			Log.i("ApiClient", "code: " + statusCode);
			// getResponseCode returns -1 when the reply is not valid HTTP. That case is still read
			// as a success, so the caller gets whatever getInputStream yields.
			if (statusCode == (204) || statusCode == (200) || statusCode == (-1)) {
				responseBody = httpURLConnection.getInputStream();

			}else{
				Log.e("ApiClient", statusCode + "  error");
				throw AppException.http(statusCode);
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.e("ApiClient", "IOException  error");
			throw AppException.network(e);
		}finally{
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {

					Log.e("ApiClient", "out close error");
					e.printStackTrace();
					throw AppException.network(e);
				}
			}
		}
		return responseBody;
	}

	/**
	 * Same flow as _post, except the caller passes timeoutTime in milliseconds, and it is applied
	 * to both the connect and the read timeout.
	 */
	public static InputStream timeout_post(String url,String reqStr ,String language,String version , int timeoutTime) throws AppException {

		Log.i(TAG, "curl -i " + url + " --data \"" + reqStr.replaceAll("\\n", "") + "\"");
		InputStream responseBody = null;
		HttpURLConnection httpURLConnection;
		OutputStreamWriter out = null;
		try {
			Log.i("ApiClient", "url: " + url);
			httpURLConnection = getHttpURLCon(url, timeoutTime);
			httpURLConnection.setRequestProperty("Content-Lenght", String.valueOf(reqStr.length()));
			httpURLConnection.setRequestProperty("Content-Length", String.valueOf(reqStr.getBytes().length));
			httpURLConnection.setRequestProperty("language", language);
			httpURLConnection.setRequestProperty("version", version);

			if (!TextUtils.isEmpty(reqStr)) {
				out = new OutputStreamWriter(
						httpURLConnection.getOutputStream(), UTF_8);
				out.write(reqStr.toString());
				out.flush();
			}

			int statusCode = httpURLConnection.getResponseCode();
			Log.i("ApiClient", "code: " + statusCode);
			if (statusCode == (204) || statusCode == (200) || statusCode == (-1)) {
				responseBody = httpURLConnection.getInputStream();

			}else{
				Log.e("ApiClient", statusCode + "  error");
				throw AppException.http(statusCode);
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.e("ApiClient", "IOException  error");
			throw AppException.network(e);
		}finally{
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {

					Log.e("ApiClient", "out close error");
					e.printStackTrace();
					throw AppException.network(e);
				}
			}
		}
		return responseBody;
	}

	
	/**
	 * Only configures the connection and does not connect yet: that happens on the first
	 * getOutputStream or getResponseCode call. The cast fails with ClassCastException for a
	 * non-HTTP URL scheme.
	 */
	private static HttpURLConnection getHttpURLCon(String urlStr,int timeOutTime ) throws IOException{
		 URL url = new URL(urlStr);
		 URLConnection con = url.openConnection();
		 HttpURLConnection httpURLConnection = (HttpURLConnection) con;
			
		 httpURLConnection.setDoOutput(true);// 使用 URL 连接进行输出
		 httpURLConnection.setDoInput(true);// 使用 URL 连接进行输入
		 httpURLConnection.setConnectTimeout(timeOutTime);
		 httpURLConnection.setReadTimeout(timeOutTime);
		 httpURLConnection.setRequestMethod("POST");

		// 设置通用的请求属性
		httpURLConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		return httpURLConnection;
	}
	
	/**
	 * String constants built only from literals are compile-time constants, which is why this
	 * non-static inner class may declare them. Callers read them as ApiClient.URLs.X without an
	 * ApiClient instance.
	 */
	public class URLs implements Serializable {
		public static final String HOST = "";
		private final static String URL_API_HOST = "http://"+HOST+"/";
	  public static final String LOGIN_VALIDATE_HTTP =URL_API_HOST+"";
		
		private  static final String URL_SPLITTER = "/";
	    private  static final String URL_UNDERLINE = "_";
		
		public static final String HTTP = "http://";
		public static final String HTTPS = "https://";
		public static final String LOGIN_VALIDATE_HTTPS ="https://"+HOST+"/";
	}
}
