/*
 * Lets the user create or edit one weekly air-conditioner timer and send it to the server. If the
 * intent carries a serialized "list_timer_bean", the fields are filled from that existing task and
 * a delete action appears. Otherwise the repeat days and default device MACs come from the extras
 * "initRepeat" and "DefaultMac". Time, mode, temperature and level are picked in wheel dialogs,
 * while days and devices come back from child activities through onActivityResult. Saving turns
 * the chosen MACs into device attribute commands and sends them with SetWeekTimingTask; deleting
 * asks for confirmation and runs DelWeekTimingTask, and a successful reply sets list-refresh flags
 * and finishes.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ACConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.LogUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.TimerStringChangUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel.ConditonWheelDialog;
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

@SuppressLint("NewApi")
public class ConditionTimerSettingActivity extends BaseActivity {
    private TimeWheelViewDialog_SettingTime wheelViewDialog;
    private TextView textview_settings_timer_apply_get;
    private TextView textview_repeat_get;
    /**
     * Sent unchanged as the repeat flag of every saved task; nothing on this screen changes it.
     */
    private String isRepeat = "Y";
    /**
     * Sent unchanged as the task status of every saved task.
     */
    private String timerStatus = "START";// 定时任务状态
    /**
     * Comma-separated day codes, where "1,2,3,4,5,6,7" is treated as every day; both the save and
     * the day picker use it.
     */
    private String timerWeekCode;
    private TextView textview_settings_time_get;
    /**
     * "HH:mm" string; it is zero-padded when it comes from the time picker and copied verbatim
     * from an existing task. An empty value makes a power-on save fail validation and makes delete
     * show the no-time toast.
     */
    private String timerTime;  //定时时间
    private ToggleButton toggleButton_timer_sate;  //开关按钮
    private ImageView imageview_timer_mode;
    private TextView textview_timer_temper;
    private ImageView imageview_timer_level;
    private TextView textview_timer_level;
    private ConditonWheelDialog conditonWheelDialog;
    /**
     * Raw values from the condition wheel; mMode is used directly as an image resource id for the
     * mode icon.
     */
    private int mMode;
    private int mTemper;
    private String mLevel;
    /**
     * Values converted for the command payload; a mode of 0 means no mode has been chosen, and
     * saveTimer then rejects a power-on timer.
     */
    private int conditionSettingMode;
    private String conditionSettingTemper;
    private int conditionSettingLevel;
    private TimerStringChangUtils changUtils;
    private TextView textview_settings_timer_repeat_get;
    private LinearLayout linearlayout_kongtiao_setting;
    private ImageView imageview_setting_line;
    private String timerMschine;
    private TextView string_general_delete;
    /**
     * May hold several MACs joined by commas; getMacList splits it, and applayMac matches device
     * names against it.
     */
    private String mac;
    /**
     * Set only from an existing task, so it stays null for a new timer; it is passed into the
     * saved task and is required for deletion.
     */
    private String taskId;
    private int hours;
    private int minute;
    private String timerWeek;
    
    /**
     * The existing task being edited, or null when a new timer is being created.
     */
    private GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean timingBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Cancelled results are ignored, so the previous day and device choices stay in place.
    	if (resultCode == RESULT_OK) {
    		switch (requestCode) {
			// Result from TimerWeekListActivity started by intent_day: a display label plus the
			// matching day code string.
			case 0x133:
				if (data != null) {
					timerWeek = data.getStringExtra("SelectDay");
					textview_repeat_get.setText(timerWeek);
					timerWeekCode = data.getStringExtra("SelectDayCode");
				}
				break;
			// Result from MachineCountActivity started by applyGet; the selected MAC string
			// replaces mac and is used by the next save.
			case 0x134:
				if (data != null) {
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
        setContentView(R.layout.activity_settings_condition_timer);
        // Records the analytics event each time this screen is created, including when an existing
        // timer is edited.
        MobclickAgent.onEvent(this, "timing_add_count");
    }

    @Override
    protected void initView() {
        // title
        ((TextView) findViewById(R.id.textView_backTitle_centerText))
                .setText(R.string.string_settings_timer);
        findViewById(R.id.imageButton_backTitle_back)
                .setOnClickListener(this);
        // time
        findViewById(R.id.textview_settings_time).setOnClickListener(
                this);
        // day
        findViewById(R.id.textview_settings_timer_repeat).setOnClickListener(
                this);
        // apply
        textview_settings_timer_apply_get = ((TextView) findViewById(R.id.textview_settings_timer_apply_get));
        ((TextView) findViewById(R.id.textview_settings_timer_apply_get)).setText(timerMschine);
        // Bound to the same view id as textview_settings_timer_repeat_get below, so writing
        // through either field changes the same text.
        textview_repeat_get = ((TextView) findViewById(R.id.textview_settings_timer_repeat_get));
        // 显示所选时间
        textview_settings_time_get = ((TextView) findViewById(R.id.textview_settings_time_get));
        // timer
        findViewById(R.id.button_timer_save).setOnClickListener(this);
        // Checked means a power-on timer with the condition panel shown; unchecked means a
        // power-off timer.
        toggleButton_timer_sate = ((ToggleButton) findViewById(R.id.toggleButton_timer_sate));
        findViewById(R.id.button_timer_save_cancel)
                .setOnClickListener(this);
        imageview_timer_mode = (ImageView) findViewById(R.id.imageview_timer_mode);
        textview_timer_temper = (TextView) findViewById(R.id.textview_timer_temper);
        textview_timer_temper.setOnClickListener(this);
        textview_timer_level = (TextView) findViewById(R.id.textview_timer_level);
        textview_timer_level.setOnClickListener(this);
        imageview_timer_level = (ImageView) findViewById(R.id.imageview_timer_level);
        textview_settings_timer_repeat_get = (TextView) findViewById(R.id.textview_settings_timer_repeat_get);
        linearlayout_kongtiao_setting = (LinearLayout) findViewById(R.id.linearlayout_kongtiao_setting);
        imageview_setting_line = (ImageView) findViewById(R.id.imageview_setting_line);
    }

    @Override
    protected void initData() {
        wheelViewDialog = new TimeWheelViewDialog_SettingTime(
                this);
        conditonWheelDialog = new ConditonWheelDialog(this);
        conditonWheelDialog.setCanceledOnTouchOutside(false);
        changUtils = new TimerStringChangUtils();
        
        // The list screen passes the existing task as a Serializable extra; null selects the
        // new-timer branch.
        timingBean = (GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean) getIntent().getSerializableExtra("list_timer_bean");
        
        if (timingBean != null) {
        	mac = timingBean.mac;
        	taskId = timingBean.taskid;
        	timerTime = timingBean.time;
        	// Shows the device names whose MACs appear in the task's MAC string instead of the raw
        	// MACs.
        	if (!TextUtils.isEmpty(mac)) {
				textview_settings_timer_apply_get.setText(applayMac(mac));
			}
        	// 删除定时
        	string_general_delete =  (TextView)findViewById(R.id.textView_backTitle_rightText);
        	string_general_delete.setOnClickListener(this);
        	string_general_delete.setText(R.string.string_general_delete);
        	// Textview 适用  每天 
        	timerWeekCode = timingBean.period;
        	if (!TextUtils.isEmpty(timerWeekCode)) {
				// Only the full seven-day code gets the every-day label; any other code is
				// converted by TimerStringChangUtils.getDay.
				if (timerWeekCode.equals("1,2,3,4,5,6,7")) {
					textview_settings_timer_repeat_get.setText(R.string.string_general_everyDay);
				} else {					
					textview_settings_timer_repeat_get.setText(changUtils.getDay(timerWeekCode, getApplicationContext()));
				}
			}
            
        	((TextView) findViewById(R.id.textview_settings_time_get)).setText(timingBean.time);
        	// LinearLayout_Setting_Kongtiao-->空调设置界面  ToggleButton打开或关闭
        	if (!TextUtils.isEmpty(timingBean.command)) {
				// The stored command is searched for attribute 202001 or 202002; a match on 202001
				// unchecks the toggle and hides the panel, and a match on 202002 checks it and
				// shows it. Visibility is set here directly, not only through the toggle's
				// listener.
				if ("202001".equals(TimerStringChangUtils.getcmdValue(timingBean.command, "202001"))) {
					toggleButton_timer_sate.setChecked(false);
					linearlayout_kongtiao_setting.setVisibility(View.GONE);
					imageview_setting_line.setVisibility(View.GONE);
				} else if("202002".equals(TimerStringChangUtils.getcmdValue(timingBean.command, "202002"))){
					toggleButton_timer_sate.setChecked(true);
					linearlayout_kongtiao_setting.setVisibility(View.VISIBLE);
					imageview_setting_line.setVisibility(View.VISIBLE);
				}
        	    // Mode, level and temperature are read from the same command string with keys
        	    // 20200D, 20200F and 20200E.
        	    imageview_timer_level.setVisibility(View.VISIBLE);
        	    // A result of 0 means no icon was found, so the layout's default image is kept.
        	    int imgId = TimerStringChangUtils.getModeCommandImage(timingBean.command, "20200D");
        	    if (imgId != 0) {
        	         imageview_timer_mode.setImageResource(imgId);
				}
        	    textview_timer_level.setText(TimerStringChangUtils.getLevelCommandString(getApplicationContext(), timingBean.command, "20200F"));
        	    String tempString = TimerStringChangUtils.getcmdValue(timingBean.command, "20200E");
        	    if (!TextUtils.isEmpty(tempString)) {
        	           textview_timer_temper.setText(tempString+"°");
				  }
        	    // The mode is rebuilt from the icon resource id, the same path showSettingPicker
        	    // uses, so both paths give conditionSettingMode the same kind of value.
        	    conditionSettingMode = TimerStringChangUtils.getCommandMode(TimerStringChangUtils.getModeCommandImage(timingBean.command, "20200D"));
        	    conditionSettingTemper = TimerStringChangUtils.getcmdValue(timingBean.command, "20200E");
        	    // The level is converted back from its display string, matching how the picker
        	    // path derives it from mLevel.
        	    conditionSettingLevel = TimerStringChangUtils.getCommandLevel(getApplicationContext(), TimerStringChangUtils.getLevelCommandString(getApplicationContext(), timingBean.command, "20200F"));         	    
			}
		
		} else {
			// The new-timer path reads the extras without a null check, so the launching intent
			// must supply extras.
			Bundle bundle = getIntent().getExtras();
	        timerWeekCode = bundle.getString("initRepeat");
	        if (!TextUtils.isEmpty(timerWeekCode)) {
	        	if(timerWeekCode.equals("1,2,3,4,5,6,7")){
	        		// Only a full week gets a label here; any other initial code leaves the layout
	        		// text unchanged, although it is still kept in timerWeekCode.
	        		textview_settings_timer_repeat_get.setText(getResources().getString(R.string.string_settings_timer_repeat_data));
	        	}
			}
	        // The default MAC string is saved even if no device name matches it, so saving can
	        // still use it.
	        mac = bundle.getString("DefaultMac");
	        if (!TextUtils.isEmpty(mac)) {
	        	   textview_settings_timer_apply_get.setText(applayMac(mac));
			}
		}
        
        
        
    }
    
    /**
     * Builds a comma-joined list of device names from every group device whose MAC is a substring
     * of the given string. For example, "A1,B2" with devices A1 "Living" and B2 "Bed" gives
     * "Living,Bed", in group order rather than MAC order.
     */
    private String applayMac(String mac){
		ArrayList<LocalGroupBean> groupBeans = ((HaierApplication)getApplication()).getDeviceGroupArrayList();
		if (groupBeans != null) {
			ArrayList<String> nameArrayList = new ArrayList<String>();
			for (LocalGroupBean groupBean : groupBeans) {
				if (groupBean != null && groupBean.deviceSettings != null) {
					for(DeviceSettings settings : groupBean.deviceSettings){
						if(settings != null && settings.device != null 
								&& (mac.contains(settings.device.mac))){
							nameArrayList.add(settings.device.name);
						}
					}
				}
			}
			StringBuffer infoBuffer = new StringBuffer();
			if(nameArrayList != null){
				int n = nameArrayList.size();
				for(int i = 0; i < n; i++){
					infoBuffer.append(nameArrayList.get(i));
					if(i < n-1){
						infoBuffer.append(",");
					}
				}
			}
			// Returns an empty string when nothing matches and null when the application has no
			// group list.
			return infoBuffer.toString();
		}
		return null;
	}

	@Override
    protected void setListener() {
        toggleButton_timer_sate
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        // Showing or hiding the condition panel and its divider follows the
                        // toggle, matching what initData sets for an existing task.
                        if (toggleButton_timer_sate.isChecked()) {
                            linearlayout_kongtiao_setting
                                    .setVisibility(View.VISIBLE);
                            imageview_setting_line
                                    .setVisibility(View.VISIBLE);
                        } else {
                            linearlayout_kongtiao_setting
                                    .setVisibility(View.GONE);
                            imageview_setting_line
                                    .setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_backTitle_back:
                finish();
                break;
            // Every control in the condition row opens the same mode, temperature and level
            // picker.
            case R.id.textview_settings_condition_set:
            case R.id.imageview_timer_mode:
            case R.id.textview_timer_temper:
            case R.id.imageview_timer_level:
            case R.id.textview_timer_level:     
            case R.id.textview_settings_mode_get:  //空调设置框  
                showSettingPicker();
                break;
            // Every control in the time row opens the time wheel.
            case R.id.linearlayout_settings_time:
            case R.id.textview_settings_time:
            case R.id.textview_settings_time_get:
                showDateTimePicker();// 时间选择器
                break;
            // Every control in the repeat row opens the day list.
            case R.id.linearlayout_settings_timer_repeat:
            case R.id.textview_settings_timer_repeat:
            case R.id.textview_settings_timer_repeat_get:
                intent_day();// 跳到日期选择界面
                break;
            // Every control in the device row opens the device picker.
            case R.id.linearlayout_settings_timer_apply:
            case R.id.textview_settings_timer_apply:
            case R.id.textview_settings_timer_apply_get:
                applyGet();
                break;
            case R.id.button_timer_save:
                saveTimer();
                break;
            case R.id.button_timer_save_cancel:
                finish();
                break;
            // This is the title bar's right text, which is labelled delete only when an existing
            // task is edited.
            case R.id.textView_backTitle_rightText:
                deleteTimer();
                break;
            default:
                break;
        }
    }
    public void intent_day() {
    	
    	Intent intent_cycle = new Intent(this, TimerWeekListActivity.class);
    	// Passes the current day code so the list can preselect it; the result comes back under
    	// request code 0x133.
    	intent_cycle.putExtra("timerCycleDay", timerWeekCode);
    	startActivityForResult(intent_cycle, 0x133);
    	
    	
    }

    private void saveTimer() {
        // Any missing field sends control here. A power-on timer then only gets the fill-in toast,
        // while a power-off timer can still be sent when a MAC is set.
        if (TextUtils.isEmpty(timerTime) || TextUtils.isEmpty(mac) 
                || TextUtils.isEmpty(timerWeekCode) || conditionSettingMode==0) {
            // A checked toggle needs a time, a MAC, days and a chosen mode before it can be saved.
            if (toggleButton_timer_sate.isChecked()) {
                ToastAlone.showToast(this,R.string.string_timer_fillInfo, Toast.LENGTH_SHORT);   
            }else{
                // For a power-off timer with time or days still empty, SetWeekTimingTask skips the
                // request and returns null, so the user sees the generic request warning.
                if (!TextUtils.isEmpty(mac)) {
                	ArrayList<uSDKDeviceAttribute> arrayList = getComList();
                    if (arrayList != null) {
                    	// 空调设置关闭状态的新建数据发送及数据
                    	new SetWeekTimingTask(this).execute(arrayList);
					}else{
						ToastAlone.showToast(this,R.string.string_timer_dev_noline, Toast.LENGTH_SHORT);        
					}
				}else {
					ToastAlone.showToast(this,R.string.string_timer_dev_noline, Toast.LENGTH_SHORT); 	
				}
                
            }

        } else {
        	// All fields are present, so the command list is built for the current toggle state
        	// and sent.
        	if (!TextUtils.isEmpty(mac)) {
            	ArrayList<uSDKDeviceAttribute> arrayList = getComList();
                if (arrayList != null) {
                	new SetWeekTimingTask(this).execute(arrayList);
				}else{
					ToastAlone.showToast(this,R.string.string_timer_dev_noline, Toast.LENGTH_SHORT);        
				}
			}else {
				ToastAlone.showToast(this,R.string.string_timer_dev_noline, Toast.LENGTH_SHORT); 	
			}
        }
    }
    
    private void deleteTimer() {//删除定时
        // taskId is set only from an existing task, so this check also blocks deletion of a timer
        // that has never been saved.
        if (TextUtils.isEmpty(mac) ||
        		TextUtils.isEmpty(taskId) || 
        		timerTime == null) {
            ToastAlone.showToast(this, R.string.string_settings_timer_notime, Toast.LENGTH_SHORT);
        } else{
        	deleteTimerDialog();
        }
     
    }
    
	private void deleteTimerDialog() {
		// Asks for confirmation first; only the positive button starts the network delete.
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
	    builder.setMessage(R.string.string_timer_delete_message);
	    builder.setTitle(R.string.string_timer_delete_title);
	    builder.setPositiveButton(R.string.string_general_delete, new DialogInterface.OnClickListener() {

	         @Override
	         public void onClick(DialogInterface dialog, int which) {
	        	 new DelWeekTimingTask(ConditionTimerSettingActivity.this).execute();
	         }
	    });

	    // A null listener lets the negative button just close the dialog.
	    builder.setNegativeButton(R.string.string_general_cancel,
	         null);
	    builder.create().show();
	}
    
    /**
     * Sends the create or update request off the UI thread. It reads taskId, mac, timerTime,
     * timerWeekCode, isRepeat and timerStatus from the activity when doInBackground runs.
     */
    class SetWeekTimingTask extends HaierAirAsyncTask<ArrayList<uSDKDeviceAttribute>, String, GetSettingWeektimingResult>{

		public SetWeekTimingTask(Activity activity) {
			super(activity);
		}

		@Override
		protected GetSettingWeektimingResult doInBackground(ArrayList<uSDKDeviceAttribute>... params) {
			GetSettingWeektimingResult dateResult = null;
			// With no attribute list passed in, no request is made and null is returned.
			if (params!= null && params.length >0) {
				ArrayList<uSDKDeviceAttribute> commandList = params[0]; 
				try {
					List<ValueBean> listValueBeans = new ArrayList<ValueBean>();
					for (int i = 0; i < commandList.size(); i++) {
						// Attributes with an empty name are dropped, and an empty value is sent as
						// "".
						if (!TextUtils.isEmpty(commandList.get(i).getAttrname())) {
							ValueBean valueBean = new ValueBean();
			                valueBean.name= commandList.get(i).getAttrname();
			                if (!TextUtils.isEmpty(commandList.get(i).getAttrvalue())) {
			                	 valueBean.value= commandList.get(i).getAttrvalue();
							}else{
								  valueBean.value= "";
							}
			                listValueBeans.add(valueBean);
						}
		               
					}
					// The wrapping order is CommandBean, then WeekTimingTaskSet, then
					// SettingTimingTaskRequest, then SettingTimingRequest; a null taskId is sent
					// for a new timer.
					CommandBean commandBean = new CommandBean(listValueBeans);
					// Without a time and a day code, no request is sent and the result stays null.
					if (!TextUtils.isEmpty(timerTime) && !TextUtils.isEmpty(timerWeekCode)) {
						WeekTimingTaskSet rootBean = new WeekTimingTaskSet(taskId,
								 mac, timerTime, commandBean, isRepeat, timerWeekCode, timerStatus);
						SettingTimingTaskRequest bean = new SettingTimingTaskRequest(rootBean);
						SettingTimingRequest request = new SettingTimingRequest(bean);
						 
				        // The request is sent with the application's user id.
				        dateResult = HaierAirNetLib.getInstance(
				        		ConditionTimerSettingActivity.this.getApplicationContext()).setTimingResult(request, HaierApplication.getIntenst().getUserId_2());
					
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
					// Network errors go to the base class's showNetErrorMessage; JSON and HTTP
					// errors are only printed. In all three cases null is returned.
					showNetErrorMessage(e);
				} catch (HttpRequestException e) {
					e.printStackTrace();
				}
				
				
				
				
			}
			return dateResult;
		}
		@Override
		protected void onPostExecute(GetSettingWeektimingResult sendResult) {
			super.onPostExecute(sendResult);
	        // A null result or missing result body covers both a skipped request and a caught
	        // exception, and both show the generic warning.
	        if (sendResult != null && sendResult.set_weektiming_result != null) {
	        	if ("ERROR_OK".equals(sendResult.set_weektiming_result.error)) {
	        		// On success, the static refresh flags tell the timer list screens to reload
	        		// before this screen finishes.
	        		RunningDataUtil.isNeedRefreshWeekTiming = true;
	        		SettingConditionListActivity.isNeedReloadListData = true;
	        		ConditionTimerSettingActivity.this.finish();
				}else{
					// For any error other than ERROR_OK, the server's error_info is shown and the
					// screen stays open.
					ToastAlone.showToast(ConditionTimerSettingActivity.this,
	        				sendResult.set_weektiming_result.error_info,
	        				Toast.LENGTH_SHORT);
				}				
	        }
	        else {
	        	ToastAlone.showToast(ConditionTimerSettingActivity.this,
	        			R.string.string_request_noaccount_warning,   //网络不给力啊，换个网络？
	        			Toast.LENGTH_SHORT);
	        }
		}
    	
    }
    class DelWeekTimingTask extends HaierAirAsyncTask<String, String, DeleteTimerTask>{

		public DelWeekTimingTask(Activity activity) {
			super(activity);
		}

		@Override
		protected DeleteTimerTask doInBackground(String... params) {
			DeleteTimerTask nodateResult = null;
			try {
				// The delete request needs only the task id plus a context made of the app id, app
				// version and this client's id.
				DeleteWeekTiming bean = new DeleteWeekTiming(taskId, new DeviceSctx(Const.APP_ID, Const.APP_VERSION, 
		    			  ((HaierApplication)getApplication()).getClientId()));
				DeleteTimingRequest request = new DeleteTimingRequest(bean);
				nodateResult = HaierAirNetLib.getInstance(
			       		ConditionTimerSettingActivity.this.getApplicationContext()).delTimingResult(request, HaierApplication.getIntenst().getUserId_2());
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				showNetErrorMessage(e);
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			// Returns null after any caught exception; onPostExecute shows that as the generic
			// warning.
			return nodateResult;
		}
		@Override
		protected void onPostExecute(DeleteTimerTask sendResult) {
			super.onPostExecute(sendResult);
	        if (sendResult != null && sendResult.del_weektiming_result != null) {
	        	if ("ERROR_OK".equals(sendResult.del_weektiming_result.error)) {
	        		// Unlike save, only the list reload flag is set here.
	        		SettingConditionListActivity.isNeedReloadListData = true;
	        		ConditionTimerSettingActivity.this.finish();
				}else{
					ToastAlone.showToast(ConditionTimerSettingActivity.this,
	        				sendResult.del_weektiming_result.error_info,
	        				Toast.LENGTH_SHORT);
				}				
	        }
	        else {
	        	ToastAlone.showToast(ConditionTimerSettingActivity.this,
	        			R.string.string_request_noaccount_warning,   //网络不给力啊，换个网络？
	        			Toast.LENGTH_SHORT);
	        }
		}
    	
    }
    
    private void applyGet() { //机器选择
        Intent intent_select_machine = new Intent(this,
        		MachineCountActivity.class);
        // Passes the current MAC string so the picker can preselect it; the result comes back
        // under request code 0x134.
        intent_select_machine.putExtra("device_mac", mac);
        // 0x134 routes the picker's result to the device branch of onActivityResult.
        startActivityForResult(intent_select_machine, 0x134);  
    }

    private void showDateTimePicker() {
        wheelViewDialog.button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK listeners are set again on every open, replacing the previous ones on the
                // same dialog instance.
                hours = wheelViewDialog.getHourNum();
                minute = wheelViewDialog.getMinuteNum();
                textview_settings_time_get.setText(wheelViewDialog
                        .getTime());		
                wheelViewDialog.dismiss();
                String hour ="";
                String min = "";
                // Zero-pads both parts, so 7 hours and 5 minutes become "07:05", and 14 and 30
                // become "14:30".
                if (hours < 10) {
                	hour = "0"+hours;
				}else{
					hour = hours+"";
				}
                if (minute < 10) {
					min = "0" + minute;
				}else{
					min = minute+"";
				}
                
                // Only the OK button updates timerTime; cancel leaves the previous value.
                timerTime = hour + ":" + min;  //获取定时时间  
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

    private void showSettingPicker() {
        conditonWheelDialog.button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageview_timer_level.setVisibility(View.VISIBLE);
                
                // mMode is an image resource id, as its use in setImageResource below shows.
                mMode = conditonWheelDialog.getModeNum();
                mTemper = conditonWheelDialog.getTemperNum();
                mLevel = conditonWheelDialog.getLevelNum();
                
                // mMode sets the icon directly, so the picker must return a valid drawable id.
                imageview_timer_mode.setImageResource(mMode);
                textview_timer_temper.setText(mTemper+"°");
                textview_timer_level.setText(mLevel);	
                
                LogUtil.d("zxb",mMode+mTemper +""+mLevel);
                
                conditonWheelDialog.dismiss();
                // Converts the icon id back to a command mode; saveTimer treats a result of 0 as
                // no mode chosen.
                conditionSettingMode = TimerStringChangUtils.getCommandMode(mMode);
                conditionSettingTemper = mTemper+"";
                // The level goes from its display string to a command value, the same conversion
                // initData uses for an existing task.
                conditionSettingLevel = TimerStringChangUtils.getCommandLevel(getApplicationContext(), mLevel);
            }
        });

        conditonWheelDialog.button_cancel
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        conditonWheelDialog.dismiss();
                    }
                });
        conditonWheelDialog.show();
    }
    public String getComand(String macGroup) {
        // Returns the first MAC of a comma list, so "A,B" gives "A"; a string without commas is
        // returned unchanged.
        if (macGroup.contains(",")) {
            String mac = macGroup.split(",")[0];
            macGroup = mac;
        }
        return macGroup;
    }
    public List<String> getMacList(String macGroup) {
        List<String> listMac = new ArrayList<String>();
        if (!TextUtils.isEmpty(macGroup)) {
            // "A,B" becomes [A, B]; String.split keeps empty middle parts such as "A,,B" but drops
            // trailing empty ones.
            if (macGroup.contains(",")) {
                String[] hh = macGroup.split(",");
                int hhSize = hh.length;
                for (int i = 0; i < hhSize; i++) {
                    listMac.add(hh[i]);
                }
            } else {
                listMac.add(macGroup);
            }
        }else{	
            // An empty or null input gives null rather than an empty list, and getComList relies
            // on that.
            listMac = null;
        }
        return listMac;
    }
    public ArrayList<uSDKDeviceAttribute> getComList() {
		// Stays null when mac is empty or when no MAC yields a command list.
		ArrayList<uSDKDeviceAttribute> commandList1 = null;
		// The MAC string is split twice, once for this check and once for the loop.
		if (getMacList(mac) != null) {
		    ArrayList<uSDKDeviceAttribute> arrayList =  new ArrayList<uSDKDeviceAttribute>();
		    List<String> macList = getMacList(mac);
		    for (int i = 0, macsize = macList.size(); i < macsize; i++) {
		        String newMac = macList.get(i);
		        // An unchecked toggle builds a power-off command that takes no mode, level or
		        // temperature.
		        if (!toggleButton_timer_sate.isChecked()) {
		             arrayList = ACConstMethod.getTimerCmdString(getApplicationContext(),newMac, false);
				}else{
				     arrayList = ACConstMethod.getTimerCmdString(getApplicationContext(),newMac, conditionSettingMode,
						 conditionSettingLevel, conditionSettingTemper, toggleButton_timer_sate.isChecked());	
				}		
		        
		        // 取第一个能生成命令的设备
		        if (arrayList != null) {
		            // Only the first MAC that yields a non-null list is used, so when several
		            // devices are selected, the saved command comes from that one device.
		            commandList1 = arrayList;
		            break;
		        }
		    } 	
		}
		// Null here makes saveTimer show the string_timer_dev_noline toast instead of sending.
		return commandList1;
	}
}
