/*
 * Shows the alarm details of one device, passed in as the serializable extra
 * "device_warn_content". initView adds a header row for the device name and binds the call-us row,
 * which is shown only when the app language equals Const.CHINSES_LANGUAGE. initData then fills the
 * adapter and the header from the extra. The back button and the back key both go through
 * closeActivity, so the caller receives RESULT_OK on either path.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.DeviceWarnDetailListAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.DeviceWarnContentBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设备报警详细信息
 */
public class DeviceWarnDetailActivity extends BaseActivity {
	private ListView listView_home_devicesWarnList;
	private DeviceWarnDetailListAdapter listAdapter;
	private TextView textView_home_devicesWarn_detail_deviceName;
	private LinearLayout linearLayout_home_devicesWarnDetail_callUs;

	/**
	 * Number dialled through ViewUtil.callPhone when the call-us row is tapped.
	 */
	private final String CALL_US = "400-555-0100";
	HashMap<String, ArrayList<uSDKDeviceAlarm>> warnHashMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_devices_warn_detail);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with pageEnd in onPause under the same page label.
		UmengUtils.pageStart(this, "警告详情");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "警告详情");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_backTitle_back:
			closeActivity();
			break;
		case R.id.linearLayout_home_devicesWarnDetail_callUs:
			ViewUtil.callPhone(this, CALL_US);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOnKeyDown = false;
		// The back key is consumed on its down event so that it closes through closeActivity
		// instead of the default back handling; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			closeActivity();
			isOnKeyDown = true;
		} else {
			isOnKeyDown = super.onKeyDown(keyCode, event);
		}
		return isOnKeyDown;
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_deviceWarn_title);
		listView_home_devicesWarnList = (ListView) findViewById(R.id.listView_home_devicesWarnList);
		View headerView = getLayoutInflater().inflate(R.layout.item_home_devices_warn_detail_listview_header, null);
		// The header is not selectable and, as a ListView header, sits before the adapter's items.
		listView_home_devicesWarnList.addHeaderView(headerView, null, false);
		textView_home_devicesWarn_detail_deviceName = (TextView) headerView
				.findViewById(R.id.textView_home_devicesWarn_detail_deviceName);
		linearLayout_home_devicesWarnDetail_callUs = (LinearLayout) findViewById(R.id.linearLayout_home_devicesWarnDetail_callUs);
		if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())) {
			linearLayout_home_devicesWarnDetail_callUs.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE hides the row but keeps its space in the layout.
			linearLayout_home_devicesWarnDetail_callUs.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void initData() {
		// Without the extra no adapter is set and only a toast is shown, so the list stays empty.
		DeviceWarnContentBean bean = (DeviceWarnContentBean) getIntent().getSerializableExtra("device_warn_content");
		if (bean != null) {
			listAdapter = new DeviceWarnDetailListAdapter(DeviceWarnDetailActivity.this);
			listAdapter.addListBottom(bean.warnContentItemBeans);
			listView_home_devicesWarnList.setAdapter(listAdapter);
			// A group named exactly "My Home" is shown with the localized system group name; any
			// other name appears unchanged inside the parentheses.
			textView_home_devicesWarn_detail_deviceName.setText(getString(R.string.string_deviceWarnDetail_nameInfo)
					+ bean.deviceName + "( " + ("My Home".equals(bean.groupName) ? getString(R.string.string_general_sys_group_name) : bean.groupName ) + " )");
		} else {
			ToastAlone.showToast(this, R.string.string_toast_deviceWarn_noData, Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void setListener() {

	}

	/**
	 * 关闭当前界面
	 */
	private void closeActivity() {
		// The result intent carries no extras; only the RESULT_OK code reaches the caller.
		Intent data = new Intent();
		setResult(RESULT_OK, data);
		finish();
	}

}
