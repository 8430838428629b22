/*
 * Shows one air device's power use over the last week, month and year as three line charts in a
 * swipeable pager, along with today's and yesterday's figures. onCreate builds the whole view tree
 * once, then loadData sends three queries. Each query's callback fills the matching period list,
 * redraws that chart, rebuilds the history list used by the ranking screen and ends any
 * pull-to-refresh. The week callback also pulls out today's and yesterday's statistics, which feed
 * the text fields and the comparison screen opened by the pk button. Pulling the refresh layout
 * repeats the same three queries behind a loading dialog, and finishRefresh in the callbacks
 * closes it.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cicue.toast.ActivityJumper;
import com.cicue.toast.DensityUtils;
import com.cicue.toast.ToastUtils;
import com.cicue.toast.ViewFinder;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumptionPk.EnergyConsumptionPkActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumptionranking.EnergyConsumptionRankActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.DevicePower;
import com.talderel.www.uHomeHaierGoodAir.bean.MeasurementPowerPeriod;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirPowerDataResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyLineChart;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyXAxis;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyYAxis;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 能耗分析的页面
 */

public class EnergyConsumptionFragment extends Fragment implements DialogInterface.OnCancelListener, View.OnClickListener, View.OnTouchListener {
    /**
     * Inflated once in onCreate and returned by every onCreateView call, so the same views and
     * listeners are reused whenever the fragment's view is recreated.
     */
    private View rootView;

    /**
     * The three chart pages in pager order: index 0 is week, 1 is month and 2 is year.
     * EnergyPagerAdapter serves these exact View instances, so the order must match onPageSelected
     * and onClick.
     */
    private List<View> pageViews = new ArrayList<View>();
    private TextView weekTab;
    private TextView monthTab;
    private TextView yearTab;
    private View weekLine;
    private View monthLine;
    private View yearLine;
    private ViewPager pager;

    private ImageView pkButton;

    /**
     * Despite the week prefix, these three fields show yesterday's hours, total and average,
     * filled by updateWeekStats.
     */
    private TextView weekHourText;
    private TextView weekPowerText;
    private TextView weekAvgText;

    private TextView todayHourText;
    private TextView todayPowerText;
    private TextView todayAvgText;

    private MyLineChart weekChart;
    private MyLineChart monthChart;
    private MyLineChart yearChart;

    private TextView weekNoDataText;
    private TextView monthNoDataText;
    private TextView yearNoDataText;

    private View weekPage;
    private View monthPage;
    private View yearPage;

    /**
     * Rebuilt by loadData to hold only the current deviceMac, because the query call takes a list
     * of MACs.
     */
    private List<String> deviceMacs = new ArrayList<>();
    /**
     * Raw periods from the last successful query for each range. Each callback clears and refills
     * its own list, and drawChart and the update*History methods read them. An empty or failed
     * response leaves the previous contents in place.
     */
    private List<MeasurementPowerPeriod> weekPowerPeriods = new ArrayList<>();
    private List<MeasurementPowerPeriod> monthPowerPeriods = new ArrayList<>();
    private List<MeasurementPowerPeriod> yearPowerPeriods = new ArrayList<>();
    /**
     * Three-space placeholders are shown with their units until updateWeekStats replaces them.
     * They hold yesterday's values despite the week prefix, and the pk click compares
     * weekTotalPower with "0.0".
     */
    private String weekTotalHours = "   ";
    private String weekTotalPower = "   ";
    private String weekAvgPower = "   ";
    private String rank = "";
    //以下两个数据用于跳转到PK界面
    private String allAvePower;
    private String airAmount;
    private String todayTotalHours = "   ";
    private String todayTotalPower = "   ";
    private String todayAvgPower = "   ";
    /**
     * Static, so one loading dialog reference is shared by every instance of this fragment;
     * showLoading replaces it and dismissLoading clears it.
     */
    private static ProgressHUD loadingDialog;
    private PtrClassicFrameLayout refreshLayout;

    private String deviceMac;
    private AirDeviceManager airBusinessManager;
    private NetworkInfo activeNetwork;

    private ToastHelper toastHelper;
    private ConnectivityManager connectivityManager;

    /**
     * 10 dp converted to pixels for the current screen density, set in onCreate.
     */
    public static int marginPx;

