/*
 * Builds and sends the forum's HTTP calls through one shared NormalHttpClient and returns each
 * response body as a raw string. Every request method gets a fresh ParameterList from the client
 * and runs it through buildCommonParameters to add the app, token and device headers. It then adds
 * either one unnamed JSON value made by the bean's toJSON with the shared Gson, or named values
 * for the GET calls. The response goes through returnResponseStringInfo, which turns a missing
 * response into an empty string. The access token is read from BBSHaierApplication on every call
 * rather than kept here.
 */
package com.talderel.www.uHomeBBS.net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talderel.www.uHomeBBS.BBSConst;
import com.talderel.www.uHomeBBS.BBSHaierApplication;
import com.talderel.www.uHomeBBS.bean.request.BBSAddBlogItemRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSAddBlogReplyRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSGetBlogItemRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSGetBlogListRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSGetBlogReplyRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSGetCategoryListRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSImageResourceRequest;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.httpclient.core.HttpResponse;
import com.iss.httpclient.NormalHttpClient;
import com.iss.httpclient.core.ParameterList;
import com.talderel.www.uHomeBBS.net.util.FileUtil;
import com.talderel.www.uHomeBBS.utils.LogUtil;
import com.talderel.www.uHomeBBS.utils.TimeUtils;

import java.lang.reflect.Field;

public class BBSHaierAirRequest {
	/**
	 * Base for the forum endpoints; IMG_BBS_URL is used only by getAvatarResourceRequest.
	 */
	private static String BBS_URL = "http://api.example:6110/commonbbs";
	private static String IMG_BBS_URL = "http://api.example:6000/commonapp";
	/**
	 * One client per instance, shared by every request method, so the 45000 ms connection timeout
	 * set in the constructor applies to all of them.
	 */
	private NormalHttpClient mClient = new NormalHttpClient();
	/**
	 * Used by buildCommonParameters to reach the telephony and Wi-Fi system services.
	 */
	protected Context mContext;
	/**
	 * Passed to each bean's toJSON to serialize request bodies.
	 */
	private Gson mGson;

	public BBSHaierAirRequest(Context context) {
		mClient.setConnectionTimeout(45 * 1000);// ms
		mContext = context;
		mGson = new Gson();
	}

	/**
	 * Walks the declared fields reflected from the argument and copies only those typed String or
	 * Integer into a flat JSON object; fields of any other type are left out, and an empty field
	 * array yields "{}".
	 */
	public String buildJson(Class<? extends Object> clazz)
			throws IllegalAccessException, IllegalArgumentException {
		JsonObject jsonObject = new JsonObject();
		Field[] field = clazz.getClass().getDeclaredFields();
		if (field != null && field.length > 0) {
			for (int j = 0; j < field.length; j++) {
				field[j].setAccessible(true);
				if (field[j].getType().getName()
						.equals(String.class.getName())) {
					jsonObject.addProperty(field[j].getName(),
							(String) field[j].get(clazz));
				} else if (field[j].getType().getName()
						.equals(Integer.class.getName())) {
					jsonObject.addProperty(field[j].getName(),
							((Integer) field[j].getInt(clazz)));
				}
			}
		}
		return jsonObject.toString();
	}

	// 用于填充HTTP公共头
	public ParameterList buildCommonParameters(ParameterList params) {
		// A null list is returned as null with no headers added, and only the final log line still
		// runs; callers here always pass mClient.newParams() and then add their own parameters to
		// the returned list.
		if (params != null) {
			params.add(new ParameterList.HeaderParameter("appId", BBSConst.APP_ID));
			params.add(new ParameterList.HeaderParameter("appKey", BBSConst.APP_KEY));
			params.add(new ParameterList.HeaderParameter("appVersion", BBSConst.APP_VERSION));
			// The token is fetched from the application object each time, not stored in this
			// class.
			params.add(new ParameterList.HeaderParameter("accessToken", BBSHaierApplication
					.getIntenst().getAccessToken()));
			// Every request carries this JSON content type, including the GET calls whose values
			// go in as named parameters.
			params.add(new ParameterList.HeaderParameter("Content-Type",
					"application/json; charset=utf-8"));
			// 获取手机硬件信息
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			String strImeil = tm.getDeviceId();
			String strMac = null;
			WifiManager wifi = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			// A missing Wi-Fi manager or connection info leaves strMac null.
			WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
			if (info != null) {
				strMac = info.getMacAddress();
			}
			// 值意：每台设备都有一个IMEI号（国际移动设备身份码）,sn实际上是由IMEI和Mac地址组成
			String sn = strImeil + "-" + strMac;
			// String concatenation turns a null part into the text "null", so without Wi-Fi info
			// the client id is the IMEI followed by "-null".
			params.add(new ParameterList.HeaderParameter("clientId", sn));
			
			Log.i("info", "dddddd"+strImeil+"-"+strMac);
			
		}
		Log.i("info", "head===" + "appId:"+ BBSConst.APP_ID + ",appVersion:" +
		BBSConst.APP_VERSION);
		return params;
	}

