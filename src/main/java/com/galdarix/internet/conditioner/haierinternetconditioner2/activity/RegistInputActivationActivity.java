/*
 * Lets a user enter an SMS verification code for a phone number and checks it with the server.
 * initData reads the account and phone number from the Intent, shows the number, and starts a
 * one-second countdown driven by the handler. When the countdown reaches zero, the resend button
 * replaces the countdown text. Resending runs GetActivationTask, which restarts the countdown on
 * success. Submitting a non-empty code runs VerifyActivationTask, which opens HomeActivity when an
 * account was given and LoginActivity otherwise. Both tasks send the account as the request
 * identity when it is non-empty, and the phone number when it is not.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.NoDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetVerificationRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.TestVerificationRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.VerificationCodeResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;

import org.json.JSONException;

/**
 * 输入并校验短信验证码
 */
public class RegistInputActivationActivity extends BaseActivity {

	/**
	 * Message code for one countdown tick; the handler posts it to itself every 1000 ms while time
	 * remains.
	 */
	private static final int GET_TIME = 1;
	/**
	 * 激活码输入框
	 */
	private EditText edittext_input_activation_code;

	/**
	 * 获取激活码倒计时显示
	 */
	private TextView textview_receive_activation_time;
	/**
	 * 重新获取激活码
	 */
	private Button button_receive_activation_repeat;
	/**
	 * 手机号显示
	 */
	private TextView textview_regist_activation;
	/**
	 * 提交验证码
	 */
	private Button button_get_activation_succes;
	/**
	 * Static, so the value from the latest initData is shared by every instance of this activity;
	 * a missing or empty value selects the phone-number path in both tasks and the login route
	 * after verification.
	 */
	private static String account;
	private String phoneNumber;

