/*
 * Shows the add-device instructions that AddDevicesFaildActivity opens for codes 113 and 121, and
 * validates Wi-Fi before moving on. initData turns Wi-Fi on if it is off and picks step texts from
 * the softAP and hideTips extras. The click-here link opens an AddDevicesShowInfoDialog, although
 * initData hides its row in both branches. Next runs doNext, which checks the connection and
 * forwards this activity's own intent to SoftApDeviceListActivity or AddDevicesSetWifiActivity.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog.AddDevicesShowInfoDialog;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;

public class AddDevicesPromptAPActivity extends BaseActivity {
	private TextView textView_addDevices_info_step1;
	private TextView textView_addDevices_info_step2;
	private TextView textView_addDevices_info_prompt;
	private LinearLayout linearLayout_addDevices_info_clickHereRootView;
	private LinearLayout layout_add_devices_step2;
	/**
	 * Created on the first click-here tap and reused for later taps.
	 */
	private AddDevicesShowInfoDialog showInfoDialog;
	private WifiManager mWifiManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_devices_prompt);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_addDevices_info_clickHere:
			if (showInfoDialog == null) {
				showInfoDialog = new AddDevicesShowInfoDialog(this);
			}
			showInfoDialog.show();
			break;
		case R.id.button_addDevices_info_nextStep:
			doNext();
			break;
		case R.id.imageButton_backTitle_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reverses the addOpendActivity registration that doNext makes, when the user returns
		// here.
		RunningDataUtil.removeOpenedActivit(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "添加空调界面");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "添加空调界面");
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText))
		.setText(R.string.string_addDevices_prompt_title);

		textView_addDevices_info_step1 = ((TextView) findViewById(R.id.textView_addDevices_info_step1));
		textView_addDevices_info_step2 = ((TextView) findViewById(R.id.textView_addDevices_info_step2));
		textView_addDevices_info_prompt = ((TextView) findViewById(R.id.textView_addDevices_info_prompt));
		linearLayout_addDevices_info_clickHereRootView = ((LinearLayout) findViewById(R.id.linearLayout_addDevices_info_clickHereRootView));
		layout_add_devices_step2 = (LinearLayout) findViewById(R.id.layout_add_devices_step2);
	}

	@Override
	protected void initData() {
		mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if(!mWifiManager.isWifiEnabled()){
			mWifiManager.setWifiEnabled(true);
		}
		// The inner call only supplies the default and itself falls back to false. The flag
		// therefore reads false when the extra is absent, matching doNext.
		boolean softAP = getIntent().getBooleanExtra("softAP", getIntent().getBooleanExtra("softAP", false));
		if (!softAP) {
			String info = String.format(getString(R.string.string_addDevices_info_connectWifi),
					"<font color='#74b6d1'>" + getString(R.string.string_addDevices_info_wifi) + "</font>");

			textView_addDevices_info_prompt.setText(String.format(getString(
					R.string.string_addDevices_info_queryTo),
					getString(R.string.string_addDevices_info_device)));
			textView_addDevices_info_step1.setText(Html.fromHtml(info));
			textView_addDevices_info_step2.setText(R.string.string_addDevices_info_deviceWifiState_jinghuaqi);

			linearLayout_addDevices_info_clickHereRootView.setVisibility(View.GONE);
		} else {

			textView_addDevices_info_prompt.setText(String.format(getString(
					R.string.string_addDevices_info_queryTo),
					getString(R.string.string_addDevices_info_device)));
			// In softAP mode the device-state instruction moves up to step 1, and step 2 becomes
			// the generic step text.
			textView_addDevices_info_step1.setText(R.string.string_addDevices_info_deviceWifiState_jinghuaqi);
			textView_addDevices_info_step2.setText(R.string.string_addDevices_info_step2);

			boolean hideTips = getIntent().getBooleanExtra("hideTips", false);
			// hideTips hides the second row and shows the generic step text in the first row
			// instead.
			if (hideTips) {
				layout_add_devices_step2.setVisibility(View.GONE);
				textView_addDevices_info_step1.setText(R.string.string_addDevices_info_step2);
			}

			linearLayout_addDevices_info_clickHereRootView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {

	}

	private void doNext() {
		// Without an active Wi-Fi connection according to ViewUtil.isWiFiActive, only a toast
		// appears and nothing is registered.
		if (ViewUtil.isWiFiActive(this)) {
			RunningDataUtil.addOpendActivity(this);
			Intent intent = getIntent();
			// Reads softAP again from the intent with a false default, agreeing with initData.
			if (getIntent().getBooleanExtra("softAP", false)) {
				if (mWifiManager != null) {
					WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
					if (wifiInfo == null || wifiInfo.getSSID() == null) {
						ToastAlone.showToast(this, R.string.string_dialog_wifiInvalibal_pleaseOpean, Toast.LENGTH_SHORT);
						return;
					}
					// In softAP mode the phone must already be on the device's network, which is
					// accepted only when the SSID contains one of these two substrings. The
					// surrounding quotes getSSID may return do not affect contains.
					if (!wifiInfo.getSSID().contains("Haier-uAC") && !wifiInfo.getSSID().contains("U-AC")) {
						ToastAlone.showToast(this, R.string.string_softap_wifi_error, Toast.LENGTH_LONG);
						return;
					}
					intent.setClass(this, SoftApDeviceListActivity.class);
				}
			} else {
				if (mWifiManager != null) {
					WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
					// Missing connection info or a missing MAC address aborts without any message
					// to the user.
					if (mWifiInfo == null || mWifiInfo.getMacAddress() == null) {
						return;
					}
					String ssid = mWifiInfo.getSSID();
					// Removes the quotes Android puts around SSIDs: "Office" becomes Office" after
					// replaceFirst, and Office after the cut at the last quote.
					if (!TextUtils.isEmpty(ssid) && ssid.contains("\"")) {
						ssid = ssid.replaceFirst("\"", "");
						if (ssid.contains("\"")) {
							ssid = ssid.substring(0, ssid.lastIndexOf("\""));
						}
					}
					// The stripped name must have 2 to 31 characters. Office has 6 and passes,
					// while an empty SSID shows the length dialog and stops.
					if (TextUtils.isEmpty(ssid) || ssid.length() < 2 || ssid.length() > 31) {
						AlertDialog alertDialog = new AlertDialog.Builder(
								this)
						.setTitle(R.string.string_dialog_notice)
						.setMessage(
								R.string.string_dialog_wifiLengthErrorInfo)
						.setPositiveButton(
								R.string.string_general_query, null).show();
						return;
					}
				}

				intent.setClass(this, AddDevicesSetWifiActivity.class);
			}
			// startActivity forwards this activity's own intent, with setClass changing only its
			// target, so the extras it arrived with reach the next screen.
			startActivity(intent);
		} else {
			ToastAlone.showToast(this, R.string.string_dialog_wifiInvalibal_pleaseOpean, Toast.LENGTH_SHORT);
		}
	}
}
