/*
 * Guides the user through preparing a device for network setup and, when they tap next, checks the
 * current Wi-Fi connection before sending them to the next setup screen. initData turns Wi-Fi on
 * and fills the step texts according to the boolean "softAP" extra. doNext reads the same extra to
 * choose between the hotspot route (SoftApDeviceListActivity) and the home-network route
 * (AddDevicesSetWifiActivity). The activity's own launch Intent is retargeted and reused, so every
 * extra it arrived with travels on to the next screen.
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

public class AddDevicesPromptATActivity extends BaseActivity {

	/** 弹出式提示窗口，用于显示设备灯状态说明 */
	private AddDevicesShowInfoDialog showInfoDialog;
	private TextView textView_addDevices_info_step1;
	private TextView textView_addDevices_info_step2;
	/**
	 * Obtained in initData; doNext checks it for null before reading the current connection from
	 * it.
	 */
	private WifiManager mWifiManager;
	private TextView textView_addDevices_info_prompt;
	private LinearLayout linearLayout_addDevices_info_clickHereRootView;
	private LinearLayout layout_add_devices_step2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_devices_prompt);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_backTitle_back:
			this.finish();
			break;
		// The dialog is built on the first tap and kept in the field, so later taps show the same
		// instance again.
		case R.id.textView_addDevices_info_clickHere:
			// 说明内容开关
			if (showInfoDialog == null) {
				showInfoDialog = new AddDevicesShowInfoDialog(this);
			}
			showInfoDialog.show();
			break;
		case R.id.button_addDevices_info_nextStep:
			// 跳转下一个界面
			doNext();
			break;
		default:
			break;
		}
	}

	/**
	 * Removes this activity from RunningDataUtil's list, pairing with the addOpendActivity call
	 * that doNext makes just before this screen is covered by the next one.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		RunningDataUtil.removeOpenedActivit(this);

	}

	/**
	 * The page label passed here matches the one in onPause, so the two calls mark one visit to
	 * this page.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "添加三合一设备");
	}
	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this,"添加三合一设备");
	}
	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText))
				.setText(R.string.string_addDevices_prompt_title);
		textView_addDevices_info_step1 = (TextView) findViewById(R.id.textView_addDevices_info_step1);
		textView_addDevices_info_step2 = (TextView) findViewById(R.id.textView_addDevices_info_step2);
		textView_addDevices_info_prompt = (TextView) findViewById(R.id.textView_addDevices_info_prompt);
		layout_add_devices_step2=(LinearLayout) findViewById(R.id.layout_add_devices_step2);
		
	}

	@Override
	protected void initData() {
		// Wi-Fi is switched on if it is off, since both routes in doNext need a live connection.
		mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (!(mWifiManager.isWifiEnabled())) {
			mWifiManager.setWifiEnabled(true);
		}
		
		// A missing "softAP" extra reads as false, so the home-network texts in the else branch
		// are the default.
		boolean isSoftAP = getIntent().getBooleanExtra("softAP",getIntent().getBooleanExtra("softAP", false));
		if (isSoftAP) {
			textView_addDevices_info_prompt
					.setText(String
							.format(getString(R.string.string_addDevices_info_queryTo),
									getString(R.string.string_addDevices_info_device)));
			textView_addDevices_info_step1
					.setText(R.string.string_addDevices_info_deviceWifiState_sanheyi);
			textView_addDevices_info_step2
					.setText(R.string.string_addDevices_info_step2);
			
			// hideTips only matters on the hotspot route: the second step row is hidden and its
			// instruction text moves into the first step's view instead.
			boolean hideTips= getIntent().getBooleanExtra("hideTips",false);
			if(hideTips){
				layout_add_devices_step2.setVisibility(View.GONE);
				textView_addDevices_info_step1.setText(R.string.string_addDevices_info_step2);
			}
			
		} else {
			// The Wi-Fi word is wrapped in a font tag so that Html.fromHtml, applied below, shows
			// it in colour inside the formatted sentence.
			String textView_addDevices_info_step1String = String.format(
					getString(R.string.string_addDevices_info_connectWifi),
					"<font color='#74b6d1'>"
							+ getString(R.string.string_addDevices_info_wifi)
							+ "</font>");
			textView_addDevices_info_prompt
					.setText(String
							.format(getString(R.string.string_addDevices_info_queryTo),
									getString(R.string.string_addDevices_info_device)));
			textView_addDevices_info_step1
					.setText(Html.fromHtml(textView_addDevices_info_step1String));
			textView_addDevices_info_step2
					.setText(R.string.string_addDevices_info_deviceWifiState_sanheyi);
		}
	}

	@Override
	protected void setListener() {
	}

	private void doNext() {
		// Nothing is registered or started unless ViewUtil reports Wi-Fi active; otherwise the
		// toast at the end asks the user to turn it on.
		if (ViewUtil.isWiFiActive(this)) {
			RunningDataUtil.addOpendActivity(this);
			// getIntent() returns this activity's own Intent, so setClass retargets it and the
			// next screen receives the same extras, including softAP and hideTips.
			Intent intent = getIntent();
			boolean isSoftAP = getIntent().getBooleanExtra("softAP", false);
			if (isSoftAP) {
				if (mWifiManager != null) {
					WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
					// 如果设备为空，表示设备未处于连接状态。
					if (mWifiInfo == null) {
						ToastAlone
								.showToast(
										AddDevicesPromptATActivity.this,
										R.string.string_dialog_wifiInvalibal_pleaseOpean,
										Toast.LENGTH_SHORT);
						return;
					}
					if (mWifiInfo.getSSID() == null) {
						ToastAlone
								.showToast(
										AddDevicesPromptATActivity.this,
										R.string.string_dialog_wifiInvalibal_pleaseOpean,
										Toast.LENGTH_SHORT);
						return;
					}
					// Hotspot route: the phone must already be joined to the device's own network,
					// recognised by either of two name fragments in the SSID; the raw SSID is
					// tested, and contains works the same with or without surrounding quotes.
					if (!mWifiInfo.getSSID().contains("Haier-uAC")
							&& !mWifiInfo.getSSID().contains("U-AC")) {
						ToastAlone.showToast(this,
								R.string.string_softap_wifi_error,
								Toast.LENGTH_LONG);
						return;
					}
					intent.setClass(this, SoftApDeviceListActivity.class);
				}
			} else {
				if (mWifiManager != null) {
					WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
					// 如果设备为空，表示设备未处于连接状态。
					if (mWifiInfo == null) {
						// Unlike the hotspot route, a missing connection or MAC address ends
						// doNext here with no message to the user.
						return;
					}
					String mMacAddressStr = mWifiInfo.getMacAddress();
					if (mMacAddressStr == null) {
						return;
					}

					// Android reports a UTF-8 SSID wrapped in double quotes; this removes the
					// first quote and then cuts at the last one, so "\"HomeNet\"" becomes HomeNet,
					// while an SSID without quotes is left as it is.
					String ssid = mWifiInfo.getSSID();
					if (!TextUtils.isEmpty(ssid) && ssid.contains("\"")) {
						ssid = ssid.replaceFirst("\"", "");
						if (ssid.contains("\"")) {
							ssid = ssid.substring(0, ssid.lastIndexOf("\""));
						}
					}
					// A null or empty name, or one shorter than 2 or longer than 31 characters
					// after unquoting, is refused with a dialog; for example a one-letter SSID "A"
					// stops here, while a 31-character one passes.
					if (TextUtils.isEmpty(ssid) || ssid.length() < 2
							|| ssid.length() > 31) {
						new AlertDialog.Builder(AddDevicesPromptATActivity.this)
								.setTitle(R.string.string_dialog_notice)
								.setMessage(
										R.string.string_dialog_wifiLengthErrorInfo)
								.setPositiveButton(
										R.string.string_general_query, null)
								.show();
						return;
					}
				}
				intent.setClass(this, AddDevicesSetWifiActivity.class);
			}
			startActivity(intent);
		} else {
			ToastAlone.showToast(this,
					R.string.string_dialog_wifiInvalibal_pleaseOpean,
					Toast.LENGTH_SHORT);
			return;
		}
	}
}
