/*
 * Turns response JSON strings into result beans using one shared Gson instance. Every method
 * follows the same steps. A null or empty string returns null. Otherwise the text is mapped onto
 * the result class, and if the bean's retCode is anything other than the success code "00000", an
 * exception carrying retCode and retInfo is thrown instead of returning the bean. A bean whose
 * retCode is missing also fails that check and throws.
 */
package com.talderel.www.uHomeBBS.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talderel.www.uHomeBBS.bean.result.BBSAddBlogItemResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSAddBlogReplyResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSGetBlogItemResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSGetBlogListResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSGetBlogReplyResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSGetCategoryListResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSImageResourceResult;
import com.iss.httpclient.core.HaierNetException;

import org.json.JSONException;

/**
 * 解析数据的类
 */
public class BBSHaierAirParse {

	protected Context mContext;
	/**
	 * Gson keeps no per-call state, so this one instance is reused by every parse method.
	 */
	protected Gson mGson;

	public BBSHaierAirParse(Context context) {
		this.mContext = context;
		mGson = new Gson();
	}

	/**
	 * 获取帖子列表
	 * @param json
	 * @return
	 * @throws JSONException
	 * @throws HaierNetException
	 */
    public BBSGetBlogListResultBean parseGetBlogListByCondition(String json) throws JSONException, HaierNetException {
		BBSGetBlogListResultBean resultBean = null;
		// TextUtils.isEmpty is true for both null and "", so either input returns null without any
		// parsing.
		if (!TextUtils.isEmpty(json)) {
			// Malformed JSON makes Gson throw its own unchecked syntax exception, which is not the
			// declared JSONException.
			resultBean  =  mGson.fromJson(json,BBSGetBlogListResultBean.class);
			// fromJson can return null, so this check guards the retCode access below.
			if (resultBean!= null) {
				// For example, {"retCode":"00000"} returns the bean, while
				// {"retCode":"12345","retInfo":"x"} throws with code 12345. Putting the constant
				// first makes a null retCode compare unequal instead of throwing
				// NullPointerException.
				if (!"00000".equals(resultBean.retCode)) {
					throw new HaierNetException(resultBean.retCode, resultBean.retInfo);
				}
			}
		}
		return resultBean;
	}

	/**
	 * 获取回复列表
	 * @param json
	 * @return
	 * @throws JSONException
	 * @throws HaierNetException
	 */
	public BBSGetBlogReplyResultBean parseGetBlogReplyBySubjectId(String json) throws JSONException, HaierNetException {
		BBSGetBlogReplyResultBean resultBean = null;
		if (!TextUtils.isEmpty(json)) {
			resultBean  =  mGson.fromJson(json,BBSGetBlogReplyResultBean.class);
			if (resultBean!= null) {
				// Same success-code rule as the post-list parser, applied to the reply list.
				if (!"00000".equals(resultBean.retCode)) {
					throw new HaierNetException(resultBean.retCode, resultBean.retInfo);
				}
			}
		}
		return resultBean;
	}

	/**
	 * 获取帖子详细信息
	 * @param json
	 * @return
	 * @throws JSONException
	 * @throws HaierNetException
	 */
	public BBSGetBlogItemResultBean parseGetBlogItemById(String json) throws JSONException, HaierNetException {
		BBSGetBlogItemResultBean resultBean = null;
		if (!TextUtils.isEmpty(json)) {
			resultBean  =  mGson.fromJson(json,BBSGetBlogItemResultBean.class);
			if (resultBean!= null) {
				// Any non-success code on a single post throws here, so the caller never sees a
				// partly filled bean.
				if (!"00000".equals(resultBean.retCode)) {
					throw new HaierNetException(resultBean.retCode, resultBean.retInfo);
				}
			}
		}
		return resultBean;
	}

	/**
	 * 发布新帖子
	 * @param json
	 * @return
	 * @throws JSONException
	 * @throws HaierNetException
	 */
	public BBSAddBlogItemResultBean parseAddBlogItem(String json) throws JSONException, HaierNetException {
		BBSAddBlogItemResultBean resultBean = null;
		if (!TextUtils.isEmpty(json)) {
			resultBean  =  mGson.fromJson(json, BBSAddBlogItemResultBean.class);
			if (resultBean!= null) {
				// A rejected new post surfaces only as this exception and its server message.
				if (!"00000".equals(resultBean.retCode)) {
					throw new HaierNetException(resultBean.retCode, resultBean.retInfo);
				}
			}
		}
		return resultBean;
	}
	/**
	 * 回复
	 * @param json
	 * @return
	 * @throws JSONException
	 * @throws HaierNetException
	 */
	public BBSAddBlogReplyResultBean parseAddBlogReply(String json) throws JSONException, HaierNetException {
		BBSAddBlogReplyResultBean resultBean = null;
		if (!TextUtils.isEmpty(json)) {
			resultBean  =  mGson.fromJson(json,BBSAddBlogReplyResultBean.class);
			if (resultBean!= null) {
				if (!"00000".equals(resultBean.retCode)) {
					// Reply submission results pass the same check before they are returned.
					throw new HaierNetException(resultBean.retCode, resultBean.retInfo);
				}
			}
		}
		return resultBean;
	}

	/**
	 * 获取头像
	 * @param json
	 * @return
	 * @throws JSONException
	 * @throws HaierNetException
	 */
	public BBSImageResourceResult parseAvatarResourceResult(String json) throws JSONException, HaierNetException {
		BBSImageResourceResult resultBean = null;
		if (!TextUtils.isEmpty(json)) {
			resultBean = new BBSImageResourceResult();
			resultBean = mGson.fromJson(json, BBSImageResourceResult.class);
			if (resultBean!= null) {
				// Avatar responses use the same success code as the forum responses.
				if (!"00000".equals(resultBean.retCode)) {
					throw new HaierNetException(resultBean.retCode, resultBean.retInfo);
				}
			}
		}
		return resultBean;
	}

	/**
	 * 获取分区信息
	 * @param json
	 * @return
	 * @throws JSONException
	 * @throws HaierNetException
	 */
	public BBSGetCategoryListResultBean parseGetCategoryListResultBean(String json) throws JSONException, HaierNetException {
		BBSGetCategoryListResultBean resultBean = null;
		if (!TextUtils.isEmpty(json)) {
			resultBean = new BBSGetCategoryListResultBean();
			resultBean =  mGson.fromJson(json,BBSGetCategoryListResultBean.class);
			if (resultBean!= null) {
				if (!"00000".equals(resultBean.retCode)) {
					// Category responses are checked against the same success code.
					throw new HaierNetException(resultBean.retCode, resultBean.retInfo);
				}
			}
		}
		// Returns null only for empty input or a null mapping; any bean returned here has retCode
		// "00000".
		return resultBean;
	}

}
