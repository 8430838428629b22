/*
 * Lets the user pick the group a device belongs to and returns the choice to the caller. initData
 * adds a footer row, reads the current group name and the device name from the intent, and loads
 * the group list from the application. loadData fills the adapter and preselects the current
 * group. Tapping a group selects it, while tapping the footer opens InputTextActivity with request
 * code 304; onActivityResult then appends a new, non-duplicate name and reloads. The title's right
 * text returns the selected group's name and id with RESULT_OK.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.SelectDeviceGroupListAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;

/**
 * 选择设备分组
 */
public class DevicesGroupListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView_devicesGroup_groups;
	private SelectDeviceGroupListAdapter groupListAdapter;
	private ArrayList<LocalGroupBean> devicesGroupBeans;
	private TextView textView_selectGroup_info;

	/**
	 * Group name passed in as "group_name"; loadData preselects the first group whose name equals
	 * it.
	 */
	private String oldGroupNameString;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 304, started by addGroup, is handled; other codes are ignored.
		switch (requestCode) {
		/**
		 * 添加分组
		 */
		case 304:
			if (resultCode == RESULT_OK) {
				// A missing result intent counts as empty input and only triggers the no-input
				// toast.
				String gruopNameString = data == null ? "" : data.getStringExtra("input_text");
				if (TextUtils.isEmpty(gruopNameString)) {
					ToastAlone.showToast(DevicesGroupListActivity.this, R.string.string_toast_selectDevceGroup_noInputInfo,
							Toast.LENGTH_SHORT);
				} else {
					// Nothing is added while the adapter is null, since both the duplicate check
					// and the reload depend on it.
					if (groupListAdapter != null) {
						// 判断是否包含已经存在了
						String oldString = groupListAdapter.getAllGroupName();
						// Existing names come as one comma-separated string. For "Home,Office", an
						// input of "Office" matches exactly, shows the rename toast and returns
						// without adding.
						if (!TextUtils.isEmpty(oldString)) {
							String[] oldStrings = oldString.split(",");
							boolean isHaveTheSame = false;
							for (String tempString : oldStrings) {
								if (!TextUtils.isEmpty(tempString) && tempString.equals(gruopNameString)) {
									isHaveTheSame = true;
									break;
								}
							}
							if (isHaveTheSame) {
								ViewUtil.toast(DevicesGroupListActivity.this, R.string.string_toast_selectDevceGroup_cantAdd_reName);
								return;
							}
						}
						// The new group gets only a name; it is appended to devicesGroupBeans, and
						// loadData rebuilds the adapter rows from that list.
						LocalGroupBean groupBean = new LocalGroupBean();
						groupBean.name = gruopNameString;
						if (devicesGroupBeans != null) {
							devicesGroupBeans.add(groupBean);
						}
						loadData();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devices_group_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "选择分组");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "选择分组");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_backTitle_back:
			finish();
			break;
		case R.id.textView_backTitle_rightText:
			if (groupListAdapter != null) {
				// Takes the item at the adapter's selected index; returnResult ignores a null
				// item, so the screen then stays open.
				LocalGroupBean groupBean = groupListAdapter.getItem(groupListAdapter.getSelectedIndex());
				returnResult(groupBean);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_selectCity_devicesGroup_title);
		((TextView) findViewById(R.id.textView_backTitle_rightText)).setText(R.string.string_general_query);
		listView_devicesGroup_groups = (ListView) findViewById(R.id.listView_devicesGroup_groups);
		textView_selectGroup_info = (TextView) findViewById(R.id.textView_selectGroup_info);
	}

	@Override
	protected void initData() {
		// The footer is the add-group row; with no header its position equals the group count,
		// which onItemClick uses to tell it apart.
		View footerView = getLayoutInflater().inflate(R.layout.item_select_group_listview_footer, null);
		listView_devicesGroup_groups.addFooterView(footerView);
		oldGroupNameString = getIntent().getStringExtra("group_name");
		String info = getIntent().getStringExtra("device_name");
		textView_selectGroup_info.setText(String.format(getString(R.string.string_settings_manageDevices_infoSelectGroupFor), info));
		devicesGroupBeans = ((HaierApplication) getApplication()).getDeviceGroupArrayList();
		loadData();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// The adapter is created and attached only on the first call; later calls reuse it.
		if (groupListAdapter == null) {
			groupListAdapter = new SelectDeviceGroupListAdapter(DevicesGroupListActivity.this);
			listView_devicesGroup_groups.setAdapter(groupListAdapter);
		}

		// The preselection search runs before the default entry below is inserted, so it looks
		// only at loaded or added groups.
		if (devicesGroupBeans != null && !TextUtils.isEmpty(oldGroupNameString)) {
			for (int i = 0, size = devicesGroupBeans.size(); i < size; i++) {
				LocalGroupBean tempBean = devicesGroupBeans.get(i);
				if (tempBean != null && oldGroupNameString.equals(tempBean.name)) {
					groupListAdapter.setSelectedIndex(i);
					break;
				}
			}
		}
		// 没有分组的时候为空的
		if (devicesGroupBeans == null || devicesGroupBeans.size() < 1) {
			// A null or empty list is replaced by one default entry named "My Home", so at least
			// one group is always listed.
			devicesGroupBeans = new ArrayList<LocalGroupBean>();
			devicesGroupBeans.add(new LocalGroupBean("My Home", "My Home", null));
		}
		groupListAdapter.clearList();
		groupListAdapter.addListBottom(devicesGroupBeans);
	}

	@Override
	protected void setListener() {
		listView_devicesGroup_groups.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (devicesGroupBeans != null) {
			// Positions below the group count are group rows; the footer position, equal to the
			// count, starts adding a group.
			if (position < devicesGroupBeans.size()) {
				groupListAdapter.clickItem(position);
			} else {
				// 添加分组
				addGroup();
			}
		} else {
			devicesGroupBeans = new ArrayList<LocalGroupBean>();
			addGroup();
		}
	}

	/**
	 * 添加分组
	 */
	private void addGroup() {
		// Request code 304 must match the case handled in onActivityResult.
		Intent intent = new Intent(this, InputTextActivity.class);
		intent.putExtra("hint_info", getString(R.string.string_inputText_hintInputFiveMax));
		intent.putExtra("left_info", getString(R.string.string_settings_manageDevices_groupName));
		intent.putExtra("title", getString(R.string.string_settings_manageDevices_groupName));
		intent.putExtra("title_right_text", getString(R.string.string_inputText_query));
		startActivityForResult(intent, 304);
	}

	private void returnResult(LocalGroupBean groupBean) {
		if (groupBean != null) {
			Intent data = new Intent();
			data.putExtra("devices_groupName", groupBean.name);
			// Both the name and the id of the chosen group are returned; a group created on this
			// screen has only its name set here.
			data.putExtra("devices_groupId", groupBean.id);
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
