/*
 * Lets the user type a reply to the subject passed in the "bbs_subjectObjString" extra and post it
 * through AddReplyTask. On a "00000" return code it sets RESULT_OK with the incoming intent and
 * finishes; otherwise it shows a failure toast and stays open so the text can be resent. The
 * static isSendingData flag is set in replyBlog and cleared in onPostExecute, so repeated taps
 * send only one request.
 */
package com.talderel.www.uHomeBBS.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talderel.www.uHomeBBS.BBSHaierApplication;
import com.talderel.www.uHomeBBS.R;
import com.talderel.www.uHomeBBS.base.BaseActivity;
import com.talderel.www.uHomeBBS.bean.BBSSubject;
import com.talderel.www.uHomeBBS.bean.request.BBSAddBlogReplyRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSAddBlogReplyRequestBean.BBSReplyRequestInfo;
import com.talderel.www.uHomeBBS.bean.result.BBSAddBlogReplyResultBean;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.talderel.www.uHomeBBS.net.BBSHaierAirAsyncTask;
import com.talderel.www.uHomeBBS.net.BBSHaierAirNetLib;
import com.talderel.www.uHomeBBS.view.ToastAlone;

import java.io.Serializable;

import org.json.JSONException;

public class BBSReplyBlogActivity extends BaseActivity {
	
	private BBSSubject subject;
	private EditText editText_bbs_addBlogContent;
	/**
	 * Static, so onCreate clears it to stop a value left by an earlier instance from blocking
	 * sends.
	 */
	private static boolean isSendingData = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	isSendingData = false;
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_bbs_replyblog);
    }
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageButton_bbs_backTitle_back) {
			this.finish();
		}
		else if (id == R.id.textView_bbs_backTitle_rightText) {
			replyBlog();
		}
	}

	@Override
	protected void initView() {
		((TextView)findViewById(R.id.textView_bbs_backTitle_centerText)).setText(R.string.string_bbs_reply);
		((TextView)findViewById(R.id.textView_bbs_backTitle_rightText)).setText(R.string.string_bbs_send);
		findViewById(R.id.imageButton_bbs_backTitle_right).setVisibility(View.GONE);
		editText_bbs_addBlogContent = (EditText) findViewById(R.id.editText_bbs_addBlogContent);
	}

	@Override
	protected void initData() {
		// If the extra is missing or not a BBSSubject, subject stays null and replyBlog never
		// sends.
		Serializable object = getIntent().getSerializableExtra("bbs_subjectObjString");
		if (object!=null && object instanceof BBSSubject) {
			subject = (BBSSubject) object;
		}
	}

	@Override
	protected void setListener() {
		
	}
	
	/***
	 * 回复贴子
	 */
	private void replyBlog() {
		// Needs both a subject and a usable network; isNetWorkCanUsed is called with true.
		if (subject != null && isNetWorkCanUsed(true)) {
			String contentString = editText_bbs_addBlogContent.getText().toString();
			// Blank input is checked after trimming, so "   " is rejected, but a valid reply is
			// sent with its spaces untouched.
			if (contentString == null || TextUtils.isEmpty(contentString.trim())) {
				ToastAlone.showToast(this, R.string.string_bbs_replyNotAllowdNull, 0);
			}
			else if (!isSendingData) {
				isSendingData = true;
				BBSReplyRequestInfo reply = new BBSReplyRequestInfo();
				reply.content = contentString;
				reply.subjectId = subject.id;
				reply.createUser = BBSHaierApplication.getIntenst().getUserId();
				
				new AddReplyTask(this, true).execute(reply);
			}
		}
	}
	
	/***
	 * 回复成功
	 */
	public void returnOk() {
		// Returns the same intent it was started with, so the caller gets back whatever extras it
		// passed in.
		Intent intent = this.getIntent();
		this.setResult(Activity.RESULT_OK, intent);
		ToastAlone.showToast(BBSReplyBlogActivity.this, R.string.string_bbs_replySuccess, 0);
		BBSReplyBlogActivity.this.finish();
	}
	
	
	protected class AddReplyTask extends BBSHaierAirAsyncTask<BBSReplyRequestInfo, String, BBSAddBlogReplyResultBean> {

		public AddReplyTask(Activity mActivity, boolean isShowingLoading) {
			super(mActivity, isShowingLoading);
		}
		
		@Override
		protected BBSAddBlogReplyResultBean doInBackground(BBSReplyRequestInfo... params) {
			
			BBSAddBlogReplyResultBean request = null;
			if(null!=params &&	params.length>0){
				try {
					BBSAddBlogReplyRequestBean replyRequestBean = new BBSAddBlogReplyRequestBean();
					replyRequestBean.reply = params[0];
					request = BBSHaierAirNetLib.getInstance(BBSReplyBlogActivity.this).addBlogReply(replyRequestBean);
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			return request;
		}

		@Override
		protected void onPostExecute(BBSAddBlogReplyResultBean result) {
			super.onPostExecute(result);
			BBSReplyBlogActivity.isSendingData = false;
			// Only the exact code "00000" counts as success; a null result or any other code shows
			// the failure toast.
			if(result!=null && "00000".equals(result.retCode)){
				ToastAlone.showToast(BBSReplyBlogActivity.this, R.string.string_bbs_replySuccess, 0);
				returnOk();
			}else{
				ToastAlone.showToast(BBSReplyBlogActivity.this, R.string.string_bbs_replyFailed, 0);
			}
		}
	}
}
