/*
 * Shows the list of weekly timer tasks and lets the user switch each task on or off from its row.
 * The activity hands the whole task list to setListTimerBeans, and getView then fills one row per
 * task through ConditionTimerHolder. The row shows the time, the repeat days decoded by getDay, an
 * ON or OFF label read from the task command, and device names resolved by getMacName. Flipping a
 * toggle changes the task's status in memory at once, records the row in currentOprateIndex and
 * sends the new status through SetWeekTimingStatusTask. If the reply is not a success,
 * onPostExecute flips the status back and redraws the list.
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
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SettingATTimerListActivity;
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

/**
 * 定时列表 Adapter
 */
public class ATTimerAdapter extends BaseAdapter{
    /**
     * Used to inflate rows, read string arrays, run the network task and report network errors;
     * getDay returns an empty string when it is null.
     */
    private SettingATTimerListActivity conditionListActivity;
    /**
     * mac and macName are only scratch values for the device loop in getMacName, and isRepeat
     * keeps the last day string built by getDay.
     */
    private String mac, macName, isRepeat;

    /**
     * Row whose toggle was last flipped, so onPostExecute can find its task again; -1 means no
     * change is pending, and getItem(-1) returns null.
     */
    private int currentOprateIndex = -1;

    /**
     * May be null before the first load; getCount and getItem then act as if the list were empty.
     */
    private List<GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean> listTimerBeans;

    public ATTimerAdapter(SettingATTimerListActivity conditionListActivity){
        this.conditionListActivity = conditionListActivity;
    }

    @Override
    public int getCount() {
        return listTimerBeans == null ? 0 : listTimerBeans.size();
    }

