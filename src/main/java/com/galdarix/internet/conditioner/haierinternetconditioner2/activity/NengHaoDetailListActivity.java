/*
 * Lists air-conditioner energy consumption in one of two modes chosen by the "_mode" extra. Daily
 * mode only shows the item list passed in by the caller, with its total. History mode requests
 * monthly figures for the passed MAC list through GetElectricTask and lists them. Tapping a month
 * sets isNeetToDetailList and requests that month's daily figures; when they arrive, showDetail
 * opens a new daily-mode instance of this same screen instead of refreshing this one.
 * currentDateFlagString carries the tapped month's prefix to onPostExecute, which filters periods
 * by it.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.NenghaoDetailListAdapter;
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
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class NengHaoDetailListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Values of the "_mode" extra. initData falls back to MODE_SHOW_DETAIL when the extra is
     * missing, and any other value matches no branch, so nothing is loaded.
     */
    public static final int MODE_SHOW_DETAIL = 2000; //显示每日能耗列表
    public static final int MODE_SHOW_HISTORY = 1000;//显示近两年的能耗列表
    private int currentMode;
    private TextView textView_nenghao_detailList_infoTotal;
    private ListView listView_nenghao_detailList;
    private NenghaoDetailListAdapter nenghaoDetailListAdapter;
    private TextView textView_nenghao_detailList_total;
    private TextView textView_backTitle_centerText;

    /**
     * The items shown on screen. In history mode, after a tap it holds the freshly fetched daily
     * items handed to the next screen, and each result replaces it wholesale.
     */
    private ArrayList<ElectricResultGroupItem> chartItems;
    /**
     * Set only in history mode; the monthly and the daily request both use it unchanged.
     */
    private ArrayList<GetBigDataElectricRequest.GetBigDataElectricRequestMac> macList;
    /**
     * Prefix that a base period's time must start with to become an item. A row tap sets it to
     * that row's date, and it is cleared before the monthly request.
     */
    private String currentDateFlagString;
    /**
     * Raised on a history row tap so the next result opens a daily screen rather than refreshing
     * this list, and lowered just before that screen opens.
     */
    private boolean isNeetToDetailList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nenghao_detail_list);
    }

    /**
     * Pairs with pageEnd in onPause using the same page label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.pageStart(NengHaoDetailListActivity.this, "能耗详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(NengHaoDetailListActivity.this, "能耗详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_backTitle_back:
                finish();
                break;
        }
    }

    /**
     * Only history mode reacts. The header view sits at position 0, so a row's adapter index is
     * position - 1: the first data row arrives as 1 and maps to item 0, and a header tap fails the
     * position >= 1 check.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (currentMode) {
            case MODE_SHOW_DETAIL:
                //只显示能耗详情，不能点击
                break;
            case MODE_SHOW_HISTORY:
                //显示历史能耗列表，可点击
                if (nenghaoDetailListAdapter != null && position >= 1 && (position - 1) < nenghaoDetailListAdapter.getCount()) {
                    isNeetToDetailList = true;
                    DeviceSettings configDeviceBean = RunningDataUtil.configDeviceBean;
                    // A configured device must exist for the request to be sent, although the
                    // request itself is built from macList.
                    if (configDeviceBean != null && configDeviceBean.device != null) {
                        ElectricResultGroupItem item = nenghaoDetailListAdapter.getItem(position - 1);
                        if (item != null && !TextUtils.isEmpty(item.date)) {
                            currentDateFlagString = item.date;
                            // The daily request starts at the tapped row's date followed by "01"
                            // and passes "31" as its fourth argument. The same date becomes the
                            // filter prefix, so only that month's periods are kept.
                            String dateBegin = new StringBuilder(currentDateFlagString).append("01").toString();
                            GetBigDataElectricRequest getBigDataElectricRequest = new GetBigDataElectricRequest(HaierApplication.getIntenst().getUserId_2(), "day", dateBegin, "31", macList);
                            new GetElectricTask(NengHaoDetailListActivity.this).execute(getBigDataElectricRequest);
                        }
                    }
                }
                break;
        }
    }

    /**
     * The header inflated here holds the total label and value; adding it with addHeaderView is
     * what shifts row positions by one in onItemClick.
     */
    @Override
    protected void initView() {
        listView_nenghao_detailList = (ListView) findViewById(R.id.listView_nenghao_detailList);
        View headerView = getLayoutInflater().inflate(R.layout.item_nenghao_detail_listview_header, null);
        textView_nenghao_detailList_infoTotal = (TextView) headerView.findViewById(R.id.textView_nenghao_detailList_infoTotal);
        textView_nenghao_detailList_total = (TextView) headerView.findViewById(R.id.textView_nenghao_detailList_total);
        textView_backTitle_centerText = (TextView) findViewById(R.id.textView_backTitle_centerText);
        listView_nenghao_detailList.addHeaderView(headerView);

    }

    /**
     * Reads the mode and attaches an empty adapter first, so the list exists before either branch
     * fills it.
     */
    @Override
    protected void initData() {
        currentMode = getIntent().getIntExtra("_mode", MODE_SHOW_DETAIL);
        nenghaoDetailListAdapter = new NenghaoDetailListAdapter(this);
        listView_nenghao_detailList.setAdapter(nenghaoDetailListAdapter);

        switch (currentMode) {
            case MODE_SHOW_DETAIL:
                //只显示能耗详情，不能点击
                textView_backTitle_centerText.setText(R.string.string_nenghao_infoDetail);
                textView_nenghao_detailList_infoTotal.setText(R.string.string_nenghao_infoMonthTotal);
                // Daily mode sends no request: it shows the caller's list, and a missing extra
                // leaves the list empty.
                chartItems = (ArrayList<ElectricResultGroupItem>) getIntent().getSerializableExtra("object_nenghao_list");
                refreshDataList();
                break;
            case MODE_SHOW_HISTORY:
                macList = (ArrayList<GetBigDataElectricRequest.GetBigDataElectricRequestMac>) getIntent().getSerializableExtra("device_mac_list");
                //显示历史能耗列表，可点击
                textView_backTitle_centerText.setText(R.string.string_nenghao_infoHistory);
                textView_nenghao_detailList_infoTotal.setText(R.string.string_nenghao_infoTotal);
                DeviceSettings configDeviceBean = RunningDataUtil.configDeviceBean;
                //请求数据，显示最后两年的能耗
                if (configDeviceBean != null && configDeviceBean.device != null) {
                    Calendar calendar = Calendar.getInstance();
                    Date date = new Date();
                    calendar.setTime(date);
                    // Today's date in yyyyMMdd form is the starting date of the "month" request.
                    String tempString = TimeUtils.getFormatTime(calendar.getTimeInMillis(), "yyyyMMdd");
                    // Clears any month prefix left from a row tap before the monthly request.
                    currentDateFlagString = "";
                    GetBigDataElectricRequest getBigDataElectricRequest = new GetBigDataElectricRequest(HaierApplication.getIntenst().getUserId_2(), "month", tempString, "-24", macList);
                    new GetElectricTask(NengHaoDetailListActivity.this).execute(getBigDataElectricRequest);
                }
                break;
        }
    }

    @Override
    protected void setListener() {
        // Registers item clicks for both modes; onItemClick ignores them in daily mode.
        listView_nenghao_detailList.setOnItemClickListener(this);
    }


    /**
     * Does nothing when chartItems is null. Otherwise it shows the row arrow only in history mode
     * and writes the sum of the item values to two decimals, e.g. 1.5 and 2.25 give "3.75". It
     * then replaces the adapter rows with chartItems; an empty list shows "0.00" and no rows.
     */
    private void refreshDataList() {
        //刷新数据
        if (chartItems != null && nenghaoDetailListAdapter != null) {
            switch (currentMode) {
                case MODE_SHOW_HISTORY:
                    nenghaoDetailListAdapter.setShowRightIcon(true);
                    break;
                case MODE_SHOW_DETAIL:
                    nenghaoDetailListAdapter.setShowRightIcon(false);
                    break;
            }
            float total = 0;
            for (ElectricResultGroupItem item : chartItems) {
                if (item != null) {
                    try {
                        total += item.value;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            textView_nenghao_detailList_total.setText(decimalFormat.format(total));
            nenghaoDetailListAdapter.clearList();
            nenghaoDetailListAdapter.addListBottom(chartItems);
        }
    }

    /**
     * Opens another instance of this activity in daily mode with the daily items just fetched.
     * refreshDataList is not called on this path, so this screen's adapter is not updated.
     */
    private void showDetail() {
        Intent intent = new Intent(NengHaoDetailListActivity.this, NengHaoDetailListActivity.class);
        intent.putExtra("_mode", NengHaoDetailListActivity.MODE_SHOW_DETAIL);
        intent.putExtra("object_nenghao_list", chartItems);
        startActivity(intent);

    }

    protected class GetElectricTask extends HaierAirAsyncTask<GetBigDataElectricRequest, String, GetBigDataElectricResult> {

        public GetElectricTask(Activity context) {
            super(context);
        }

        /**
         * Returns null when there are no params or a caught failure occurs; only a
         * HaierNetException is passed to showNetErrorMessage.
         */
        @Override
        protected GetBigDataElectricResult doInBackground(GetBigDataElectricRequest... params) {
            GetBigDataElectricResult result = null;
            try {
                if (params != null && params.length > 0) {
                    result = HaierAirNetLib.getInstance(getApplicationContext()).getElectric(params[0], HaierApplication.getIntenst().getUserId_2());
                }
            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {
                showNetErrorMessage(e);
            }
            return result;
        }


        /**
         * A null result or one without device statuses changes nothing here: no toast is shown,
         * and chartItems and isNeetToDetailList keep their values.
         */
        @Override
        protected void onPostExecute(GetBigDataElectricResult result) {
            super.onPostExecute(result);
            if (result != null && result.airStatement != null && result.airStatement.deviceStatuses != null) {
                chartItems = new ArrayList<ElectricResultGroupItem>();
                // isFirst clears only when an item is added, so the base list comes from the first
                // device that has a period matching currentDateFlagString.
                boolean isFirst = true;
                for (AirStatementsDeviceStatuses.AirStatementsDeviceStatusesDataBean statementsDeviceStatusesDataBean : result.airStatement.deviceStatuses) {
                    if (statementsDeviceStatusesDataBean != null && statementsDeviceStatusesDataBean.measurementPeriodses != null) {
                        if (isFirst) {
                            for (AirStatementsDeviceStatuses.AirStatementMeasurementPeriodses periodses : statementsDeviceStatusesDataBean.measurementPeriodses) {
                                if (periodses != null) {
                                    // Periods with a null time or without the prefix are dropped;
                                    // after a row tap this keeps only the tapped month's days.
                                    if (periodses.time != null && periodses.time.startsWith(currentDateFlagString)) {
                                        ElectricResultGroupItem item = new ElectricResultGroupItem();
                                        item.date = periodses.time;
                                        item.time = periodses.totalTime;
                                        item.value = periodses.totalPowerConsumption;
                                        chartItems.add(item);
                                        isFirst = false;
                                    }
                                }
                            }
                        } else {
                            //合并
                            int i = 0;
                            int count = chartItems.size();
                            if (count > 0) {
                                for (AirStatementsDeviceStatuses.AirStatementMeasurementPeriodses periodses : statementsDeviceStatusesDataBean.measurementPeriodses) {
                                    if (periodses != null && periodses.time != null && i < count) {
                                        ElectricResultGroupItem item = chartItems.get(i);
                                        if (item != null && item.date != null) {
                                            item.value += periodses.totalPowerConsumption;
                                            item.time += periodses.totalTime;
                                        }
                                    }
                                    i++;
                                }
                            }
                        }
                    }
                }
                // After a row tap the daily result opens a new daily screen; otherwise the result
                // is the monthly history and fills this list.
                if (isNeetToDetailList) {
                    isNeetToDetailList = false;
                    showDetail();
                } else {
                    refreshDataList();
                }
            }
        }
    }
}
