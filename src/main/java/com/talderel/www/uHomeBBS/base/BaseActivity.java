/*
 * Shared base for the forum screens. It hands itself to RunningDataUtil on creation and calls
 * removeTempActivit on restart and destroy. It also copies launch-Intent settings into the
 * application object and BBSConst, turns network errors into toasts, and opens the add-post and
 * reply screens only for a logged-in user. Two flags stop a repeated tap from launching the same
 * screen twice; they are cleared in onCreate, onRestart and onDestroy. onCreate does not call
 * initConfigs, so subclasses must call it themselves.
 */
package com.talderel.www.uHomeBBS.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talderel.www.uHomeBBS.BBSConst;
import com.talderel.www.uHomeBBS.BBSHaierApplication;
import com.talderel.www.uHomeBBS.R;
import com.talderel.www.uHomeBBS.activity.BBSAddBlogActivity;
import com.talderel.www.uHomeBBS.activity.BBSReplyBlogActivity;
import com.talderel.www.uHomeBBS.bean.BBSSubject;
import com.talderel.www.uHomeBBS.exception.AppExceptionConst;
import com.iss.httpclient.core.HaierNetException;
import com.talderel.www.uHomeBBS.utils.RunningDataUtil;
import com.talderel.www.uHomeBBS.utils.ViewUtil;
import com.talderel.www.uHomeBBS.view.ToastAlone;
import com.talderel.www.uHomeBBS.view.dialog.BBSShareDialog;

