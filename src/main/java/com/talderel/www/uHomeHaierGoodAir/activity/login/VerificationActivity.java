/*
 * Lets a user enter an SMS verification code for the phone number from the intent, then logs in
 * with saved credentials. onCreate starts a 60-second countdown on the handler. When the intent
 * type is "verification", it also asks UserManager for a code, and sendCodeCallback restarts the
 * countdown on success. Submitting calls verifyCode; a "00000" result triggers login, and
 * loginCallback stores the token and user id before leaving. Each failure along this chain is
 * turned into text by ManagerError and shown through the shared messageDialog toast.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.login;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.register.RegisterActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UVCSResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UserIdResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ImageEditText;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;

public class VerificationActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "VerificationActivity";
	private ActionBar actionBar;
	private ImageEditText verifyCodeInput;
	private Button verifyButton;
	private TextView countDownView;
	private TextView messageView;
	private String phone;
	private String type;
	private static final int MSG_COUNT_DOWN = 1;
	/**
	 * Counts down from 60. The value 60 marks the first tick of a run, when the sent-to message is
	 * shown and the resend view is locked.
	 */
	private int countDownSeconds = 60;
	private ToastHelper messageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification_layout);
		initActionBar();
		initViews();
		// The message is only queued here and handled after onCreate returns, so phone has been
		// read from the intent before the first tick builds its text.
		handler.sendEmptyMessage(MSG_COUNT_DOWN);
		phone = getIntent().getStringExtra("phone");
		messageDialog = new ToastHelper(this, "");
		type = getIntent().getStringExtra("type");

		requestVerifyCode();
	}

	private void requestVerifyCode() {
		// Only the "verification" type requests a code on open. Any other type, or a missing one,
		// shows the countdown without sending a request.
		if (type != null && "verification".equals(type)) {
			UserManager.getInstance(this).getUvcs(this, phone, 1, 1, phone, 99,
					sendCodeCallback);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With the toast cleared, showMessage does nothing for callbacks that arrive after
		// destruction.
		messageDialog = null;
	}

	private IUiCallback<UVCSResult> sendCodeCallback = new IUiCallback<UVCSResult>() {

		@Override
		public void onSuccess(final UVCSResult uvcsResult) {
			onSendCodeSuccess(uvcsResult);
		}

		@Override
		public void onFailure(final BaseException baseException) {
			final String message = ManagerError.getErrorInfo(
					VerificationActivity.this, baseException.getCode());
			showMessage(message);
		}
	};

	private void onSendCodeSuccess(final UVCSResult uvcsResult) {
		countDownSeconds = 60;
		// restart the countdown instead of running a second one in parallel
		handler.removeMessages(MSG_COUNT_DOWN);
		handler.sendEmptyMessage(MSG_COUNT_DOWN);
		showMessage(getString(R.string.string_sent_success));
	}

	/**
	 * Worked run: the first tick at 60 shows the message and disables the resend view, drops to 59
	 * and shows "59", then reposts every 1000 ms. The tick that reaches 0 shows the resend text,
	 * makes the view clickable and hides the message, about 59 seconds after the first tick.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_COUNT_DOWN:
				if (countDownSeconds == 60) {
					messageView.setVisibility(View.VISIBLE);
					messageView.setText(getString(R.string.string_sent_to)
							+ phone + ", "
							+ getString(R.string.string_sent_tip));
					countDownView.setClickable(false);
				}
				countDownSeconds--;
				countDownView.setText(countDownSeconds + "");
				if (countDownSeconds > 0) {
					Message msg2 = handler.obtainMessage(MSG_COUNT_DOWN);
					handler.sendMessageDelayed(msg2, 1000);
				} else {
					countDownView.setText(R.string.string_resent);
					countDownView.setClickable(true);
					messageView.setVisibility(View.GONE);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void initActionBar() {
		actionBar = getActionBar();

		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mCustomView = mInflater.inflate(R.layout.actionbar_layout, null);
		((TextView) mCustomView.findViewById(R.id.action_title))
				.setText(R.string.verification_title);
		ImageButton imgRightBtn = (ImageButton) mCustomView
				.findViewById(R.id.right_icon);
		imgRightBtn.setImageDrawable(null);
		ImageButton imgLeftBtn = (ImageButton) mCustomView
				.findViewById(R.id.left_icon);
		imgLeftBtn.setOnClickListener(this);

		actionBar.setCustomView(mCustomView);
	}

	private void initViews() {
		verifyButton = (Button) findViewById(R.id.btn_verify);
		verifyButton.setOnClickListener(this);

		verifyCodeInput = (ImageEditText) findViewById(R.id.verifi_code);
		verifyCodeInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The button is enabled for any non-empty input, but onClick only sends codes
				// longer than one character. A single character still reaches the toast branch.
				if (s.length() > 0) {
					verifyButton.setEnabled(true);
				} else {
					verifyButton.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		countDownView = (TextView) findViewById(R.id.count_down);
		countDownView.setOnClickListener(this);
		messageView = (TextView) findViewById(R.id.message);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_verify:
			if (verifyCodeInput.getText().length() > 1) {

				String code = verifyCodeInput.getText().toString();
				AppPreferences appPreferences = AppPreferences
						.getInstance(this);
				// The stored username is what goes into the token argument of verifyCode.
				String token = appPreferences.getUsername();
				UserManager.getInstance(this).verifyCode(this, code,
						token, 1, 1, "", 0, verifyCallback);
			} else {
				new ToastHelper(this, "请输入收到的验证码").show();
			}
			// The click event is reported whether or not a code was sent.
			EventReporter.reportClick(this, "1000009106");
			break;
		case R.id.count_down:
			// Asks for a new code. The countdown keeps this view unclickable until it reaches 0,
			// and a successful send restarts the countdown through onSendCodeSuccess.
			UserManager.getInstance(this).getUvcs(this, phone, 1, 1, phone, 0,
					sendCodeCallback);
			break;
		case R.id.left_icon:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private IUiCallback<BaseBResult> verifyCallback = new IUiCallback<BaseBResult>() {

		@Override
		public void onSuccess(final BaseBResult baseBResult) {
			onVerifyCodeSuccess(baseBResult);
		}

		@Override
		public void onFailure(final BaseException baseException) {
			final String message = ManagerError.getErrorInfo(
					VerificationActivity.this, baseException.getCode());
			showMessage(message);
		}
	};

	private void onVerifyCodeSuccess(final BaseBResult baseBResult) {
		// "00000" is the only result code treated as success. Any other code is mapped to a
		// message by ManagerError.
		if ("00000".equals(baseBResult.getRetCode())) {

			AppPreferences appPreferences = AppPreferences
					.getInstance(VerificationActivity.this);
			String username = appPreferences.getUsername();
			String password = appPreferences.getPassword();

			showMessage(getString(R.string.string_verified_login));
			// Logs in with the username and password already saved in AppPreferences, not with
			// anything typed on this screen.
			UserManager.getInstance(VerificationActivity.this)
					.login(VerificationActivity.this, username,
							password, 0, MSG_COUNT_DOWN, null, null, handler,
							loginCallback);
		} else {
			final String message = ManagerError.getErrorInfo(
					VerificationActivity.this, baseBResult.getRetCode());
			showMessage(message);
		}
	}

	private IUiCallback<UserIdResult> loginCallback = new IUiCallback<UserIdResult>() {

		@Override
		public void onSuccess(final UserIdResult userIdResult) {
			onLoginSuccess(userIdResult);
		}

		@Override
		public void onFailure(final BaseException baseException) {
			final String message = ManagerError.getErrorInfo(
					VerificationActivity.this, baseException.getCode());
			showMessage(message);
		}
	};

	private void onLoginSuccess(final UserIdResult userIdResult) {
		AppPreferences.getInstance(this).setToken(
				userIdResult.getAccessToken());
		AppPreferences.getInstance(this).setUserId(userIdResult.getUserId());
		showMessage(getString(R.string.string_login_success));
		
		// If the home screen is not running, it is started and this activity finishes 3000 ms
		// later. Otherwise this activity finishes at once.
		if (!AirDeviceApplication.isHomeRunning) {
			startActivity(new Intent(this, HomeMainActivity.class));
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						
							finish();
					}
				},3000);
		} else {
			finish();
		}
		
	}

	private void showMessage(String message) {
		if (messageDialog != null){
			messageDialog.setMessage(message).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Back replaces this screen. The "verification" flow returns to LoginActivity and every
		// other type to RegisterActivity, then finish removes this activity.
		if (type != null && "verification".equals(type)) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			startActivity(new Intent(this, RegisterActivity.class));
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume reports a view click and opens a timed event, which onPause closes under the
		// same id and TAG.
		EventReporter.reportClick(this, "1000009101");
		EventReporter.startEvent(this, "1000009102", TAG);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventReporter.endEvent(this, "1000009102", TAG);
	}
}