	/**
	 * 根据条件查询帖子列表
	 */
	public String getBlogListByCondition(BBSGetBlogListRequestBean bean)
			throws HttpRequestException, HaierNetException {

		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// The bean's JSON goes in as a single parameter with an empty name; the POST and PUT
		// methods here all send their payload this way, while the GET methods add named fields
		// instead.
		params.add(new ParameterList.StringParameter("", bean.toJSON(mGson)));

		HttpResponse response = mClient.post(BBS_URL
				+ "/bbs/subject/findByCondition", params, false);

		return returnResponseStringInfo(response);
	}

	/**
	 * 根据帖子id获取评论
	 */
	public String getBlogReplyBySubjectId(BBSGetBlogReplyRequestBean bean)
			throws HttpRequestException, HaierNetException {

		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// Each value is turned into text, with String.valueOf for the non-string fields, because
		// every parameter holds a string.
		params.add(new ParameterList.StringParameter("userId", bean.userId));
		params.add(new ParameterList.StringParameter("batchSize", String
				.valueOf(bean.batchSize)));
		params.add(new ParameterList.StringParameter("startReplyId", String
				.valueOf(bean.startReplyId)));
		params.add(new ParameterList.StringParameter("subjectId", String
				.valueOf(bean.subjectId)));
		params.add(new ParameterList.StringParameter("towards", String.valueOf(bean.towards)));

		HttpResponse response = mClient.get(BBS_URL
				+ "/bbs/reply/findBySubjectId", params);
		return returnResponseStringInfo(response);
	}

	/**
	 * 根据帖子id获取详细信息
	 */
	public String getBlogItemById(BBSGetBlogItemRequestBean bean)
			throws HttpRequestException, HaierNetException {

		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("userId", bean.userId));
		params.add(new ParameterList.StringParameter("replyNumber", String
				.valueOf(bean.replyNumber)));
		params.add(new ParameterList.StringParameter("subjectId", String
				.valueOf(bean.subjectId)));

		HttpResponse response = mClient.get(BBS_URL
				+ "/bbs/subject/findById", params);
		return returnResponseStringInfo(response);
	}

	/**
	 * 添加帖子
	 */
	public String addBlogItem(BBSAddBlogItemRequestBean bean)
			throws HttpRequestException, HaierNetException {

		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", bean.toJSON(mGson)));

		HttpResponse response = mClient.put(BBS_URL
				+ "/bbs/subject/create", params, false);
		return returnResponseStringInfo(response);
	}

	/**
	 * 添加帖子评论
	 */
	public String addBlogReply(BBSAddBlogReplyRequestBean bean)
			throws HttpRequestException, HaierNetException {

		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", bean.toJSON(mGson)));
		// Writes a timestamped copy of the reply JSON through FileUtil before the network call, so
		// the record is written even if the PUT then throws.
		FileUtil.saveInfoToFile(TimeUtils.getFormatDate1()+":["+"网络请求"+"]"+ bean.toJSON(mGson));
		HttpResponse response = mClient.put(BBS_URL
				+ "/bbs/reply/create", params, false);
		return returnResponseStringInfo(response);
	}

	/**
	 * 获取图片资源URL
	 */
	public String getAvatarResourceRequest(BBSImageResourceRequest bean)
			throws HttpRequestException, HaierNetException {

		// A null bean returns the same empty string as a missing response and makes no network
		// call; getCategoryList does the same.
		if (bean == null) {
			return "";
		}
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", bean.toJSON(mGson)));

		HttpResponse response = mClient.post(IMG_BBS_URL
				+ "/resources/assignUri", params, false);
		return returnResponseStringInfo(response);
	}

	/**
	 * 获取分类列表
	 */
	public String getCategoryList(BBSGetCategoryListRequestBean bean)
			throws HttpRequestException, HaierNetException {
		if (bean == null) {
			return "";
		}
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", bean.toJSON(mGson)));

		HttpResponse response = mClient.post(BBS_URL
				+ "/bbs/category/findByCondition", params, false);
		return returnResponseStringInfo(response);
	}

	/**
	 * 获取返回的信息
	 */
	private String returnResponseStringInfo(HttpResponse response) {
		String info = "";
		if (response != null) {
			// The body is fetched once for the log and again for the result, and the status is
			// only logged, not checked, so an error body is returned the same way as a successful
			// one.
			LogUtil.d("info", "info ==" + response.getBodyAsString());
			LogUtil.d("info", "stat ==" + response.getStatus());
			info = response.getBodyAsString();
		}
		return info;
	}

}