public abstract class BaseActivity extends IssActivity implements
		View.OnClickListener {

	public Handler mHandler = new Handler();

	/**
	 * Set when the add-post screen is launched, and stays set until the next lifecycle reset;
	 * isHaveToReplyBlogView below does the same for the reply screen.
	 */
	private boolean isHaveToAddBlogView = false;

	private boolean isHaveToReplyBlogView = false;

	protected int mNetworksKept;
	/**
	 * Rebuilt on every shareInfo call rather than reused.
	 */
	BBSShareDialog bBSShareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cleared before anything else so a fresh instance can always open the add and reply
		// screens.
		isHaveToAddBlogView = false;
		isHaveToReplyBlogView = false;
		super.onCreate(savedInstanceState);
		RunningDataUtil.addTempActivity(this);
	}

	@Override
	protected void onRestart() {
		// When the user comes back to this stopped activity, for example after leaving a launched
		// add or reply screen, clearing the flags here lets those screens be opened again.
		isHaveToAddBlogView = false;
		isHaveToReplyBlogView = false;
		super.onRestart();
		RunningDataUtil.removeTempActivit(this);
	}

	@Override
	protected void onDestroy() {
		isHaveToAddBlogView = false;
		isHaveToReplyBlogView = false;
		super.onDestroy();
		RunningDataUtil.removeTempActivit(this);
	}

	/**
	 * 从启动Intent中读取配置
	 */
	public void initConfigs() {
		Intent intent = getIntent();
		if (intent != null) {
			String appIdString = intent
					.getStringExtra("bbs_appIdString");
			String appVersionString = intent
					.getStringExtra("bbs_appVersionString");
			String appKeyString = intent
					.getStringExtra("bbs_appKeyString");
			String tokenString = intent
					.getStringExtra("bbs_accessTokenString");
			String userId = intent
					.getStringExtra("bbs_userIdString");
			// Each value is applied only when non-empty, so a missing extra leaves the earlier
			// user id, token or BBSConst value in place.
			if (!TextUtils.isEmpty(userId)) {
				BBSHaierApplication.getIntenst().setUserId(userId);
			}
			if(!TextUtils.isEmpty(tokenString)){
				BBSHaierApplication.getIntenst().setAccessToken(tokenString);
			}
			if (!TextUtils.isEmpty(appIdString)) {
				// BBSConst fields are static, so the new value holds for every screen in the
				// process.
				BBSConst.APP_ID = appIdString;
			}
			if(!TextUtils.isEmpty(appVersionString)){
				BBSConst.APP_VERSION = appVersionString;
			}
			if (!TextUtils.isEmpty(appKeyString)) {
				BBSConst.APP_KEY = appKeyString;
			}
		}
	}

	/**
	 * 显示网络操作失败异常信息
	 */
	public void showNetErrorMessage(HaierNetException netException) {
		if (netException != null) {
			String codeString = netException.getRetCode();
			// "haier_40000" gets the fixed no-network text. Other codes are looked up in
			// AppExceptionConst.ERROR_MAP, then fall back to the exception message, and nothing is
			// shown if both are empty or if the exception is null.
			if ("haier_40000".equals(codeString)) {
				// 未连接到网络
				ToastAlone.showToast(this, R.string.string_toast_netErrorInfo,
						Toast.LENGTH_SHORT);
			} else {
				String meString = AppExceptionConst.ERROR_MAP.get(codeString);
				if (TextUtils.isEmpty(meString)) {
					meString = netException.getMessage();
				}
				if (!TextUtils.isEmpty(meString)) {
					ToastAlone.showToast(this, meString.trim(),
							Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/**
	 * isToastInfoIfCantUse在网络不可用时，是否弹出提示
	 */
	public boolean isNetWorkCanUsed(boolean isToastInfoIfCantUse) {
		// Returns whether ViewUtil reports a network; the toast appears only when there is none
		// and the caller asked for it.
		boolean isNetworkUsable = false;
		if (ViewUtil.isNetworkAvailable(this)) {
			isNetworkUsable = true;
		} else if (isToastInfoIfCantUse) {
			ToastAlone.showToast(this, R.string.string_toast_network_not_connected,
					Toast.LENGTH_SHORT);
		}
		return isNetworkUsable;
	}

	/**
	 * 回复帖子
	 */
	public void toReplyBlog(BBSSubject subject, int requestCode) {
		String userIdString = BBSHaierApplication.getIntenst().getUserId();
		// An empty user id or "0" counts as not logged in, matching the guest id 0 used in the
		// request beans, so only a toast is shown.
		if (TextUtils.isEmpty(userIdString) || "0".equals(userIdString)) {
			ToastAlone.showToast(this, R.string.string_bbs_needLoginFirst,
					Toast.LENGTH_SHORT);
		} else {
			// Later calls are ignored until onRestart, onDestroy or a new onCreate clears the
			// flag.
			if (!isHaveToReplyBlogView) {
				isHaveToReplyBlogView = true;
				Intent intent = new Intent(this, BBSReplyBlogActivity.class);
				// The subject travels as a Serializable extra under the key
				// "bbs_subjectObjString"; the reply screen must read it with the same key.
				intent.putExtra("bbs_subjectObjString", subject);
				startActivityForResult(intent, requestCode);
			}
		}
	}

	/**
	 * 新建帖子
	 */
	public void toAddBlog(int requestCode) {
		String userIdString = BBSHaierApplication.getIntenst().getUserId();
		if (TextUtils.isEmpty(userIdString) || "0".equals(userIdString)) {
			ToastAlone.showToast(this, R.string.string_bbs_needLoginFirst,
					Toast.LENGTH_SHORT);
		} else {
			// Same single-launch guard as toReplyBlog, using its own flag.
			if (!isHaveToAddBlogView) {
				isHaveToAddBlogView = true;
				Intent intent = new Intent(this, BBSAddBlogActivity.class);
				startActivityForResult(intent, requestCode);
			}
		}
	}

	public void shareInfo(int type, String info, Bitmap bitmap) {
		// Any earlier dialog is dropped, so each call builds a new BBSShareDialog bound to this
		// activity before sharing the text and bitmap.
		if (bBSShareDialog != null) {
			bBSShareDialog = null;
		}

		if (null == bBSShareDialog) {
			bBSShareDialog = new BBSShareDialog(this);
		}

		bBSShareDialog.share(info, bitmap);
	}

}
