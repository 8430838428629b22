/*
 * Shows the user's weekly timer tasks for air-conditioner devices and opens
 * ConditionTimerSettingActivity to add or edit one. initData starts GetWeekTimingTask, which
 * fetches every weekly task for the user off the main thread. Its onPostExecute keeps only tasks
 * whose type equals one of two fixed strings and hands them to the adapter that initAdapter
 * creates on first use. When the public static isNeedReloadListData flag is true, onRestart
 * fetches again once and clears it. A new timer gets the comma-joined MACs from getMac as its
 * default devices, and tapping a row passes that task bean to the edit screen.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.ConditionTimerAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.WeekTimingTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetWeekTimingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetWeekingTimingTaskResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetWeekingTimingTaskResult.GetWeekingTimingResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 本地空调--设置定时设置列表
 */

public class SettingConditionListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static SettingConditionListActivity settingConditionListActivity;
	/**
	 * Shared by all instances; when true, the next onRestart reloads the list.
	 */
	public static boolean isNeedReloadListData = false;
	private ListView listview_condition_timer;

	public boolean isOpen;
	public ToggleButton toggleButton_timer_sate;
	private ConditionTimerAdapter cTimerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer_purifier_list);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (isNeedReloadListData) {
			// The flag is cleared before the task starts, so a later restart with no new request
			// does not fetch again.
			isNeedReloadListData = false;
			new GetWeekTimingTask(this).execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "空调定时");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "空调定时");
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_settings_timer_condition);
		findViewById(R.id.imageButton_backTitle_back).setOnClickListener(this);

		listview_condition_timer = (ListView) findViewById(R.id.listview_timer);
		listview_condition_timer.addFooterView(getLayoutInflater().inflate(R.layout.item_sleep_timer_listview_footer_button, null));
		((Button) findViewById(R.id.button_sleepTimerList_addTimer)).setText(R.string.string_add_device_timer);
		findViewById(R.id.button_sleepTimerList_addTimer).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// 获取定时计划任务列表
		new GetWeekTimingTask(this).execute();
	}

	@Override
	protected void setListener() {
		listview_condition_timer.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_backTitle_back:
			finish();
			break;
		case R.id.button_sleepTimerList_addTimer:
			 Intent intent_edit = new Intent(SettingConditionListActivity.this,
			 ConditionTimerSettingActivity.class);
			 Bundle mBundle = new Bundle();
			 // Days 1 through 7 are preselected, so a new timer repeats on every day of the week
			 // by default.
			 mBundle.putString("initRepeat", "1,2,3,4,5,6,7");//默认全选星期
			 // getMac returns null when the application holds no group list, and an empty string
			 // when no device matches. TextUtils.isEmpty covers both cases, so DefaultMac is left
			 // out for either.
			 if (!TextUtils.isEmpty(getMac())) {
				mBundle.putString("DefaultMac", getMac());
			 }
			 intent_edit.putExtras(mBundle);
			 startActivity(intent_edit);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a comma-separated list of MACs for each device whose current device code is one of
	 * six accepted codes. Null groups, null settings lists and settings without a device are
	 * skipped. For example, two matching devices with MACs A and B give "A,B". Returns null only
	 * when the application's group list is null.
	 */
	public String getMac() {

		ArrayList<LocalGroupBean> groupBeans = ((HaierApplication) getApplication()).getDeviceGroupArrayList();
		if (groupBeans != null) {
			List<String> deviceBeans = new ArrayList<String>();
			for (LocalGroupBean groupBean : groupBeans) {
				if (groupBean == null||groupBean.deviceSettings==null) {
					continue;
				}
				for (DeviceSettings settings : groupBean.deviceSettings) {
					if(settings==null||settings.device==null){
						continue;
					}
					int device = settings.device.getCurrentDevice();
					// 只收集空调类设备
					if (device == 112
							|| device == 111
							|| device == 116
							|| device == 117
							|| device == 118
							|| device == 119) {

						deviceBeans.add(settings.device.mac);
					}
				}
			}

			// 拼凑字符串
			StringBuffer infoBuffer = new StringBuffer();
			if (deviceBeans != null) {
				final int n = deviceBeans.size();
				for (int i = 0; i < n; i++) {
					infoBuffer.append(deviceBeans.get(i));
					// The separator goes only between entries, so n entries give n-1 commas and
					// none trailing.
					if (i < n - 1) {
						infoBuffer.append(",");
					}
				}
			}

			return infoBuffer.toString();
		}
		return null;
	}

	/**
	 * Creates and attaches the adapter only once, so repeated fetches reuse it and only replace
	 * its data.
	 */
	public void initAdapter() {
		if (cTimerAdapter == null) {
			cTimerAdapter = new ConditionTimerAdapter(this);
			listview_condition_timer.setAdapter(cTimerAdapter);
		}
	}

	/**
	 * Fetches all weekly timer tasks for the current user. The request bean is built empty, so the
	 * filtering to air-conditioner tasks happens on the client in onPostExecute.
	 */
	class GetWeekTimingTask extends HaierAirAsyncTask<String, String, GetWeekingTimingTaskResult> {

		public GetWeekTimingTask(Activity activity) {
			super(activity);
		}

		@Override
		protected GetWeekingTimingTaskResult doInBackground(String... params) {
			// Stays null if any of the three caught exceptions occurs, which onPostExecute treats
			// like a missing response.
			GetWeekingTimingTaskResult nodateResult = null;
			try {
				// 获取定时计划任务列表
				WeekTimingTask bean = new WeekTimingTask();
				GetWeekTimingRequest getHaierSendRequest = new GetWeekTimingRequest(bean);
				nodateResult = HaierAirNetLib.getInstance(getApplicationContext()).getWeekTimingResult(getHaierSendRequest,
						HaierApplication.getIntenst().getUserId_2());
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				showNetErrorMessage(e);
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return nodateResult;
		}

		@Override
		protected void onPostExecute(GetWeekingTimingTaskResult result) {
			super.onPostExecute(result);
			// Three outcomes are possible. An ERROR_OK response with a task list shows the
			// filtered tasks and returns early. Any other error code toasts the server's
			// error_info. A null result toasts the no-account warning. An ERROR_OK response with a
			// null tasklist or task list shows no toast and falls through to the empty list.
			if (result != null && result.get_weektiming_result != null) {
				if ("ERROR_OK".equals(result.get_weektiming_result.error)) {
					if (result.get_weektiming_result.tasklist != null) {
						List<GetWeekingTimingResult.WeekTimingBean> listWeekBeans = result.get_weektiming_result.tasklist.task;
						// 有数据
						if (listWeekBeans != null) {
							// 赋值
							initAdapter();
							ArrayList<WeekTimingBean> conditonArrayList = new ArrayList<GetWeekingTimingResult.WeekTimingBean>();
							// Matching uses exact string equality. Tasks of any other type, and
							// null beans, are dropped.
							String type1 = "00000000000000008080000000041410";
							String type2 = "0000000000000000C040000000041410";
							for (WeekTimingBean weekTimingBean : listWeekBeans) {
								if (weekTimingBean != null && (type1.equals(weekTimingBean.type) || type2.equals(weekTimingBean.type))) {
									conditonArrayList.add(weekTimingBean);
								}
							}
							cTimerAdapter.setListTimerBeans(conditonArrayList);
							return;
						}
					}
				} else {
					ToastAlone.showToast(SettingConditionListActivity.this, result.get_weektiming_result.error_info, Toast.LENGTH_SHORT);
				}
			} else {
				ToastAlone.showToast(SettingConditionListActivity.this, R.string.string_request_noaccount_warning, Toast.LENGTH_SHORT);
			}
			// 无数据
			initAdapter();
			// Every path except the early return ends here. The adapter receives null rather than
			// an empty list.
			cTimerAdapter.setListTimerBeans(null);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (null != cTimerAdapter) {

			// The click position is used directly as the adapter index. A null item opens nothing.
			WeekTimingBean timingBean = cTimerAdapter.getItem(position);

			if (null != timingBean) {

				Intent intent_ = new Intent(SettingConditionListActivity.this, ConditionTimerSettingActivity.class);
				Bundle mBundle = new Bundle();
				// Unlike the add button, only the selected task bean is passed, without initRepeat
				// or DefaultMac.
				mBundle.putSerializable("list_timer_bean", timingBean);
				intent_.putExtras(mBundle);
				startActivity(intent_);
			}
		}
	}
}
