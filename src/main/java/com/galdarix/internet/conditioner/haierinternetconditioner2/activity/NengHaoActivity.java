/*
 * Shows this month's air-conditioner energy use for one or more devices as a day-by-day chart, a
 * month total and today's value. initData seeds the MAC list from
 * RunningDataUtil.configDeviceBean, and the device picker can replace it through onActivityResult.
 * Either path calls reloadData, which sends one "day" request through GetElectricTask. Its
 * onPostExecute folds each device's period list into chartItems and currentMonthNotNullChartItems,
 * which hold the same item objects, and then fills the views. The history and detail buttons hand
 * those items and the MAC list to NengHaoDetailListActivity.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirStatementsDeviceStatuses;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.ElectricResultGroupItem;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetBigDataElectricRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetBigDataElectricResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.ElectricChartView;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.utils.TimeUtils;
import com.iss.view.common.ToastAlone;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

public class NengHaoActivity extends BaseActivity {
    /**
     * Tag for the Log.e traces written in onPostExecute.
     */
    public final String TAG = NengHaoActivity.class.getSimpleName();
    private TextView textView_nenghao_todayUsed;
    private TextView textView_nenghao_monthUsed;
    private ElectricChartView electricChartView_nenghao;

    /**
     * Devices whose consumption is requested. It stays null until initData finds a configured
     * device or the picker returns a list, and while it is null reloadData sends nothing.
     */
    private ArrayList<GetBigDataElectricRequest.GetBigDataElectricRequestMac> macList;
    /**
     * One item per current-month period of the first contributing device, in list order. Later
     * devices are added into these items by position, and the list's size is the divisor for the
     * chart average.
     */
    private ArrayList<ElectricResultGroupItem> chartItems;
    /**
     * Filled with the same item objects as chartItems and passed to the detail screen. It stays
     * null until a result with device statuses arrives.
     */
    private ArrayList<ElectricResultGroupItem> currentMonthNotNullChartItems;
    /**
     * Snapshot of today taken in reloadData. onPostExecute uses the day number to locate today's
     * period, and it uses currentMonthString as the month prefix, so both must be set before the
     * task runs.
     */
    private int currentDayOfMonth;
    private String currentMonthString;

    /**
     * Handles the device picker started from onClick with request code 301. On RESULT_OK it
     * rebuilds macList from the returned MACs and reloads; a null list keeps the previous
     * selection and data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch(requestCode){
                case 301:
                    ArrayList<String> macArrayList = (ArrayList<String>)data.getSerializableExtra("device_mac_list");
                    if(macArrayList != null){
                        StringBuffer macBuffer = new StringBuffer();
                        int n = macArrayList.size();
                        // A fresh list rather than an append, so devices dropped in the picker are
                        // no longer requested.
                        macList = new ArrayList<GetBigDataElectricRequest.GetBigDataElectricRequestMac>();
                        for(int i = 0; i < n; i++){
                            String tempString = macArrayList.get(i);
                            macBuffer.append(tempString);
                            GetBigDataElectricRequest.GetBigDataElectricRequestMac mac = new GetBigDataElectricRequest.GetBigDataElectricRequestMac(tempString);
                            macList.add(mac);
                        }
                        reloadData();
                    }
                    break;
            }
        }
    }

    /**
     * Only sets the layout; the findViewById calls in initView depend on this layout being in
     * place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nenghao);

    }

    /**
     * The same page label goes to pageStart here and pageEnd in onPause so the two calls pair up;
     * change both together.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.pageStart(NengHaoActivity.this, "空调能耗");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(NengHaoActivity.this, "空调能耗");
    }

    /**
     * Dispatches clicks by view id: back closes the screen, the right title text opens the device
     * picker, and the two buttons open the list screen in history or daily mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_backTitle_back:
                finish();
                break;
            case R.id.textView_backTitle_rightText:
                //选择设备
                StringBuffer mac = new StringBuffer();
                // Builds a comma-joined MAC string with a trailing comma, e.g. devices A and B
                // give "A,B,". Null entries are skipped, and a null macList sends an empty string.
                if(macList != null){
                    for(GetBigDataElectricRequest.GetBigDataElectricRequestMac qBigDataElectricRequestMac : macList){
                        if(qBigDataElectricRequestMac != null){
                            mac.append(qBigDataElectricRequestMac.mac).append(",");
                        }
                    }
                }

                Intent intent = new Intent(NengHaoActivity.this, NenghaoSelectDeviceActivity.class);
                intent.putExtra("device_mac", mac.toString());
                // Request code 301 must match the case in onActivityResult, which reads the
                // picker's "device_mac_list" extra.
                startActivityForResult(intent, 301);
                break;
            case R.id.button_nenghao_history:
                //历史能耗
                showDetail(NengHaoDetailListActivity.MODE_SHOW_HISTORY);
                break;
            case R.id.button_nenghao_detail:
                //查看详情
                showDetail(NengHaoDetailListActivity.MODE_SHOW_DETAIL);
                break;
        }
    }

    /**
     * Sets the title bar texts and caches the three views that onPostExecute writes into.
     */
    @Override
    protected void initView() {
        ((TextView)findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_nenghao_title);
        ((TextView)findViewById(R.id.textView_backTitle_rightText)).setText(R.string.string_nenghao_title_rightText);

        textView_nenghao_todayUsed = (TextView)findViewById(R.id.textView_nenghao_todayUsed);
        textView_nenghao_monthUsed = (TextView)findViewById(R.id.textView_nenghao_monthUsed);
        electricChartView_nenghao = (ElectricChartView)findViewById(R.id.electricChartView_nenghao);
    }

    /**
     * Starts with only the globally configured device. Without one, no request is sent, and the
     * screen stays empty until the picker supplies devices.
     */
    @Override
    protected void initData() {
        DeviceSettings configDeviceBean = RunningDataUtil.configDeviceBean;
        if(configDeviceBean != null && configDeviceBean.device != null){
            macList = new ArrayList<GetBigDataElectricRequest.GetBigDataElectricRequestMac>();
            macList.add(new GetBigDataElectricRequest.GetBigDataElectricRequestMac(configDeviceBean.device.mac));
            reloadData();
        }
    }


    /**
     * Captures today's day and month, then sends one "day" request for every device in macList
     * that starts at the month string plus "01". The fourth argument is the day minus one as text,
     * so on the 15th it is "14" and on the 1st it is "0". The reply is handled in
     * GetElectricTask.onPostExecute.
     */
    private void reloadData(){
        if(macList != null) {
            Calendar calendar = Calendar.getInstance();
            currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            currentMonthString = TimeUtils.getFormatDate("yyyyMM");
            GetBigDataElectricRequest getBigDataElectricRequest = new GetBigDataElectricRequest(HaierApplication.getIntenst().getUserId_2(), "day", new StringBuilder(String.valueOf(currentMonthString)).append("01").toString(), new StringBuilder("" + (currentDayOfMonth - 1)).toString(), macList);
            new GetElectricTask(NengHaoActivity.this).execute(getBigDataElectricRequest);
        }
    }


    /**
     * Fetches consumption in doInBackground and rebuilds the screen's lists in onPostExecute,
     * writing straight into the activity's fields.
     */
    protected class GetElectricTask extends HaierAirAsyncTask<GetBigDataElectricRequest, String, GetBigDataElectricResult> {

        public GetElectricTask(Activity context) {
            super(context);
        }

        /**
         * Returns null when there are no params or a caught failure occurs. HTTP and JSON errors
         * are only printed, while a HaierNetException goes to showNetErrorMessage; onPostExecute
         * turns null into the error toast.
         */
        @Override
        protected GetBigDataElectricResult doInBackground(GetBigDataElectricRequest... params) {
            GetBigDataElectricResult result = null;
            try {
                if (params != null && params.length > 0) {
                    result = HaierAirNetLib.getInstance(getApplicationContext()).getElectric(params[0], HaierApplication.getIntenst().getUserId_2());
                }
            } catch (HttpRequestException e) {
                if (e != null) e.printStackTrace();
            } catch (JSONException e) {
                if (e != null) e.printStackTrace();
            } catch (HaierNetException e) {
                showNetErrorMessage(e);
            }
            return result;
        }

        /**
         * Builds the day list from the first device that yields a current-month period, then adds
         * each later device into it. A null result, missing statuses or no current-month items end
         * in the network error toast.
         */
        @Override
        protected void onPostExecute(GetBigDataElectricResult result) {
            super.onPostExecute(result);
            Log.e(TAG, new StringBuilder("onPostExecute result:").append(result != null ? result.toString() : "null").toString());
            if(result != null && result.airStatement != null && result.airStatement.deviceStatuses != null){
                chartItems = new ArrayList<ElectricResultGroupItem>();
                currentMonthNotNullChartItems = new ArrayList<ElectricResultGroupItem>();
                float total = 0;
                float currentDayValue = 0;
                // isFirst stays true until an item is actually added, so a device with no
                // current-month periods does not become the base list and the next device is tried
                // as the base instead.
                boolean isFirst = true;
                for(AirStatementsDeviceStatuses.AirStatementsDeviceStatusesDataBean statementsDeviceStatusesDataBean : result.airStatement.deviceStatuses){
                    if(statementsDeviceStatusesDataBean != null && statementsDeviceStatusesDataBean.measurementPeriodses != null){
                        if(isFirst) {
                            int i = 0;
                            // isHaveData turns true at the first period that has a time. Before
                            // that, empty times are replaced by the period's index as text, and
                            // that value is written back into the response object.
                            boolean isHaveData = false;
                            for (AirStatementsDeviceStatuses.AirStatementMeasurementPeriodses periodses : statementsDeviceStatusesDataBean.measurementPeriodses) {
                                if (periodses != null) {
                                    if(!TextUtils.isEmpty(periodses.time)) {
                                        isHaveData = true;
                                    }
                                    if (!isHaveData && TextUtils.isEmpty(periodses.time)) {
                                        periodses.time = String.valueOf(i);
                                    }
                                    if (!TextUtils.isEmpty(periodses.time)) {
                                        ElectricResultGroupItem item = new ElectricResultGroupItem();
                                        // Only periods whose time starts with this month's yyyyMM
                                        // string become items, and only those count toward total
                                        // in this branch.
                                        if (periodses.time.startsWith(currentMonthString)) {
                                            //只显示本月能耗
                                            currentMonthNotNullChartItems.add(item);
                                            item.date = periodses.time;
                                            item.time = periodses.totalTime;
                                            item.value = periodses.totalPowerConsumption;
                                            total += item.value;
                                            chartItems.add(item);
                                            isFirst = false;
                                            // Today is found by position, not by date: the period
                                            // at index currentDayOfMonth - 1 counts as today. On
                                            // the 15th that is index 14, because i also counts
                                            // null entries.
                                            if (currentDayOfMonth == (i + 1)) {
                                                currentDayValue += item.value;
                                            }
                                        }
                                    }
                                }
                                i++;
                            }
                        }else{
                            //合并
                            int i = 0;
                            // Merging is positional: the i-th period of this device adds into the
                            // i-th chart item, so devices must list their days in the same order.
                            // Nothing is merged if the base device produced no items.
                            int count = chartItems.size();
                            if(count > 0){
                                for (AirStatementsDeviceStatuses.AirStatementMeasurementPeriodses periodses : statementsDeviceStatusesDataBean.measurementPeriodses) {
                                    if (periodses != null) {
                                        if (periodses.time != null) {
                                            for(ElectricResultGroupItem item : currentMonthNotNullChartItems){
                                                if(item != null){
                                                    if(periodses.time.equals(item.time)){
                                                        item.value += periodses.totalPowerConsumption;
                                                        break;
                                                    }
                                                }
                                            }
                                        }else{
                                            periodses.time = String.valueOf(i);
                                        }
                                        // Unlike the first branch, total and today's value here
                                        // take every non-null period of later devices, whether or
                                        // not its time falls in the current month.
                                        total += periodses.totalPowerConsumption;
                                        if(currentDayOfMonth == (i + 1)){
                                            currentDayValue += periodses.totalPowerConsumption;
                                        }
                                        // Periods beyond the number of base items still count
                                        // toward total, but they have no item to add into.
                                        if (i < count) {
                                            ElectricResultGroupItem item = chartItems.get(i);
                                            if (item != null && item.date != null) {
                                                item.value += periodses.totalPowerConsumption;
                                                item.time += periodses.totalTime;
                                            }
                                        }

                                    }
                                    i++;
                                }
                            }
                        }
                    }
                }

                // Example: items 2.0, 3.5 and 4.0 show a month total of "9.50" and give a chart
                // average of 9.5 / 3 ≈ 3.17. Today's value shows "0.00" when no period sits at
                // today's index.
                if(chartItems != null && chartItems.size() > 0){
                    Log.e(TAG, "chartItems:" + chartItems.toString());
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    textView_nenghao_monthUsed.setText(decimalFormat.format(total));
                    textView_nenghao_todayUsed.setText(decimalFormat.format(currentDayValue));
                    electricChartView_nenghao.setData(chartItems, total / (float)chartItems.size(), getString(R.string.string_nenghao_day));
                }else{
                    Log.e(TAG, "chartItems==null");
                    ToastAlone.showToast(NengHaoActivity.this, R.string.string_toast_netNetRequestErrorInfo, 0);
                }

            }else{
                Log.e(TAG, "result==null");
                ToastAlone.showToast(NengHaoActivity.this, R.string.string_toast_netNetRequestErrorInfo, 0);
            }
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * Passes the mode, the current-month items and the MAC list to the list screen; daily mode
     * reads the items and history mode reads the MACs. Before any result arrives the items are
     * null, and the daily list then stays empty.
     */
    private void showDetail(int detailMode){
        Intent intent = new Intent(NengHaoActivity.this, NengHaoDetailListActivity.class);
        intent.putExtra("_mode", detailMode);
        intent.putExtra("object_nenghao_list", currentMonthNotNullChartItems);
        intent.putExtra("device_mac_list", macList);
        startActivity(intent);
    }
}
