/*
 * Shows a weather forecast screen and routes the user from it to the home, login, forum or share
 * flows. onCreate sets the layout and the static instance reference, initView builds the view
 * holder and share dialog, and initData picks the top-right label and, unless the launching intent
 * passes false for "_boolean_reloadData", starts a pull-to-refresh one second later. A city picked
 * under request code 1000 is saved to shared preferences under "_weather_cityCode" and
 * "_weather_cityName". The static isHaveFinished flag makes sure the delayed jumps posted from
 * onClick start at most one screen.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.TCity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog.ShareToWeixinDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder.HaierWeatherViewHolder;
import com.talderel.www.uHomeBBS.activity.BBSHomeListActivity;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * 简介：天气预报页面   <br>
 */
public class HaierWeatherActivity extends BaseActivity {
	/*********************** 参数定义 ***********************/
	private long mExitTime;
	/** 是否完成跳转 */
	private static boolean isHaveFinished = false;
	/**
	 * Set in onCreate to the most recently created instance and passed to
	 * ViewUtil.captureBitmapImage when sharing.
	 */
	public static HaierWeatherActivity haierWeatherActivity;
	/** ui容器 */
	private HaierWeatherViewHolder haierWeatherViewHolder;
	/** 选择的天气预报城市 */	
	private TCity city;
	/**
	 * Taken from the launching intent's "_boolean_reloadData" extra, defaulting to true; false
	 * skips the delayed refresh in initData and turns off the double-press exit in onKeyDown.
	 */
	private boolean isNeedReloadData = true;
	/** 用户Id */
	String userIdString;
	/** 微信分享 */
	private ShareToWeixinDialog dialog_share_toweixin;
	
	
	/*********************** 重载方法 ***********************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores the device's default locale in the shared static field RunningDataUtil.locale.
		RunningDataUtil.locale = Locale.getDefault();
		setContentView(R.layout.activity_weather);
		haierWeatherActivity = this;
		// The flag is static, so it is cleared for each new instance; otherwise a jump from an
		// earlier instance would make this one's posted runnables return early.
		isHaveFinished = false;
		MobclickAgent.onEvent(this,"weather_pv_count");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The holder exists only after initView has run, so the load-time refresh is skipped when
		// it is null.
		if(haierWeatherViewHolder!=null)
			haierWeatherViewHolder.refreshLoadTime();
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "天气预报");
	};
	
	
	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "天气预报");
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; super.onActivityResult still runs for every other
		// case, but not after the same-city early return below.
		if (resultCode == RESULT_OK){
			switch (requestCode) {
			case 1000:	//选择城市
				// Missing data gives a null city, which leaves everything unchanged through the
				// break.
				city=data==null?null:(TCity) data.getSerializableExtra("_city");
				if(city==null || haierWeatherViewHolder==null) break;
				// Example: if "_weather_cityCode" already holds the picked areaid, the method
				// returns before the UI is cleared, anything is saved or super is called.
				String oldString=SharedPreferencesUtil.getinstance(this).getString("_weather_cityCode");
				/* 1.判断新旧城市是否相同，如果相同，不做任何操作 */
				if(!TextUtils.isEmpty(oldString)&&oldString.equals(city.areaid)) return;

				/* 2.清空显示的ui和今日详情 */
				haierWeatherViewHolder.clearUIData();

