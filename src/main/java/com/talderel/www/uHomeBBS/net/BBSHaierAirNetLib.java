/*
 * Single entry point for the forum calls. Each public method sends a request bean through the
 * shared request object, which returns the response as a string, and then hands that string to the
 * parser, which turns it into a result bean. No exceptions are caught here, so failures from
 * either step reach the caller unchanged through the declared throws clauses. One instance is
 * shared across the process and is created lazily on the first getInstance call.
 */
package com.talderel.www.uHomeBBS.net;

import android.content.Context;

import com.talderel.www.uHomeBBS.bean.request.BBSAddBlogItemRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSAddBlogReplyRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSGetBlogItemRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSGetBlogListRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSGetBlogReplyRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSGetCategoryListRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSImageResourceRequest;
import com.talderel.www.uHomeBBS.bean.result.BBSAddBlogItemResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSAddBlogReplyResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSGetBlogItemResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSGetBlogListResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSGetBlogReplyResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSGetCategoryListResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSImageResourceResult;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;

import org.json.JSONException;

/**
 * 请求数据的类
 */
public class BBSHaierAirNetLib {
	/**
	 * Lazily created singleton, written and read only inside the synchronized getInstance.
	 */
	private static BBSHaierAirNetLib mLib;
	protected BBSHaierAirRequest mRequest;
	protected BBSHaierAirParse mParse;
	protected Context mContext;
	/**
	 * The request helper and the parser are built from the same context and kept for the
	 * instance's whole lifetime.
	 */
	private BBSHaierAirNetLib(Context context) {
		mRequest = new BBSHaierAirRequest(context);
		mParse = new BBSHaierAirParse(context);
		mContext = context;
	}
	/**
	 * Only the first call's context is used; later calls return the existing instance and ignore
	 * their argument. Synchronization stops two threads from each creating an instance.
	 */
	public synchronized static BBSHaierAirNetLib getInstance(Context context) {
		if (mLib == null) {
			mLib = new BBSHaierAirNetLib(context);
		}
		return mLib;
	}
	/**
	 * 获取帖子列表
	 * @param requestBean
	 * @throws HttpRequestException
	 * @throws HaierNetException
	 * @throws JSONException
	 */
	public BBSGetBlogListResultBean getBlogListByCondition(BBSGetBlogListRequestBean requestBean) throws HttpRequestException, HaierNetException, JSONException {
		// The response text goes straight to the parser, where an empty response yields a null
		// result rather than an exception.
		String result = mRequest.getBlogListByCondition(requestBean);
        return mParse.parseGetBlogListByCondition(result);
	}
	/**
	 * 获取回复列表
	 * @param requestBean
	 * @throws HttpRequestException
	 * @throws HaierNetException
	 * @throws JSONException
	 */
	public BBSGetBlogReplyResultBean getBlogReplyBySubjectId(BBSGetBlogReplyRequestBean requestBean) throws HttpRequestException, HaierNetException, JSONException {
		// Replies follow the same request-then-parse path, so callers must handle both a null
		// result and the thrown exceptions.
		String result = mRequest.getBlogReplyBySubjectId(requestBean);
        return mParse.parseGetBlogReplyBySubjectId(result);
	}

	/**
	 * 获取帖子详细信息
	 * @param requestBean
	 * @throws HttpRequestException
	 * @throws HaierNetException
	 * @throws JSONException
	 */
	public BBSGetBlogItemResultBean getBlogItemById(BBSGetBlogItemRequestBean requestBean) throws HttpRequestException, HaierNetException, JSONException {
		// A response whose retCode is not the success code never returns a bean; it arrives here
		// as the parser's exception carrying retCode and retInfo.
		String result = mRequest.getBlogItemById(requestBean);
        return mParse.parseGetBlogItemById(result);
	}
	/**
	 * 发送新帖
	 * @param requestBean
	 * @throws HttpRequestException
	 * @throws HaierNetException
	 * @throws JSONException
	 */
	public BBSAddBlogItemResultBean addBlogItem(BBSAddBlogItemRequestBean requestBean) throws HttpRequestException, HaierNetException, JSONException {
		// A rejected post surfaces the same way, as an exception holding the server's code and
		// message rather than as a result bean.
		String result = mRequest.addBlogItem(requestBean);
        return mParse.parseAddBlogItem(result);
	}
	/**
	 * 回复
	 * @param requestBean
	 * @throws HttpRequestException
	 * @throws HaierNetException
	 * @throws JSONException
	 */
	public BBSAddBlogReplyResultBean addBlogReply(BBSAddBlogReplyRequestBean requestBean) throws HttpRequestException, HaierNetException, JSONException {
		// A reply uses the same two steps; nothing is retried or cached between calls.
		String result = mRequest.addBlogReply(requestBean);
        return mParse.parseAddBlogReply(result);
	}

	/**
	 * 获取头像
	 * @param requestBean
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 * @throws HaierNetException
	 */
	public  BBSImageResourceResult getAvatarResourceResult(BBSImageResourceRequest requestBean) throws HttpRequestException, JSONException, HaierNetException{
		// The avatar lookup reuses the same null-or-exception rules as the forum calls.
		String result = mRequest.getAvatarResourceRequest(requestBean);
		return mParse.parseAvatarResourceResult(result);
	}

	/**
	 * 获取分区信息
	 * @param requestBean
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 * @throws HaierNetException
	 */
	public  BBSGetCategoryListResultBean getCategoryList(BBSGetCategoryListRequestBean requestBean) throws HttpRequestException, JSONException, HaierNetException{
		// Category data also passes through the parser's success-code check before it is returned.
		String result = mRequest.getCategoryList(requestBean);
		return mParse.parseGetCategoryListResultBean(result);
	}


}
