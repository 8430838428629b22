/*
 * Shows a three-page swipeable welcome guide, then either simply closes or opens the weather
 * screen, depending on how it was started. The pages are built in a Runnable posted from onCreate,
 * so the pager gets its adapter only after onCreate returns. Only the third page shows the do-it
 * button, and tapping it calls closeActivity, which checks the "readerFunction" extra stored in
 * mode.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.WelcomeViewPagerAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class WelcomeActivity extends Activity implements View.OnClickListener{

	private ViewPager viewpager_splash;
	private WelcomeViewPagerAdapter viewpager_adapter;
	/**
	 * Static, so one value is shared by all instances and is replaced each time init runs.
	 */
	private static String mode ;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_page);
		init();
		MobclickAgent.setDebugMode(true);
	}
	

	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "引导页");
		
	}
	
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "引导页");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_welcome_close:
		case R.id.imageButton_welcome_doIt:
			closeActivity();
			break;

		default:
			break;
		}
	}
	
	/**
	  * 初始化
	  */
	private void init(){
		mode = getIntent().getStringExtra("readerFunction");

		viewpager_splash = (ViewPager)findViewById(R.id.viewpager);
		
		// The Handler is created on the main thread, so the Runnable runs later on that same
		// thread, once the current lifecycle call has finished.
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {

				ArrayList<View> itemArrayList = new ArrayList<View>();
				// All three pages inflate the same item layout; they differ only in background and
				// in whether the do-it button is visible.
				View item1=WelcomeActivity.this.getLayoutInflater().inflate(R.layout.item_welcome, null);
				View item2=WelcomeActivity.this.getLayoutInflater().inflate(R.layout.item_welcome, null);
				View item3=WelcomeActivity.this.getLayoutInflater().inflate(R.layout.item_welcome, null);
				
				item1.findViewById(R.id.imageButton_welcome_doIt).setVisibility(View.GONE);
				item2.findViewById(R.id.imageButton_welcome_doIt).setVisibility(View.GONE);
				item3.findViewById(R.id.imageButton_welcome_doIt).setVisibility(View.VISIBLE);
				item3.findViewById(R.id.imageButton_welcome_doIt).setOnClickListener(WelcomeActivity.this);
				
				item1.setBackgroundResource(R.drawable.icon_welcome_fir);
				item2.setBackgroundResource(R.drawable.icon_welcome_sec);
				item3.setBackgroundResource(R.drawable.icon_welcome_three);
				
				itemArrayList.add(item1);
				itemArrayList.add(item2);
				itemArrayList.add(item3);
				
				viewpager_adapter = new WelcomeViewPagerAdapter(itemArrayList);
				viewpager_splash.setAdapter(viewpager_adapter);
			}
		});
	}
	
	private void closeActivity(){
		// When the extra was "ok", the activity only finishes. Any other value, including a
		// missing one, starts HaierWeatherActivity before finishing.
		if(mode != null && mode.equals("ok")){

			finish();
		}else{

			startActivity(new Intent(this, HaierWeatherActivity.class));
			finish();
		}
	}
}