	/**
	 * 计时器60s
	 */
	private int recLen = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_receive_activation_code);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "请求验证码");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "请求验证码");
	}

	@Override
	protected void initView() {
		edittext_input_activation_code = (EditText) findViewById(R.id.edittext_input_activation_code);
		textview_receive_activation_time = (TextView) findViewById(R.id.textview_receive_activation_time);
		button_receive_activation_repeat = (Button) findViewById(R.id.button_receive_activation_repeat);
		button_get_activation_succes = (Button) findViewById(R.id.button_get_activation_succes);
		textview_regist_activation = (TextView) findViewById(R.id.textview_regist_activation);
		button_get_activation_succes.setClickable(true);
	}

	@Override
	protected void initData() {
		Intent intnet_get = getIntent();
		// The account arrives under the key DISACTIVATION; the phone number is both shown on
		// screen and sent with each request.
		account = intnet_get.getStringExtra("DISACTIVATION");
		phoneNumber = intnet_get.getStringExtra("phoneNumber");
		// The prompt is built only when a phone number was passed; otherwise the layout's own text
		// stays.
		if (!TextUtils.isEmpty(phoneNumber)) {
			String phoneText = getResources().getString(R.string.string_register_activation) + intnet_get.getStringExtra("phoneNumber") + getResources().getString(R.string.string_register_activation_sectxt);
			textview_regist_activation.setText(phoneText);
		}
		// Starts the countdown as soon as the screen is set up, without sending a request; with
		// recLen at 60, the first tick one second later shows 59.
		Message message = handler.obtainMessage(GET_TIME);
		handler.sendMessageDelayed(message, 1000);

	}

	@Override
	protected void setListener() {
		button_receive_activation_repeat.setOnClickListener(this);
		button_get_activation_succes.setOnClickListener(this);
		ViewUtil.ignorFace(edittext_input_activation_code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_receive_activation_repeat:// 用户获取验证码时
			// When isNetWorkCanUsed(true) returns false, no request is sent and the screen is left
			// unchanged.
			if (isNetWorkCanUsed(true)) {
				repeatGet();// 按钮与时间变化
			}
			break;
		case R.id.button_get_activation_succes:// 输入验证码
			// A code that is empty after trimming shows a prompt and sends nothing;
			// VerifyActivationTask submits the same trimmed text.
			if (edittext_input_activation_code.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), R.string.string_input_activity, Toast.LENGTH_SHORT).show();
				return;
			}
			new VerifyActivationTask(this).execute();
			break;
		default:
			break;
		}
	}

	public void repeatGet() {
		// The resend button is hidden right away, before the request returns; if the request
		// fails, onPostExecute shows the button again.
		button_receive_activation_repeat.setVisibility(View.GONE);
		textview_receive_activation_time.setVisibility(View.VISIBLE);
		// Keeps the submit button styled and clickable, so a code can still be submitted while a
		// new one is being requested.
		button_get_activation_succes.setBackgroundResource(R.drawable.selector_general_button_blue);
		button_get_activation_succes.setClickable(true);
		new GetActivationTask(this).execute();
	}

	/**
	 * 获取激活码--重新获取激活码
	 */
	class GetActivationTask extends HaierAirAsyncTask<String, String, VerificationCodeResult> {

		public GetActivationTask(Activity activity) {
			super(activity);
		}

		@Override
		protected VerificationCodeResult doInBackground(String... params) {
			// Null after an HTTP or JSON failure or a HaierNetException, the last of which is also
			// passed to showNetErrorMessage.
			VerificationCodeResult requestInfo = null;
			try {
				if (!TextUtils.isEmpty(account)) {
					// Both branches pass the same fixed arguments; only the first one, the
					// identity, differs between account and phone number.
					GetVerificationRequest request = new GetVerificationRequest(account, "1", phoneNumber, "0", "1");
					requestInfo = HaierAirNetLib.getInstance(getApplicationContext()).getVerificationCodeResult(request);
				} else {
					GetVerificationRequest request = new GetVerificationRequest(phoneNumber, "1", phoneNumber, "0", "1");
					requestInfo = HaierAirNetLib.getInstance(getApplicationContext()).getVerificationCodeResult(request);
				}
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				showNetErrorMessage(e);
			}
			return requestInfo;
		}

		@Override
		protected void onPostExecute(VerificationCodeResult requestInfo) {
			super.onPostExecute(requestInfo);
			if (requestInfo != null) {
				// Code 00000 means success: the countdown restarts from 60 and the method returns
				// early, so the resend button stays hidden until the handler reaches zero.
				if ("00000".equals(requestInfo.retCode)) {
					ToastAlone.showToast(RegistInputActivationActivity.this, R.string.string_activition_send, Toast.LENGTH_SHORT);
					recLen = 60;
					Message message = handler.obtainMessage(GET_TIME);
					handler.sendMessageDelayed(message, 1000);
					return;
				} else if ("22802".equals(requestInfo.retCode)) {
					ToastAlone.showToast(RegistInputActivationActivity.this, getResources().getString(R.string.string_toast_register_error_phone), Toast.LENGTH_SHORT);
				} else {
					ToastAlone.showToast(RegistInputActivationActivity.this, getResources().getString(R.string.string_toast_register_error_code), Toast.LENGTH_SHORT);
				}
			}
			// Reached on every failure, including a null result, so the user can request a code
			// again at once.
			textview_receive_activation_time.setVisibility(View.GONE);
			button_receive_activation_repeat.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * 手机验证码是否正确
	 */
	class VerifyActivationTask extends HaierAirAsyncTask<String, String, NoDataResult> {

		public VerifyActivationTask(Activity activity) {
			super(activity);
		}

		@Override
		protected NoDataResult doInBackground(String... params) {
			// Null when any of the three exceptions is caught; onPostExecute then shows the
			// no-account warning.
			NoDataResult requestInfo = null;
			try {
				if (!TextUtils.isEmpty(account)) {
					TestVerificationRequest request = new TestVerificationRequest(account, "1", "1", "", "0");
					// The entered code is read from the EditText on the background thread and
					// passed apart from the request object.
					requestInfo = HaierAirNetLib.getInstance(getApplicationContext()).getTestVerificationCodeResult(request, edittext_input_activation_code.getText().toString().trim());
				} else {
					TestVerificationRequest request = new TestVerificationRequest(phoneNumber, "1", "1", "", "0");
					requestInfo = HaierAirNetLib.getInstance(getApplicationContext()).getTestVerificationCodeResult(request, edittext_input_activation_code.getText().toString().trim());
				}
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				showNetErrorMessage(e);
			}
			return requestInfo;
		}

		@Override
		protected void onPostExecute(NoDataResult requestInfo) {
			super.onPostExecute(requestInfo);

			if (requestInfo != null) {
				if ("00000".equals(requestInfo.retCode)) {
					// A non-empty account leads to HomeActivity; otherwise LoginActivity opens
					// with ChangeOhtherUser set to change. Either way this screen finishes, so
					// Back does not return to it.
					if (!TextUtils.isEmpty(account)) {
						startActivity(new Intent(RegistInputActivationActivity.this, HomeActivity.class));
						finish();
					} else {
						Intent intent_login = new Intent(RegistInputActivationActivity.this, LoginActivity.class);
						intent_login.putExtra("ChangeOhtherUser", "change");
						startActivity(intent_login);
						finish();
					}

				} else {
					// Any code other than 00000 is treated as a wrong verification code, and the
					// screen stays open for another try.
					ToastAlone.showToast(RegistInputActivationActivity.this, R.string.string_activition_test, Toast.LENGTH_SHORT);
				}
			} else {
				ToastAlone.showToast(RegistInputActivationActivity.this, R.string.string_request_noaccount_warning, Toast.LENGTH_SHORT);
			}

		}

	}

	/**
	 * 更新时间
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_TIME:
				// The handler decrements before it displays, so the text counts from 59 down to 0.
				// At 0 the text is cleared, the resend button is shown, and no further tick is
				// posted, which ends the chain until a successful resend starts a new one.
				recLen--;
				textview_receive_activation_time.setText(recLen + "");
				if (recLen > 0) {
					textview_receive_activation_time.setVisibility(View.VISIBLE);
					button_receive_activation_repeat.setVisibility(View.GONE);

					// Each tick posts exactly one next tick, so a running countdown is a single
					// chain of messages one second apart.
					Message message = handler.obtainMessage(GET_TIME);
					handler.sendMessageDelayed(message, 1000);
				} else {
					textview_receive_activation_time.setText("");
					textview_receive_activation_time.setVisibility(View.GONE);
					button_receive_activation_repeat.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
