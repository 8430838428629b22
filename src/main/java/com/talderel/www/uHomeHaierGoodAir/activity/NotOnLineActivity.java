/*
 * Shown when a device is offline, and lets the user retry a feature once a network is available.
 * The launching intent carries the device MAC under "mMAC" and a title naming the requested
 * feature. The title is read on each resume to label the action bar and read again when refresh is
 * tapped. If a network is present, the title is compared with the energy-ranking and filter
 * strings to reopen either EnergyConsumptionRankingActivity or the filter-state web page, and this
 * screen then finishes.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumptionranking.EnergyConsumptionRankingActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;

import java.util.Date;

/**
 * 风机不在线界面,
 * 联网后点击刷新重新进入对应模块
 * */
public class NotOnLineActivity extends BaseActivity implements View.OnClickListener {

	/** string为设备的mac地址 */
	private String mac;
	/** string为是哪个模块进入的 是能耗排行还是滤网 */
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_online);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// readIntent has to run before initActionBar, because the action bar shows the title field
		// as its text.
		readIntent();
		initActionBar();

	}

	private void initActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setSubtitle(R.string.string_back);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = inflater.inflate(R.layout.actionbar_layout, null);
		TextView mainTitle = (TextView) customView
				.findViewById(R.id.action_title);
		// The text comes from the launching intent's "title" extra rather than from a fixed
		// resource.
		mainTitle.setText(title);
		ImageButton imageButton = (ImageButton) customView
				.findViewById(R.id.right_icon);
		imageButton.setImageDrawable(null);
		ImageButton imageButtonLeft = (ImageButton) customView
				.findViewById(R.id.left_icon);
		imageButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		actionBar.setCustomView(customView);
	}

	private void readIntent() {
		Intent intent = getIntent();
		mac = intent.getStringExtra("mMAC");
		title = intent.getStringExtra("title");
	}

	private void initViews() {
		Button refresh = (Button) findViewById(R.id.not_online_refresh);
		refresh.setOnClickListener(this);
	}

	/** 判断是否联网 */
	private boolean isNetworkAvailable() {
		// Only the network type "NO" counts as offline; any other value is treated as connected.
		if ("NO".equals(NetworkUtils.getNetworkType(this))) {
			return false;
		}
		return true;
	}

	/** 打开网页 */
	private void openWebPage(String url, String title) {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Re-reads the extras so mac and title match the current intent. With no network the tap
		// does nothing, and a title that matches neither string also does nothing.
		readIntent();
		if (isNetworkAvailable()) {
			if (title.equals(getString(R.string.string_energy_comsumption_rank))) {
				Intent intent = new Intent(this,
						EnergyConsumptionRankingActivity.class);
				intent.putExtra("mMAC", mac);
				startActivity(intent);
				// finish removes this screen, so going back from the reopened feature does not
				// return to the offline notice.
				finish();
			} else if (title.equals(getString(R.string.string_filter))) {
                // The current time in milliseconds as decimal text, passed into the filter-state
                // URL together with the MAC.
                String timeStamp = new Date().getTime()+"";
                AirCircleUrlProvider provider = new AirCircleUrlProvider();
                openWebPage(provider.getFilterStateUrl(this, mac,
                        timeStamp), getString(R.string.string_filter));
				// The filter branch also finishes once the web page is started.
				finish();
			}
		}
	}
}
