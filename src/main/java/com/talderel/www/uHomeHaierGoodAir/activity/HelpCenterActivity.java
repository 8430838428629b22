/*
 * Shows the help-center menu and sends each tapped row to its destination. Two rows open
 * WebViewActivity with a URL from AirCircleUrlProvider and a fixed title. The bind row starts
 * BindDeviceActivity only for a logged-in user, and the phone row asks for confirmation before
 * placing a call. onCreate builds a custom action bar and then points every row at this activity's
 * onClick, which dispatches on the view id. Analytics calls bracket the visible period: onResume
 * reports a page view and starts a timed event keyed by TAG, and onPause ends that same event.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.BindDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;

public class HelpCenterActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Passed with the timed-event id in both onResume and onPause so the start and end calls name
	 * the same event.
	 */
	private static final String TAG = "HelpCenterActivity";

	private ActionBar actionBar;
	private RelativeLayout commonProblemLayout;
	private RelativeLayout apBindLayout;
	private RelativeLayout phoneLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center);
		initActionBar();
		initViews();
	}

	/**
	 * Replaces the stock action bar with the shared actionbar_layout. The built-in home, title and
	 * up indicator are hidden so only the custom view shows, the right icon is blanked, and the
	 * left icon acts as back.
	 */
	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because setCustomView below attaches it to the action bar.
		View customView = inflater.inflate(R.layout.actionbar_layout, null);
		TextView mainTitle = (TextView) customView
				.findViewById(R.id.action_title);
		mainTitle.setText(R.string.help_center);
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

	private void initViews() {
		commonProblemLayout = (RelativeLayout) findViewById(R.id.common_problem);
		apBindLayout = (RelativeLayout) findViewById(R.id.ap_bind);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone);

		// The device-type row only gets a listener and is not kept in a field, since nothing else
		// in the class touches it.
		findViewById(R.id.rl_device_type).setOnClickListener(this);
		commonProblemLayout.setOnClickListener(this);
		apBindLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case matches an id registered in initViews; any other id falls through to default
		// and does nothing.
		switch (v.getId()) {
		case R.id.common_problem:
			AirCircleUrlProvider urlProvider = new AirCircleUrlProvider();
			Intent news = new Intent().setClass(HelpCenterActivity.this,
					WebViewActivity.class);
			news.putExtra("url", urlProvider.getPostDetailUrl());
			news.putExtra("title", "常见问题");
			startActivity(news);
			EventReporter.reportClick(this,
					"1004007005");// 点击【常见问题】
			break;
		case R.id.ap_bind:
			// When checkLogin returns false it has already opened LoginActivity, so the bind
			// screen is skipped for a signed-out user.
			if (checkLogin()) {
				Intent intent2 = new Intent(this, BindDeviceActivity.class);
				startActivity(intent2);
			}
			break;
		case R.id.phone:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.string_whether_dial);
			builder.setPositiveButton(R.string.string_confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_CALL dials at once instead of opening the dialer, which is
							// why the dialog asks first.
							Intent phoneIntent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + "4000000000"));
							startActivity(phoneIntent);
						}
					});
			// With a null listener, the cancel button only dismisses the dialog.
			builder.setNegativeButton(R.string.string_cancel, null);
			builder.create().show();
			// The hotline click is reported as soon as the dialog is shown, whether or not the
			// user then confirms.
			EventReporter.reportClick(this,
					"1004007007");// 点击【客服热线】
			break;
		case R.id.rl_device_type:
			AirCircleUrlProvider aurlProvider = new AirCircleUrlProvider();
			Intent intent = new Intent().setClass(HelpCenterActivity.this,
					WebViewActivity.class);
			intent.putExtra("url", aurlProvider.getDeviceTypeUrl());
			intent.putExtra("title", "适用设备型号");
			startActivity(intent);
			EventReporter.reportClick(this,
					"1004007003");// 点击【适用设备型号】
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when the application reports a logged-in user. Otherwise it starts
	 * LoginActivity as a side effect and returns false.
	 */
	private boolean checkLogin() {
		if (!((AirDeviceApplication) getApplication()).isLoggedIn()) {
			gotoLogin();
			return false;
		}
		return true;
	}

	private void gotoLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventReporter.reportClick(this,
				"1004007001");
		EventReporter.startEvent(this, "1004007002",
				TAG);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the event started in onResume with the same id and tag, so each visible period is
		// timed once.
		EventReporter.endEvent(this, "1004007002", TAG);
	}
}
