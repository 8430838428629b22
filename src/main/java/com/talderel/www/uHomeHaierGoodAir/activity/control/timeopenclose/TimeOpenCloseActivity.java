/*
 * Runs the screen where the user picks delays, counted from now, after which a device is switched
 * on and off. The delays are sent as server tasks through AirDeviceManager, read back, deleted,
 * and shown counting down once a minute. onResume calls queryTasks, and getCallback loads any
 * stored tasks into the labels and fields. The main button calls saveSchedule and then
 * sendSchedule, handled by setCallback, or it calls deleteTasks, handled by deleteCallback. Both
 * success paths restart the countdown Timer, which reads and decrements openMinutesLeft and
 * closeMinutesLeft on the UI thread. The scheduled flag decides whether the pickers may open and
 * which action the button takes.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.timeopenclose;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cicue.toast.SpUtils;
import com.cicue.toast.ToastUtils;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.request.TimeDeleteOpenCloseRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.request.TimeGetOpenCloseRequst;
import com.talderel.www.uHomeHaierGoodAir.bean.request.TimeSetOpenCloseRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose.TaskId;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose.TaskList;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose.TimeDeleteOpenCloseResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose.TimeGetOpenCloseResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose.TimeSetOpenCloseResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimeOpenCloseActivity extends BaseActivity implements DialogInterface.OnCancelListener{

    /**
     * Set to this activity in onCreate; used for dialogs, toasts, string lookups and SpUtils
     * writes.
     */
    private Context context;
    /**
     * Read from the "wifiType" intent extra; every task command built in sendSchedule starts with
     * it.
     */
    private String wifiType;
    /**
     * Read from the "device_mac" intent extra; used to look up the UpDevice, to tag each task and
     * to filter the query.
     */
    private String deviceMac;

    @BindView(R.id.time_openclose_closestatus)
    TextView timeOpencloseClosestatus;
    @BindView(R.id.time_openclose_openstatus)
    TextView timeOpencloseOpenstatus;
    @BindView(R.id.time_openclose_btn)
    Button timeOpencloseBtn;
    private TimePopupWindow openPopup;
    private TimePopupWindow closePopup;
    /**
     * Made true by updateRunningUi and false by resetUi; while it is true both pickers are blocked
     * and the main button deletes instead of saving.
     */
    private Boolean scheduled = false;//是否已经预约
    /**
     * Holds the current per-minute countdown; each success callback cancels and nulls it before a
     * new one starts, and onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Records which picker was opened first since the last reset ("open" or "close");
     * saveSchedule's equal-times dialog keeps that side and clears the other.
     */
    private String mode="";


    /**
     * Server task ids; replaced on a successful set or query and sent as-is by deleteTasks.
     */
    List<String> taskIds=new ArrayList<>();
    private int openSeconds = 0;//预约开启时间秒数
    private int closeSeconds = 0;//预约关闭时间秒数
    private int openMinutesLeft = 0;//预约开启时间剩余分钟数
    private int closeMinutesLeft = 0;//预约关闭时间剩余分钟数
    private AirDeviceManager requestManager;
    /**
     * The hour and minute/10 values from the last picker choice, fed back as the picker's hour and
     * minute indexes when it reopens.
     */
    private int closeHour = 0;//上次选择的小时
    private int closeMinuteTens=0;//上次选择分钟的十位
    private int openHour = 0;//上次选择的小时
    private int openMinuteTens=0;//上次选择分钟的十位
    /**
     * At most one loading dialog is held; showLoading replaces it and dismissLoading clears it.
     */
    private ProgressHUD loadingDialog;
    /**
     * Reports the click every time, but opens the on-time picker only when no schedule is active.
     */
    @OnClick(R.id.time_openclose_open)
    public  void open(){
        EventReporter.reportClick(this, "1001005406");
        if(!scheduled){
            showOpenPicker();
        }
    }


    @OnClick(R.id.time_openclose_close)
    public  void close(){
        EventReporter.reportClick(this, "1001005407");
        if(!scheduled){
            showClosePicker();
        }
    }


    /**
     * One button does two jobs: it deletes the active schedule when one exists, otherwise it saves
     * the picked times.
     */
    @OnClick(R.id.time_openclose_btn)
    public  void btnOpenClose(){
        if(scheduled){
            EventReporter.reportClick(this, "1001005409");
            deleteTasks();//删除已设置的预约开关机
        }else{
            EventReporter.reportClick(this, "1001005408");
            saveSchedule();//保存预约开关机
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_openclose);
        ButterKnife.bind(this);
        this.context=this;
        // Both extras are read without a default, so they are null when the launching intent omits
        // them.
        this.wifiType= getIntent().getStringExtra("wifiType");
        this.deviceMac= getIntent().getStringExtra("device_mac");

        initActionBar();
        EventReporter.reportClick(this, "1001005405");
    }

    private void initActionBar(){
        View viewActionBar=this.getActionBar().getCustomView();
        viewActionBar.findViewById(R.id.right_icon).setVisibility(View.INVISIBLE);
        viewActionBar.findViewById(R.id.left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeOpenCloseActivity.this.finish();
            }
        });
        ((TextView)viewActionBar.findViewById(R.id.action_title)).setText(this.getString(R.string.timing_switch_title));
    }

    /**
     * Queries the server on every resume, so the labels, ids and countdown are rebuilt from stored
     * tasks whenever the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryTasks();
    }

    //显示开机选择器
    private void showOpenPicker(){

        // The listener receives time as "hours:minutes". A zero hour shows minutes only, and a
        // non-zero hour with a "0" minute shows hours plus the hour suffix. For example, "1:30"
        // gives openHour 1, openMinuteTens 3, openSeconds 5400 and openMinutesLeft 90.
        openPopup = new TimePopupWindow(this, getString(R.string.time_open_close_newO_title), new TimePopupWindow.OnDateSelectListener() {
            @Override
            public void onDateSelect(String date, String time) {
                String timeVal = "";//选定的时间值
                String[] timeArr = time.split(":");
                // Hour and minute are compared as strings, so only the exact text "0" takes these
                // branches.
                if(timeArr[0].equals("0")){
                    timeVal=timeArr[1]+getString(R.string.time_open_close_minute);
                    openHour=0;
                    openMinuteTens=(Integer.parseInt(timeArr[1]))/10;
                } else {
                    timeVal = timeArr[0] + getString(R.string.time_open_close_hour) + timeArr[1] + getString(R.string.time_open_close_minute);
                    openHour=Integer.parseInt(timeArr[0]);
                    openMinuteTens=Integer.parseInt(timeArr[1])/10;
                }
                if(!timeArr[0].equals("0")&&timeArr[1].equals("0")){
                    timeVal = timeArr[0] + getString(R.string.time_open_close_hour) + getString(R.string.time_open_close_hou);
                    openHour=Integer.parseInt(timeArr[0]);
                    openMinuteTens=0;
                }
                // Seconds and whole minutes are derived from the same parts, so the countdown
                // starts at the exact picked minute count.
                openSeconds = Integer.parseInt(timeArr[0]) * 3600 + Integer.parseInt(timeArr[1])*60 ;
                openMinutesLeft = openSeconds/60;
                Log.e("timeopen",timeVal);
                timeOpencloseOpenstatus.setText(timeVal); //显示本次选择的时间
            }
        });
        // The popup is shown before the defaults below run, so on first use the label already
        // reads the default while the picker is still open.
        openPopup.showAtBottom(timeOpencloseOpenstatus);

        // Only the first picker opened since a reset sets mode.
        if(mode.equals("")){
            mode="open";
        }

        //第一次设置时间从10分钟开始显示
        if(timeOpencloseOpenstatus.getText().equals(getString(R.string.time_open_close_unset))){
            // First use, with the label still unset: it defaults to 10 minutes (openSeconds 600,
            // openMinutesLeft 10, minute index 1) and turns the button blue. The label then holds
            // real text even if the user dismisses the picker.
            String timeVal = "10"+getString(R.string.time_open_close_minute);
            openMinuteTens=1;
            openSeconds = 600;
            openMinutesLeft=openSeconds/60;
            //设置按钮颜色
            timeOpencloseBtn.setBackgroundResource(R.drawable.blue_button_bg);
            timeOpencloseOpenstatus.setText(timeVal);
            Log.e("timeopen1",timeVal);
        }else{ //再次操作应显示上次操作时间
            // On later openings the picker is moved to the previous hour and tens-of-minutes
            // choice.
            openPopup.setHourIndex(openHour);
            openPopup.setMinuteIndex(openMinuteTens);
        }
    }

    //显示关机选择器
    private void showClosePicker(){
        // Mirrors the on-time listener for the off time. Here the hours-plus-minutes text is built
        // only when the minute is not "0", and the zero-minute case is filled by the check after
        // it. For example, "2:0" gives closeHour 2, closeMinuteTens 0 and closeSeconds 7200.
        closePopup = new TimePopupWindow(this, getString(R.string.time_open_close_newC_title), new TimePopupWindow.OnDateSelectListener() {
            @Override
            public void onDateSelect(String date, String time) {
                String timeVal = "";//选定的时间值
                String[] timeArr = time.split(":");

                if(timeArr[0].equals("0")){
                    timeVal=timeArr[1]+getString(R.string.time_open_close_minute);
                        closeHour=0;
                    closeMinuteTens=(Integer.parseInt(timeArr[1]))/10;
                } else if(!timeArr[1].equals("0")){
                        timeVal = timeArr[0] + getString(R.string.time_open_close_hour) + timeArr[1] + getString(R.string.time_open_close_minute);
                        closeHour=Integer.parseInt(timeArr[0]);
                        closeMinuteTens=Integer.parseInt(timeArr[1])/10;
                }
                if(!timeArr[0].equals("0")&&timeArr[1].equals("0")){
                    timeVal = timeArr[0] + getString(R.string.time_open_close_hour) + getString(R.string.time_open_close_hou);
                    closeHour=Integer.parseInt(timeArr[0]);
                    closeMinuteTens=0;
                }
                // closeMinutesLeft is the starting value the countdown shows; "0:40" gives 2400
                // seconds and 40 minutes.
                closeSeconds = Integer.parseInt(timeArr[0]) * 3600 + Integer.parseInt(timeArr[1] )*60 ;
                closeMinutesLeft = closeSeconds/60;
                timeOpencloseClosestatus.setText(timeVal); //显示本次选择的时间
            }
        });
        closePopup.showAtBottom(timeOpencloseClosestatus);

        // Only set when no picker has been opened since the last reset.
        if(mode.equals("")){
            mode="close";
        }
        //第一次设置时间从10分钟开始显示
        if(timeOpencloseClosestatus.getText().toString().equals(getString(R.string.time_open_close_unset))){

            // Same first-use default as the on-time side: 10 minutes, 600 seconds and minute index
            // 1.
            String timeVal = "10"+getString(R.string.time_open_close_minute);
            closeMinuteTens=1;
            closeSeconds = 600;
            closeMinutesLeft=closeSeconds/60;
            timeOpencloseClosestatus.setText(timeVal);
            //设置按钮颜色
            timeOpencloseBtn.setBackgroundResource(R.drawable.blue_button_bg);
        }else{ //再次操作应显示上次操作时间
            closePopup.setHourIndex(closeHour);
            closePopup.setMinuteIndex(closeMinuteTens);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Popups are dismissed and the timer cancelled so no window or Timer thread outlives the
        // activity.
        if(closePopup!=null){
            closePopup.dismiss();
            closePopup=null;
        }
        if(openPopup!=null){
            openPopup.dismiss();
            openPopup=null;
        }
        if(timer!=null){
            timer.cancel();
        }
    }

    /**
     * Works on the label texts, not the numbers. Both labels still unset means nothing is sent.
     */
    private void saveSchedule(){
        if(timeOpencloseClosestatus.getText().toString().equals(timeOpencloseOpenstatus.getText().toString())&&
                timeOpencloseClosestatus.getText().toString().equals(context.getString(R.string.time_open_close_unset))
                )  return;//开机关机都未设置，直接返回

        // Equal texts, such as both showing "10" plus the minute string, are not sent. The confirm
        // button clears the side that was not picked first, and the user must press the main
        // button again to send.
        if(timeOpencloseClosestatus.getText().toString().equals(timeOpencloseOpenstatus.getText().toString())){
            new DialogFactory(context).createTopTwoButtonDialog("", getString(R.string.time_open_close_timeequal), getString(R.string.time_open_close_sure),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mode.equals("open")) {
                                closeMinutesLeft = 0;
                                closeSeconds = 0;
                                timeOpencloseClosestatus.setText(getString(R.string.time_open_close_unset));
                            } else {
                                openMinutesLeft = 0;
                                openSeconds = 0;
                                timeOpencloseOpenstatus.setText(getString(R.string.time_open_close_unset));
                            }
                        }
                    },null, null).show();
        }else {

            // A side whose label is unset has 0 seconds here, and sendSchedule then leaves its
            // task out.
            sendSchedule(openSeconds, closeSeconds);
        }
    }

    /**
     * Called after a successful set or a non-empty query; greys the labels and makes the button
     * red with the cancel text.
     */
    private void updateRunningUi(){
        scheduled=true;
        timeOpencloseBtn.setText(getString(R.string.time_open_close_close));
        timeOpencloseClosestatus.setTextColor(0xffb4b4b4);
        timeOpencloseOpenstatus.setTextColor(0xffb4b4b4);
        timeOpencloseBtn.setBackgroundResource(R.drawable.red_button_bg);
    }
    /**
     * Used after a successful delete and when the countdown reaches zero on both sides. It stores
     * the MAC with a "delete" marker in SpUtils, zeroes all counters and mode, and restores the
     * unset labels, blue text and grey button.
     */
    private void resetUi(){
        SpUtils.saveString(context,"TimeMac",deviceMac);
        SpUtils.saveString(context,"TimeMacOperate","delete");
        openSeconds = 0;//预约开启时间秒数
        closeSeconds = 0;//预约关闭时间秒数
        openMinutesLeft = 0;//预约开启时间剩余分钟数
        closeMinutesLeft = 0;//预约关闭时间剩余分钟数
        mode="";

        timeOpencloseOpenstatus.setText(getString(R.string.time_open_close_unset));
        timeOpencloseClosestatus.setText(getString(R.string.time_open_close_unset));

        scheduled=false;
        timeOpencloseBtn.setText(getString(R.string.time_open_close_open));
        timeOpencloseOpenstatus.setTextColor(0xff0282ee);
        timeOpencloseClosestatus.setTextColor(0xff0282ee);
        timeOpencloseBtn.setBackgroundResource(R.drawable.gray_button_bg);
    }

    /**
     * The parameters shadow the fields of the same names. One task is built for each non-zero
     * value, so picking only the on time (600, 0) yields a single task with time "600".
     */
    private void sendSchedule(int openSeconds,int closeSeconds){
        showLoading(R.string.string_loading);

        TimeSetOpenCloseRequest request=new TimeSetOpenCloseRequest();
        TimeSetOpenCloseRequest.SetDuetimeBean.TasksBean.TaskBean taskBean;
        List<TimeSetOpenCloseRequest.SetDuetimeBean.TasksBean.TaskBean> taskListBeans = new ArrayList<TimeSetOpenCloseRequest.SetDuetimeBean.TasksBean.TaskBean>();
        // device may be null when the MAC is not in the user's device list; the command is then
        // only wifiType.
        UpDevice device = UserManager.getInstance(context).getUser().deviceManager.findDeviceByMac(deviceMac);
        if(openSeconds!=0) {
            taskBean =new TimeSetOpenCloseRequest.SetDuetimeBean.TasksBean.TaskBean();
            taskBean.setMac(deviceMac);
            // The command is wifiType followed by a suffix chosen by device class and
            // isHeatPumpOrHumidifierId; a class matching neither branch gets no suffix.
            StringBuffer command=new StringBuffer();
            command.append(wifiType);
            if (device != null){
                if(device instanceof AirConditioner){
                    if(DeviceTypeHelper.getInstance().isHeatPumpOrHumidifierId(device.getTypeId())) {
                        command.append("##1##onOffStatus|true");
                    } else {
                        command.append("##1##202002|202002");
                    }
                } else if (device instanceof AmcMBDevice) {
                    command.append("##1##Switch|true");
                }
            }
            taskBean.setCommand(command.toString());
            // Time is sent as the delay in seconds in decimal text, not as a clock time.
            taskBean.setTime(""+openSeconds);
            taskListBeans.add(taskBean);
        }
        if(closeSeconds!=0) {
            taskBean =new TimeSetOpenCloseRequest.SetDuetimeBean.TasksBean.TaskBean();
            taskBean.setMac(deviceMac);

            StringBuffer command=new StringBuffer();
            command.append(wifiType);
            if (device != null){
                if(device instanceof AirConditioner){
                    if(DeviceTypeHelper.getInstance().isHeatPumpOrHumidifierId(device.getTypeId())) {
                        command.append("##0##onOffStatus|false");
                    } else {
                        command.append("##0##00000");
                    }
                } else if (device instanceof AmcMBDevice) {
                    command.append("##0##Switch|false");
                }
            }
            taskBean.setCommand(command.toString());
            taskBean.setTime(""+closeSeconds);
            taskListBeans.add(taskBean);
        }
        // Nests the task list as request.set_duetime.tasks.task before handing it to the manager
        // with setCallback.
        TimeSetOpenCloseRequest.SetDuetimeBean.TasksBean tasksBean = new TimeSetOpenCloseRequest.SetDuetimeBean.TasksBean();
        tasksBean.setTask(taskListBeans);
        TimeSetOpenCloseRequest.SetDuetimeBean setDuetimeBean = new TimeSetOpenCloseRequest.SetDuetimeBean();
        setDuetimeBean.setTasks(tasksBean);
        request.setSet_duetime(setDuetimeBean);
        getRequestManager().setTimeOpenClose(this,request, setCallback);
    }
    /**
     * Asks only for tasks stored under deviceMac; getCallback handles the reply.
     */
    private void queryTasks(){
        showLoading(R.string.string_loading);
        TimeGetOpenCloseRequst requst=new TimeGetOpenCloseRequst();
        TimeGetOpenCloseRequst.GetDuetimeSettingBean getDuetimeSettingBean = new TimeGetOpenCloseRequst.GetDuetimeSettingBean();
        getDuetimeSettingBean.setMac(deviceMac);
        requst.setGet_duetime_setting(getDuetimeSettingBean);
        getRequestManager().getTimeOpenClose(this,requst, getCallback);
    }
    private void deleteTasks(){
        showLoading(R.string.string_loading);

        TimeDeleteOpenCloseRequest request=new TimeDeleteOpenCloseRequest();
        TimeDeleteOpenCloseRequest.DelDuetimeBean delDuetimeBean = new TimeDeleteOpenCloseRequest.DelDuetimeBean();
        TimeDeleteOpenCloseRequest.DelDuetimeBean.TaskIdsBean taskIdsBean = new TimeDeleteOpenCloseRequest.DelDuetimeBean.TaskIdsBean();
        // Sends whatever ids the last successful set or query stored; deleteCallback resets the
        // screen only if the server replies "00000".
        taskIdsBean.setString(taskIds);
        delDuetimeBean.setTaskIds(taskIdsBean);
        request.setDel_duetime(delDuetimeBean);
        getRequestManager().deleteTimeOpenClose(this,request,deleteCallback);
    }
    /**
     * Treats the call as successful only when retCode is "00000" and task ids are present. A
     * "00000" reply without ids changes nothing on screen.
     */
    private IUiCallback<TimeSetOpenCloseResult> setCallback=new IUiCallback<TimeSetOpenCloseResult>() {
        @Override
        public void onSuccess(TimeSetOpenCloseResult result) {
                dismissLoading();
                if(result!=null&&"00000".equals(result.getRetCode())){
                    if(result.getTaskIds()!=null){
                        // The old timer is cancelled first so two countdowns never decrement the
                        // same counters.
                        if(timer!=null) {
                            timer.cancel();
                            timer=null;
                            }
                    // The countdown reads openMinutesLeft and closeMinutesLeft, which the pickers
                    // already set, so it starts from the picked values.
                    startCountdown();
                    taskIds.clear();
                    for(int i=0;i<result.getTaskIds().size();i++) {
                        taskIds.add(result.getTaskIds().get(i).getId());
                        SpUtils.saveString(context,"TimeMac",deviceMac);
                        SpUtils.saveString(context,"TimeMacOperate","add");
                        // Each returned task is saved by status: "ON" stores the on-delay seconds,
                        // and any other status stores the off-delay seconds.
                        if (result.getTaskIds().get(i).getStatus().equals("ON")) {
                            SpUtils.saveString(context,"TimeOpen",openSeconds+"");

                            } else {
                            SpUtils.saveString(context,"TimeClose",closeSeconds+"");
                        }

                    }
                    updateRunningUi();
                }
            }else {
                // Code "34053" gets a fixed message; other non-OK replies show the server's
                // retInfo, and a null result shows nothing.
                if (result != null && "34053".equals(result.getRetCode())) {
                        ToastUtils.showToast(context, getString(R.string.string_unable_start_appointment_scenario_setting));
                    } else if (result != null) {
                                    ToastUtils.showToast(context, result.getRetInfo());
                }
        }
        }

        @Override
        public void onFailure(BaseException error) {
            dismissLoading();
            ToastUtils.showToast(context, ManagerError.getErrorInfo(context, error.getCode()));
        }
    };

    /**
     * Only a "00000" reply with at least one task changes state. An empty list leaves the labels
     * and flags as they are.
     */
    private IUiCallback<TimeGetOpenCloseResult> getCallback=new IUiCallback<TimeGetOpenCloseResult>() {

        @Override
        public void onSuccess(TimeGetOpenCloseResult result) {
            dismissLoading();
            if(result!=null&&"00000".equals(result.getRetCode())){
                    if(result.getTaskList()!=null&&result.getTaskList().size()>0) {
                        taskIds.clear();
                        for (int i = 0; i < result.getTaskList().size(); i++) {
                            taskIds.add(result.getTaskList().get(i).getTaskId());
                            if (result.getTaskList().get(i).getStatus().equals("ON")) {
                                try {
                                    openSeconds = Integer.parseInt(result.getTaskList().get(i).getTime());
                                    // Adding 1 rounds a partial minute up. 125 seconds gives 2+1 =
                                    // 3 minutes, and a negative time is forced to 0 on the next
                                    // line.
                                    openMinutesLeft = openSeconds/60+1;
                                    // A time that fails to parse is swallowed by the catch,
                                    // leaving that side's previous values.
                                    if(openSeconds<0) openMinutesLeft=0;//秒数为负数时剩余时间修改为0
                                    timeOpencloseOpenstatus.setText(formatTime(openSeconds));

                                } catch (Exception e) {
                                }
                            } else {
                                try {
                                    closeSeconds = Integer.parseInt(result.getTaskList().get(i).getTime());
                                    closeMinutesLeft = closeSeconds/60+1;
                                    if(closeSeconds<0) closeMinutesLeft=0;//秒数为负数时剩余时间修改为0
                                    timeOpencloseClosestatus.setText(formatTime(closeSeconds));
                                } catch (Exception e) {
                                }
                            }
                        }
                        // Runs whenever the list is non-empty, even if every entry failed to
                        // parse.
                        updateRunningUi();

                        // The countdown is restarted from the freshly loaded minute counts, so a
                        // resume never leaves an old timer running alongside.
                        if(timer!=null){
                            timer.cancel();
                            timer=null;
                        }
                        startCountdown();


                    }
                }else{
                if(result!=null)
                    {
                    ToastUtils.showToast(context, result.getRetInfo());
                    }
                }
            }

        @Override
        public void onFailure(BaseException error) {
            dismissLoading();
            ToastUtils.showToast(context, ManagerError.getErrorInfo(context, error.getCode()));
        }
    };

    /**
     * Works like the countdown's formatting, but the minute count is rounded up. 3661 seconds
     * gives hours 1 and mins 61/60+1 = 2, and 3599 gives hours 0 and mins 60, so non-negative
     * input yields 1 to 60 minutes.
     */
    private String formatTime(int seconds){
        String curTimeStr="";

        int hours=seconds/3600; //算出小时数
        int mins=(seconds-hours*3600)/60+1;//算出剩下的分钟数

        if(hours==0){
            curTimeStr=mins+getString(R.string.time_open_close_minute);
        }else if(mins!=0){
            curTimeStr=hours+getString(R.string.time_open_close_hour)+mins+getString(R.string.time_open_close_minute);
        }

        if(hours!=0&&mins==0){
            curTimeStr=hours+getString(R.string.time_open_close_hour)+getString(R.string.time_open_close_hou);
        }

        // A negative input such as -90 gives mins -1+1 = 0 and falls through to "1" minute.
        if(hours==0&&mins==0){
            curTimeStr="1"+getString(R.string.time_open_close_minute);
        }
        return  curTimeStr;
    }
    /**
     * On "00000" the countdown stops and the screen resets; other replies only show retInfo, and a
     * null result shows nothing.
     */
    private IUiCallback<TimeDeleteOpenCloseResult> deleteCallback=new IUiCallback<TimeDeleteOpenCloseResult>() {
        @Override
        public void onSuccess(TimeDeleteOpenCloseResult result) {
                dismissLoading();
                if(result!=null&&"00000".equals(result.getRetCode())){
                if(timer!=null){
                    timer.cancel();timer=null;
                }
                resetUi();
            }else{
                if(result!=null)ToastUtils.showToast(context, result.getRetInfo());
            }
        }

        @Override
        public void onFailure(BaseException error) {
            dismissLoading();
            ToastUtils.showToast(context, ManagerError.getErrorInfo(context, error.getCode()));
        }
    };
    /**
     * Created lazily on first use and reused for every request after that.
     */
    private AirDeviceManager getRequestManager(){
        if(requestManager==null){
            requestManager=new AirDeviceManager();
        }
        return requestManager;
    }

    /**
     * The reference is cleared even when the dialog was already hidden, so showLoading always
     * makes a new one.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }

        loadingDialog = null;
    }

    /**
     * Any dialog still held is cancelled before a new one is created, so two spinners never stack.
     */
    private void showLoading(int resID) {

        if (this.loadingDialog != null) {
            if (this.loadingDialog.isShowing())
                this.loadingDialog.cancel();

            this.loadingDialog = null;
        }


        // The activity is passed as the cancel listener, which routes to onCancel below.
        this.loadingDialog = ProgressHUD.create(this, this.getString(resID), true, false, this);
    }

    /**
     * Cancelling the loading dialog takes no action here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    //启动倒计时
    private void startCountdown(){

        // Starts at the current Date with a 60000 ms fixed rate, so the first tick runs at once
        // and shows the full count before any decrement.
        timer = new Timer();
        Date date=new Date();//取时间
        timer.scheduleAtFixedRate(new TimerTask() {
            long lastRun= 0L;
            @Override
            public void run() {
                // TimerTask runs on a background thread, so all counter changes and label updates
                // are posted to the UI thread.
                TimeOpenCloseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                     // When both counts are at or below zero the screen resets and the timer
                     // stops. The blocks below still run on this tick and set both labels to
                     // unset.
                     if(openMinutesLeft<=0&&closeMinutesLeft<=0){
                         resetUi();
                         if(timer!=null){
                             timer.cancel();
                             timer=null;}}

                     if(openMinutesLeft>0){
                         String curTimeStr="";

                         // Shows the count and then decrements it. 90 minutes shows hours 1 and
                         // mins 30, then becomes 89; 120 shows 2 hours with the hour suffix.
                         int hours=openMinutesLeft /60; //算出小时数
                         int mins=openMinutesLeft %60;//算出剩下的分钟数

                         if(hours==0){
                             curTimeStr=mins+getString(R.string.time_open_close_minute);
                         }else if(mins!=0){
                             curTimeStr=hours+getString(R.string.time_open_close_hour)+mins+getString(R.string.time_open_close_minute);
                         }

                         if(hours!=0&&mins==0){
                             curTimeStr=hours+getString(R.string.time_open_close_hour)+getString(R.string.time_open_close_hou);
                         }

                         if(hours==0&&mins==0){
                             curTimeStr="1"+getString(R.string.time_open_close_minute);
                         }

                         openMinutesLeft-=1;//递减剩余分钟数
                         Log.e("time ding",curTimeStr);
                         timeOpencloseOpenstatus.setText(curTimeStr);
                     }else{
                         timeOpencloseOpenstatus.setText(getString(R.string.time_open_close_unset));
                     }
                        // Same formatting and decrement for the off time, on the same tick as the
                        // on time.
                        if(closeMinutesLeft>0) {
                            String curTimeStr="";

                            int hours=closeMinutesLeft /60; //算出小时数
                            int mins=closeMinutesLeft %60;//算出剩下的分钟数

                            if(hours==0){
                                curTimeStr=mins+getString(R.string.time_open_close_minute);
                            }else if(mins!=0){
                                curTimeStr=hours+getString(R.string.time_open_close_hour)+mins+getString(R.string.time_open_close_minute);
                            }

                            if(hours!=0&&mins==0){
                                curTimeStr=hours+getString(R.string.time_open_close_hour)+getString(R.string.time_open_close_hou);
                            }

                            if(hours==0&&mins==0){
                                curTimeStr="1"+getString(R.string.time_open_close_minute);
                            }

                            closeMinutesLeft -= 1;//递减剩余分钟数
                            timeOpencloseClosestatus.setText(curTimeStr);
                        }else {
                            timeOpencloseClosestatus.setText(getString(R.string.time_open_close_unset));
                        }
                    }
                });

            }
        },date,60000);
    }

}