				/*  3.持久化 */
				SharedPreferencesUtil.getinstance(this).setString("_weather_cityCode", city.areaid);
				// In Chinese the new name is shown padded with spaces and a refresh starts; in
				// other languages only the code and name are saved, and the screen is not
				// refreshed here.
				if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())) {
					/*  4.中文环境1.持久化 2.修改ui 3.获取数据 */
					SharedPreferencesUtil.getinstance(this).setString("_weather_cityName", city.namecn);
					// Reads back the name that was just saved, so the label matches the stored
					// value.
					haierWeatherViewHolder.textView_weather_city.setText(" "+SharedPreferencesUtil.getinstance(this).getString("_weather_cityName")+" ");
					// Starts the scroll view's refresh state, the same call initData posts after
					// launch.
					haierWeatherViewHolder.pullToRefreshScrollView.setRefreshing();
				}else {
					/* 5.非中文环境只要持久化 */
					SharedPreferencesUtil.getinstance(this).setString("_weather_cityName", city.namecn);
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	};
	
	
	@Override
	protected void initView() {
		/* 初始化天气预报ui容器 */
		haierWeatherViewHolder=new HaierWeatherViewHolder(this);
		// Must exist before setListener runs, which dereferences its stop button; shareInfo
		// recreates it if it is null.
		dialog_share_toweixin=new ShareToWeixinDialog(this);
	}

	@Override
	protected void initData() {
		// Local application data is initialised before the user id is read on the next lines.
		HaierApplication.getIntenst().initLocalData(getApplicationContext());
		isNeedReloadData = getIntent().getBooleanExtra("_boolean_reloadData", true);
		userIdString = HaierApplication.getIntenst().getUserId_2();
		// Because && binds before ||, Const.APP_LOGIN alone gives the control label; otherwise
		// both a non-empty user id and auto-login are needed.
		TextView textView_weather_rightText = (TextView) findViewById(R.id.textView_weather_rightText);
		/* 右上方文本切换 */
		if(!TextUtils.isEmpty(userIdString)&&(SharedPreferencesUtil.getinstance(
				getApplicationContext()).isAutoLogin())||Const.APP_LOGIN){
			textView_weather_rightText.setText(R.string.string_weather_title_control);
		}else{
			textView_weather_rightText.setText(R.string.string_general_login);
		}
		
		/* 加载数据,如果从首页提示跳转，不用再刷新数据 */
		if(isNeedReloadData)
			uiHandler.postDelayed(new Runnable() {  
	            // Runs 1000 ms later, so it checks the holder and its scroll view again before
	            // refreshing.
	            public void run() {  
	            	if(haierWeatherViewHolder!=null&&haierWeatherViewHolder.pullToRefreshScrollView!=null)
	            		haierWeatherViewHolder.pullToRefreshScrollView.setRefreshing();
	            }  
	        }, 1000); 
	}

	@Override
	protected void setListener() {
		/** 分享到微信 */
		dialog_share_toweixin.button_dialog_share_stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stop button only closes the dialog.
				dialog_share_toweixin.dismiss();
			}
		});
	}


	/**
	 * 简介：跳转到登录页面    <br>
	 */
	protected void toLoginActivity() {
		// Setting the static flag makes any still-pending jump runnable from onClick return
		// without starting a second screen.
		isHaveFinished = true;
		// Marks the next device-list download as the normal type, while toHomeActivity marks it as
		// the login-user type.
		RunningDataUtil.downloadDeviceListType = RunningDataUtil.DOWNLOAD_DEVCIELIST_TYPE_NORMARL;
		startActivity(new Intent(HaierWeatherActivity.this,LoginActivity.class));
		finish();
	}

	/**
	 * 简介：监听返回键，双击退出程序   <br>
	 *  @param keyCode
	 *  @param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/* 需要刷新数据时（非首页提示窗进入），返回键按两次才退出 */
		if (isNeedReloadData&&keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// mExitTime starts at 0, so the first press always shows the toast. Example: a press
			// at 10000 ms is stored, and a second at 11000 ms differs by 1000, which is not over
			// 1500, so the activity finishes.
			if ((currentTime - mExitTime) > 1500) {
				ToastAlone.showToast(this, R.string.string_again_out, 0);
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Consuming the key keeps super.onKeyDown from also acting on this Back press.
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		// Reached only when no reload was needed or the key is not Back; finish() has already
		// been called only for Back.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 简介：跳转到主页面   <br>
	 */
	protected void toHomeActivity() {
		isHaveFinished = true;
		// The "true_experience" value set here is what HelpSortApEntryActivity requires before it
		// lets devices be added.
		HaierApplication.getIntenst().setVirtalExperience("true_experience");
		RunningDataUtil.downloadDeviceListType = RunningDataUtil.DOWNLOAD_DEVCIELIST_TYPE_LOGIN_USER;
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_weather_rightText:	//右上方登录或控制
			// The displayed weather and temperature text is saved so that HomeActivity can show it
			// after refreshWeather.
			SharedPreferencesUtil.getinstance(HaierWeatherActivity.this).setString(
					"_weather_weather",haierWeatherViewHolder.textView_weather_weather.getText().toString());
			SharedPreferencesUtil.getinstance(HaierWeatherActivity.this).setString(
					"_weather_temp",haierWeatherViewHolder.textView_weather_temp.getText().toString());
			// If a live HomeActivity exists, it is refreshed and this screen finishes, returning
			// to it without starting a new one.
			if(HomeActivity.homeActivity!=null&&!HomeActivity.homeActivity.isFinishing()){
				HomeActivity.homeActivity.homeViewHolder.refreshWeather();
				finish();
			}else if(!TextUtils.isEmpty(userIdString)&&(SharedPreferencesUtil.getinstance(
					getApplicationContext()).isAutoLogin())||Const.APP_LOGIN){
				// Posting with 0 delay defers the jump until after this click is handled. If
				// repeated taps post several runnables, the first one to run sets isHaveFinished
				// and the rest return.
				uiHandler.postDelayed(new Runnable() {  
			            public void run() {  
			            	/* 判断是否停留在当前界面，如果已经跳转了不用再跳转 */
							if(isHaveFinished) return;
							// Goes home when isNetWorkCanUsed(false) returns true, otherwise to
							// login.
							if(isNetWorkCanUsed(false))
								toHomeActivity();
							else
								toLoginActivity();
			            }  
			     }, 0);
			}else{
				uiHandler.postDelayed(new Runnable() {  
			            public void run() {  
			            	/* 判断是否停留在当前界面，如果已经跳转了不用再跳转 */
							if(isHaveFinished) return;
							toLoginActivity();
			            }  
			     }, 0);
			}

			break;
		case R.id.imageButton_weather_bbs:	//论坛按钮
			// The new-blog flag is cleared before refreshBBSButton so that the button redraws from
			// the updated value.
			SharedPreferencesUtil.getinstance(this).setBoolean("haier_isHaveNewBlog", false);
			haierWeatherViewHolder.refreshBBSButton();
			Intent bbsIntent = new Intent(HaierWeatherActivity.this,
					BBSHomeListActivity.class);
			bbsIntent.putExtra("bbs_accessTokenString",
					HaierApplication.getIntenst().getAccessToken());
			// This assigns the field itself, so later checks in onClick see "0" as a non-empty
			// user id.
			if (TextUtils.isEmpty(userIdString)) {
				userIdString = "0";
			}
			bbsIntent.putExtra("bbs_userIdString", userIdString);
			bbsIntent.putExtra("bbs_appIdString", Const.APP_ID);
			bbsIntent.putExtra("bbs_appKeyString", Const.APP_KEY);
			bbsIntent.putExtra("bbs_appVersionString",
					Const.APP_VERSION);
			startActivity(bbsIntent);
			break;
		case R.id.imageButton_weather_share:	//分享按钮
				// Captures the weather scroll layout as a bitmap and hands it to the share dialog.
				Bitmap bitmap=ViewUtil.captureBitmapImage(this, haierWeatherViewHolder.layout_scrollView_weather,haierWeatherActivity);
				shareInfo(bitmap);
			break;
		default:
			break;
		}
	}

	public void shareInfo(Bitmap bitmap) {
		// Recreates the dialog when it is null, so sharing does not depend on initView having run.
		if(dialog_share_toweixin==null)
			dialog_share_toweixin=new ShareToWeixinDialog(this);
		// Shares the bitmap with empty accompanying text.
		dialog_share_toweixin.share("",bitmap);
	}

	
	
}
