/*
 * Collects a phone number for an account and asks the server to send an activation code to it. A
 * tap on the get-code button trims and checks the number, then runs GetActivationTask. The task
 * sends the account from the "DISACTIVATION" extra together with the number. On success the screen
 * opens RegistInputActivationActivity with both values and closes itself; other return codes show
 * an error toast.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetVerificationRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.VerificationCodeResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.LoginUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;

import org.json.JSONException;

public class LoginInputPhoneNumber extends BaseActivity {
	private EditText edittext_account_activation_phone_num;
	/**
	 * Trimmed number saved by onClick and read later by the task and by the intent for the next
	 * screen.
	 */
	private String phoneString;
	/**接收上一页面传递过来的信息*/
	private String account;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_account_input_phone_num);
	}
	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "帐号管理");
	}
	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "帐号管理");
	}
	@Override
	protected void initView() {
		edittext_account_activation_phone_num=(EditText) findViewById(R.id.edittext_account_activation_phone_num);
		findViewById(R.id.regist_get_account_activation_code).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		/**获取上一页面传递过来的数据*/
		account=getIntent().getStringExtra("DISACTIVATION");
	}

	@Override
	protected void setListener() {
		ViewUtil.ignorFace(edittext_account_activation_phone_num);
	}
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.regist_get_account_activation_code://获取激活码
			phoneString=edittext_account_activation_phone_num.getText().toString().trim();
			// Both checks must pass, and the empty check runs first. isMobileNum receives the
			// activity and true, and any failure here shows the fixed input-phone toast.
			if (!TextUtils.isEmpty(phoneString)&&LoginUtils.isMobileNum(phoneString, LoginInputPhoneNumber.this,true)) {
			 // No parameters are passed; the task reads phoneString and account from the
			 // activity's fields.
			 new GetActivationTask(this).execute();
			}else {
				ToastAlone.showToast(this, R.string.string_register_input_phone, Toast.LENGTH_SHORT);
			}
			break;

		default:
			break;
		}
    }
    /**
     * 点击获取激活码
     *
     */
	class GetActivationTask extends HaierAirAsyncTask<String, String, VerificationCodeResult> {

		public GetActivationTask(Activity activity) {
			super(activity);
		}

		@Override
		protected VerificationCodeResult doInBackground(String... params) {
			VerificationCodeResult requestInfo = null;
			try {
				if (!TextUtils.isEmpty(account)) {
					// The account and number are sent with the fixed string arguments "1", "0" and
					// "1".
					GetVerificationRequest request = new GetVerificationRequest(account, "1", phoneString, "0", "1");
					requestInfo = HaierAirNetLib.getInstance(getApplicationContext())
							.getVerificationCodeResult(request);

				}
			} catch (HttpRequestException e) {
				// HTTP and JSON failures are only logged, and only HaierNetException also shows a
				// network message. Every failure returns null.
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
			// A null result, from an empty account or any failure, leaves the screen with no
			// toast.
			if (null != requestInfo) {
				if ("00000".equals(requestInfo.retCode)) {
					ToastAlone.showToast(LoginInputPhoneNumber.this,R.string.string_activition_send, Toast.LENGTH_SHORT);
					// The next screen gets the trimmed number and the same account so it can
					// continue the activation.
					Intent intent_=new Intent(LoginInputPhoneNumber.this,RegistInputActivationActivity.class);
					intent_.putExtra("phoneNumber", phoneString);
					/**传递账号信息*/
					intent_.putExtra("DISACTIVATION",account);
					startActivity(intent_);
					// finish removes this screen, so going back from the code entry screen skips
					// it.
					finish();
				}else if ("22802".equals(requestInfo.retCode)) {
					// "22802" shows the phone error text, and every other non-success code shows
					// the generic code error text.
					ToastAlone.showToast(LoginInputPhoneNumber.this, getResources().getString(R.string.string_toast_register_error_phone),Toast.LENGTH_SHORT);
				}else {
					ToastAlone.showToast(LoginInputPhoneNumber.this, getResources().getString(R.string.string_toast_register_error_code),Toast.LENGTH_SHORT);
				}
			}
		}
	}
}
