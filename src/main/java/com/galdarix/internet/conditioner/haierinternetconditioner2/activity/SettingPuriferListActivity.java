/*
 * Shows the user's weekly timer tasks for purifier devices and opens PurifierTimerSettingActivity
 * to add or edit one. initData runs GetWeekTimingTask, which fetches all weekly tasks off the main
 * thread. Its onPostExecute keeps only tasks whose type equals one of two fixed strings and passes
 * them to the PurifierTimerAdapter that initAdapter creates on first use. When the static
 * isNeedReloadListData flag is true, onRestart fetches once more and clears it. Both the add path
 * and the row-tap path send device_obj 113 to the edit screen.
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
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.PurifierTimerAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.WeekTimingTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetWeekTimingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetWeekingTimingTaskResult;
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
 * 净化器--设置定时设置列表
 */

public class SettingPuriferListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
 
	public static SettingPuriferListActivity settingConditionListActivity;
	/**
	 * Shared by all instances; when true, the next onRestart reloads the list.
	 */
	public static boolean isNeedReloadListData = false;
	private ListView listview_condition_timer;
	public boolean isOpen;
	public ToggleButton toggleButton_timer_sate;
	private PurifierTimerAdapter cTimerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer_purifier_list);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (isNeedReloadListData) {
			// The flag is cleared before the fetch starts, so a repeated restart without a new
			// request does no work.
			isNeedReloadListData = false;
			new GetWeekTimingTask(this).execute();
		}

	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_settings_timer_purifier);
		findViewById(R.id.imageButton_backTitle_back).setOnClickListener(this);

		listview_condition_timer = (ListView) findViewById(R.id.listview_timer);
		listview_condition_timer.addFooterView(getLayoutInflater().inflate(R.layout.item_sleep_timer_listview_footer_button, null));
		((Button) findViewById(R.id.button_sleepTimerList_addTimer)).setText(R.string.string_add_device_timer);
		findViewById(R.id.button_sleepTimerList_addTimer).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "净化器定时");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "净化器定时");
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
			Intent intent_edit = new Intent(SettingPuriferListActivity.this, PurifierTimerSettingActivity.class);
			Bundle mBundle = new Bundle();
			// Device code 113 is sent for new timers, the same value the row-tap path uses.
			mBundle.putInt("device_obj", 113);
			// Days 1 through 7 are preselected, so a new timer repeats daily unless the user
			// changes it.
			mBundle.putString("initRepeat", "1,2,3,4,5,6,7");//默认全选星期
			// getMac gives null when the application holds no group list and an empty string when
			// nothing matches. Either way DefaultMac is omitted.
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
	 * Joins with commas the MACs of every device whose current device code is 113 or 121. Null
	 * groups, null settings lists and settings without a device are skipped. For example, one
	 * device of code 113 with MAC A and one of code 121 with MAC B give "A,B". Returns null only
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
					int cd = settings.device.getCurrentDevice();
					// 只收集净化器类设备
					if (113 == cd || 121 == cd) {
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
					// Commas go only between entries, so a single match yields just its MAC.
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
	 * Built and attached on the first call only. Later fetches just swap the adapter's data.
	 */
	public void initAdapter() {
		if (cTimerAdapter == null) {
			cTimerAdapter = new PurifierTimerAdapter(this);
			listview_condition_timer.setAdapter(cTimerAdapter);
		}
	}

	/**
	 * Requests every weekly task for the user with an empty request bean. Purifier tasks are
	 * picked out on the client.
	 */
	class GetWeekTimingTask extends HaierAirAsyncTask<String, String, GetWeekingTimingTaskResult> {

		public GetWeekTimingTask(Activity activity) {
			super(activity);
		}

		@Override
		protected GetWeekingTimingTaskResult doInBackground(String... params) {
			// Remains null when a JSON, network or HTTP exception is caught. onPostExecute then
			// shows the no-account warning.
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
			// An ERROR_OK response with a task list shows the filtered tasks and returns early.
			// Any other error code toasts error_info. A null result toasts the no-account warning.
			// ERROR_OK with a null tasklist or task list falls through silently to the empty list.
			if (result != null && result.get_weektiming_result != null) {
				if ("ERROR_OK".equals(result.get_weektiming_result.error)) {
					if (result.get_weektiming_result.tasklist != null) {
						List<WeekTimingBean> listWeekBeans = result.get_weektiming_result.tasklist.task;
						// 数据赋值
						if (listWeekBeans != null) {
							initAdapter();
							ArrayList<WeekTimingBean> purifierTimings = new ArrayList<WeekTimingBean>();
							for (WeekTimingBean weekTimingBean : listWeekBeans) {
								if (weekTimingBean != null) {
									// Kept only when the type equals one of these two constants
									// exactly. Other types are not shown.
									if ("01c12002400081084040000000000000".equals(weekTimingBean.type)
											|| "111c120024000810210100118999960000000000000000000000000000000000".equals(weekTimingBean.type)) {
										purifierTimings.add(weekTimingBean);
									}
								}
							}
							cTimerAdapter.setListTimerBeans(purifierTimings);
							return;
						}
					}
				} else {
					ToastAlone.showToast(SettingPuriferListActivity.this, result.get_weektiming_result.error_info, Toast.LENGTH_SHORT);
				}
			} else {
				ToastAlone.showToast(SettingPuriferListActivity.this, R.string.string_request_noaccount_warning, Toast.LENGTH_SHORT);
			}
			// 无数据
			initAdapter();
			// Reached on every path except the early return. The adapter is given null rather than
			// an empty list.
			cTimerAdapter.setListTimerBeans(null);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (null != cTimerAdapter) {

			// The click position indexes the adapter directly. A null item opens nothing.
			WeekTimingBean timingBean = cTimerAdapter.getItem(position);

			if (null != timingBean) {

				Intent intent_ = new Intent(SettingPuriferListActivity.this, PurifierTimerSettingActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("list_timer_bean", timingBean);
				// 设置设备信息
				mBundle.putInt("device_obj", 113);
				intent_.putExtras(mBundle);
				startActivity(intent_);
			}
		}
	}
}
