/*
 * Screen for creating, editing or deleting one weekly timer task for a purifier or wall air
 * conditioner. initData decides the mode from the intent: an edit when a serialized timer bean is
 * passed, otherwise a new timer that starts from default repeat days and MAC values. The time
 * picker, the repeat-day screen (request 307) and the machine picker (request 308) fill the fields
 * timerTime, timerWeekCode and mac. saveTimer and deleteTimer check those fields and then run
 * background tasks that call the server. A successful save or delete raises static reload flags on
 * the list screens and closes this activity.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.CommandBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeleteWeekTiming;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.SettingTimingTaskRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.ValueBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.WeekTimingTaskSet;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeleteTimingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SettingTimingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.DeleteTimerTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetSettingWeektimingResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetWeekingTimingTaskResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.APConstGroup;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ATConstGroup;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.TimerStringChangUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel.TimeWheelViewDialog_SettingTime;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PurifierTimerSettingActivity extends BaseActivity{

	private TextView textview_settings_time_get;// 时间文本
	private TextView textview_settings_timer_apply_get;// 应用文本
	private TextView textview_repeat_get;// 重复文本
	private TextView textview_settings_timer_repeat_get;// 定时：重复文本

	/**
	 * Server id of the timer being edited; it is null for a new timer. deleteTimer needs it, and
	 * it is sent with a save so the server knows which task is meant.
	 */
	private String taskId;

	/**
	 * Time in "HH:mm" form, set by the time picker or copied from the edited bean; saving requires
	 * it to be non-empty.
	 */
	private String timerTime;// 时间
	/**
	 * Raw hour and minute from the wheel dialog; they are used only to build timerTime.
	 */
	private int hours;
	private int minute;
	/**
	 * Comma-separated day numbers, for example "1,2,3,4,5,6,7" for every day; saving requires it
	 * to be non-empty.
	 */
	private String timerWeekCode;// 星期代码
	private String timerWeek;// 周期
	/**
	 * Display names returned by the machine picker; they are only shown in the UI, while mac is
	 * what gets sent.
	 */
	private String timerMschine;// 定时:包含的主机名字

	/***** 周期数据请求值 *****/
	private String isRepeat = "Y";
	/**
	 * Both values are sent unchanged with every save; nothing on this screen changes them.
	 */
	private String timerStatus = "STOP";

	/**
	 * One or more device MACs; applayMac treats several of them as one comma-joined string.
	 */
	private String mac;

	private TimeWheelViewDialog_SettingTime wheelViewDialog;// 时间选择控件

	/**
	 * Device type code from the "device_obj" extra. Codes 114, 122 and 123 select the
	 * air-conditioner pickers and command set; every other code uses the purifier command set.
	 */
	private int currentDevcie;// 设备类型代码

	private TextView string_general_delete;// 删除文本

	private ToggleButton toggleButton_timer_sate;// 定时开关

	/**
	 * Timer passed in for editing; when it is null the screen creates a new timer.
	 */
	private GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean timingBean;

	private TimerStringChangUtils changUtils;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Result from TimerWeekListActivity: the display text for the chosen days and the
				// day codes that saveTimer sends.
				case 307:
					if (null != data) {
						timerWeek = data.getStringExtra("SelectDay");
						textview_repeat_get.setText(timerWeek);
						timerWeekCode = data.getStringExtra("SelectDayCode");
					}
					break;
				// Result from either machine picker: the names to show and the selected MAC string
				// used for saving.
				case 308:
					if (null != data) {
						timerMschine = data.getStringExtra("_machines");
						textview_settings_timer_apply_get.setText(timerMschine);
						mac = data.getStringExtra("_machine_select");
					}
					break;
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_purifier_timer);
		MobclickAgent.onEvent(this, "timing_add_count");
	}
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "设置定时时间");
	}

	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "设置定时时间");
	}
	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText))
				.setText(R.string.string_settings_timer);
		findViewById(R.id.imageButton_backTitle_back).setOnClickListener(this);

		findViewById(R.id.textview_settings_time).setOnClickListener(this);

		findViewById(R.id.textview_settings_timer_repeat).setOnClickListener(this);
		textview_settings_timer_apply_get = (TextView) findViewById(R.id.textview_settings_timer_apply_get);
		((TextView)findViewById(R.id.textview_settings_timer_apply_get)).setText(timerMschine);


		textview_repeat_get = (TextView) findViewById(R.id.textview_settings_timer_repeat_get);

		textview_settings_time_get = (TextView) findViewById(R.id.textview_settings_time_get);

		findViewById(R.id.button_timer_save).setOnClickListener(this);
		toggleButton_timer_sate= (ToggleButton) findViewById(R.id.toggleButton_timer_sate);

		findViewById(R.id.button_timer_save_cancel).setOnClickListener(this);
		textview_settings_timer_repeat_get= (TextView) findViewById(R.id.textview_settings_timer_repeat_get);
	}

	@Override
	protected void initData() {

		// When the extra is missing, the code falls back to 113, which applyGet treats as a
		// purifier.
		currentDevcie = getIntent().getIntExtra("device_obj", 113);// 接收device_obj;

		wheelViewDialog = new TimeWheelViewDialog_SettingTime(this);
		changUtils=new TimerStringChangUtils();

		// Edit mode is decided only by whether this bean is present.
		timingBean=(GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean) getIntent().getSerializableExtra("list_timer_bean");
		timerWeekCode=getIntent().getStringExtra("initRepeat");
		if(!TextUtils.isEmpty(timerWeekCode)&&timerWeekCode.equals("1,2,3,4,5,6,7")){
			textview_settings_timer_repeat_get.setText(getResources().getString(R.string.string_general_everyDay));
		}
		// Edit mode copies MAC, task id, time and period from the bean. The title bar's right text
		// becomes the delete action, so only existing timers can be deleted from this screen.
		if(null!=timingBean){
			mac=timingBean.mac;
			taskId=timingBean.taskid;
			timerTime=timingBean.time;
			if(!TextUtils.isEmpty(mac)){
				textview_settings_timer_apply_get.setText(applayMac(mac));
			}
			string_general_delete = (TextView) findViewById(R.id.textView_backTitle_rightText);
			string_general_delete.setOnClickListener(this);
			string_general_delete.setText(R.string.string_general_delete);
			// The bean's period replaces the "initRepeat" value read above, so the bean wins in
			// edit mode.
			timerWeekCode=timingBean.period;
			if(!TextUtils.isEmpty(timerWeekCode)){
				if(timerWeekCode.equals("1,2,3,4,5,6,7")){
					textview_settings_timer_repeat_get.setText(getResources().getString(R.string.string_general_everyDay));
				}else{
					textview_settings_timer_repeat_get.setText(changUtils.getDay(timerWeekCode,getApplicationContext()));
				}
			}
			((TextView) findViewById(R.id.textview_settings_time_get)).setText(timingBean.time);
			// The toggle is checked when the command carries 221001 and unchecked when it carries
			// 221002; any other command leaves the toggle in its default state.
			if(!TextUtils.isEmpty(timingBean.command)){
				//表示是开关状态;
				if("221001".equals(TimerStringChangUtils.getcmdValue(timingBean.command,"221001"))){
					toggleButton_timer_sate.setChecked(true);
				} else if("221002".equals(TimerStringChangUtils.getcmdValue(timingBean.command,"221002"))){
					toggleButton_timer_sate.setChecked(false);
				}
			}
		}else{
			// New-timer mode reads the repeat days and the default MAC from the extras; the code
			// assumes getExtras() is non-null here.
			Bundle bundle=getIntent().getExtras();
			timerWeekCode=bundle.getString("initRepeat");
			if(!TextUtils.isEmpty(timerWeekCode)&&timerWeekCode.equals("1,2,3,4,5,6,7")){
				textview_settings_timer_repeat_get.setText(getResources().getString(R.string.string_general_everyDay));
			}
			mac=bundle.getString("DefaultMac");
			if(!TextUtils.isEmpty(mac)){
				textview_settings_timer_apply_get.setText(applayMac(mac));
			}
		}
	}

	/**
	 * Maps a MAC string to device names by scanning every device in every group held by the
	 * application. A device matches when its MAC is a substring of the argument. For example,
	 * "A1,B2" with devices A1 "Hall" and B2 "Bed" gives "Hall,Bed". The method returns null when
	 * there is no group list and an empty string when nothing matches.
	 */
	private String applayMac(final String mac){

		ArrayList<LocalGroupBean> groupBeans = ((HaierApplication) getApplication()).getDeviceGroupArrayList();
		if(null!=groupBeans){
			ArrayList<String> nameArrayList=new ArrayList<String>();

			for (LocalGroupBean groupBean : groupBeans) {
				if(null!=groupBean){
					if(null!=groupBean.deviceSettings){
						for (DeviceSettings settings : groupBean.deviceSettings) {
							if(null!=settings){
								if(null!=settings.device){
									if(mac.contains(settings.device.mac)){
										nameArrayList.add(settings.device.name);
									}
								}
							}
						}
					}
				}
			}
			// Joins the names with commas but puts none after the last name, so three names give
			// "x,y,z".
			StringBuffer infoBuffer=new StringBuffer();
			if(null!=nameArrayList){
			  int n=nameArrayList.size();
				for(int i=0;i<n;i++){
					infoBuffer.append(nameArrayList.get(i));
					if(i<(n-1)){
						infoBuffer.append(",");
					}
				}
			}
			return infoBuffer.toString();
		}
		return  null;
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
		// Clicks on the time, repeat and apply rows route to the same three pickers; the save
		// button and the title-bar delete text start the server calls.
		switch (v.getId()) {
			case R.id.imageButton_backTitle_back:
				finish();
				break;
			case R.id.linearlayout_settings_time:// 选择时间
			case R.id.textview_settings_time:
			case R.id.textview_settings_time_get:
				showDateTimePicker();
				break;
			case R.id.linearlayout_settings_timer_repeat:// 选择重复时间
			case R.id.textview_settings_timer_repeat:
			case R.id.textview_settings_timer_repeat_get:
				intent_day();
				break;
			case R.id.linearlayout_settings_timer_apply:// 选择定时应用主机
			case R.id.textview_settings_timer_apply:
			case R.id.textview_settings_timer_apply_get:
				applyGet();
				break;
			case R.id.button_timer_save:// 保存
				saveTimer();
				break;
			case R.id.button_timer_save_cancel:// 取消
				finish();
				break;
			case R.id.textView_backTitle_rightText:// 删除
				deleteTimer();
				break;
		}
	}

	/**
	 * 跳转选择重复的Activity
	 */
	public void intent_day() {
		Intent intent_cycle = new Intent(this, TimerWeekListActivity.class);
		// The current day codes are passed on so the day screen can show the present selection;
		// the result comes back in onActivityResult with request 307.
		intent_cycle.putExtra("timerCycleDay", timerWeekCode);
		startActivityForResult(intent_cycle, 307);
	}

	/**
	 * SaveTime 保存设置的时间
	 */
	private void saveTimer() {
		// Time, MAC and repeat days must all be set before any request is built; otherwise a "fill
		// in the info" toast is shown.
		if (TextUtils.isEmpty(timerTime) || TextUtils.isEmpty(mac)
				|| TextUtils.isEmpty(timerWeekCode)) {
			ToastAlone.showToast(this, R.string.string_timer_fillInfo, Toast.LENGTH_SHORT);
		} else {// 输入的定时时间和选择应用等都是正确的
			if(!TextUtils.isEmpty(mac)) {
				// A null command list is reported with the device-offline message and no request
				// is sent.
				if(null!=getComList()){
					new SetWeekTimingTask(this).execute();
				}else{
					ToastAlone.showToast(PurifierTimerSettingActivity.this, R.string.string_timer_dev_noline, Toast.LENGTH_SHORT);
				}
			}else{
				ToastAlone.showToast(PurifierTimerSettingActivity.this, R.string.string_timer_dev_noline, Toast.LENGTH_SHORT);
			}
		}
	}
	/**
	 * Sends the timer to the server on a background thread. It turns the device attributes for the
	 * toggle state into name/value pairs and wraps them with the task id, MAC, time, repeat flag,
	 * days and status.
	 */
	class SetWeekTimingTask extends HaierAirAsyncTask<String, String, GetSettingWeektimingResult> {

		public SetWeekTimingTask(Activity activity) {
			super(activity);
		}

		@Override
		protected GetSettingWeektimingResult doInBackground(String... params) {
			GetSettingWeektimingResult dateResult = null;
			// getComList is called again here, so the command set matches the toggle state at run
			// time, not at the moment of the click.
			ArrayList<uSDKDeviceAttribute> commandList=getComList();
			try {
				ValueBean valueBean;
				List<ValueBean> listValueBeans=new ArrayList<ValueBean>();
				for (int i=0;i<commandList.size();i++){
					// Attributes without a name are skipped, and a missing value is sent as an
					// empty string rather than null.
					if(TextUtils.isEmpty(commandList.get(i).getAttrname())){
						continue;
					}else{
						valueBean=new ValueBean();
						valueBean.name=commandList.get(i).getAttrname();
						if(TextUtils.isEmpty(commandList.get(i).getAttrvalue())){
							valueBean.value="";
						}else{
							valueBean.value=commandList.get(i).getAttrvalue();
						}
						listValueBeans.add(valueBean);
					}
				}
				CommandBean commandBean = new CommandBean(listValueBeans);
				// The same check as saveTimer; if it fails, the method returns null without
				// calling the network.
				if (!TextUtils.isEmpty(timerTime) && !TextUtils.isEmpty(timerWeekCode)) {
					WeekTimingTaskSet rootBean = new WeekTimingTaskSet(taskId, mac, timerTime, commandBean,isRepeat,timerWeekCode,timerStatus);
					SettingTimingTaskRequest bean = new SettingTimingTaskRequest(rootBean);
					SettingTimingRequest request = new SettingTimingRequest(bean);
					dateResult = HaierAirNetLib
							.getInstance(getApplicationContext()).setTimingResult(request, HaierApplication.getIntenst().getUserId_2());
				}
				return dateResult;
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				// Network errors are shown through showNetErrorMessage; the result stays null
				// either way, so onPostExecute also shows its generic warning.
				showNetErrorMessage(e);
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return dateResult;
		}

		@Override
		protected void onPostExecute(GetSettingWeektimingResult sendResult) {
			super.onPostExecute(sendResult);
			if (null!=sendResult) {
				// Only the "ERROR_OK" code counts as success; any other code shows the server's
				// error_info text.
				if("ERROR_OK".equals(sendResult.set_weektiming_result.error)){
					// These static flags tell the timer lists to reload when they return to the
					// front.
					RunningDataUtil.isNeedRefreshWeekTiming=true;
					SettingPuriferListActivity.isNeedReloadListData=true;
					SettingATTimerListActivity.isNeedReloadListData=true;
					finish();
				}else{
					ToastAlone.showToast(PurifierTimerSettingActivity.this,sendResult.set_weektiming_result.error_info,Toast.LENGTH_SHORT);
				}
			}else{
				// A null result, from a failed request or a failed check, shows the generic
				// request warning.
				ToastAlone.showToast(PurifierTimerSettingActivity.this, R.string.string_request_noaccount_warning,Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * DeleteTimer 删除定时器
	 */
	private void deleteTimer() {
		// A delete needs a MAC, a server task id and a non-null time, so a timer that was never
		// saved cannot be deleted.
		if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(taskId) || null==timerTime) {
			ToastAlone.showToast(this, R.string.string_settings_timer_notime, Toast.LENGTH_SHORT);
		}else{
			deleteTimerDialog();

		}
	}

	/**
	 * 删除提示框
	 */
	@SuppressLint("NewApi")
	private void deleteTimerDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.string_timer_delete_message);
		builder.setTitle(R.string.string_timer_delete_title);

		builder.setPositiveButton(R.string.string_general_delete, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The delete request is sent only after the user confirms in the dialog; cancel
				// just closes it.
				new DelWeekTimingTask(PurifierTimerSettingActivity.this).execute();
			}
		});
		builder.setNegativeButton(R.string.string_general_cancel, null);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	/**
	 * Deletes the task by id, sending the app id, app version and client id as the device context.
	 */
	class DelWeekTimingTask extends HaierAirAsyncTask<String, String, DeleteTimerTask> {

		public DelWeekTimingTask(Activity activity) {
			super(activity);
		}

		@Override
		protected DeleteTimerTask doInBackground(String... params) {
			DeleteTimerTask nodateResult = null;
			try {
				DeleteWeekTiming bean = new DeleteWeekTiming(taskId, new DeviceSctx(Const.APP_ID,Const.APP_VERSION,((HaierApplication) getApplication()).getClientId()));
				DeleteTimingRequest request = new DeleteTimingRequest(bean);
				nodateResult = HaierAirNetLib.getInstance(getApplicationContext()).delTimingResult(request, HaierApplication.getIntenst().getUserId_2());
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				showNetErrorMessage(e);
			}catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return nodateResult;
		}

		@Override
		protected void onPostExecute(DeleteTimerTask sendResult) {
			super.onPostExecute(sendResult);
			// A null result or a missing inner result is ignored without any message, so the
			// screen simply stays open.
			if (null!=sendResult&&null!=sendResult.del_weektiming_result) {
				if("ERROR_OK".equals(sendResult.del_weektiming_result.error)){
					SettingPuriferListActivity.isNeedReloadListData=true;
					SettingATTimerListActivity.isNeedReloadListData=true;
					finish();
				}else {
					ToastAlone.showToast(PurifierTimerSettingActivity.this,sendResult.del_weektiming_result.error_info, Toast.LENGTH_SHORT);
				}
			}

		}
	}

	/**
	 * 跳转应用机器选择的Activity
	 */
	private void applyGet() {
		// Codes 113 and 121 open the purifier machine picker, and 114, 122 and 123 open the
		// air-conditioner picker. Any other code does nothing. The current MAC is passed so the
		// picker can preselect it.
		if(currentDevcie == 113 || currentDevcie == 121){ // 空气净化器定时
			Intent intent_select_machine = new Intent(this,MachinePurifierCountActivity.class);
			intent_select_machine.putExtra("device_mac", mac);
			startActivityForResult(intent_select_machine,308);

		} else if(currentDevcie == 114 || currentDevcie == 122 || currentDevcie == 123){ // 挂机定时

			Intent intent_select_machine = new Intent(this,MachineATCountActivity.class);
			intent_select_machine.putExtra("device_mac", mac); // 发送mac
			startActivityForResult(intent_select_machine,308);
		}

	}

	/**
	 * 时间选择
	 */
	private void showDateTimePicker() {
		// The OK and cancel listeners are attached again on every call to the single dialog
		// created in initData, so each new pair replaces the previous one.
		wheelViewDialog.button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hours=wheelViewDialog.getHourNum();
				minute=wheelViewDialog.getMinuteNum();
				textview_settings_time_get.setText(wheelViewDialog.getTime());
				wheelViewDialog.dismiss();
				String hour;
				// Pads to two digits, so hour 7 and minute 5 become "07:05", the same format the
				// server bean carries.
				if(hours<10){
					hour="0"+hours;
				}else{
					hour=hours+"";
				}
				String min;
				if(minute<10){
					min="0"+minute;
				}else{
					min=minute+"";
				}
				timerTime=hour+":"+min;

			}
		});
		wheelViewDialog.button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wheelViewDialog.dismiss();
			}
		});
		wheelViewDialog.show();
	}
	
	/**
	 * Splits a comma-separated MAC string into a list; a string without commas gives one entry,
	 * and null or empty input returns null instead of an empty list.
	 */
	public List<String> getMacList(String macGroup){
		String[] hh = null;
		List<String> listMac=new ArrayList<String>();
		if (!TextUtils.isEmpty(macGroup)) {// 包含两个或者两个以上的主机mac
			if (macGroup.contains(",")) {
				hh = macGroup.split(",");
				for(int i=0,hhSize=hh.length;i<hhSize;i++){
					listMac.add(hh[i]);
				}
			}else{
				listMac.add(macGroup);
			}
		}else{
			listMac=null;
		}
		return listMac;
	}
	/**
	 * Picks the timer attribute set by device type and passes the toggle state, which decides the
	 * command values that SetWeekTimingTask sends.
	 */
	public ArrayList<uSDKDeviceAttribute> getComList(){
		ArrayList<uSDKDeviceAttribute> commandList=null;
		if(currentDevcie == 114 || currentDevcie == 122 || currentDevcie == 123){ // 挂机中控
			ATConstGroup cmdGroup = new ATConstGroup();
			commandList=cmdGroup.getTimerGroupAttributes(toggleButton_timer_sate.isChecked());
		}else{
			APConstGroup comGroup = new APConstGroup();
			commandList = comGroup.getTimerGroupAttributes(toggleButton_timer_sate.isChecked());
		}
		return  commandList;
	}
}
