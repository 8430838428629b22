/*
 * Shows the splash screen, then after one second opens WelcomeActivity on the first launch and
 * HaierWeatherActivity on later launches, finishing itself either way. onCreate also records the
 * default locale and starts the location service on a thread of its own. initData logs an
 * app-start event through the uSDK analytics call before scheduling the switch.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.services.LocationService;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.LogUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.utils.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * 欢迎页面
 */
public class SplashActivity extends BaseActivity {

	private static boolean isHaveFinished = false;
	/**
	 * Milliseconds the splash stays before the next screen opens.
	 */
	private static final int MAX_WAIT_TIME = 1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Recorded before super.onCreate, so the locale is already set when the base class runs.
		RunningDataUtil.locale = Locale.getDefault();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		isHaveFinished=false;	
		startLocationService();
	}
	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "欢迎页面");
		MobclickAgent.onEvent(this, "all_startTime_time");
	}
	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "欢迎页面");
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	protected void initView() {
	}
	@Override
	protected void initData() {
		// A failure in the analytics call is printed and ignored, so the delayed navigation below
		// is still scheduled.
		try {
			MobEvent.onAppStartEvent(getApplicationContext(), uSDKManager.getSingleInstance().getuSDKVersion(), TimeUtils.getFormatDate1());
			RunningDataUtil.isHaveSendLoginMessageToServer = false;
			LogUtil.e("info", "uSDK 用户行为统计：启动日志接口onAppStartEvent调用 " +
					"getApplicationContext() = " + getApplicationContext() +
					" version = " + uSDKManager.getSingleInstance().getuSDKVersion() + 
					" time = " + TimeUtils.getFormatDate1());
		} catch (Exception e) {
			e.printStackTrace();
		}
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SharedPreferences sp=getSharedPreferences("first_pref", Context.MODE_PRIVATE);
				// A missing key reads as true, meaning first launch. The flag is committed as
				// false before WelcomeActivity starts, so that screen appears only once.
				if(sp.getBoolean("isFirstIn", true)){
					SharedPreferences.Editor editor=sp.edit();
					editor.putBoolean("isFirstIn", false);
					editor.commit();
					Intent intent=new Intent();
					intent.setClass(SplashActivity.this, WelcomeActivity.class);
					startActivity(intent);
					SplashActivity.this.finish();
				}else {
					startActivity(new Intent(SplashActivity.this, HaierWeatherActivity.class));
					SplashActivity.this.finish();
				}
			}
		},MAX_WAIT_TIME);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on the splash screen ends the whole process instead of returning to an earlier
			// screen.
			Process.killProcess(Process.myPid());
			System.exit(0);
			isHaveFinished=true;
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	protected void setListener() {
	}
	/**
	 * 启动获取经纬度服务
	 */
	private void startLocationService(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Gives this background thread a message loop, which loop() then runs
				// indefinitely. Anything actionStart sets up on this thread can keep receiving
				// callbacks.
				Looper.prepare();
				LocationService.actionStart(getApplicationContext());
				Looper.loop();
			}
		}).start();
	}
}
