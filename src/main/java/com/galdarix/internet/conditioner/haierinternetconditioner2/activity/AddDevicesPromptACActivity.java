/*
 * Guides the user through the air-conditioner add step and checks Wi-Fi before moving on. initData
 * reads the softAP and hideTips extras to choose the step texts, and turns Wi-Fi on if it is off.
 * The Next button runs doNext, which validates the current connection and forwards this activity's
 * own intent, extras included, to SoftApDeviceListActivity in softAP mode or to
 * AddDevicesSetWifiActivity otherwise. doNext reads mWifiManager, which only initData assigns, and
 * skips its connection checks while it is null.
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
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

public class AddDevicesPromptACActivity extends BaseActivity {
	private TextView textView_addDevices_info_step1;
	private TextView textView_addDevices_info_step2;
	private TextView textView_addDevices_info_prompt;
	private LinearLayout linearLayout_addDevices_info_clickHereRootView;
	private LinearLayout layout_add_devices_step2;
	/**
	 * Wi-Fi service handle set in initData; it is null until then.
	 */
	private WifiManager mWifiManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_devices_prompt);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		// Reverses the RunningDataUtil.addOpendActivity call that doNext makes, when the user
		// comes back to this screen.
		RunningDataUtil.removeOpenedActivit(this);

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
		MobclickAgent.onEvent(this, "operationHint_pv_count");

		// softAP defaults to false, which selects the connect-to-home-Wi-Fi instructions.
		boolean softAP = getIntent().getBooleanExtra("softAP", false);

		mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if(!mWifiManager.isWifiEnabled()){
			mWifiManager.setWifiEnabled(true);
		}

		if (!softAP) {
			// The inserted phrase is wrapped in a font tag so Html.fromHtml renders it in the
			// highlight colour inside the resource sentence.
			String info = String.format(getString(R.string.string_addDevices_info_connectWifi), 
					"<font color='#74b6d1'>"+ getString(R.string.string_addDevices_info_wifi) + "</font>");
			String info2 = String.format(getString(R.string.string_addDevices_info_deviceState), 
					"<font color='#74b6d1'>"+ getString(R.string.string_addDevices_info_connectDeviceState) + "</font>");

			textView_addDevices_info_step1.setText(Html.fromHtml(info));
			textView_addDevices_info_step2.setText(Html.fromHtml(info2));
			textView_addDevices_info_prompt.setText(String.format(getString(R.string.string_addDevices_info_queryTo), getString(R.string.string_addDevices_info_airConditon)));
			//去掉 点击查看针对某款空调的详细图解
			linearLayout_addDevices_info_clickHereRootView.setVisibility(View.GONE);
		} else {
			boolean hideTips = getIntent().getBooleanExtra("hideTips", false);
			textView_addDevices_info_prompt.setText(String.format(getString(R.string.string_addDevices_info_queryTo), getString(R.string.string_addDevices_info_airConditon)));
			// With hideTips the second row is hidden and its instruction moves into the first row,
			// leaving a single step.
			if (hideTips) {
				layout_add_devices_step2.setVisibility(View.GONE);
				textView_addDevices_info_step1.setText(R.string.string_addDevices_info_step2);
			} else {
				String info2 = String.format(getString(R.string.string_addDevices_info_deviceState), 
						"<font color='#74b6d1'>"+ getString(R.string.string_addDevices_info_connectDeviceState) + "</font>");
				textView_addDevices_info_prompt.setText(String.format(getString(R.string.string_addDevices_info_queryTo), getString(R.string.string_addDevices_info_airConditon)));
				textView_addDevices_info_step1.setText(Html.fromHtml(info2));
				textView_addDevices_info_step2.setText(R.string.string_addDevices_info_step2);
			}
			//去掉 点击查看针对某款空调的详细图解
			linearLayout_addDevices_info_clickHereRootView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "添加空调操作提示");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "添加空调操作提示");
	}

	private void doNext() {
		// Wi-Fi must be active according to ViewUtil.isWiFiActive before any check below runs;
		// otherwise only a toast is shown.
		if (ViewUtil.isWiFiActive(this)) {
			RunningDataUtil.addOpendActivity(this);
			Intent intent = getIntent();
			// Reads the extra again instead of keeping the initData value; both reads default to
			// false.
			if(getIntent().getBooleanExtra("softAP", false)){
				if(mWifiManager != null){
					WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
					if(wifiInfo == null || wifiInfo.getSSID() == null){
						ToastAlone.showToast(this, R.string.string_dialog_wifiInvalibal_pleaseOpean, Toast.LENGTH_SHORT);
						return;
					}
					// Soft-AP setup requires the phone to be joined to the device's own network,
					// recognised only by one of these two substrings in the SSID. Any other
					// network stops here with a toast.
					if(!wifiInfo.getSSID().contains("Haier-uAC") && !wifiInfo.getSSID().contains("U-AC")){
						ToastAlone.showToast(this, R.string.string_softap_wifi_error, Toast.LENGTH_LONG);
						return;
					}
					intent.setClass(this, SoftApDeviceListActivity.class);
				}
			}else{
				if(mWifiManager != null){
					WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
					// Missing connection info or a missing MAC address ends the action silently,
					// with no message.
					if(mWifiInfo == null || mWifiInfo.getMacAddress() == null){
						return;
					}
					String ssid = mWifiInfo.getSSID();
					// Strips the double quotes Android puts around SSIDs: "HomeNet" loses its
					// first quote, then is cut at the last quote, giving HomeNet.
					if(!TextUtils.isEmpty(ssid) && ssid.contains("\"")){
						ssid = ssid.replaceFirst("\"", "");
						if(ssid.contains("\"")){
							ssid = ssid.substring(0, ssid.lastIndexOf("\"")); 
						}
					}
					// Names outside 2 to 31 characters after stripping are rejected with a dialog.
					// HomeNet has 7 and passes, while an empty or one-character SSID does not.
					if(TextUtils.isEmpty(ssid) || ssid.length() < 2 || ssid.length() > 31){
						AlertDialog alertDialog = new AlertDialog.Builder(this)
						.setTitle(R.string.string_dialog_notice)
						.setMessage(R.string.string_dialog_wifiLengthErrorInfo)
						.setPositiveButton(R.string.string_general_query, null)
						.show();
						return;
					}
				}
				intent.setClass(this, AddDevicesSetWifiActivity.class);
			}
			// The intent is this activity's own, so any extras it arrived with, such as softAP and
			// hideTips, travel on to the next screen.
			startActivity(intent);
		} else {
			ToastAlone.showToast(this, R.string.string_dialog_wifiInvalibal_pleaseOpean, Toast.LENGTH_SHORT);
		}
	}
}
