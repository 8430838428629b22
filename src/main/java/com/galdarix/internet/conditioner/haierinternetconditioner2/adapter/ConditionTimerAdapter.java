/*
 * Lists weekly timing tasks, and each row shows the time, repeat days, target device names and,
 * from the task's command string, either mode, wind and temperature details or an OFF label.
 * Flipping a row's toggle writes the new status into the bean, stores the row in
 * currentOprateIndex and starts SetWeekTimingStatusTask. That task's onPostExecute keeps the
 * status on success or reverts it otherwise, then clears the index. currentOprateIndex is one
 * field shared by the listener and the task.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SettingConditionListActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.ChangeWeektimingStatus;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.WeekTimingTaskChange;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeTimingStatusRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.ChangeTimerResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.TimerStringChangUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ConditionTimerAdapter extends BaseAdapter {

	private SettingConditionListActivity conditionListActivity;

	private List<WeekTimingBean> listTimerBeans;

	/**
	 * -1 means no change is pending; getItem(-1) returns null, so onPostExecute then touches no
	 * bean.
	 */
	private int currentOprateIndex = -1;

	/**
	 * Scratch field that initView overwrites for each repeating row.
	 */
	private String isRepeat;

	/**
	 * 设备序列号
	 */
	private String mac, macName;

	public ConditionTimerAdapter(SettingConditionListActivity conditionListActivity) {
		this.conditionListActivity = conditionListActivity;
	}

	@Override
	public int getCount() {

		// A null list counts as empty.
		return listTimerBeans == null ? 0 : listTimerBeans.size();
	}

	@Override
	public WeekTimingBean getItem(int position) {

		// Returns null instead of throwing; initView, the toggle callback and onPostExecute all
		// rely on this null.
		if (position >= 0 && listTimerBeans != null
				&& listTimerBeans.size() > position)
			return listTimerBeans.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ConditionTimerHolder viewHolder = null;

		// Views are looked up once per inflated row and cached in the holder tag for recycled
		// rows.
		if (convertView == null) {
			viewHolder = new ConditionTimerHolder();
			convertView = LayoutInflater.from(conditionListActivity).inflate(
					R.layout.item_condition_timer, null);

			viewHolder.linearlayout_condition_timer_state_item = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_condition_timer_state_item);
			viewHolder.textview_condition_timer_time_item = (TextView) convertView
					.findViewById(R.id.textview_condition_timer_time_item);
			viewHolder.textview_condition_timer_isrepeat = (TextView) convertView
					.findViewById(R.id.textview_condition_timer_isrepeat);
			viewHolder.textview_condition_timer_isrepeat_tag = (TextView) convertView
					.findViewById(R.id.textview_condition_timer_isrepeat_tag);
			viewHolder.toggleButton_condition_timer_state_time = (ToggleButton) convertView
					.findViewById(R.id.toggleButton_condition_timer_state_time);
			viewHolder.textview_condition_timer_apply_to = (TextView) convertView
					.findViewById(R.id.textview_condition_timer_apply_to);
			viewHolder.imageview_condition_timer_mode = (ImageView) convertView
					.findViewById(R.id.imageview_condition_timer_mode);
			viewHolder.textview_condition_timer_wind_level = (TextView) convertView
					.findViewById(R.id.textview_condition_timer_wind_level);
			viewHolder.textview_condition_timer_temperature = (TextView) convertView
					.findViewById(R.id.textview_condition_timer_temperature);
			viewHolder.imageview_condition_timer_wind_level = (ImageView) convertView
					.findViewById(R.id.imageview_condition_timer_wind_level);
			viewHolder.textview_OFF = (TextView) convertView
					.findViewById(R.id.textview_OFF);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ConditionTimerHolder) convertView.getTag();
		}

		// Rebinds on every call, recycled rows included, so every field must be set again here.
		if (viewHolder != null)
			viewHolder.initView(position);
		return convertView;
	}

	public class ConditionTimerHolder {

		public LinearLayout linearlayout_condition_timer_state_item;
		public TextView textview_condition_timer_time_item;
		public TextView textview_condition_timer_isrepeat;
		public TextView textview_condition_timer_isrepeat_tag;
		public ToggleButton toggleButton_condition_timer_state_time;
		public TextView textview_condition_timer_apply_to;
		public ImageView imageview_condition_timer_mode;
		public TextView textview_condition_timer_wind_level;
		public TextView textview_condition_timer_temperature;
		public ImageView imageview_condition_timer_wind_level;
		public TextView textview_OFF;

		public void initView(int position) {
			if (position >= 0 && listTimerBeans != null
					&& listTimerBeans.size() > position) {
				WeekTimingBean beanWeekTiming = listTimerBeans.get(position);
				if (beanWeekTiming != null) {

					if (!TextUtils.isEmpty(beanWeekTiming.command)) {

						// getcmdValue reads the value for a key out of the command; the detail
						// layout is shown when key 202002 yields 202002.
						if ("202002".equals(TimerStringChangUtils.getcmdValue(
								beanWeekTiming.command, "202002"))) {
							linearlayout_condition_timer_state_item
									.setVisibility(View.VISIBLE);

							// The mode image comes from key 20200D and the wind text from key
							// 20200F; the temperature from key 20200E gets a degree sign, so a
							// value of 26 shows "26°".
							imageview_condition_timer_mode.setImageResource(TimerStringChangUtils.getModeCommandImage(
											beanWeekTiming.command, "20200D"));

							textview_condition_timer_wind_level
									.setText(TimerStringChangUtils.getLevelCommandString(conditionListActivity,beanWeekTiming.command, "20200F"));

							textview_condition_timer_temperature
									.setText(TimerStringChangUtils.getcmdValue(beanWeekTiming.command, "20200E")
													+ "°");
							textview_OFF.setVisibility(View.GONE);
						}

						// This check runs after the detail branch, so if both keys match, the OFF
						// layout is what remains.
						if ("202001".equals(TimerStringChangUtils.getcmdValue(
								beanWeekTiming.command, "202001"))) {

							linearlayout_condition_timer_state_item
									.setVisibility(View.GONE);
							textview_OFF.setVisibility(View.VISIBLE);
						}
					}

					if (beanWeekTiming != null) {

						String timerStatus = beanWeekTiming.status;
						// The listener is removed before setChecked so that restoring the state
						// from the bean does not fire onCheckedChanged and send a status request.
						toggleButton_condition_timer_state_time
								.setOnCheckedChangeListener(null);

						if ("START".equals(timerStatus)) {

							toggleButton_condition_timer_state_time
									.setChecked(true);
						} else
							toggleButton_condition_timer_state_time
									.setChecked(false);

					}

					toggleButton_condition_timer_state_time
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {

									// Looks up the captured position at click time, so it acts on
									// whatever bean holds that index in the current list.
									WeekTimingBean timerBean = getItem(position);
									if (timerBean != null) {

										currentOprateIndex = position;
										// The status is written before the request is sent;
										// onPostExecute reverts it if the change does not succeed.
										timerBean.status = isChecked ? "START"
												: "STOP";
										statusOpen(timerBean,
												ConditionTimerHolder.this);
									}
								}
							});
					textview_condition_timer_time_item
							.setText(beanWeekTiming.time);

					// Cleared first so that a recycled row does not keep another timer's repeat
					// text when repeat is not Y or is absent.
					textview_condition_timer_isrepeat.setText("");
					textview_condition_timer_isrepeat_tag.setText("");
					if ("Y".equals(beanWeekTiming.repeat)) {

						if (!TextUtils.isEmpty(beanWeekTiming.period)) {

							// For example, period "1,3" becomes entries 0 and 2 of
							// stringArray_weeks joined with a comma.
							isRepeat = getDay(beanWeekTiming.period);
							textview_condition_timer_isrepeat.setText(isRepeat);
							textview_condition_timer_isrepeat_tag
									.setText(R.string.string_timer_repeat_sure);
						}
					}

					// mac may list several ids separated by commas; getMacName turns them into
					// device names.
					textview_condition_timer_apply_to.setText(getMacName(beanWeekTiming.mac));
				}

			}
		}
	}

	public List<WeekTimingBean> getListTimerBeans() {
		return listTimerBeans;
	}

	public void setListTimerBeans(
			List<WeekTimingBean> listTimerBeans) {
		this.listTimerBeans = listTimerBeans;
		// Visible rows are rebound through getView and initView.
		notifyDataSetChanged();
	}

	public void statusOpen(WeekTimingBean timerBean, ConditionTimerHolder viewholder) {

		if (timerBean != null) {
			SetWeekTimingStatusTask weekTimingStatusTask = new SetWeekTimingStatusTask(
					conditionListActivity, viewholder);
			// The request carries the task id and the new status, plus the app id, app version and
			// client id.
			ChangeWeektimingStatus changeWeektimingStatus = new ChangeWeektimingStatus(
					new WeekTimingTaskChange(timerBean.taskid, timerBean.status),
					new DeviceSctx(Const.APP_ID, Const.APP_VERSION,
							HaierApplication.getIntenst().getClientId()));
			// The holder is passed so onPostExecute can reset this row's toggle.
			weekTimingStatusTask
					.execute(new ChangeTimingStatusRequest(changeWeektimingStatus));
		}
	}

	class SetWeekTimingStatusTask extends
			HaierAirAsyncTask<ChangeTimingStatusRequest, String, ChangeTimerResult> {

		ConditionTimerHolder viewHolder;

		public SetWeekTimingStatusTask(Activity activity,
				ConditionTimerHolder viewHolder) {
			super(activity);
			this.viewHolder = viewHolder;

		}

		ChangeTimingStatusRequest request;

		@Override
		protected ChangeTimerResult doInBackground(
				ChangeTimingStatusRequest... params) {
			try {
				// Returns null for empty params or any caught exception, and onPostExecute handles
				// null as a failed change.
				if (params != null && params.length > 0) {
					request = params[0];
					return HaierAirNetLib.getInstance(conditionListActivity)
							.settingTimingStatusResult(
									params[0],
									HaierApplication.getIntenst()
											.getUserId_2());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException ne) {
				// A HaierNetException is also reported through the activity.
				if (conditionListActivity != null) {
					conditionListActivity.showNetErrorMessage(ne);
				}

			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ChangeTimerResult sendResult) {
			super.onPostExecute(sendResult);

			if (sendResult != null
					&& sendResult.change_weektiming_status_result != null) {

				// The onCheckedChanged listener already set the new status, which success keeps;
				// on failure it is flipped back, and the toggle is forced off whenever the status
				// lands on STOP.
				if ("ERROR_OK"
						.equals(sendResult.change_weektiming_status_result.error)) {
					// On success the refresh flag is set, and the early return skips
					// notifyDataSetChanged because the row already shows the new state.
					WeekTimingBean timerBean = getItem(currentOprateIndex);

					if (timerBean != null) {

						currentOprateIndex = -1;
						RunningDataUtil.isNeedRefreshWeekTiming = true;
						return;
					}
				} else {

					WeekTimingBean timerBean = getItem(currentOprateIndex);

					if (timerBean != null) {

						if ("START".equals(timerBean.status)) {
							timerBean.status = "STOP";
							// Unchecking with the listener removed avoids starting another
							// request; initView reattaches the listener when the row is rebound.
							viewHolder.toggleButton_condition_timer_state_time
									.setOnCheckedChangeListener(null);
							viewHolder.toggleButton_condition_timer_state_time
									.setChecked(false);
						} else {

							// The toggle is not touched here; the notifyDataSetChanged call below
							// rebinds the row from the bean, which shows it checked.
							timerBean.status = "START";
						}
					}
				}

			} else {

				// A null result or a missing change_weektiming_status_result is handled the same
				// way as an error code.
				WeekTimingBean timerBean = getItem(currentOprateIndex);

				if (timerBean != null) {

					if ("START".equals(timerBean.status)) {
						timerBean.status = "STOP";
						viewHolder.toggleButton_condition_timer_state_time
								.setOnCheckedChangeListener(null);
						viewHolder.toggleButton_condition_timer_state_time
								.setChecked(false);
					} else {

						timerBean.status = "START";
					}
				}

			}

			// Reached on every path except the successful early return.
			currentOprateIndex = -1;
			notifyDataSetChanged();
		}
	}

	/**
	 * For example, mac "A1,B2" with devices A1 named Bedroom and B2 named Hall gives
	 * "Bedroom,Hall". Names follow group and device order, not the order in mac, and a device
	 * found in two groups appears twice.
	 */
	public String getMacName(String mac){
		List<LocalGroupBean> localGroupBeans = HaierApplication.getIntenst()
                .getDeviceGroupArrayList();

        String[] sttr = mac.split(",");
        StringBuffer infoBuffer = new StringBuffer();

		if(sttr != null){
			if(localGroupBeans != null){
				for (int i = 0,size = localGroupBeans.size(); i < size; i++) {
					if(localGroupBeans.get(i) != null){
						List<DeviceSettings> list = localGroupBeans.get(i).deviceSettings;
						if(list != null){
							for(int j = 0,sizeJ = list.size();j < sizeJ;j++){
								DeviceSettings deviceSettings = list.get(j);

								if(deviceSettings != null){
									if(deviceSettings.device != null){
										// The instance fields serve as loop scratch, so after the
										// call they hold the last device visited.
										this.mac = deviceSettings.device.mac;
										this.macName = deviceSettings.device.name;
										for(String m : sttr){

											if(this.mac != null){
												if(m.equals(this.mac)){
													infoBuffer.append(this.macName).append(",");
												}
											}

										}
									}
								}
							}
						}
					}
				}
			}
		}

		// no matching device: nothing to trim
		if (infoBuffer.length() == 0) {
			return "";
		}

		// Drops the comma appended after the last name.
		String hh = infoBuffer.toString().substring(0, infoBuffer.toString().length() - 1);

		return hh;

	}

	/**
	 * Maps the period entries 1 to 7 to weekday names joined by commas; without the activity it
	 * returns "".
	 */
	public String getDay(String period){
		if (conditionListActivity != null) {
			String[] sttr = period.split(",");
			String day = null;
			final String[] weekDays;
			List<String> list = new ArrayList<String>();

			// Entry "1" reads index 0 and entry "7" reads index 6, so the array needs at least
			// seven items.
			weekDays = conditionListActivity.getResources().getStringArray(R.array.stringArray_weeks);

			for(int i = 0;i < sttr.length;i++){

				if (sttr[i].equals("1"))
					day = weekDays[0];
				if (sttr[i].equals("2"))
					day = weekDays[1];
				if (sttr[i].equals("3"))
					day = weekDays[2];
				if (sttr[i].equals("4"))
					day = weekDays[3];
				if (sttr[i].equals("5"))
					day = weekDays[4];
				if (sttr[i].equals("6"))
					day = weekDays[5];
				if (sttr[i].equals("7"))
					day = weekDays[6];
				list.add(day);
			}

			StringBuffer infoBuffer = new StringBuffer();

			if(list.size() > 0){
				int n = list.size();
				// Puts a comma between entries and none after the last.
				for (int i = 0; i < n; i++) {

					infoBuffer.append(list.get(i));
					if (i == n - 1) {
						break;
					}
					infoBuffer.append(",");
				}
			}
			return infoBuffer.toString();
		}else {
			return "";
		}

	}
}