    /**
     * Handles the month query: it merges the periods of every entry in the result, redraws the
     * month chart, rebuilds the month history and ends the refresh.
     */
    IUiCallback<AirPowerDataResult> monthCallback = new IUiCallback<AirPowerDataResult>() {
        @Override
        public void onSuccess(AirPowerDataResult data) {
            // A null or empty result skips the copy, so a refresh that returns nothing keeps
            // showing the data from the last success.
            if (data.getAirPowers() != null && data.getAirPowers().size() != 0) {
                monthPowerPeriods.clear();
                for (int i = 0; i < data.getAirPowers().size(); i++) {
                    if (data.getAirPowers().get(i).getMeasurementPowerPeriods() != null) {
                        monthPowerPeriods.addAll(data.getAirPowers().get(i).getMeasurementPowerPeriods());
                    }
                    // Runs once per entry in the result and redraws with the periods gathered so
                    // far. With the single MAC that loadData sends, this normally draws once.
                    if (isAdded()) {
                        loadMonthChart();
                    }
                }
            }
            // Runs even when nothing arrived, so the no-data text appears if the list is still
            // empty.
            updateMonthHistory();
            finishRefresh();
        }

        @Override
        public void onFailure(BaseException exception) {
           // A failure keeps whatever periods an earlier success left. The toast appears only when
           // a network is available, so a failure while offline stays silent here; onCreate shows
           // its own no-network toast.
           updateMonthHistory();
            activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                if (isAdded()) {
                    ToastUtils.showToast(getActivity(), getActivity().getString(R.string.energy_getdata_fail));
                }
            }
            finishRefresh();
        }
    };
    /**
     * Handles the week query. It does the same work as the month handler and also derives today's
     * and yesterday's statistics from the same periods.
     */
    IUiCallback<AirPowerDataResult> weekCallback = new IUiCallback<AirPowerDataResult>() {
        @Override
        public void onSuccess(AirPowerDataResult data) {
            if (data.getAirPowers() != null && data.getAirPowers().size() != 0) {
                if(weekPowerPeriods == null){
                    weekPowerPeriods = new ArrayList<MeasurementPowerPeriod>();
                }
                weekPowerPeriods.clear();
                for (int i = 0; i < data.getAirPowers().size(); i++) {
                    if (data.getAirPowers().get(i).getMeasurementPowerPeriods() != null) {
                        weekPowerPeriods.addAll(data.getAirPowers().get(i).getMeasurementPowerPeriods());
                    }
                    if (isAdded()) {
                        loadWeekChart();
                        // Builds keys in the same yyyyMMdd form as the period times. Yesterday is
                        // found by stepping the calendar back one day, which also crosses month
                        // and year boundaries.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        Date today = new Date(System.currentTimeMillis());
                        String toDayString = sdf.format(today);
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTime(today);
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        Date yesterday = calendar.getTime();
                        String yesString = sdf.format(yesterday);
                        updateWeekStats(toDayString, yesString);
                        refreshStatsText();
                    }
                }
            }

            // Unlike the month handler, the history update and refresh end here only run while the
            // fragment is attached.
            if (isAdded()) {
                updateWeekHistory();
                finishRefresh();
            }
        }


        @Override
        public void onFailure(BaseException exception) {
            updateWeekHistory();
            activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                if (isAdded()) {
                    ToastUtils.showToast(getActivity(), getActivity().getString(R.string.energy_getdata_fail));
                }
            }
            if (isAdded()) {
                finishRefresh();
            }
        }
    };
    /**
     * Handles the year query the same way as the month handler; year periods are keyed by month in
     * yyyyMM form.
     */
    IUiCallback<AirPowerDataResult> yearCallback = new IUiCallback<AirPowerDataResult>() {
        @Override
        public void onSuccess(AirPowerDataResult data) {
            if (data.getAirPowers() != null && data.getAirPowers().size() != 0) {
                yearPowerPeriods.clear();
                for (int i = 0; i < data.getAirPowers().size(); i++) {
                    if (data.getAirPowers().get(i).getMeasurementPowerPeriods() != null) {
                        yearPowerPeriods.addAll(data.getAirPowers().get(i).getMeasurementPowerPeriods());
                    }
                    if (isAdded()) {
                        loadYearChart();
                    }
                }
            }
            if (isAdded()) {
                updateYearHistory();
                finishRefresh();
            }
        }

        @Override
        public void onFailure(BaseException exception) {
            updateYearHistory();
            activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                if (isAdded()) {
                    ToastUtils.showToast(getActivity(), getActivity().getString(R.string.energy_getdata_fail));
                }
            }
            finishRefresh();
        }
    };

    /**
     * The pattern keeps one decimal and at least one integer digit: 3.46 becomes "3.5" and 0
     * becomes "0.0", the value the pk click checks for.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
    /**
     * Rows for the ranking screen, rebuilt newest-first from the period lists by the
     * update*History methods; a history button does nothing while its list is empty.
     */
    private List<EnergyHistoryData> weekHistory = new ArrayList<>();
    private List<EnergyHistoryData> monthHistory = new ArrayList<>();
    private List<EnergyHistoryData> yearHistory = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MAC is read from the hosting activity's intent extra "mMAC", so this fragment must
        // live in an activity started with that extra.
        deviceMac = getActivity().getIntent().getStringExtra("mMAC");
        airBusinessManager = getAirBusinessManager();
        toastHelper = new ToastHelper(getActivity(), "");
        marginPx = DensityUtils.dpToPx(getActivity(), 10.0F);
        // Inflated here without a parent, before any view callback, so initViews can wire
        // everything before the first query returns.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.energy_layout, null);
        initViews(rootView);

        // If no network is available, no query is sent; all three charts are marked empty and a
        // no-network toast is shown instead.
        connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            loadData(deviceMac);
        } else {
            updateWeekHistory();
            updateMonthHistory();
            updateYearHistory();
            ToastUtils.showToast(getActivity(), getActivity().getString(R.string.net_no));
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling these fields does not affect requests already in flight, because loadData passed
        // the callback objects themselves.
        monthCallback = null;
        yearCallback = null;
        weekCallback = null;
    }

    private void loadData(String deviceMac) {
        deviceMacs.clear();
        deviceMacs.add(deviceMac);
        // All three ranges are anchored on today's date in yyyyMMdd. Each query reports to its own
        // callback, so the three can complete in any order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        //按周、月、年分别查询能耗数据
        Date today = new Date(System.currentTimeMillis());
        String toDayString = sdf.format(today);
        airBusinessManager.queryAirPowerData(getActivity(), deviceMacs, "week", toDayString, 0, weekCallback);

        airBusinessManager.queryAirPowerData(getActivity(), deviceMacs, "month", toDayString, 0, monthCallback);

        airBusinessManager.queryAirPowerData(getActivity(), deviceMacs, "year", toDayString, 0, yearCallback);
    }


    /**
     * Shows tipMessage through the ToastHelper built in onCreate, and does nothing if that helper
     * was never created.
     */
    private void showTip(String tipMessage) {
        if (toastHelper != null) {
            toastHelper.setMessage(tipMessage).show();
        }
    }

    /**
     * Scans the week periods for the entries whose time equals today or yesterday, both in
     * yyyyMMdd. Today's entry fills the today fields. Yesterday's entry fills the week fields, the
     * rank, the all-device average and the device count for the pk screen, and it shows the pk
     * button. Hours are truncated by the int cast, so 5.8 becomes "5". A day with no entry keeps
     * its previous strings.
     */
    private void updateWeekStats(String today, String yesterday) {
        if (weekPowerPeriods != null && weekPowerPeriods.size() > 0) {
            for (int i = 0; i < weekPowerPeriods.size(); i++) {

                if (weekPowerPeriods.get(i).getTime().equals(today)) {
                    todayTotalHours = "" + (int) weekPowerPeriods.get(i).getTotalTime();
                    todayAvgPower = decimalFormat.format(weekPowerPeriods.get(i).getAveragePowerConsumption());
                    todayTotalPower =decimalFormat.format(weekPowerPeriods.get(i).getTotalPowerConsumption());
                } else if (weekPowerPeriods.get(i).getTime().equals(yesterday)) {
                    weekTotalHours = "" + (int) weekPowerPeriods.get(i).getTotalTime();
                    weekTotalPower = decimalFormat.format(weekPowerPeriods.get(i).getTotalPowerConsumption());
                    weekAvgPower = decimalFormat.format(weekPowerPeriods.get(i).getAveragePowerConsumption());
                    rank = weekPowerPeriods.get(i).getRank();
                    allAvePower = weekPowerPeriods.get(i).getAllAvePower();
                    airAmount = weekPowerPeriods.get(i).getAirAmount();
                    pkButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Writes the six statistic strings with their unit suffixes. It is called once in initViews to
     * show the placeholders and again after each week success.
     */
    private void refreshStatsText() {
        todayPowerText.setText(todayTotalPower + getString(R.string.energy_unit));
        todayAvgText.setText(todayAvgPower + getString(R.string.energy_unit));
        todayHourText.setText(todayTotalHours + getString(R.string.energy_hour));

        weekHourText.setText(weekTotalHours + getString(R.string.energy_hour));
        weekPowerText.setText(weekTotalPower + getString(R.string.energy_unit));
        weekAvgText.setText(weekAvgPower + getString(R.string.energy_unit));
    }

    /**
     * Cancels and drops any existing dialog before creating a new one. This fragment is passed as
     * the cancel listener, so a cancel reaches onCancel and then dismissLoading.
     */
    private void showLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }

        loadingDialog = ProgressHUD.create(getActivity(), getString(R.string.string_loading), true, false, this);
    }

    /**
     * Looks up every view from the root, wires the tabs, the pk button, the refresh layout and the
     * three chart pages, draws the still-empty charts and attaches the pager.
     */
    private void initViews(View v) {
        weekHourText = (TextView) v.findViewById(R.id.text_1);
        weekPowerText = (TextView) v.findViewById(R.id.text_2);
        weekAvgText = (TextView) v.findViewById(R.id.text_4);

        todayPowerText = (TextView) ViewFinder.findView(v, R.id.energy_today_use);
        todayHourText = (TextView) ViewFinder.findView(v, R.id.text_today_total);
        todayAvgText = (TextView) ViewFinder.findView(v, R.id.text_today_hour_use);

        refreshLayout = (PtrClassicFrameLayout) ViewFinder.findView(v, R.id.energy_refresh);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // A pull shows the loading dialog and repeats all three queries; the callbacks later call
        // finishRefresh.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                showLoading();
                loadData(deviceMac);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View headerView) {
                // A refresh may start only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, headerView);
            }
        });
        // Horizontal drags go to the ViewPager instead of starting a refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        weekTab = (TextView) v.findViewById(R.id.week);
        weekTab.setOnClickListener(this);
        weekLine = v.findViewById(R.id.energy_week_line);

        monthTab = (TextView) v.findViewById(R.id.month);
        monthTab.setOnClickListener(this);
        monthLine = v.findViewById(R.id.energy_month_line);

        yearTab = (TextView) v.findViewById(R.id.year);
        yearTab.setOnClickListener(this);
        yearLine = v.findViewById(R.id.energy_year_line);

        pkButton = (ImageView) v.findViewById(R.id.energy_pk);
        pkButton.setOnClickListener(this);
        pager = (ViewPager) v.findViewById(R.id.energy_viewpager);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // All three pages inflate the same layout, so each page's ids are looked up from that
        // page's own root, as below.
        weekPage = inflater.inflate(R.layout.layout_second, null);
        pageViews.add(weekPage);

        monthPage = inflater.inflate(R.layout.layout_second, null);
        pageViews.add(monthPage);

        yearPage = inflater.inflate(R.layout.layout_second, null);
        pageViews.add(yearPage);

        weekNoDataText = (TextView) weekPage.findViewById(R.id.nodate_text);
        weekChart = (MyLineChart) weekPage.findViewById(R.id.energy_imfor_nenghao);
        weekNoDataText = (TextView) weekPage.findViewById(R.id.nodate_text);
        // Opens the ranking screen with the week history as "data" and "week" as "from". It is
        // ignored while the history is empty, that is, before any week data has arrived.
        weekPage.findViewById(R.id.energy_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weekHistory.size() != 0) {
                    EventReporter.reportClick(getActivity(), "1001005211");
                    Intent it = new Intent(getActivity(), EnergyConsumptionRankActivity.class);
                    it.putExtra("data", (Serializable) weekHistory);
                    it.putExtra("from", "week");
                    startActivity(it);
                }
            }
        });

        monthNoDataText = (TextView) monthPage.findViewById(R.id.nodate_text);
        monthChart = (MyLineChart) monthPage.findViewById(R.id.energy_imfor_nenghao);
        // Same as the week button, but it passes the month history and "month".
        monthPage.findViewById(R.id.energy_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monthHistory.size() != 0) {
                    EventReporter.reportClick(getActivity(), "1001005211");
                    Intent it = new Intent(getActivity(), EnergyConsumptionRankActivity.class);
                    it.putExtra("data", (Serializable) monthHistory);
                    it.putExtra("from", "month");
                    startActivity(it);
                }
            }
        });

        yearNoDataText = (TextView) yearPage.findViewById(R.id.nodate_text);
        yearChart = (MyLineChart) yearPage.findViewById(R.id.energy_imfor_nenghao);
        // Same as the week button, but it passes the year history and "year".
        yearPage.findViewById(R.id.energy_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yearHistory.size() != 0) {
                    EventReporter.reportClick(getActivity(), "1001005211");
                    Intent it = new Intent(getActivity(), EnergyConsumptionRankActivity.class);
                    it.putExtra("data", (Serializable) yearHistory);
                    it.putExtra("from", "year");
                    startActivity(it);
                }
            }
        });

        // Draws the charts before any data exists. buildEntries returns no entries for empty
        // lists, so only the axes and labels appear until the callbacks redraw.
        loadWeekChart();
        refreshStatsText();
        loadMonthChart();
        loadYearChart();

        pager.setAdapter(new EnergyPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        weekTab.setTextColor(0xFF4990E2);
                        monthTab.setTextColor(0xFF969696);
                        yearTab.setTextColor(0xFF969696);
                        yearLine.setVisibility(View.INVISIBLE);
                        monthLine.setVisibility(View.INVISIBLE);
                        weekLine.setVisibility(View.VISIBLE);
                        EventReporter.reportClick(getActivity(), "1001005208");
                        break;
                    case 1:
                        weekTab.setTextColor(0xFF969696);
                        monthTab.setTextColor(0xFF4990E2);
                        yearTab.setTextColor(0xFF969696);
                        yearLine.setVisibility(View.INVISIBLE);
                        monthLine.setVisibility(View.VISIBLE);
                        weekLine.setVisibility(View.INVISIBLE);
                        EventReporter.reportClick(getActivity(), "1001005209");
                        break;
                    case 2:
                        weekTab.setTextColor(0xFF969696);
                        monthTab.setTextColor(0xFF969696);
                        yearTab.setTextColor(0xFF4990E2);
                        yearLine.setVisibility(View.VISIBLE);
                        monthLine.setVisibility(View.INVISIBLE);
                        weekLine.setVisibility(View.INVISIBLE);
                        EventReporter.reportClick(getActivity(), "1001005210");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each of the three callbacks calls this, so the first response to arrive completes the
     * pull-to-refresh and closes the dialog.
     */
    private void finishRefresh() {
        refreshLayout.refreshComplete();
        dismissLoading();
    }

    /**
     * Only a dialog that is showing is cancelled and cleared; one that is not showing stays
     * referenced until the next showLoading replaces it.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * Redraws the week chart and sets the placeholder text to the loading message;
     * updateWeekHistory later hides it or switches it to no-data. The getActivity check covers a
     * call made after the fragment has detached.
     */
    private void loadWeekChart() {
        drawChart("week", weekPowerPeriods, weekChart);
        if (getActivity() != null) {
            weekNoDataText.setText(getActivity().getString(R.string.chart_temp_loading));
        }
    }

    /**
     * With periods present, it hides the placeholder and rebuilds the history. Otherwise it shows
     * the no-data text and leaves the old history as it was.
     */
    private void updateWeekHistory() {
        if (weekPowerPeriods != null && weekPowerPeriods.size() > 0) {
            weekNoDataText.setVisibility(View.INVISIBLE);
            weekHistory.clear();
            weekHistory.addAll(toWeekHistory(weekPowerPeriods));
        } else {
            weekNoDataText.setText(R.string.chart_temp_nodata);
            weekNoDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Month counterpart of loadWeekChart, without the activity check; its callers run only while
     * the fragment is attached or during initViews.
     */
    private void loadMonthChart() {
        drawChart("month", monthPowerPeriods, monthChart);
        monthNoDataText.setText(R.string.chart_temp_loading);
    }

    private void updateMonthHistory() {
        if (monthPowerPeriods != null && monthPowerPeriods.size() > 0) {
            monthNoDataText.setVisibility(View.INVISIBLE);
            monthHistory.clear();
            monthHistory.addAll(toMonthHistory(monthPowerPeriods));
        } else {
            monthNoDataText.setText(R.string.chart_temp_nodata);
            monthNoDataText.setVisibility(View.VISIBLE);
        }
    }

    private void loadYearChart() {
        drawChart("year", yearPowerPeriods, yearChart);
        yearNoDataText.setText(R.string.chart_temp_loading);
    }

    /**
     * Year counterpart of updateWeekHistory, producing yyyy.MM rows through toYearHistory.
     */
    private void updateYearHistory() {
        if (yearPowerPeriods != null && yearPowerPeriods.size() > 0) {
            yearNoDataText.setVisibility(View.INVISIBLE);
            yearHistory.clear();
            yearHistory.addAll(toYearHistory(yearPowerPeriods));
        } else {
            yearNoDataText.setText(R.string.chart_temp_nodata);
            yearNoDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always returns false, so touches are never consumed here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // A tab click sets the tab colours and switches the page, and onPageSelected then moves
        // the underline.
        switch (v.getId()) {
            case R.id.week:
                weekTab.setTextColor(0xFF4990E2);
                monthTab.setTextColor(0xFF969696);
                yearTab.setTextColor(0xFF969696);
                pager.setCurrentItem(0);
                break;
            case R.id.month:
                weekTab.setTextColor(0xFF969696);
                monthTab.setTextColor(0xFF4990E2);
                yearTab.setTextColor(0xFF969696);
                pager.setCurrentItem(1);
                break;
            case R.id.year:
                weekTab.setTextColor(0xFF969696);
                monthTab.setTextColor(0xFF969696);
                yearTab.setTextColor(0xFF4990E2);
                pager.setCurrentItem(2);
                break;
            case R.id.energy_pk:
                // A yesterday total that formats to "0.0" means nothing to compare, so a toast is
                // shown instead of the pk screen. Any other value sends rank, count and both
                // averages as strings.
                if(weekTotalPower.equals("0.0")){
                    ToastUtils.showToast(getActivity(),getString(R.string.energy_pk_0));
                }else{
                    EventReporter.reportClick(getActivity(),"1001005206");
                    Bundle bundle = new Bundle();
                    bundle.putString("rank", rank);//名次
                    bundle.putString("allNum", airAmount);//总数
                    bundle.putString("allAverage", allAvePower);
                    bundle.putString("meAverage", weekAvgPower);
                    ActivityJumper.jumpTo(getActivity(), EnergyConsumptionPkActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Returns one point per day (7 for week, 30 for month) or per month (12 for year), with x
     * starting at 0. Index i maps to an offset of i - count + 1 from now, so the last point is
     * today or the current month. For week, i=0 is six days ago and i=6 is today. An empty or null
     * source returns an empty list.
     */
    private List<Entry> buildEntries(String from, List<MeasurementPowerPeriod> measureSource) {
        List<Entry> entries = new ArrayList<>();
        if (measureSource == null || measureSource.size() == 0) {
            return entries;
        }

        Calendar.getInstance();

        int xAxisLabelCount;
        if ("week".equals(from)) {
            xAxisLabelCount = 7;

        } else if ("month".equals(from)) {
            xAxisLabelCount = 30;

        } else if ("year".equals(from)) {
            xAxisLabelCount = 12;

        } else {
            xAxisLabelCount = 7;
        }

        // Placeholder entries fix the x positions before the values are looked up.
        for (int i = 0; i < xAxisLabelCount; i++) {
            entries.add(new Entry(0.0f, i));
        }

        for (int i = 0; i < xAxisLabelCount; i++) {

            if ("year".equals(from)) {//年
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");
                Date currentTime = new Date();
                Calendar tempCalendar = new GregorianCalendar();
                tempCalendar.setTime(currentTime);
                // For year, i=11 is the current month and i=0 is eleven months back, keyed as
                // yyyyMM.
                tempCalendar.add(Calendar.MONTH, i - xAxisLabelCount + 1);
                Date ymdDate = (tempCalendar.getTime());
                String key = simpleDateFormat.format(ymdDate);

                // A month with no matching period keeps -1. A match overwrites it with total
                // consumption, and with duplicate times the last match wins.
                entries.get(i).setVal(-1);
                for (int j = 0; j < measureSource.size(); j++) {
                    if (measureSource.get(j).getTime().equals(key)) {
                        float total = measureSource.get(j).getTotalPowerConsumption();
                        entries.get(i).setVal(total);
                    }
                }
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                Date currentTime = new Date();
                Calendar tempCalendar = new GregorianCalendar();
                tempCalendar.setTime(currentTime);
                tempCalendar.add(Calendar.DAY_OF_MONTH, i - xAxisLabelCount + 1);
                Date ymdDate = (tempCalendar.getTime());
                String key = simpleDateFormat.format(ymdDate);

                // Days with no matching period also keep -1, which drawChart's max search ignores
                // because it starts from 0.
                entries.get(i).setVal(-1);
                for (int j = 0; j < measureSource.size(); j++) {
                    if (measureSource.get(j).getTime().equals(key)) {
                        float total = measureSource.get(j).getTotalPowerConsumption();
                        entries.get(i).setVal(total);
                    }
                }
            }

        }
        return entries;
    }

    /**
     * Builds the points, configures a non-interactive chart with a bottom x axis and a left y axis
     * only, creates the x labels, scales the y axis to the data, and sets and redraws the line.
     */
    private void drawChart(String from, List<MeasurementPowerPeriod> measureSource, MyLineChart chart) {

        List<Entry> entries = buildEntries(from, measureSource);
        chart.setDescription("");//设置右下角 lable
        chart.setNoDataText("");//没有数据
        chart.setDrawGridBackground(false);//是否有背景颜色
        chart.setHighlightEnabled(false);//点击高亮
        chart.setTouchEnabled(false);//设置是否可以触摸
        chart.getLegend().setEnabled(false);//不显示标示图
        chart.getAxisRight().setEnabled(false);
        MyXAxis xAxis = (MyXAxis) chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setDrawLimitLinesBehindData(true);
        xAxis.setTextColor(0xFF969696);


        // There is one more label than there are points (8, 31, 13). The extra last label is
        // empty, leaving a blank column to the right of the newest point.
        int xAxisLabelCount = 0;//列的个数,
        if ("week".equals(from)) {
            xAxis.setUnit("(日)");
            xAxisLabelCount = 8;

        } else if ("month".equals(from)) {
            xAxis.setUnit("(日)");
            xAxisLabelCount = 31;

        } else if ("year".equals(from)) {
            xAxis.setUnit("(月)");
            xAxisLabelCount = 13;

        }
        ArrayList<String> xValuesWeek = new ArrayList<String>();

        // i runs from 1 to 8 with a day offset of i - 7. So i=1 is six days ago, i=6 is labelled
        // yesterday, i=7 today and i=8 is blank. The rest show short weekday names. Label position
        // i-1 lines up with buildEntries point i-1.
        if ("week".equals(from)) {//近七天
            for (int i = 1; i <= xAxisLabelCount; i++) {
                Date currentTime = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E");
                Calendar tempCalendar = new GregorianCalendar();
                tempCalendar.setTime(currentTime);
                tempCalendar.add(Calendar.DAY_OF_MONTH, i - xAxisLabelCount + 1);
                Date ymdDate = (tempCalendar.getTime());
                if (i == 6) {
                    xValuesWeek.add(getActivity().getString(R.string.energy_history_yestoday) );
                }else if(i == 7){
                    xValuesWeek.add(getString(R.string.energy_history_today));
                } else if (i == xAxisLabelCount) {
                    xValuesWeek.add("");
                } else {
                    xValuesWeek.add(simpleDateFormat.format(ymdDate));

                }
            }
        } else if ("month".equals(from)) {
            // The day offset is i - 30, so i=30 is today and i=1 is 29 days back, which matches
            // buildEntries' 30 points.
            for (int i = 1; i <= xAxisLabelCount; i++) {
                if (i == xAxisLabelCount) {
                    xValuesWeek.add("");
                } else {
                    Date currentTime = new Date();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
                    Calendar tempCalendar = new GregorianCalendar();
                    tempCalendar.setTime(currentTime);
                    tempCalendar.add(Calendar.DAY_OF_MONTH, i - xAxisLabelCount + 1);
                    Date ymdDate = (tempCalendar.getTime());
                    // Only the first label, the 16th and "today" (i = 30) are shown, so 30 dates
                    // don't crowd the axis. The others stay empty but still take a column.
                    if (i == 30) {
                        xValuesWeek.add(getString(R.string.energy_history_today));
                    } else if (i == 1||i==16) {
                        xValuesWeek.add(simpleDateFormat.format(ymdDate));
                    }
                    else{
                        xValuesWeek.add("");
                    }
                }
            }
        } else {
            // The month offset is i - 12: i=12 is the current month with its own label, and i=1 is
            // eleven months back. A leading zero is stripped, so "03" becomes "3"; "10" to "12" do
            // not start with 0 and stay unchanged.
            for (int i = 1; i <= xAxisLabelCount; i++) {
                if (i == xAxisLabelCount) {
                    xValuesWeek.add("");
                } else {
                    Date currentTime = new Date();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM");
                    Calendar tempCalendar = new GregorianCalendar();
                    tempCalendar.setTime(currentTime);
                    tempCalendar.add(Calendar.MONTH, i - xAxisLabelCount + 1);
                    Date ymdDate = (tempCalendar.getTime());
                    if (i == 12) {
                        xValuesWeek.add(getString(R.string.energy_history_month));
                    } else {
                        String month = simpleDateFormat.format(ymdDate);
                        if (month.startsWith("0")) {
                            xValuesWeek.add(month.replace("0", ""));
                        } else {
                            xValuesWeek.add(month);
                        }
                    }
                }
            }
        }


        // Largest plotted value. It starts at 0, so the -1 placeholders never raise it.
        float max = 0;
        for (Entry power : entries) {
            max = max < power.getVal() ? power.getVal() : max;
        }

        // Chooses the y-axis top a little above the maximum: up to 0.5 gives 0.51, up to 1 gives
        // 1.1 and up to 2 gives 2.1. Up to 25, it uses the next multiple of 5 above the integer
        // part: 7.3 gives 10 and 10 gives 15.
        float maxNum;
        if (max <= 0.5f) {
            maxNum = 0.51f;
        } else if (max <= 1) {
            maxNum = 1.1f;
        } else if (max <= 2) {
            maxNum = 2.1f;

        } else if (max <= 5 * 5) {
            int m = (int) max / 5;
            maxNum = (m + 1) * 5f;
        } else {
            // Above 25, the integer part is taken in steps of 50. For 120, m=2, maxNum=30, e=20,
            // giving 150. For 100, e=0 lowers maxNum to 20, giving 100.
            int m = ((int) max / 50);
            maxNum = (m * 10 + 10);
            int e = (int) max % 50;
            if (e == 0) {
                maxNum = maxNum - 10;
            }
            maxNum = maxNum * 5;

        }


        MyYAxis leftAxis = (MyYAxis) chart.getAxisLeft();//获取左侧坐标轴
        leftAxis.setLabelCount(5);
        leftAxis.setDrawGridLines(true);//格子线
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMaxValue(maxNum);//最大值
        leftAxis.setTextColor(0xFF969696);
        // Axis labels are rounded half-up to one decimal, so 12.75 shows as "12.8".
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                return "" + new BigDecimal(v).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            }

        });

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setUnit(getString(R.string.string_nenghao_title3));


        // A single smoothed line with filled points and no value labels; the data set's x strings
        // come from the label list built above.
        LineDataSet set1 = new LineDataSet(entries, "");
        set1.setDrawCubic(true);//设置圆弧状
        set1.setCubicIntensity(0.1f);
        set1.setColor(getResources().getColor(R.color.light_blue));


        set1.setDrawCircles(true);
        set1.setDrawCircleHole(false);
        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        lineDataSets.add(set1);
        LineData data = new LineData(xValuesWeek, lineDataSets);
        data.setDrawValues(false);
        // set data
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * Reads the manager from the current user held by UserManager and also stores it in the field.
     */
    private AirDeviceManager getAirBusinessManager() {
        return airBusinessManager = UserManager.getInstance(getActivity()).getUser().airBusinessManager;
    }

    /**
     * Walks the periods from last to first, so the output is in the reverse of the input order.
     * Each row is "weekday  (yyyy.MM.dd)" with that period's total consumption, and the times must
     * be yyyyMMdd.
     */
    public List<EnergyHistoryData> toWeekHistory(List<MeasurementPowerPeriod> measurementPowerPeriods) {
        List<EnergyHistoryData> energyHistoryDatas = new ArrayList<>();
        for (int i = measurementPowerPeriods.size() - 1; i > -1; i--) {
            EnergyHistoryData data = new EnergyHistoryData();
            data.setDate(toWeekdayName(measurementPowerPeriods.get(i).getTime()) + "  (" + formatDay(measurementPowerPeriods.get(i).getTime()) + ")");
            data.setData(measurementPowerPeriods.get(i).getTotalPowerConsumption());
            energyHistoryDatas.add(data);
        }

        return energyHistoryDatas;
    }

    /**
     * Same reversed walk as toWeekHistory, labelling each row with its yyyy.MM.dd date only.
     */
    public List<EnergyHistoryData> toMonthHistory(List<MeasurementPowerPeriod> measurementPowerPeriods) {
        List<EnergyHistoryData> energyHistoryDatas = new ArrayList<>();
        for (int i = measurementPowerPeriods.size() - 1; i > -1; i--) {
            EnergyHistoryData data = new EnergyHistoryData();
            data.setDate(formatDay(measurementPowerPeriods.get(i).getTime()));
            data.setData(measurementPowerPeriods.get(i).getTotalPowerConsumption());
            energyHistoryDatas.add(data);
        }

        return energyHistoryDatas;
    }


    /**
     * Same reversed walk, but the times must be yyyyMM and the rows are labelled yyyy.MM.
     */
    public List<EnergyHistoryData> toYearHistory(List<MeasurementPowerPeriod> measurementPowerPeriods) {
        List<EnergyHistoryData> energyHistoryDatas = new ArrayList<>();
        for (int i = measurementPowerPeriods.size() - 1; i > -1; i--) {
            EnergyHistoryData data = new EnergyHistoryData();
            data.setDate(formatMonth(measurementPowerPeriods.get(i).getTime()));
            data.setData(measurementPowerPeriods.get(i).getTotalPowerConsumption());
            energyHistoryDatas.add(data);
        }

        return energyHistoryDatas;
    }

    /**
     * A parse failure prints a message and leaves date null, which is then passed to weekdayName.
     */
    private String toWeekdayName(String localDate) {
        String time = localDate;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {

            System.out.println("输入的日期格式不合理！");
        }
        return weekdayName(date);
    }

    /**
     * Parses a yyyyMMdd string and returns null when it does not parse; formatDay reformats the
     * result as yyyy.MM.dd.
     */
    private Date parseDay(String localDate) {
        String time = localDate;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            System.out.println("输入的日期格式不合理！");
        }
        return date;
    }

    private String formatDay(String localDate) {
        Date dnow = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return simpleDateFormat.format(parseDay(localDate));

    }

    private String formatMonth(String localDate) {
        Date dnow = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM");
        return simpleDateFormat.format(parseMonth(localDate));
    }

    /**
     * Parses a yyyyMM string for formatMonth and returns null when it does not parse.
     */
    private Date parseMonth(String localDate) {
        String time = localDate;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");

        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {

            System.out.println("输入的日期格式不合理！");
        }
        return date;
    }

    /**
     * Returns the short weekday name for the default locale via the "E" pattern.
     */
    public static String weekdayName(Date date) {
        SimpleDateFormat formatDay = new SimpleDateFormat("E");
        String nowDay = formatDay.format(date);
        return nowDay;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog when the view goes away, because it belongs to the activity's window.
        dismissLoading();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached when the loading dialog is cancelled, because showLoading registers this
        // fragment as its cancel listener.
        dismissLoading();
    }

    /**
     * Serves the fixed views in pageViews. instantiateItem adds the stored view and returns it as
     * the page key, destroyItem removes it, and isViewFromObject compares by identity because the
     * key is the view itself.
     */
    class EnergyPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pageViews.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