    @Override
    public GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean getItem(int position) {
        // Any out-of-range position, including -1, gives null rather than an exception, and
        // callers check for that.
        return position >= 0 && listTimerBeans != null && listTimerBeans.size() > position ? listTimerBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConditionTimerHolder viewHolder = null;
        // Only a newly inflated row runs the findViewById lookups; a recycled row gets its holder
        // back from the tag set below.
        if (convertView == null)
        {
            viewHolder = new ConditionTimerHolder();
            convertView = LayoutInflater.from(conditionListActivity).inflate(R.layout.item_purifier_timer, null);
            viewHolder.textview_condition_timer_time_item = (TextView) convertView.findViewById(R.id.textview_condition_timer_time_item);
            viewHolder.textview_condition_timer_isrepeat = (TextView) convertView.findViewById(R.id.textview_condition_timer_isrepeat);
            viewHolder.textview_condition_timer_isrepeat_tag = (TextView) convertView.findViewById(R.id.textview_condition_timer_isrepeat_tag);
            viewHolder.toggleButton_condition_timer_state_time = (ToggleButton) convertView.findViewById(R.id.toggleButton_condition_timer_state_time);
            viewHolder.textview_condition_timer_apply_to = (TextView) convertView.findViewById(R.id.textview_condition_timer_apply_to);
            viewHolder.textview_switch_flag = (TextView) convertView.findViewById(R.id.textview_switch_flag);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ConditionTimerHolder) convertView.getTag();
        }
        if(viewHolder != null) {
            viewHolder.initView(position);
        }
        return convertView;
    }

    public List<GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean> getListTimerBeans() {
        return listTimerBeans;
    }

    /**
     * Replaces the list reference itself and redraws, so edits the activity later makes to the
     * same list show up on the next redraw.
     */
    public void setListTimerBeans(List<GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean> listTimerBeans) {
        this.listTimerBeans = listTimerBeans;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views and binds a task to them; its toggle listener reaches the adapter's
     * fields and statusOpen through the outer instance.
     */
    public class ConditionTimerHolder{
        public TextView textview_condition_timer_time_item, textview_condition_timer_isrepeat, textview_condition_timer_isrepeat_tag, textview_condition_timer_apply_to, textview_condition_timer_wind_level, textview_condition_timer_temperature;
        public ToggleButton toggleButton_condition_timer_state_time;
        public ImageView imageview_condition_timer_wind_level, imageview_condition_timer_mode;
        public TextView textview_switch_flag;
        public LinearLayout linearlayout_condition_timer_state_item;
        public void initView(final int position){

            if(position >=0 && listTimerBeans != null && listTimerBeans.size() > position ) {
                GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean weekTimingBean = listTimerBeans.get(position);
                if (weekTimingBean != null) {
                    final String timerStatus = weekTimingBean.status;
                    // The old listener is removed first so that setting the checked state of a
                    // recycled row does not fire the previous row's listener and send a status
                    // request.
                    toggleButton_condition_timer_state_time.setOnCheckedChangeListener(null);
                    // Only the exact status "START" shows the toggle as on; any other value, null
                    // included, shows it as off.
                    if("START".equals(timerStatus))
                    {
                        toggleButton_condition_timer_state_time.setChecked(true);
                    }
                    else
                    {
                        toggleButton_condition_timer_state_time.setChecked(false);
                    }
                    if(!TextUtils.isEmpty(weekTimingBean.command)){
                        // Both command codes are checked in turn, so if a command holds both, the
                        // later check wins and the label reads ON.
                        if("221002".equals(TimerStringChangUtils.getcmdValue(weekTimingBean.command,"221002"))){
                            textview_switch_flag.setText("OFF");
                        }
                        if("221001".equals(TimerStringChangUtils.getcmdValue(weekTimingBean.command,"221001"))){
                            textview_switch_flag.setText("ON");
                        }

                    }

                    // The listener reads the task again through getItem(position) when it fires,
                    // so it acts on whatever bean sits at that position at that moment.
                    toggleButton_condition_timer_state_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean weekTimingBean = getItem(position);
                            if(weekTimingBean != null){
                                // The status is changed before the request is sent. For example,
                                // turning off row 2 sets its status to "STOP" and records index 2,
                                // and a failed reply later turns it back to "START".
                                currentOprateIndex = position;
                                if(isChecked){
                                    weekTimingBean.status = "START";
                                }
                                else{
                                    weekTimingBean.status = "STOP";
                                }
                                statusOpen(weekTimingBean,ConditionTimerHolder.this);
                            }
                        }
                    });
                    textview_condition_timer_time_item.setText(weekTimingBean.time);
                    // A bean with no repeat value is shown as non-repeating. Non-repeating rows
                    // clear the repeat texts of a recycled view.
                    if("Y".equals(weekTimingBean.repeat) && !TextUtils.isEmpty(weekTimingBean.period)) {
                        isRepeat = getDay(weekTimingBean.period);
                        textview_condition_timer_isrepeat.setText(isRepeat);
                        textview_condition_timer_isrepeat_tag.setText(R.string.string_timer_repeat_sure);
                    }
                    else {
                        textview_condition_timer_isrepeat.setText("");
                        textview_condition_timer_isrepeat_tag.setText("");
                    }
                    // The task's comma-separated MAC list is shown as the matching device names.
                    textview_condition_timer_apply_to.setText(getMacName(weekTimingBean.mac));
                }
            }
        }
    }

    /**
     * 提交定时开关状态
     **/
    public  void statusOpen(GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean weekTimingBean, ConditionTimerHolder viewHolder){
        // The request carries only the task id and its new status, together with the app id, app
        // version and client id. The call returns at once, and the reply is handled in
        // onPostExecute.
        if(weekTimingBean != null){
            new SetWeekTimingStatusTask(conditionListActivity, viewHolder).execute(new ChangeTimingStatusRequest(new ChangeWeektimingStatus(new WeekTimingTaskChange(weekTimingBean.taskid,weekTimingBean.status), new DeviceSctx(Const.APP_ID,Const.APP_VERSION,HaierApplication.getIntenst().getClientId()))));
        }

    }
    /**
     * 设置定时开关
     **/
    class SetWeekTimingStatusTask extends HaierAirAsyncTask<ChangeTimingStatusRequest,String,ChangeTimerResult>{
        ChangeTimingStatusRequest request;
        /**
         * The holder passed in is kept here; onPostExecute works through currentOprateIndex and a
         * full redraw instead of this holder.
         */
        ConditionTimerHolder viewHolder;

        public SetWeekTimingStatusTask(Activity activity, ConditionTimerHolder viewHolder) {
            super(activity);
            this.viewHolder = viewHolder;
        }

        @Override
        protected ChangeTimerResult doInBackground(ChangeTimingStatusRequest... params) {
            // Each caught exception leaves this null, and onPostExecute then treats the call as
            // failed.
            ChangeTimerResult nodateResult = null;
            try {
                if(params != null && params.length > 0){
                    request = params[0];
                    nodateResult = HaierAirNetLib.getInstance(conditionListActivity).settingTimingStatusResult(params[0], HaierApplication.getIntenst().getUserId_2());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {
                // Only network errors of this type are shown to the user; JSON and HTTP request
                // errors are just printed.
                if(conditionListActivity != null){
                    conditionListActivity.showNetErrorMessage(e);
                }

            } catch (HttpRequestException e) {
                e.printStackTrace();
            }
            return nodateResult;
        }

        @Override
        protected void onPostExecute(ChangeTimerResult sendResult) {
            // The base class runs its own handling before the result is checked.
            super.onPostExecute(sendResult);
            if(sendResult != null && sendResult.change_weektiming_status_result != null){
                if("ERROR_OK".equals(sendResult.change_weektiming_status_result.error)){
                    // On success the local status is kept as the request set it. The row stays as
                    // the request left it in the UI, and the refresh flag tells other screens to
                    // reload the timer list.
                    GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean weekTimingBean = getItem(currentOprateIndex);
                    if(weekTimingBean != null){
                        currentOprateIndex = -1;
                        RunningDataUtil.isNeedRefreshWeekTiming = true;
                        return;
                    }
                }
                else{
                    // On an error reply the local status is flipped to undo the optimistic change,
                    // and the redraw below resets the toggle.
                    GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean weekTimingBean = getItem(currentOprateIndex);
                    if(weekTimingBean != null){
                        if("START".equals(weekTimingBean.status)) {
                            weekTimingBean.status = "STOP";
                        }
                        else{
                            weekTimingBean.status = "START";
                        }
                    }
                }
            }
            else{
                // A null result, or a reply without a status section, is undone the same way as an
                // error reply.
                GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean weekTimingBean = getItem(currentOprateIndex);
                if(weekTimingBean != null){
                    if("START".equals(weekTimingBean.status)){
                        weekTimingBean.status = "STOP";
                    }
                    else{
                        weekTimingBean.status = "START";
                    }
                }
            }
            // This is reached on every path except the success return above; it clears the pending
            // row and redraws so each toggle matches its bean's status again.
            currentOprateIndex = -1;
            notifyDataSetChanged();
        }
    }
    //将逗号分隔的mac地址转换成设备名称
    public String getMacName(String macString){
        // Names are added in the order of the device groups, not the order of the MACs in the
        // string. A MAC with no matching device adds nothing, and a MAC listed twice adds its name
        // twice.
        ArrayList<LocalGroupBean> localGroupBeans = HaierApplication.getIntenst().getDeviceGroupArrayList();
        String[] sttr = macString.split(",");
        StringBuffer infoBuffer = new StringBuffer();
        if (sttr != null && localGroupBeans != null) {
            for (int i = 0, n = localGroupBeans.size(); i < n; i++) {
                if (localGroupBeans.get(i) != null && localGroupBeans.get(i).deviceSettings != null) {
                    for (int j = 0, size = localGroupBeans.get(i).deviceSettings.size(); j < size; j++) {

                        DeviceSettings deviceSetting = localGroupBeans.get(i).deviceSettings.get(j);
                        if (deviceSetting != null && deviceSetting.device != null) {
                            mac = deviceSetting.device.mac;
                            macName = deviceSetting.device.name;
                            for (String selectedMac : sttr){
                                if (mac != null && selectedMac.equals(mac)){
                                    infoBuffer.append(macName+",");
                                }
                            }
                        }
                    }
                }
            }
        }
       // This drops the trailing comma. For example, "Bedroom,Hall," becomes "Bedroom,Hall", and
       // no match at all gives an empty string.
       int length = infoBuffer.length();
       String hh = length > 0 ? infoBuffer.toString().substring(0, length - 1) : "";
        return hh;
    }

    /**
     * Turns a comma-separated period such as "1,3,7" into the first, third and seventh entries of
     * the week string array, joined by commas. A token outside 1 to 7 repeats the previous day, or
     * gives null if no day has matched yet.
     */
    public String getDay(String str) {
        if (conditionListActivity != null) {
            String[] sttr = str.split(",");
            String day = null;
            List<String> allDay = new ArrayList<>();
            String[] weekStrings = conditionListActivity.getResources().getStringArray(R.array.stringArray_weeks);
            for (int i = 0; i < sttr.length; i++) {
                if (sttr[i].equals("1")) day = weekStrings[0];
                if (sttr[i].equals("2")) day = weekStrings[1];
                if (sttr[i].equals("3")) day = weekStrings[2];
                if (sttr[i].equals("4")) day = weekStrings[3];
                if (sttr[i].equals("5")) day = weekStrings[4];
                if (sttr[i].equals("6")) day = weekStrings[5];
                if (sttr[i].equals("7")) day = weekStrings[6];
                allDay.add(day);
            }
            StringBuffer infoBuffer = new StringBuffer();
            // A comma goes between entries only, so a single-day period such as "5" gives just the
            // fifth entry.
            if (allDay.size() > 0) {
                for (int i = 0, n = allDay.size(); i < n; i++) {
                    infoBuffer.append(allDay.get(i));
                    if (i == n - 1) break;
                    infoBuffer.append(",");
                }
            }
            return infoBuffer.toString();
        }
        return "";
    }
}
