/*
 * Logs in automatically with the username and password stored in AppPreferences as soon as the
 * screen is created. A successful result saves the access token and user id, shows a success
 * message and, 2000 ms later through delayHandler, may open the home screen. It then broadcasts a
 * device change and finishes. A failure only shows the mapped error text and leaves the screen
 * open.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UserIdResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;

/**注册成功之后自动登录的页面*/
public class LoginWelcomeActivity extends BaseActivity {

	private static final String LOG_TAG = LoginWelcomeActivity.class.getSimpleName();
	/**
	 * Shows both the success message and error text; it is created in onCreate before the login
	 * starts.
	 */
	private ToastHelper loadingDialog;

	/**
	 * Taken from the "isBind" extra and null when that extra is absent. Any non-empty value stops
	 * the home screen from opening after login.
	 */
	private String bindFlag = "";
	private String userId = "";

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_login_welcome_layout);
		loadingDialog = new ToastHelper(this, "");

		Intent intent = getIntent();
		bindFlag = intent.getStringExtra("isBind");
		userId = intent.getStringExtra("userId"); 

		// The login starts immediately, so the screen exists only to show its result.
		requestLogin();
	}

	/**
	 * Reuses the base content view but sets the title to the register title and removes the images
	 * from both side buttons.
	 */
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container) {
		View contentView = super.createContentView(inflater, container);
		((TextView) contentView.findViewById(R.id.action_title)).setText(R.string.register_title);
		((ImageButton) contentView.findViewById(R.id.right_icon)).setImageDrawable(null);
		((ImageButton) contentView.findViewById(R.id.left_icon)).setImageDrawable(null);
		return contentView;
	}

	/**
	 * Declared as a raw IUiCallback, so onSuccess receives Object and casts it to UserIdResult.
	 */
	private IUiCallback<UserIdResult> loginCallback = new IUiCallback()
	{

		@Override
		public void onSuccess(Object r) {
			UserIdResult result = (UserIdResult)r;
			handleLoginResult(result);
		}

		public void handleLoginResult(UserIdResult result){
			//保存用户登录的accessToken和userId
			AppPreferences.getInstance(LoginWelcomeActivity.this).setToken(result.getAccessToken());
			AppPreferences.getInstance(LoginWelcomeActivity.this).setUserId(result.getUserId());
			showMessage(getString(R.string.string_login_success));
			// The two-second delay keeps the success message on screen before the screen leaves.
			delayHandler.sendEmptyMessageDelayed(DELAY_FINISH, 2000);
		}

		@Override
		public void onFailure(BaseException t) {
			// The error code is mapped to text by ManagerError; no finish is scheduled, so the
			// user stays on this screen.
			showMessage(ManagerError.getErrorInfo(LoginWelcomeActivity.this, t.getCode()));
		}
	};

	private final static int DELAY_FINISH = 0;

	Handler delayHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case DELAY_FINISH:
				// Home opens only when bindFlag is empty and skipHomeAfterLogin is false, but the
				// broadcast and finish below always run.
				if(TextUtils.isEmpty(bindFlag) && !AirDeviceApplication.skipHomeAfterLogin){
					Intent intent = new Intent(LoginWelcomeActivity.this, HomeMainActivity.class);
					startActivity(intent);
				}
				sendBroadcast(new Intent().setAction("com.haieruhom.ACTION.device_changed"));

				// 退出
				finish();
				break;
			}
			super.handleMessage(msg);
		}

	};




	/**
	 * Passes delayHandler and loginCallback to UserManager; the outcome arrives only through
	 * loginCallback.
	 */
	private void requestLogin() {
		AppPreferences appPreferences= AppPreferences
				.getInstance(this);
		String username = appPreferences.getUsername();
		String password = appPreferences.getPassword();

		UserManager.getInstance(this)
		.login(this, username, password,
				0, 1,
				null,null,  delayHandler,loginCallback);
	}

	/**
	 * Does nothing while loadingDialog is null; it is assigned in onCreate before requestLogin
	 * runs.
	 */
	private void showMessage(String message) {
		if(loadingDialog != null){
			loadingDialog.setMessage(message).show();
		}
	}

}
