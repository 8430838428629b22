/*
 * Shows a purifier's weekly timer tasks as list rows and lets each row's toggle start or stop that
 * timer on the server. getView binds each row through ConditionTimerHolder.initView. The row's
 * toggle listener changes the item's status at once, stores the row in currentOprateIndex and
 * calls statusOpen, which sends the change through SetWeekTimingStatusTask. When the reply
 * arrives, onPostExecute keeps the new status on success or flips it back on any other outcome,
 * then clears currentOprateIndex. getMacName and getDay turn a timer's device list and period
 * string into display text.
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
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SettingPuriferListActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.ChangeWeektimingStatus;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.WeekTimingTaskChange;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeTimingStatusRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.ChangeTimerResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetWeekingTimingTaskResult;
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

public class PurifierTimerAdapter extends BaseAdapter {
	
	/**
	 * Row whose status request is in flight, or -1 for none. getItem(-1) returns null, so the
	 * reply handler then changes nothing. Only one index is held at a time.
	 */
	private int currentOprateIndex = -1;
	/**
	 * Kept by reference from setListTimerBeans, so status edits made by the toggle listener and
	 * the reply handler change the caller's list items too.
	 */
	private List<GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean> listTimerBeans;
	private SettingPuriferListActivity conditionListActivity;
	/**
	 * Period text last built by getDay while binding a row; each repeating row overwrites it.
	 */
	private String isRepeat;
	/**
	 * mac and macName are scratch values that getMacName overwrites for each device setting it
	 * scans.
	 */
	private String mac;
	private String macName;

	public PurifierTimerAdapter(SettingPuriferListActivity conditionListActivity) {
		this.conditionListActivity = conditionListActivity;
	}

	@Override
	public int getCount() {
		// A list that was never set gives zero rows.
		return listTimerBeans == null ? 0 : listTimerBeans.size();
	}

	@Override
	public GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean getItem(int position) {
		// Returns null for a negative or out-of-range position, or when there is no list. The
		// toggle listener and onPostExecute both rely on that null.
		return position >= 0 && listTimerBeans != null && listTimerBeans.size() > position ? listTimerBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConditionTimerHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ConditionTimerHolder();
			// The holder built here is stored as the view's tag, so a recycled row skips the
			// findViewById lookups.
			convertView = LayoutInflater.from(conditionListActivity).inflate(R.layout.item_purifier_timer, null);
			viewHolder.textview_condition_timer_time_item = (TextView) convertView.findViewById(R.id.textview_condition_timer_time_item);
			viewHolder.textview_condition_timer_isrepeat = (TextView) convertView.findViewById(R.id.textview_condition_timer_isrepeat);
			viewHolder.textview_condition_timer_isrepeat_tag = (TextView) convertView.findViewById(R.id.textview_condition_timer_isrepeat_tag);
			viewHolder.toggleButton_condition_timer_state_time = (ToggleButton) convertView.findViewById(R.id.toggleButton_condition_timer_state_time);
			viewHolder.textview_condition_timer_apply_to = (TextView) convertView.findViewById(R.id.textview_condition_timer_apply_to);
			viewHolder.textview_switch_flag = (TextView) convertView.findViewById(R.id.textview_switch_flag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ConditionTimerHolder) convertView.getTag();
		}
		if (viewHolder != null) {
			viewHolder.initView(position);
		}
		return convertView;
	}

	public List<GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean> getListTimerBeans() {
		return listTimerBeans;
	}

	/**
	 * Replaces the whole list and redraws every row.
	 */
	public void setListTimerBeans(List<GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean> listTimerBeans) {
		this.listTimerBeans = listTimerBeans;
		notifyDataSetChanged();
	}

	//修改定时器状态
	public void statusOpen(GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean weekTimingBean, ConditionTimerHolder viewHolder) {
		// The request carries the task id and the status the listener has already set, so the
		// server gets the new state. It also carries the app id, app version and client id as
		// context. A null bean sends nothing.
		if (weekTimingBean != null) {
			new SetWeekTimingStatusTask(conditionListActivity, viewHolder)
					.execute(new ChangeTimingStatusRequest(new ChangeWeektimingStatus(new WeekTimingTaskChange(weekTimingBean.taskid, weekTimingBean.status),
							new DeviceSctx(Const.APP_ID, Const.APP_VERSION, HaierApplication.getIntenst().getClientId()))));
		}
	}

	/**
	 * Holds the views of one row and binds a list item into them; it is shared with the task so
	 * the reply can refer back to the row.
	 */
	public class ConditionTimerHolder {
		public LinearLayout linearlayout_condition_timer_state_item;
		public TextView textview_condition_timer_time_item;
		public TextView textview_condition_timer_temperature;
		public TextView textview_condition_timer_wind_level;
		public ImageView imageview_condition_timer_mode;
		public ImageView imageview_condition_timer_wind_level;
		public TextView textview_condition_timer_isrepeat;
		public TextView textview_condition_timer_isrepeat_tag;
		public ToggleButton toggleButton_condition_timer_state_time;
		public TextView textview_condition_timer_apply_to;
		public TextView textview_switch_flag;

		/**
		 * An out-of-range position or a null item leaves the row's views as they were.
		 */
		public void initView(final int position) {
			if (position >= 0 && listTimerBeans != null && listTimerBeans.size() > position) {
				final GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean weekTimingBean = listTimerBeans.get(position);
				if (weekTimingBean != null) {
					String timerStatus = weekTimingBean.status;
					// The listener is removed before setChecked, so setting the toggle from the
					// data does not count as a user change and send a request. It is attached
					// again below.
					toggleButton_condition_timer_state_time.setOnCheckedChangeListener(null);
					// Only "START" checks the toggle; any other status, including null, leaves it
					// unchecked.
					if ("START".equals(timerStatus)) {
						toggleButton_condition_timer_state_time.setChecked(true);
					}
					else {
						toggleButton_condition_timer_state_time.setChecked(false);
					}
					// Both codes are looked up in the command, with the ON check second, so ON is
					// shown if the helper reports both.
					if (!TextUtils.isEmpty(weekTimingBean.command)) {
						if ("221002".equals(TimerStringChangUtils.getcmdValue(weekTimingBean.command, "221002"))) {
							textview_switch_flag.setText("OFF");
						}
						if ("221001".equals(TimerStringChangUtils.getcmdValue(weekTimingBean.command, "221001"))) {
							textview_switch_flag.setText("ON");
						}
					}
					toggleButton_condition_timer_state_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// The item is looked up again by position at click time instead of
							// using the bean captured at bind time, so it comes from the list
							// current when the user toggles.
							final GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean weekTimingBean = getItem(position);
							if (weekTimingBean != null) {
								currentOprateIndex = position;
								// The local status is changed before the request; the reply
								// handler below flips it back on failure.
								weekTimingBean.status = isChecked ? "START" : "STOP";
								statusOpen(weekTimingBean, ConditionTimerHolder.this);
							}
						}
					});
					textview_condition_timer_time_item.setText(weekTimingBean.time);
					// The repeat texts are cleared first so a recycled row does not keep another
					// timer's values; they are filled only when repeat is "Y" with a period.
					textview_condition_timer_isrepeat.setText("");
					textview_condition_timer_isrepeat_tag.setText("");
					if ("Y".equals(weekTimingBean.repeat)) {
						if (!TextUtils.isEmpty(weekTimingBean.period)) {
							// For example, a period of "1,3" gives the first and third names of
							// the week array joined by a comma.
							isRepeat = getDay(weekTimingBean.period);
							textview_condition_timer_isrepeat.setText(isRepeat);
							textview_condition_timer_isrepeat_tag.setText(R.string.string_timer_repeat_sure);
						}
					}
					// The timer's mac field is a comma list of device ids, shown as device names
					// from the local groups.
					textview_condition_timer_apply_to.setText(getMacName(weekTimingBean.mac));
				}
			}
		}
	}


	/**
	 * Sends one status-change request in the background and settles the local status when the
	 * reply comes back.
	 */
	class SetWeekTimingStatusTask extends HaierAirAsyncTask<ChangeTimingStatusRequest, String, ChangeTimerResult> {
		ConditionTimerHolder viewHolder;
		ChangeTimingStatusRequest request;

		public SetWeekTimingStatusTask(Activity activity, ConditionTimerHolder viewHolder) {
			super(activity);
			this.viewHolder = viewHolder;
		}

		@Override
		protected ChangeTimerResult doInBackground(ChangeTimingStatusRequest... params) {
			// If any of the three caught exceptions is thrown, result stays null, and
			// onPostExecute handles that like a failed reply by reverting the status.
			ChangeTimerResult result = null;
			if (params != null && params.length > 0) {
				try {
					request = params[0];
					result = HaierAirNetLib.getInstance(conditionListActivity).settingTimingStatusResult(params[0], HaierApplication.getIntenst().getUserId_2());
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
				catch (HaierNetException e) {
					// Network errors from the server layer are passed to the activity to show a
					// message.
					if (null != conditionListActivity) {
						conditionListActivity.showNetErrorMessage(e);
					}
				}
				catch (HttpRequestException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(ChangeTimerResult sendResult) {
			super.onPostExecute(sendResult);
			// There are three outcomes: ERROR_OK keeps the new status, any other error value
			// reverts it, and a null reply or missing result also reverts it. Example: the user
			// turns on a STOP timer, so the listener sets START; if the request fails, START goes
			// back to STOP and the redraw unchecks the toggle.
			if (sendResult != null && sendResult.change_weektiming_status_result != null) {

				if ("ERROR_OK".equals(sendResult.change_weektiming_status_result.error)) {

					// On success the status keeps the value the listener set. The early return
					// skips notifyDataSetChanged, and a refresh is flagged instead.
					GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean weekTimingBean = getItem(currentOprateIndex);
					if (weekTimingBean != null) {
						currentOprateIndex = -1;
						RunningDataUtil.isNeedRefreshWeekTiming = true;
						return;
					}
				}
				else {
					// On server error the local status is flipped back to undo the optimistic
					// change; the redraw below resets the toggle.
					GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean weekTimingBean = getItem(currentOprateIndex);
					if (weekTimingBean != null) {
						if ("START".equals(weekTimingBean.status)) {
							weekTimingBean.status = "STOP";
						}
						else {
							weekTimingBean.status = "START";
						}
					}
				}
			}
			else {
				GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean weekTimingBean = getItem(currentOprateIndex);
				if (weekTimingBean != null) {
					if ("START".equals(weekTimingBean.status)) {
						weekTimingBean.status = "STOP";
					}
					else {
						weekTimingBean.status = "START";
					}
				}
			}
			// Reached on every path except the successful early return. That includes ERROR_OK
			// when the item is gone.
			currentOprateIndex = -1;
			notifyDataSetChanged();
		}
	}

	/**
	 * Example: macString "A1,B2", with one group holding device A1 named "Living room", gives
	 * "Living room". Names are added once per matching device setting, in group order.
	 */
	public String getMacName(String macString) {
		ArrayList<LocalGroupBean> localGroupBeans = HaierApplication.getIntenst().getDeviceGroupArrayList();
		// Each comma part is compared against the mac of every device setting in every group.
		String[] sttr = macString.split(",");
		StringBuffer infoBuffer = new StringBuffer();
		if (sttr != null && localGroupBeans != null) {
			for (int i = 0, n = localGroupBeans.size(); i < n; i++) {
				if (localGroupBeans.get(i) != null) {
					ArrayList<DeviceSettings> deviceSettings = localGroupBeans.get(i).deviceSettings;
					if (deviceSettings != null) {
						for (int j = 0, k = deviceSettings.size(); j < k; j++) {
							DeviceSettings settings = deviceSettings.get(j);
							if (settings != null && settings.device != null) {
								mac = settings.device.mac;
								macName = settings.device.name;
								for (int m = 0, l = sttr.length; m < l; m++) {
									if (mac != null && sttr[m].equals(mac)) {
										infoBuffer.append(macName).append(",");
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
		// Drops the trailing comma that the append loop leaves after the last name.
		String hh = infoBuffer.toString().substring(0, infoBuffer.toString().length() - 1);
		return hh;
	}

	/**
	 * Maps each comma part "1" to "7" onto entries 0 to 6 of the week names array and joins the
	 * names with commas. For example, "2,7" gives entries 1 and 6.
	 */
	public String getDay(String str) {
		// Without the activity there are no resources to read the names from, so the result is an
		// empty string.
		if (conditionListActivity != null) {
			String[] sttr = str.split(",");
			String day = null;
			List<String> allDay = new ArrayList<String>();
			// The array must hold at least seven entries, because day "7" reads index 6.
			String[] weekStrings = conditionListActivity.getResources().getStringArray(R.array.stringArray_weeks);
			for (int i = 0; i < sttr.length; i++) {
				if (sttr[i].equals("1")) {
					day = weekStrings[0];
				}
				if (sttr[i].equals("2")) {
					day = weekStrings[1];
				}
				if (sttr[i].equals("3")) {
					day = weekStrings[2];
				}
				if (sttr[i].equals("4")) {
					day = weekStrings[3];
				}
				if (sttr[i].equals("5")) {
					day = weekStrings[4];
				}
				if (sttr[i].equals("6")) {
					day = weekStrings[5];
				}
				if (sttr[i].equals("7")) {
					day = weekStrings[6];
				}
				allDay.add(day);
			}
			StringBuffer infoBuffer = new StringBuffer();
			// The loop stops before the comma after the last entry, so the result has no trailing
			// separator.
			if (allDay.size() > 0) {
				for (int i = 0, n = allDay.size(); i < n; i++) {
					infoBuffer.append(allDay.get(i));
					if (i == n - 1) {
						break;
					}
					infoBuffer.append(",");
				}
			}
			return infoBuffer.toString();
		}
		return "";
	}

}
