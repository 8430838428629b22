/*
 * Lets the user edit their nickname, check it, save it to the server and, after a successful save,
 * close the screen. A save click runs the checks and shows a loading dialog, then SetUserInfoTask
 * makes the network call on its own thread. The thread reports back through mHandler with an OK or
 * FAIL message and then a FINAL message. On OK the handler stores the nickname in shared
 * preferences under the same per-user key that initData reads, and sets RESULT_OK. On FINAL it
 * closes the screen if the save succeeded. initData uses the views found in initView, so initView
 * must run first.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.NoDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.UserProfile;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SetUserInfoRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.LoadingDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class SetNickNameActivity extends BaseActivity
{

	/**
	 * Message codes that SetUserInfoTask posts to mHandler; each run that completes sends OK or
	 * FAIL and then FINAL.
	 */
	private static final int MSG_MODIFY_NICKNAME_OK = 1006;

	private static final int MSG_MODIFY_NICKNAME_FAIL = 1007;
	
	private static final int MSG_MODIFY_NICKNAME_FINAL = 1008;
	
	private TextView textView_backTitle_centerText;

	private ImageButton imageButton_backTitle_back;

	private TextView textView_backTitle_back;

	private TextView textView_backTitle_rightText;

	private EditText editText_nickname_nickname;
	
	/**
	 * Holds the text read at the save click; the handler later writes this value to preferences,
	 * not a fresh read of the field.
	 */
	private String nicknameString = null;

	private LoadingDialog loadingDialog;
	
	/**
	 * Written by the worker thread before it posts FINAL, and read by the handler on FINAL to
	 * decide whether to finish.
	 */
	public boolean setnickname_success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_nickname);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		UmengUtils.pageStart(this, "修改昵称");
		MobclickAgent.onEvent(this, "nicknameEdit_pv_count");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		UmengUtils.pageEnd(this, "修改昵称");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.textView_backTitle_back:
			finish();
			break;

		case R.id.textView_backTitle_rightText:

			// The checks run in this order: an empty field shows the "nostring" toast, then the
			// pattern check, then the length check. Both later failures show the same "illegal"
			// toast. For example, "ab" passes the pattern but has length 2, so it is rejected.
			nicknameString = editText_nickname_nickname.getText().toString();
			if (!TextUtils.isEmpty(nicknameString))
			{
				if (checkMoreNick(nicknameString))
				{
					// length() counts UTF-16 chars, so each CJK character counts as one: a
					// three-character Chinese name passes, and 11 letters fail.
					if ((nicknameString.length() >= 3) && (nicknameString.length() <= 10))
					{
						toSendNickName(nicknameString);
					} else
					{
						ToastAlone.showToast(SetNickNameActivity.this, this.getResources().getString(R.string.string_toast_nickname_illegal), Toast.LENGTH_SHORT);
					}
				} else
				{
					ToastAlone.showToast(SetNickNameActivity.this, this.getResources().getString(R.string.string_toast_nickname_illegal), Toast.LENGTH_SHORT);
				}
			} else
			{
				ToastAlone.showToast(SetNickNameActivity.this, this.getResources().getString(R.string.string_toast_nickname_nostring), Toast.LENGTH_SHORT);
				return;
			}
			
			
			
			break;

		case R.id.imageButton_nickname_delect:
			editText_nickname_nickname.setText("");
			break;
		}
	}

	@Override
	protected void initView()
	{
		textView_backTitle_centerText = (TextView) findViewById(R.id.textView_backTitle_centerText);
		imageButton_backTitle_back = (ImageButton) findViewById(R.id.imageButton_backTitle_back);
		textView_backTitle_back = (TextView) findViewById(R.id.textView_backTitle_back);
		textView_backTitle_rightText = (TextView) findViewById(R.id.textView_backTitle_rightText);
		editText_nickname_nickname = (EditText) findViewById(R.id.editText_nickname_nickname);
		
	}

	@Override
	protected void initData()
	{
		loadingDialog = new LoadingDialog(SetNickNameActivity.this);
		
		// Pre-fills the field from the key "nickName_" plus the user id, the same key the handler
		// writes on success.
		String oldnick = SharedPreferencesUtil.getinstance(this).getString("nickName_" + HaierApplication.getIntenst().getUserId_2());
		textView_backTitle_centerText.setText(R.string.string_title_nickname);
		imageButton_backTitle_back.setVisibility(View.GONE);
		textView_backTitle_back.setVisibility(View.VISIBLE);
		textView_backTitle_rightText.setVisibility(View.VISIBLE);
		textView_backTitle_rightText.setText(R.string.string_general_save);
		editText_nickname_nickname.setText(oldnick);

		imageButton_backTitle_back.setVisibility(View.GONE);
		textView_backTitle_back.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener()
	{
		ViewUtil.ignorFace(editText_nickname_nickname);
	}

	/**********************************************************************************************
	 * 发送设置昵称请求
	 */

	private Handler mHandler = new Handler()
	{
		// The no-argument Handler binds to the looper of the thread that builds the activity, so
		// toasts, preference writes and setResult run there rather than on the worker thread.
		@Override
		public void handleMessage(Message msg)
		{
			// Runs for every message, so it is called for the outcome message and again for FINAL.
			loadingDialog.dismiss();
			switch (msg.what)
			{
			case MSG_MODIFY_NICKNAME_OK:
				ToastAlone.showToast(SetNickNameActivity.this, R.string.string_toast_setuserinfo_SetNicknameSuccess, Toast.LENGTH_SHORT);
				SharedPreferencesUtil.getinstance(SetNickNameActivity.this).setString("nickName_" + HaierApplication.getIntenst().getUserId_2(), nicknameString);
				Intent intent_result = new Intent();
				// The result Intent carries no extras; the new name is kept only in the preference
				// written just above.
				setResult(RESULT_OK, intent_result);
				break;
			case MSG_MODIFY_NICKNAME_FAIL:
				ToastAlone.showToast(SetNickNameActivity.this, R.string.string_toast_setuserinfo_SetNicknameFail, Toast.LENGTH_SHORT);
				break;
			case MSG_MODIFY_NICKNAME_FINAL:
				// On failure the screen stays open, so the user can change the text and try again.
				if(setnickname_success)
					finish();
			}
		}
	};

	/**
	 * 发送设置昵称请求
	 */
	public void toSendNickName(String nickname)
	{

		// Shows the dialog before the thread starts; only mHandler dismisses it.
		loadingDialog.show(getResources().getString(R.string.string_progressdialog_userinfo));

		new SetUserInfoTask().start();

	}

	/**
	 * A plain Thread keeps the network call off the UI thread. It builds the request from the
	 * EditText's current text, not from toSendNickName's argument.
	 */
	class SetUserInfoTask extends Thread
	{
		@Override
		public void run()
		{
			super.run();

			NoDataResult bean = null;
			try
			{
				SetUserInfoRequest setUserInfoRequest = new SetUserInfoRequest(new UserProfile(editText_nickname_nickname.getText().toString(), null));

				bean = HaierAirNetLib.getInstance(SetNickNameActivity.this.getApplicationContext()).getSetUserInfoResult(setUserInfoRequest, HaierApplication.getIntenst().getUserId_2());

			} catch (HttpRequestException e)
			{
				e.printStackTrace();
			} catch (JSONException e)
			{
				e.printStackTrace();
			} catch (HaierNetException e)
			{
			}

			// A save counts as successful only when a result came back and both retCode and
			// retInfo are non-empty; their values are not checked. If any caught exception occurs,
			// bean stays null and FAIL is posted. A HaierNetException is dropped without a trace.
			if (bean != null)
			{

				if (TextUtils.isEmpty(bean.retCode) || TextUtils.isEmpty(bean.retInfo))
				{
					mHandler.obtainMessage(MSG_MODIFY_NICKNAME_FAIL).sendToTarget();
					setnickname_success = false;
				} else
				{
					mHandler.obtainMessage(MSG_MODIFY_NICKNAME_OK).sendToTarget();
					setnickname_success = true;
				}
			} else
			{
				mHandler.obtainMessage(MSG_MODIFY_NICKNAME_FAIL).sendToTarget();
				setnickname_success = false;
			}
			
			// The flag is assigned before this send, so the handler sees the final value when it
			// processes FINAL.
			mHandler.obtainMessage(MSG_MODIFY_NICKNAME_FINAL).sendToTarget();
		}

	}

	/***********************************************************************************************
	 * 正则判断字符
	 */
	public static boolean checkMoreNick(final String nick)
	{
		// Accepts one or more characters, each in U+4E00–U+9FA5 or matched by \w (ASCII letters,
		// digits, underscore). matches() needs the whole string to fit, so "Tom_1" passes and "Tom
		// 1" fails because of the space.
		String regex = "[\\u4e00-\\u9fa5\\w]{1,}"; // 中文、字母、数字或下划线
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(nick);
		return m.matches();
	}

}
