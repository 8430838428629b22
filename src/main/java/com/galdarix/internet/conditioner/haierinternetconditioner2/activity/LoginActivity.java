/*
 * Runs the sign-in screen, where a user types an account and password, picks a saved account from
 * a drop-down list, or signs in through TaeSDK or JDAuthActivity, and on success opens
 * HomeActivity and finishes. A password login runs GetDoLoginTask, whose onPostExecute stores the
 * user id and token in the application object, saves the account to the local user table and as a
 * comma-joined last-login string, and then opens the home screen or an activation dialog. When the
 * server gives no result, or a result with an empty return code, locationLogin checks the typed
 * account against that stored string and can enter the app with the saved id and token. The views
 * found in initView must be set before initData, setListener and the click handlers use them. The
 * static isFinished flag is cleared on create and restart and set on destroy, and guards most
 * moves to HomeActivity made after async work.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.UserAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.JDLoginInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LoginInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.UserLoginBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.UserDBBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.talderel.www.uHomeBBS.exception.AppExceptionConst;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.LoadingDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.LoginUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog.RotateDialog;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;
import com.jd.joauth.sdk.activity.JDAuthActivity;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.TopComponent;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.taobao.tae.sdk.callback.InitResultCallback;
import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.model.Session;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	/**
	 * 输入框
	 */
	private EditText edittext_login_user, edittext_login_password;
	/**
	 * 注册和帮助按钮
	 */
	private TextView textview_regist_now, textview_forget_password_txt, textview_use_help;
	private LoadingDialog loadingDialog;
	/**
	 * Progress dialog for the TaeSDK login; shown in aliLogin's success callback and dismissed by
	 * aliHandler whenever it handles a message.
	 */
	private RotateDialog mRotateDialog;
	/**
	 * 显示用户的ListView
	 */
	private ListView listview_login_userlist;
	/**
	 * 箭头
	 */
	private ImageView textview_login_usermore;
	/**
	 * 登陆按钮
	 */
	private Button button_login;
	/**
	 * 是否是箭头向上
	 */
	private boolean isArrowReverse = false;
	/**
	 * 最后一次登录的用户名密码
	 */
	private String lastname, lastpassword, lastUserId, lastToken;
	/**
	 * ListView显示的用户名和密码
	 */
	private UserDBBean userDBBean;
	/**
	 * Built in initData with both edit texts and given the saved accounts each time the drop-down
	 * opens.
	 */
	private UserAdapter userAdapter;
	/**
	 * Reloaded from the user table before the list is shown; item clicks index into it, so it must
	 * hold the same rows the adapter shows.
	 */
	private List<UserDBBean> listUserDBBeans;

	/**
	 * Taken fresh from HaierApplication just before each password login request is built.
	 */
	private String sequenceId;
	/**
	 * Copied from the edit texts when the login button is pressed, or when a saved account is
	 * picked; isLogin checks these copies, not the fields.
	 */
	private String userName, password;
	private CheckBox checkbox_remember_password;
	/**
	 * Static, so one value is shared by every instance of this activity; async callbacks read it
	 * to avoid starting screens after a destroy.
	 */
	private static boolean isFinished = false;
	/**
	 * Minimum time in milliseconds, 2000, that the TaeSDK progress dialog stays up after a
	 * successful login.
	 */
	private final int DELAY_MILLIS = 2 * 1000;
	private final String TAG = LoginActivity.class.getSimpleName();

	/*
	 * 阿里云SDK
	 */
	private final int ALI_LOGIN_OK = 1;
	/**
	 * Values for Message.what, sent from the login worker thread to aliHandler.
	 */
	private final int ALI_LOGIN_FAILED = 2;
	@SuppressLint("HandlerLeak")
	private Handler aliHandler = new Handler() {
		// Runs on the thread whose looper the handler was created on, the activity's main thread
		// here, so the worker thread can hand its result to the UI through it.
		public void handleMessage(Message msg) {
			
			if (mRotateDialog.isShowing()) {
				mRotateDialog.dismiss();
			}
			
			switch (msg.what) {
			case ALI_LOGIN_OK:
				Intent intent = new Intent(LoginActivity.this,HomeActivity.class);
				// The object is cast only for ALI_LOGIN_OK; on failure msg.obj is the error text
				// or unset, and is not read.
				intent.putExtra("object_message", (UserLoginBean) msg.obj);
				startActivity(intent);
				finish();
				break;
			case ALI_LOGIN_FAILED:
				ToastAlone.showToast(LoginActivity.this, R.string.string_login_fail,
						Toast.LENGTH_SHORT);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Holds the start time when the dialog is shown, then is overwritten with the elapsed
	 * milliseconds once the login call returns.
	 */
	private long mFinishTime;

	/**
	 * Starts the SDK and builds both dialogs; the views themselves are looked up in initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// 初始化阿里云SDK
		initTaeSDK();
		// The static flag may still be true from an earlier destroyed instance, so it is cleared
		// for this one.
		isFinished = false;
		loadingDialog = new LoadingDialog(this);
		mRotateDialog = new RotateDialog(this);
	}
	
	/**
	 * 初始化阿里云SDK
	 */
	private void initTaeSDK() {
		// Only the result is logged; aliLogin does not wait for or check this init.
		TaeSDK.asyncInit(getApplicationContext(), new InitResultCallback() {

			@Override
			public void onSuccess() {
				Log.e(TAG, "初始化成功.");
			}

			@Override
			public void onFailure(int code, String msg) {
				Log.e(TAG, "初始化失败 ---> " + code + " ---> " + msg);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "login_pv_count");
		UmengUtils.pageStart(this, "登录");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "登录");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		isFinished = false;
	}

	@Override
	protected void onStop() {
		// Closes the drop-down before stopping so the screen reopens with the list hidden and the
		// arrow reset.
		hideMoreUser();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after destroy so pending login callbacks skip starting HomeActivity.
		isFinished = true;
	}

	/**
	 * Back goes to the weather screen and finishes this activity instead of the default back
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toWeatherActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Only looks up views; nothing here reads stored data.
	 */
	@Override
	protected void initView() {

		this.edittext_login_user = (EditText) this
				.findViewById(R.id.edittext_login_user);
		this.edittext_login_password = (EditText) this
				.findViewById(R.id.edittext_login_pass);

		this.textview_login_usermore = (ImageView) this
				.findViewById(R.id.imageview_login_user_more);
		this.button_login = (Button) this.findViewById(R.id.button_login);
		this.checkbox_remember_password = (CheckBox) this
				.findViewById(R.id.checkbox_remember_password);
		this.textview_regist_now = (TextView) this
				.findViewById(R.id.textview_regist_now);
		this.textview_forget_password_txt = (TextView) this
				.findViewById(R.id.textview_forget_password);
		this.textview_use_help = (TextView) this
				.findViewById(R.id.textview_use_help);
		edittext_login_user.getText().toString();
		// 默认初始化 记住密码复选框为被选中状态
		checkbox_remember_password.setChecked(true);

		listview_login_userlist = (ListView) findViewById(R.id.listview_login_userlist);

	}

	/**
	 * Trims the saved accounts first, then prefills the fields from the last-login string.
	 */
	@Override
	protected void initData() {
		getUsers();

		listUserDBBeans = HaierAirDBUtil.getUsers(getApplicationContext());
		userAdapter = new UserAdapter(this, edittext_login_user,
				edittext_login_password);

		String isChange = getIntent().getStringExtra("ChangeOhtherUser");
		// Only the exact value "change" prefills the name alone; a missing or other value allows
		// the saved password to be filled too.
		if (isChange != null) {
			if (isChange.equals("change")) {
				initUserAndPassword(true);
			} else {
				initUserAndPassword(false);
			}
		} else {
			initUserAndPassword(false);
		}

	}

	@Override
	protected void setListener() {
		// Every click target here is routed to onClick on this activity.
		this.checkbox_remember_password.setOnClickListener(this);
		this.textview_login_usermore.setOnClickListener(this);
		this.button_login.setOnClickListener(this);
		this.textview_use_help.setOnClickListener(this);
		this.textview_regist_now.setOnClickListener(this);
		this.textview_forget_password_txt.setOnClickListener(this);

		ViewUtil.ignorFace(edittext_login_user);
		ViewUtil.ignorFace(edittext_login_password);
		
		// 阿里云登录、京东登录
		findViewById(R.id.textview_ali_login).setOnClickListener(this);
		findViewById(R.id.textview_jd_login).setOnClickListener(this);
	}

	/**
	 * Dispatches by view id; each case handles one button or link.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rootView_loginActivity:
			hideMoreUser();
			break;

		case R.id.imageButton_backTitle_back:
			toWeatherActivity();
			break;

		case R.id.imageview_login_user_more:
			// 切换用户
			switchMoreUser();
			break;

		case R.id.textview_forget_password: {
			MobclickAgent.onEvent(getBaseContext(), "login_forgetPassword_count");
			Intent intent_forget = new Intent(this,
					LoginForgetAccountActivity.class);
			// Sends a different forgetPassword value depending on whether the app language equals
			// the Chinese language constant.
			if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst()
					.getLanguage())) {
				intent_forget.putExtra("forgetPassword", Const.FINDPASSWORD);
			} else {
				intent_forget.putExtra("forgetPassword",
						Const.FINDPASSWORDOFOTHERS);
			}
			startActivity(intent_forget);
		}
			break;

		case R.id.button_login:
			// Fields are copied before validation so isLogin sees what is on screen now.
			userName = edittext_login_user.getText().toString();
			password = edittext_login_password.getText().toString();
			listview_login_userlist.setVisibility(View.GONE);
			// The network check runs only when isLogin passes, since && short-circuits.
			if (isLogin() && isNetWorkCanUsed(true)) {
				// Records that this login came through the normal password path before the task
				// runs.
				RunningDataUtil.downloadDeviceListType = RunningDataUtil.DOWNLOAD_DEVCIELIST_TYPE_NORMARL;
				// The empty argument array is never read; doInBackground takes its values straight
				// from the edit texts.
				new GetDoLoginTask(LoginActivity.this, getResources()
						.getString(R.string.string_login_progress))
						.execute(new UserLoginBean[0]);
			}
			break;
		case R.id.textview_regist_now:

			Intent intent_register = new Intent(this, RegisterActivity.class);
			startActivity(intent_register);

			break;
		// 使用帮助
		case R.id.textview_use_help:
			// 显示使用帮助界面
			Intent intent_help = new Intent(this, UseHelpList.class);
			intent_help.putExtra("flagNoBind", "notBind");
			startActivity(intent_help);

			break;
		case R.id.imageview_start:
			listview_login_userlist.setVisibility(View.VISIBLE);
			// Starts the home screen in virtual-experience mode only while this activity is not
			// destroyed.
			if (!isFinished) {
				HaierApplication.getIntenst().setVirtalExperience(
						"virtual_experience");
				startActivity(new Intent(this, HomeActivity.class));
			}
			break;
			
		case R.id.textview_ali_login:
			aliLogin();
			break;
		case R.id.textview_jd_login:
			jdLogin();
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the weather screen with fixed extras and finishes this screen, so back does not return
	 * here.
	 */
	private void toWeatherActivity() {
		Intent intent = new Intent(LoginActivity.this,	HaierWeatherActivity.class);
		intent.putExtra("tag_weather",	2);
		intent.putExtra("_boolean_reloadData", false);
		startActivity(intent);
		finish();
	}

	/**
	 * 登陆的回调
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
    	// Handles results from both third-party logins; the TaeSDK callback context is given every
    	// result before the JD check.
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// 阿里云登录回调
    	CallbackContext.onActivityResult(requestCode, resultCode, data);
    	
    	// 京东登录
    	if(requestCode==1001 && data!=null){
    		String result=data.getStringExtra("result");
    		
    		try{
    			if (!TextUtils.isEmpty(result)) {
    				 JDLoginInfo jdLoginInfo=new JDLoginInfo();
    				 // parseJSON returns the parsed object, which replaces the empty instance made
    				 // just above.
    				 jdLoginInfo = jdLoginInfo.parseJSON(new Gson(), result);
    				 sequenceId = HaierApplication.getSequenceId();
      				// The JD uid fills both identity slots and the access token goes last; the
      				// account type is computed from an empty string.
      				UserLoginBean loginRequest = new UserLoginBean(jdLoginInfo.uid,
    						"password", "10", withcType(""), sequenceId,
    						jdLoginInfo.uid,jdLoginInfo.access_token);
    				RunningDataUtil.downloadDeviceListType = RunningDataUtil.DOWNLOAD_DEVCIELIST_TYPE_LOGIN_JD;
    				thirdLoginOk(loginRequest);
				}
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}
    }

	/**
	 * 切换用户列表
	 */
	private void switchMoreUser() {
		// Opens only when the user table has at least one account; otherwise a warning is shown
		// and the arrow is reset to down.
		if (HaierAirDBUtil.getUsers(getApplicationContext()).size() != 0
				&& HaierAirDBUtil.getUsers(getApplicationContext()) != null) {
			// initPopuViews makes the list visible and iconChange then toggles it; from
			// isArrowReverse false the list stays shown with the arrow up, and the next tap shows
			// it and then hides it again.
			initPopuViews();
			iconChange();
		} else {
			ToastAlone.showToast(this, R.string.string_noaccount_warning,
					Toast.LENGTH_SHORT);

			textview_login_usermore
					.setImageResource(R.drawable.icon_login_arrow_down);
		}

	}

	/**
	 * 隐藏选择用户列表
	 */
	private void hideMoreUser() {
		// Resets isArrowReverse as well, so the next arrow tap opens the list again.
		textview_login_usermore
				.setImageResource(R.drawable.icon_login_arrow_down);
		listview_login_userlist.setVisibility(View.GONE);
		isArrowReverse = false;
	}
	
	/**
	 * 京东登录
	 */
	private void jdLogin(){
		//跳转到登录页面
		Intent i2=new Intent(this,JDAuthActivity.class);
		//传入参数
		Bundle bundle=new Bundle();
		// Key, secret and redirect URI go in a bundle under "JDAuth"; the result comes back to
		// onActivityResult with request code 1001.
		bundle.putString("JDOptionAppKey", Const.JD_OPTION_APPKEY);
		bundle.putString("JDOptionAppSecret", Const.JD_OPTION_APP_SECRET);
		bundle.putString("JDOptionAppRedirectUri", Const.JD_OPTION_APP_REDIRECTURI);
		i2.putExtra("JDAuth", bundle);
		startActivityForResult(i2, 1001);
	}
	
	/**
	 * 阿里登录
	 */
	private void aliLogin() {
		
		// The SDK shows its own login UI and reports through this callback.
		TaeSDK.showLogin(LoginActivity.this, new LoginCallback() {
			
			@Override
			public void onSuccess(final Session session) {
				Log.e(TAG, "LoginCallback onSuccess.");

				// 显示登录进度框
				mFinishTime = System.currentTimeMillis();
				
				mRotateDialog.setTipMessage("正在登录...");
				mRotateDialog.show();

				// 开启登录线程
				new Thread(new Runnable() {

					@Override
					public void run() {

						Message msg = Message.obtain();
						// Starts as failure, so any path that does not reach the success branch
						// still sends a failure message and the dialog is dismissed.
						msg.what = ALI_LOGIN_FAILED;
					    long delayMillis = 0;

						try {
							if (TaeSDK.getSession().isLogin()) {
								Map<String, String> parms = new HashMap<String, String>();
								parms.put("method",	"aliyun.alink.usernicksecure.create");
								parms.put("fields", "md5Str");
								parms.put("format", "json");
								// Invokes a remote method through TopComponent, asking for the
								// md5Str field in JSON format.
								com.taobao.tae.sdk.model.Result<String> result = TopComponent.getInstance().invoke(parms);
								if (result != null) {

									// Both code 100 and non-empty data are needed; anything else
									// is only logged and the message stays a failure.
									if (result.code == 100 && !TextUtils.isEmpty(result.data)) {

										// If the response key is missing, object is null, the next
										// call throws, and the catch below leaves the message as
										// failure.
										JSONObject object = new JSONObject(	result.data).optJSONObject("aliyun_alink_usernicksecure_create_response");
										// The session user id fills both identity slots and the
										// "secure" value from the response is used as the token.
										UserLoginBean login = new UserLoginBean(
												session.getUserId(),
												"password", "9",
												withcType(""), HaierApplication.getSequenceId(),
												session.getUserId(),
												object.optString("secure"));

										RunningDataUtil.downloadDeviceListType = RunningDataUtil.DOWNLOAD_DEVCIELIST_TYPE_LOGIN_ALI;
										Log.e(TAG, login.toString());

										// Same state reset as thirdLoginOk: the user id and token
										// are cleared and auto-login is turned off.
										HaierApplication.getIntenst().setLoaclLogin("net_login");
										HaierApplication.getIntenst().setUserId("");
										HaierApplication.getIntenst().setAccessToken("");
										SharedPreferencesUtil.getinstance(getApplicationContext()).setAutoLogin(false);
										HaierApplication.getIntenst().setVirtalExperience("true_experience");

										
										msg.what = ALI_LOGIN_OK;
										msg.obj = login;

										// 处理时间，保证进度框至少显示DELAY_MILLIS
										mFinishTime = System.currentTimeMillis() - mFinishTime;
										
										if (mFinishTime < DELAY_MILLIS) {
											delayMillis = DELAY_MILLIS - mFinishTime;
										}

									} else {

										Log.e(TAG, "result.code:" + result.code);
										Log.e(TAG, "result.data:" + result.data);
										Log.e(TAG, "result.message:" + result.message);
									}
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						
						Log.e(TAG, "delayMillis:" + delayMillis);
						// Sent from the worker thread; a failure goes out with no delay because
						// delayMillis stays 0.
						aliHandler.sendMessageDelayed(msg, delayMillis);
					}
				}).start();
			}

			@Override
			public void onFailure(int code, String info) {
				Log.e(TAG, "LoginCallback onFailure " + code + " ---> " + info);
				// Failure is posted at once; the handler dismisses the dialog only if it is
				// showing, and here it was never shown.
				Message msg = Message.obtain();
				msg.what = ALI_LOGIN_FAILED;
				msg.obj = info;
				aliHandler.sendMessage(msg);
			}
		});
		
	}

	/**
	 * 登录的异步任务
	 */
	class GetDoLoginTask extends
			HaierAirAsyncTask<UserLoginBean, String, LoginInfo> {

		public GetDoLoginTask(Activity activity, String message) {
			super(activity, message);
		}

		/**
		 * Runs the password login off the UI thread and returns null if any of the caught
		 * exceptions occurs, which sends onPostExecute to the offline check.
		 */
		@Override
		protected LoginInfo doInBackground(UserLoginBean... params) {
			LoginInfo loginInfo = null;
			try {
				// 通过获取到的userInfo对象来登入服务器
				sequenceId = HaierApplication.getSequenceId();
				// Reads the edit texts directly rather than the userName and password copies; the
				// account type comes from withcType on the typed name.
				UserLoginBean loginRequest = new UserLoginBean(
						edittext_login_user.getText().toString(),
						edittext_login_password.getText().toString(),
						"0",
						withcType(edittext_login_user.getText().toString()),
						sequenceId);
				loginInfo = HaierAirNetLib.getInstance(getApplicationContext()).loginInfo(loginRequest);
				
			} catch (HttpRequestException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (HaierNetException e1) {
				// Network errors are reported through showNetErrorMessage; loginInfo stays null.
				LoginActivity.this.showNetErrorMessage(e1);
			}
			return loginInfo;
		}

		/**
		 * Runs on the UI thread with the server reply, or null after an exception.
		 */
		@Override
		protected void onPostExecute(LoginInfo result) {
			super.onPostExecute(result);

			// 判断对象是否为空
			if (result != null) {
				// Only "00000" counts as success; other non-empty codes show a message, and an
				// empty one falls back to the offline check.
				if ("00000".equals(result.retCode)) {
					try {
						// 添加信息
						HaierApplication.getIntenst().setLoaclLogin(
								"net_login");
						HaierApplication.getIntenst().setUserId(result.userId);
						HaierApplication.getIntenst().setAccessToken(
								result.accessToken);

						// Saves the account with its token and id to the user table, which feeds
						// the drop-down list and getUsers.
						userDBBean = new UserDBBean(edittext_login_user.getText()
								.toString(), edittext_login_password.getText()
								.toString(), result.accessToken, result.userId);

						HaierAirDBUtil.addUser(getApplicationContext(), userDBBean);

						// 判断是否记住密码
						if (checkbox_remember_password.isChecked()) {
							// 选中，保存
							SharedPreferencesUtil.getinstance(
									getApplicationContext()).setAutoLogin(true);
							// Both branches save the same string, name, password, user id and
							// token joined by commas; only the auto-login flag differs, and
							// initUserAndPassword and locationLogin split it on commas.
							HaierApplication.getIntenst().saveLastLogin(
									edittext_login_user.getText().toString()
											+ ","
											+ edittext_login_password.getText()
													.toString() + ","
											+ userDBBean.userId + ","
											+ userDBBean.token);
						} else {
							// 未选中，不自动登录
							HaierApplication.getIntenst().saveLastLogin(
									edittext_login_user.getText().toString()
											+ ","
											+ edittext_login_password.getText()
													.toString() + ","
											+ userDBBean.userId + ","
											+ userDBBean.token);
							SharedPreferencesUtil.getinstance(
									getApplicationContext()).setAutoLogin(false);
						}
						HaierApplication.getIntenst().setVirtalExperience(
								"true_experience");

						// 判断是否是中文
						if (Const.CHINSES_LANGUAGE.equals((HaierApplication
								.getIntenst().getLanguage()))) {
							// 未激活时弹出激活对话框
							if ("false".equals(result.actived)) {
								if (!"2".equals(withcType(edittext_login_user
										.getText().toString()))) {
									activationDialog();
								} else {
									toactivationDialog();
								}
							} else{
								// Needs a working network and a live activity before opening the
								// home screen; otherwise the user stays here.
								if(isNetWorkCanUsed(true) && !isFinished){
									startActivity(new Intent(LoginActivity.this, HomeActivity.class));
									finish();
								}
							}
						} else {
							// 跳转到HomeActivity
							if(isNetWorkCanUsed(true) && !isFinished){
								if ("false".equals(result.actived)) {
									toactivationDialog();
								} else {
									if(isNetWorkCanUsed(true) && !isFinished){
										startActivity(new Intent(LoginActivity.this, HomeActivity.class));
										finish();
									}
								}
							}
						}
					} catch (Exception e) {
						// Any failure while saving or navigating is only printed.
						e.printStackTrace();
					}
				} else {
					// 判断是否为空
					if (!TextUtils.isEmpty(result.retCode)) {
						boolean flag = true;
						// Return code 22820 shows the fixed user or password message; all other
						// codes go to the lookup below.
						if ("22820".equals(result.retCode)) {
							flag = false;
							ToastAlone.showToast(LoginActivity.this,
									R.string.string_login_pass_user_error,
									Toast.LENGTH_SHORT);
						}
						if (flag) {
							String codeString = result.retCode;
							// The message comes from AppExceptionConst.ERROR_MAP, then from
							// retInfo; if both are empty nothing is shown.
							String meString = AppExceptionConst.ERROR_MAP
									.get(codeString);
							if (TextUtils.isEmpty(meString)) {
								meString = result.retInfo;
							}
							if (!TextUtils.isEmpty(meString)) {
								ToastAlone.showToast(LoginActivity.this,
										meString.trim(), Toast.LENGTH_SHORT);
							}

						}
					} else {
						locationLogin();
					}

				}
			} else {
				locationLogin();
			}
		}
	}

	/**
	 * 图片切换的方法
	 */
	public void iconChange() {
		// 判断是否为true
		if (!isArrowReverse) {
			// Flips between shown with the arrow up and hidden with the arrow down, then inverts
			// isArrowReverse to match.
			textview_login_usermore
					.setImageResource(R.drawable.icon_arrow_up);
			listview_login_userlist.setVisibility(View.VISIBLE);
		} else {
			textview_login_usermore
					.setImageResource(R.drawable.icon_login_arrow_down);
			listview_login_userlist.setVisibility(View.GONE);
		}
		isArrowReverse = !isArrowReverse ? true : false;
	}

	/**
	 * With auto-login on and no account change, both fields are filled from the last-login string;
	 * otherwise only the name is filled and the password is cleared. Example: "u1,p1,7,t" fills u1
	 * and p1 in the first case, and u1 alone in the second.
	 */
	public void initUserAndPassword(boolean isChange) {
		String lastInfoString = HaierApplication.getIntenst().getLastLogin();
		if (SharedPreferencesUtil.getinstance(getApplicationContext())
				.isAutoLogin() && !isChange) {
			if (!TextUtils.isEmpty(lastInfoString)
					&& lastInfoString.contains(",")) {
				String[] users = lastInfoString.split(",");
				// A string without a comma is skipped entirely, so the fields keep whatever text
				// they had.
				if (users != null && users.length >= 2) {
					userName = users[0];
					password = users[1];
					edittext_login_user.setText(userName);
					edittext_login_password.setText(password);
				}
			}
		} else {
			if (!TextUtils.isEmpty(lastInfoString)
					&& lastInfoString.contains(",")) {
				String[] users = lastInfoString.split(",");
				if (users != null && users.length >= 1) {
					userName = users[0];
					edittext_login_user.setText(userName);
					edittext_login_password.setText("");
				}
			}
		}
	}

	/**
	 * Removes only the first stored account, and only when more than three are saved; with five
	 * saved, one pass leaves four.
	 */
	private void getUsers() {
		if (HaierAirDBUtil.getUsers(getApplicationContext()).size() != 0
				&& HaierAirDBUtil.getUsers(getApplicationContext()) != null) {
			List<UserDBBean> listUser = HaierAirDBUtil.getUsers(getApplicationContext());
			// 超过三个用户时删除第一个
			if (listUser.size() > 3) {
				UserDBBean userBean = listUser.get(0);
				HaierAirDBUtil.deleteUser(getApplicationContext(), userBean);
			}
			listUserDBBeans = HaierAirDBUtil.getUsers(getApplicationContext());
		}
	}

	/**
	 * 初始化下拉框
	 */
	private void initPopuViews() {
		// The list is filled and shown only when fewer than four accounts are saved; with four or
		// more, nothing is shown here.
		listUserDBBeans = HaierAirDBUtil.getUsers(getApplicationContext());
		if (listUserDBBeans != null && listUserDBBeans.size() < 4) {
			listview_login_userlist.setVisibility(View.VISIBLE);
			userAdapter.setListUser(listUserDBBeans);
			listview_login_userlist.setAdapter(userAdapter);
			listview_login_userlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// A tap copies that account's name and password into the fields and
							// their copies, then hides the list and points the arrow down.
							if (listUserDBBeans != null) {
								edittext_login_user.setText(listUserDBBeans
										.get(position).userName);
								userName = edittext_login_user.getText()
										.toString();
								edittext_login_password
										.setText(listUserDBBeans.get(position).passWord);
								password = edittext_login_password.getText()
										.toString();

								listview_login_userlist
										.setVisibility(View.GONE);
								textview_login_usermore
										.setImageResource(R.drawable.icon_login_arrow_down);
							}
						}
					});
		}
	}

	/**
	 * 登录校验
	 * 
	 * @return
	 */
	public boolean isLogin() {
		// Validation runs on the values copied from the fields in onClick.
		return LoginUtils.loginCheckUserNameAndPassWord(userName, password,
				LoginActivity.this);

	}

	/**
	 * 判断用户输入邮箱还是用户名还是手机号码
	 * 
	 * @param testUser
	 * @return
	 */
	@Override
	public String withcType(String testUser) {

		// Returns "1" for an 11-character string that LoginUtils accepts as a mobile number, "2"
		// for any text containing "@", and "0" otherwise; the phone check runs first, and an empty
		// string gives "0".
		String regEx = "@";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(testUser);

		// 返回邮箱匹配结果和手机号匹配结果
		if (testUser.length() == 11
				&& LoginUtils.isMobileNum(testUser, LoginActivity.this,
						false)) {
			return "1";
		}
		if (m.find()) {
			return "2";
		}
		return "0";
	}

	/**
	 * Hides the list and points the arrow down if the list view exists.
	 */
	public void popuDismis() {
		if (listview_login_userlist != null) {
			listview_login_userlist.setVisibility(View.GONE);
			textview_login_usermore
					.setImageResource(R.drawable.icon_login_arrow_down);
		}
	}

	/**
	 * Confirm opens LoginInputPhoneNumber with the typed name under "DISACTIVATION" and keeps this
	 * screen; cancel enters the home screen in real mode if this activity is not destroyed.
	 */
	protected void activationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.string_login_activation);
		builder.setTitle(R.string.string_activation_username);
		builder.setPositiveButton(R.string.string_login_activation_sure,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						userName = edittext_login_user.getText().toString();
						Intent intent_inputPhone = new Intent(LoginActivity.this,
								LoginInputPhoneNumber.class);
						intent_inputPhone.putExtra("DISACTIVATION", userName);
						startActivity(intent_inputPhone);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(R.string.string_general_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (!isFinished) {
							HaierApplication.getIntenst().setVirtalExperience(
									"true_experience");
							Intent intent_inputPhone = new Intent(
									LoginActivity.this, HomeActivity.class);
							startActivity(intent_inputPhone);
							finish();
						}
						dialog.dismiss();

					}
				});
		builder.create().show();
	}

	// 跳转到浏览器
	protected void toactivationDialog() {
		// Confirm opens a browser at a fixed address chosen by language and keeps this screen;
		// cancel enters the home screen without checking isFinished.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.string_login_activation);
		builder.setTitle(R.string.string_activation_username);
		builder.setPositiveButton(R.string.string_login_activation_sure,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						if (Const.CHINSES_LANGUAGE.equals(HaierApplication
								.getIntenst().getLanguage())) {
							Uri content_url = Uri.parse("http://www.baidu.com");
							intent.setData(content_url);
							startActivity(intent);
						} else {
							Uri content_url = Uri.parse("http://www.google.com");
							intent.setData(content_url);
							startActivity(intent);
						}
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(R.string.string_general_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						HaierApplication.getIntenst().setVirtalExperience(
								"true_experience");
						Intent intent_tologin = new Intent(LoginActivity.this,
								HomeActivity.class);
						startActivity(intent_tologin);
						finish();
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	/**
	 * Shared by the JD path; clears the id and token, turns off auto-login, and passes the request
	 * bean to HomeActivity under "object_message", the key aliHandler also uses.
	 */
	public void thirdLoginOk(UserLoginBean result){
		HaierApplication.getIntenst().setLoaclLogin("net_login");
		HaierApplication.getIntenst().setUserId("");
		HaierApplication.getIntenst().setAccessToken("");
		SharedPreferencesUtil.getinstance(getApplicationContext()).setAutoLogin(false);
		HaierApplication.getIntenst().setVirtalExperience("true_experience");
		Intent intent = new Intent(LoginActivity.this,HomeActivity.class);
		intent.putExtra("object_message", result);
		startActivity(intent);
		finish();
	}

	/**
	 * Offline fallback that accepts the typed account only when it matches the stored name and
	 * password, then restores the saved user id and token.
	 */
	private void locationLogin() {
		// 网络异常,取得最后一次登录成功的用户名进入应用
		String lastInfoString = HaierApplication.getIntenst().getLastLogin();
		if (!TextUtils.isEmpty(lastInfoString)) {
			if (lastInfoString.contains(",")) {
				String[] users = HaierApplication.getIntenst().getLastLogin()
						.split(",");
				// Fewer than four parts leaves the last-login fields as they were, null on first
				// use, so the check below is skipped and no message is shown; for example "a,b"
				// shows nothing.
				if (users != null && users.length >= 4) {
					lastname = users[0];
					lastpassword = users[1];
					lastUserId = users[2];
					lastToken = users[3];
				}
			}
			if (!TextUtils.isEmpty(lastname) && !TextUtils.isEmpty(lastpassword)) {
				// A different name shows the no-account warning; the same name with a different
				// password shows the password error.
				if (lastname.equals(edittext_login_user.getText().toString())) {
					if (lastpassword.equals(edittext_login_password.getText()
							.toString())) {

						// Only a live activity opens the home screen, in real-experience mode with
						// the restored id and token.
						if (!isFinished) {
							HaierApplication.getIntenst().setVirtalExperience(
									"true_experience");
							HaierApplication.getIntenst()
									.setUserId(lastUserId);
							HaierApplication.getIntenst().setAccessToken(
									lastToken);

							startActivity(new Intent(LoginActivity.this,
									HomeActivity.class));
							finish();
						}
					} else {
						ToastAlone.showToast(LoginActivity.this,
								R.string.string_password_error,
								Toast.LENGTH_SHORT);
					}
				} else {
					ToastAlone.showToast(LoginActivity.this,
							R.string.string_request_noaccount_warning,
							Toast.LENGTH_SHORT);
				}

			}
		} else {
			ToastAlone.showToast(LoginActivity.this,
					R.string.string_request_noaccount_warning,
					Toast.LENGTH_SHORT);
		}
	}
}
