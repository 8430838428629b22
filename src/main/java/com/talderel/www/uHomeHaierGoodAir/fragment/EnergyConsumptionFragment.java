/*
 * Shows a device's power use on three swipeable pages, for week, month and year, each with a bar
 * chart in the header of a list of periods. onCreate reads the device MAC from the activity's
 * intent and fetches the manager. The first onCreateView builds the pages with empty charts and
 * sends three period queries that share one device-id list and today's end date. Each query's
 * callback flattens the answer into its period field; while the fragment is added, it redraws that
 * chart and rebuilds the list rows in place. The week callback also copies today's figures into
 * the summary strings and rewrites the summary texts, while tab taps and swipes keep the tab
 * colors and the pager page in step.
 */
package com.talderel.www.uHomeHaierGoodAir.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.talderel.www.uHomeHaierGoodAir.bean.DevicePower;
import com.talderel.www.uHomeHaierGoodAir.bean.MeasurementPowerPeriod;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirPowerDataResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.AppContext;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;
import com.talderel.www.uHomeHaierGoodAir.widget.CommonDialog;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyXAxis;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyYAxis;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyBarChart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @description :能耗界面
 */
public class EnergyConsumptionFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Tab labels. The selected tab is drawn in 0xFF0082EE and the others in black, both by onClick
     * and by PageChangeListener.
     */
    TextView tabWeek, tabMonth, tabWeekYear;
    private ViewPager viewPager;
    private MyBarChart weekChart;
    private MyBarChart monthChart;
    private MyBarChart yearChart;
    private TextView weekEmptyText;
    private TextView monthEmptyText;
    private TextView yearEmptyText;

    private View weekPage;
    private View monthPage;
    private View yearPage;


    private String deviceMac;
    private View rootView;
    private TextView tvPowerOnTime;  // 开机时间
    private TextView tvTotalConsumption; // 耗电量
    private TextView tvAverageConsumption; // 平均耗电量
    private TextView tvRank; // 排名
    private ListView weekList, monthList, yearList;
    public PowerPeriodAdapter weekAdapter, monthAdapter, yearAdapter;
    private CommonDialog loadingDialog;


    /**
     * Holds the week, month and year pages in that order; pager positions 0, 1 and 2 and the tab
     * cases in onClick depend on this order.
     */
    List<View> pages = new ArrayList<View>();
    private AirDeviceManager airBusinessManager;
    /**
     * Device ids sent with each of the three queries; requestPowerData appends the MAC to it.
     */
    private List<String> deviceIds = new ArrayList<String>();
    /**
     * Periods from the last successful query of each span, replaced wholesale by its callback;
     * they are still empty when initViews first draws the charts.
     */
    List<MeasurementPowerPeriod> weekPeriods = new ArrayList<MeasurementPowerPeriod>();
    List<MeasurementPowerPeriod> monthPeriods = new ArrayList<MeasurementPowerPeriod>();
    List<MeasurementPowerPeriod> yearPeriods = new ArrayList<MeasurementPowerPeriod>();
    /**
     * Summary figures shown as text; they stay "-/-" until selectPeriod finds today's week period.
     */
    private String totalTime = "-/-";
    private String totalConsumption = "-/-";
    private String averageConsumption = "-/-";
    private String rank = "-/-";

    /**
     * Row maps bound to the list adapters. The refresh methods clear and refill these same list
     * objects, because each adapter keeps a reference to its list rather than a copy.
     */
    private List<Map<String, Object>> weekData = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> monthData = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> yearData = new ArrayList<Map<String, Object>>();
    private int selectPosition = 0;
    /**
     * The week list's header, passed to bindSummaryViews again when the week data arrives.
     */
    View headerView;

    @Override
    public void onClick(View v) {

        // Each tab highlights itself and moves the pager. When the page changes, the pager also
        // fires onPageSelected, which sets the same colors.
        switch (v.getId()) {
            case R.id.tab_week:
                tabWeek.setTextColor(0xFF0082EE);
                tabMonth.setTextColor(0xFF000000);
                tabWeekYear.setTextColor(0xFF000000);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_month:
                tabWeek.setTextColor(0xFF000000);
                tabMonth.setTextColor(0xFF0082EE);
                tabWeekYear.setTextColor(0xFF000000);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_week_year:
                tabWeek.setTextColor(0xFF000000);
                tabMonth.setTextColor(0xFF000000);
                tabWeekYear.setTextColor(0xFF0082EE);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so touch events are not consumed and normal handling goes on.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device is named by the "mMAC" string extra of the host activity's intent, read once
        // here and used only by requestPowerData.
        deviceMac = getActivity().getIntent().getStringExtra("mMAC"); // 设备MAC地址
        // Runs before onCreateView in the fragment lifecycle, so the manager is set when
        // requestPowerData needs it.
        airBusinessManager = getBusinessManager();
        // Dialog shown by showLoading; it starts with an empty message.
        loadingDialog = new CommonDialog(getActivity(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, and initViews and requestPowerData run
        // only when it is first built, so the pages and queries are not repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_energy_consumption,
                    container, false);

            initViews();
            requestPowerData(deviceMac);
        }
        return rootView;
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        tabWeek = (TextView) rootView.findViewById(R.id.tab_week);
        tabWeek.setOnClickListener(this);
        // The pager opens on page 0, so the week tab starts highlighted.
        tabWeek.setTextColor(0xFF0082EE);
        tabMonth = (TextView) rootView.findViewById(R.id.tab_month);
        tabMonth.setOnClickListener(this);
        tabWeekYear = (TextView) rootView.findViewById(R.id.tab_week_year);
        tabWeekYear.setOnClickListener(this);
        viewPager = (ViewPager) rootView.findViewById(R.id.energy_view_pager);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // All three pages inflate the same layout, so their view ids repeat; each lookup below
        // starts from its own page or header view to get the right copy.
        weekPage = inflater.inflate(R.layout.fragment_energy_chart, null);
        pages.add(weekPage);
        monthPage = inflater.inflate(R.layout.fragment_energy_chart, null);
        pages.add(monthPage);
        yearPage = inflater.inflate(R.layout.fragment_energy_chart, null);
        pages.add(yearPage);

        weekList = (ListView) weekPage.findViewById(R.id.lv_energy_chart_data_list);
        View weekHeaderView = inflater.inflate(
                R.layout.list_energy_consumption_chart, null);
        // The chart and the empty-text view sit in a list header, so they scroll along with the
        // period rows.
        weekList.addHeaderView(weekHeaderView);
        weekChart = (MyBarChart) weekHeaderView.findViewById(R.id.energy_bar_chart);   // 周柱状图
        weekEmptyText = (TextView) weekHeaderView
                .findViewById(R.id.tv_empty_chart);

        monthList = (ListView) monthPage.findViewById(R.id.lv_energy_chart_data_list);
        View monthHeaderView = inflater.inflate(
                R.layout.list_energy_consumption_chart, null);
        monthList.addHeaderView(monthHeaderView);
        monthChart = (MyBarChart) monthPage.findViewById(R.id.energy_bar_chart);
        monthEmptyText = (TextView) monthHeaderView
                .findViewById(R.id.tv_empty_chart);

        yearList = (ListView) yearPage.findViewById(R.id.lv_energy_chart_data_list);
        View yearHeaderView = inflater.inflate(
                R.layout.list_energy_consumption_chart, null);
        yearList.addHeaderView(yearHeaderView);
        yearChart = (MyBarChart) yearPage.findViewById(R.id.energy_bar_chart);
        yearEmptyText = (TextView) yearHeaderView
                .findViewById(R.id.tv_empty_chart);

        // 初始化图表显示状态
        initWeekChart();
        // The summary is bound once the week chart exists. It shows "-/-" until the week callback
        // updates the figures and binds again.
        headerView = weekHeaderView;
        bindSummaryViews(headerView);
        initMonthChart();
        initYearChart();


        // The adapter and the page listener are set last, once all three pages, charts and list
        // adapters exist.
        viewPager.setAdapter(new ChartPagerAdapter(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Finds the four summary views and writes the current string fields into them. It must run
     * again after selectPeriod changes those fields, as the week callback does.
     */
    private void bindSummaryViews(View headerView) {
        tvPowerOnTime = (TextView) rootView.findViewById(R.id.tv_power_on_time);
        tvTotalConsumption = (TextView) rootView.findViewById(R.id.tv_total_consumption);
        tvAverageConsumption = (TextView) rootView.findViewById(R.id.tv_average_consumption);
        tvRank = (TextView) rootView.findViewById(R.id.tv_ranking);
        // With totalTime "3.5" this shows 今日开机时间3.5小时. rank already carries its "%" sign from
        // selectPeriod.
        tvPowerOnTime.setText("今日开机时间" + totalTime + "小时");
        tvTotalConsumption.setText("耗电" + totalConsumption + "度");
        tvAverageConsumption.setText("耗电" + averageConsumption + "度");
        tvRank.setText(rank);
    }


    private void requestPowerData(String mac) {

        // The one list is shared by the three queries below; the MAC is appended to it, not set in
        // place of earlier ids.
        deviceIds.add(mac);
        String type = "week";

        // The end date is today in yyyyMMdd form. All three queries use it, and only the type
        // string differs between them.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        String endDate = sdf.format(new Date(System.currentTimeMillis()));
        // The three queries go out one after another, each with its own callback. The shown code
        // sets no order in which the answers come back, so each callback touches only its own
        // chart, list and fields.
        airBusinessManager.queryPowerPeriods(getActivity().getApplicationContext(), deviceIds, type,
                endDate, 0, new WeekDataCallback(this));

        type = "month";
        airBusinessManager.queryPowerPeriods(getActivity().getApplicationContext(), deviceIds, type,
                endDate, 0, new MonthDataCallback(this));

        type = "year";
        airBusinessManager.queryPowerPeriods(getActivity().getApplicationContext(), deviceIds, type,
                endDate, 0, new YearDataCallback(this));

    }


    /**
     * Full weekday name of the date in the device's default locale.
     */
    public static String formatWeekday(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        return sdf.format(date);
    }

    /**
     * Draws one chart from periods. The styling is fixed, with touch, highlight, legend and right
     * axis turned off. The x labels follow the span, and the left axis top is the largest bar
     * rounded up to a readable value.
     */
    private void setupChart(String type, List<MeasurementPowerPeriod> periods, MyBarChart chart) {
        List<BarEntry> yVals1 = buildBarEntries(type, periods);


        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        chart.setDescription("");
        chart.setNoDataText("");
        chart.setDrawGridBackground(false);
        chart.setHighlightEnabled(false);
        chart.setTouchEnabled(false);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // Index 0 is Sunday, which matches buildBarEntries: it maps Calendar.DAY_OF_WEEK 1..7 to
        // slots 0..6.
        String day[] = {"周日", "周一", "周二", "周三", "周四", "周五",
                "周六"};
        MyXAxis xl = (MyXAxis) chart.getXAxis();
        xl.setPosition(XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        xl.setSpaceBetweenLabels(1);
        // The label counts equal the slot counts in buildBarEntries, so each bar has a label; an
        // unknown type gets no labels.
        int xCount = 0;
        if ("week".equals(type)) {
            xCount = 7;
            xl.setUnit("(天)");
        } else if ("month".equals(type)) {
            xCount = 31;
            xl.setUnit("(日)");
            xl.setSpaceBetweenLabels(3);
        } else if ("year".equals(type)) {
            xCount = 12;
            xl.setUnit("(月)");
        }

        ArrayList<String> xVals = new ArrayList<>();
        if ("week".equals(type)) {
            for (int i = 0; i < xCount; i++) {
                xVals.add(day[i]);
            }
        } else {
            // Month and year labels are numbered from 1, 1..31 and 1..12, so bar slot i carries
            // label i+1.
            for (int i = 1; i <= xCount; i++) {
                xVals.add("" + i);
            }
        }
        // Largest bar value. It stays 0 when there are no entries, which the rounding below turns
        // into 0.5.
        float max = 0;
        for (Iterator<BarEntry> iterator = yVals1.iterator(); iterator
                .hasNext(); ) {
            BarEntry barEntry = iterator.next();
            max = max < barEntry.getVal() ? barEntry.getVal() : max;
        }
        // 纵轴最大值取整：25以内按5的倍数，超过25按50的倍数
        max = max <= 0.5 ? 0.5f
                : (max <= 1 ? 1 : (max <= 2 ? 2
                : (max <= 25 ? ((int) max / 5 + 1 - ((int) max % 5 == 0
                ? 1 : 0))
                * 5
                : ((int) max / 50 * 10 + 10
                - ((int) max % 50 == 0 ? 10 : 0)) * 5)));

        // The axis top comes from the rounding above on the integer part: 0.3 gives 0.5, 1.5 gives
        // 2, 13.7 gives (13/5+1)*5 = 15, exactly 20 gives (4+1-1)*5 = 20, 37.2 gives (0*10+10)*5 =
        // 50, and 120 gives (2*10+10)*5 = 150.
        MyYAxis leftAxis = (MyYAxis) chart.getAxisLeft();
        leftAxis.setLabelCount(6);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMaxValue(max);
        // The formatter gets the same top value, so the axis text switches to one decimal when the
        // top is 2 or less.
        leftAxis.setValueFormatter(new PowerValueFormatter(this, max));
        leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setUnit("(KWH)");

        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setColor(Color.rgb(98, 213, 9));
        set1.setBarSpacePercent(35f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        // Bars and x labels pair up by index, which is why the slot and label counts must match.
        BarData data = new BarData(xVals, dataSets);
        data.setDrawValues(false);

        chart.setData(data);
        // The callbacks call this method again with new periods, which replaces the chart's data
        // and redraws it.
        chart.invalidate();
    }

    /**
     * Returns one zero bar per slot of the span, then writes each period's total into the slot its
     * date falls in. Null or empty periods give an empty list, not zeroed slots.
     */
    private List<BarEntry> buildBarEntries(String type, List<MeasurementPowerPeriod> periods) {
        List<BarEntry> yVals1 = new ArrayList<BarEntry>();
        if (periods != null && periods.size() != 0) {
            Calendar calendar = Calendar.getInstance();
            int count = 0;
            if ("week".equals(type)) {
                count = 7;
            } else if ("month".equals(type)) {
                count = 31;
            } else if ("year".equals(type)) {
                count = 12;
            } else {
                // An unknown type gets 7 zero slots, but no period matches a branch below, so all
                // of them stay 0.
                count = 7;
            }
            for (int i = 0; i < count; i++) {
                yVals1.add(new BarEntry(0f, i));
            }
            Date d = null;

            // Periods that fall in the same slot overwrite each other, and the last one in the
            // list wins.
            for (MeasurementPowerPeriod bean : periods) {
                if ("week".equals(type)) {
                    // Week and month times are read as yyyyMMdd and year times as yyyyMM. A null
                    // date skips that period and leaves its slot at 0.
                    d = DateUtil.getDateFromString(bean.getTime(), "yyyyMMdd");
                    if (d != null) {
                        calendar.setTime(d);
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so a Sunday lands in
                        // slot 0 under the 周日 label.
                        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                        float temp = bean
                                .getTotalPowerConsumption();

                        yVals1.get(dayWeek).setVal(temp);
                    }
                } else if ("month".equals(type)) {
                    d = DateUtil.getDateFromString(bean.getTime(), "yyyyMMdd");
                    if (d != null) {
                        calendar.setTime(d);
                        // Day 1 of the month lands in slot 0 and day 31 in slot 30.
                        int day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                        float temp = bean
                                .getTotalPowerConsumption();
                        yVals1.get(day).setVal(temp);
                    }
                } else if ("year".equals(type)) {
                    d = DateUtil.getDateFromString(bean.getTime(), "yyyyMM");
                    if (d != null) {
                        calendar.setTime(d);
                        calendar.setTime(d);
                        // Calendar.MONTH is already counted from 0, so January lands in slot 0
                        // with nothing subtracted.
                        int month = calendar.get(Calendar.MONTH);
                        float temp = bean
                                .getTotalPowerConsumption();
                        yVals1.get(month).setVal(temp);
                    }
                }

            }

        }
        return yVals1;
    }


    /**
     * Runs before any data arrives, so weekPeriods is empty and the chart is drawn with no bars
     * and an axis top of 0.5. The adapter wraps weekData itself, so later refreshes only need
     * notifyDataSetChanged.
     */
    final void initWeekChart() {
        setupChart("week", weekPeriods, weekChart);
        weekEmptyText.setText(R.string.energy_week_chart_empty);
        if (getActivity() != null) {

            weekAdapter = new PowerPeriodAdapter(this, getActivity().getApplicationContext(), weekData);
            weekList.setAdapter(weekAdapter);
        }

    }

    /**
     * Shows the shared dialog with msg, or does nothing if there is no dialog.
     */
    private void showLoading(String msg) {
        if (loadingDialog != null) {
            loadingDialog.setMessage(msg).show();
        }
    }


    /**
     * With periods, hides the empty text and rebuilds the rows; with none, it shows the generic
     * empty message. The callbacks call it on both success and failure, and a failure leaves
     * weekPeriods as it was, so earlier rows are rebuilt.
     */
    final void refreshWeekList() {
        if (weekPeriods != null && weekPeriods.size() > 0) {
            weekEmptyText.setVisibility(View.INVISIBLE);
            // Replaces the previous entries, so refreshing twice lists every day once.
            weekData.clear();
            weekData.addAll(buildWeekData(weekPeriods));
            weekAdapter.notifyDataSetChanged();
        } else {
            weekEmptyText.setText(R.string.energy_chart_empty);
            weekEmptyText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 选择某天时记录该天的开机时间、耗电量、平均耗电量和排名
     */
    private void selectPeriod(String time) {
        // Looks for the week period whose time equals time in yyyyMMdd form and copies its figures
        // into the summary strings; the first match wins. If nothing matches, the strings keep
        // their earlier values, "-/-" at first.
        if (weekPeriods != null && weekPeriods.size() > 0) {
            for (int i = 0; i < weekPeriods.size(); i++) {
                if (weekPeriods.get(i).getTime().equals(time)) {
                    totalTime = "" + weekPeriods.get(i).getTotalTime();
                    totalConsumption = "" + weekPeriods.get(i)
                            .getTotalPowerConsumption();
                    averageConsumption = "" + weekPeriods.get(i)
                            .getAveragePowerConsumption();
                    // The percent sign is added here, so bindSummaryViews prints rank as it is.
                    rank = weekPeriods.get(i).getRank() + "%";
                    return;
                }
            }
        }
    }


    /**
     * Turns a yyyyMMdd time into its weekday name for the week list rows.
     */
    private String formatWeekdayOf(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            System.out.println("输入的日期格式不合理！");
        }
        return formatWeekday(date);
    }


    /**
     * Same steps as initWeekChart for the month page; all three init methods set the same first
     * empty-text string.
     */
    final void initMonthChart() {
        setupChart("month", monthPeriods, monthChart);
        monthEmptyText.setText(R.string.energy_week_chart_empty);
        if (getActivity() != null) {

            monthAdapter = new PowerPeriodAdapter(this, getActivity().getApplicationContext(), monthData);
            monthList.setAdapter(monthAdapter);

        }

    }


    /**
     * Parses a yyyyMMdd time; if the text does not fit, it prints a message and returns null.
     */
    private Date parseDay(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            System.out.println("输入的日期格式不合理！");
        }
        return date;
    }


    /**
     * Same flow as refreshWeekList, applied to the month periods and rows.
     */
    final void refreshMonthList() {
        if (monthPeriods != null && monthPeriods.size() > 0) {
            monthEmptyText.setVisibility(View.INVISIBLE);
            monthData.clear();
            monthData.addAll(buildMonthData(monthPeriods));
            monthAdapter.notifyDataSetChanged();
        } else {
            monthEmptyText.setText(R.string.energy_chart_empty);
            monthEmptyText.setVisibility(View.VISIBLE);

        }

    }


    /**
     * Reformats a yyyyMMdd time as yyyy.MM.dd for the month list, through parseDay.
     */
    private String formatDay(String time) {
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(parseDay(time));
    }


    final void initYearChart() {
        setupChart("year", yearPeriods, yearChart);
        yearEmptyText.setText(R.string.energy_week_chart_empty);
        if (getActivity() != null) {
            yearAdapter = new PowerPeriodAdapter(this, getActivity().getApplicationContext(), yearData);
            yearList.setAdapter(yearAdapter);
        }

    }

    /**
     * Reformats a yyyyMM time as yyyy.MM for the year list, through parseMonth.
     */
    private String formatMonth(String time) {
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
        return format.format(parseMonth(time));
    }


    /**
     * Same flow as refreshWeekList, applied to the year periods and rows.
     */
    final void refreshYearList() {
        if (yearPeriods != null && yearPeriods.size() > 0) {
            yearEmptyText.setVisibility(View.INVISIBLE);
            yearData.clear();
            yearData.addAll(buildYearData(yearPeriods));
            yearAdapter.notifyDataSetChanged();
        } else {
            yearEmptyText.setText(R.string.energy_chart_empty);
            yearEmptyText.setVisibility(View.VISIBLE);
        }

    }

    /** 获取空气业务管理对象 */
    private AirDeviceManager getBusinessManager() {
        // Reads the manager from the application-wide data center, stores it in the field and also
        // returns it.
        airBusinessManager = AppContext.getInstance(getActivity().getApplicationContext())
                .getDataCenter().airBusinessManager;
        return airBusinessManager;
    }

    /**
     * Parses a yyyyMM time; if the text does not fit, it prints a message and returns null.
     */
    private Date parseMonth(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            System.out.println("输入的日期格式不合理！");
        }
        return date;
    }

    /**
     * 构建周视图adapter数据
     */
    public List<Map<String, Object>> buildWeekData(List<MeasurementPowerPeriod> periods) {
        // Walks periods from last to first, so the rows come out in the reverse of the answer's
        // order. Each row map has "endate" for the label and "endata" for the consumption, the two
        // keys PowerPeriodAdapter reads.
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = null;
        for (int i = periods.size() - 1; i > -1; i--) {
            map = new HashMap<String, Object>();
            // The label is the weekday name followed by the raw yyyyMMdd time in brackets.
            map.put("endate", formatWeekdayOf(periods.get(i).getTime()) + "(" + periods.get(i).getTime() + ")");
            map.put("endata", periods.get(i).getTotalPowerConsumption());
            dataList.add(map);
        }
        return dataList;
    }

    /**
     * 构建月视图adapter数据
     *
     * @param periods 返回数据
     */
    public List<Map<String, Object>> buildMonthData(List<MeasurementPowerPeriod> periods) {
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = null;
        // Reversed like the week rows; the label is the day as yyyy.MM.dd.
        for (int i = periods.size() - 1; i > -1; i--) {
            map = new HashMap<String, Object>();
            map.put("endate", formatDay(periods.get(i).getTime()));
            map.put("endata", periods.get(i).getTotalPowerConsumption());
            dataList.add(map);
        }

        return dataList;
    }

    /**
     * 构建年视图adapter数据
     */
    public List<Map<String, Object>> buildYearData(List<MeasurementPowerPeriod> periods) {
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = null;
        // Reversed like the week rows; the label is the month as yyyy.MM.
        for (int i = periods.size() - 1; i > -1; i--) {
            map = new HashMap<String, Object>();
            map.put("endate", formatMonth(periods.get(i).getTime()));
            map.put("endata", periods.get(i).getTotalPowerConsumption());
            dataList.add(map);
        }
        return dataList;
    }

    /** The periods of all devices in a power-data answer. */
    static List<MeasurementPowerPeriod> periodsOf(AirPowerDataResult data) {
        // Flattens the periods of every device in the answer into one list, in device order. A
        // null answer or null lists give an empty list, so the period fields are never set to null
        // here.
        List<MeasurementPowerPeriod> periods = new ArrayList<MeasurementPowerPeriod>();
        if (data != null && data.getAirPowers() != null) {
            for (DevicePower power : data.getAirPowers()) {
                if (power.getMeasurementPowerPeriods() != null) {
                    periods.addAll(power.getMeasurementPowerPeriods());
                }
            }
        }
        return periods;
    }

    /** 周数据: chart, list, and today's figures in the summary */
    static class WeekDataCallback implements IUiCallback<AirPowerDataResult> {
        private final EnergyConsumptionFragment fragment;

        WeekDataCallback(EnergyConsumptionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(AirPowerDataResult data) {
            // The periods are stored even after the fragment is detached; views are touched only
            // while it is added.
            fragment.weekPeriods = periodsOf(data);
            if (fragment.isAdded()) {
                fragment.setupChart("week", fragment.weekPeriods, fragment.weekChart);
                fragment.refreshWeekList();
                // Today's date in the same yyyyMMdd form as the period times, so today's period
                // feeds the summary.
                fragment.selectPeriod(new SimpleDateFormat("yyyyMMdd").format(new Date()));
                // Must come after selectPeriod, since it writes out the strings selectPeriod has
                // just set.
                fragment.bindSummaryViews(fragment.headerView);
            }
        }

        @Override
        public void onFailure(BaseException e) {
            // On failure the previous periods stay. Refreshing shows them again, or shows the
            // empty message if there are none.
            if (fragment.isAdded()) {
                fragment.refreshWeekList();
            }
        }
    }

    /** 月数据 */
    static class MonthDataCallback implements IUiCallback<AirPowerDataResult> {
        private final EnergyConsumptionFragment fragment;

        MonthDataCallback(EnergyConsumptionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(AirPowerDataResult data) {
            // Same as the week callback, but for the month chart and list, with no summary update.
            fragment.monthPeriods = periodsOf(data);
            if (fragment.isAdded()) {
                fragment.setupChart("month", fragment.monthPeriods, fragment.monthChart);
                fragment.refreshMonthList();
            }
        }

        @Override
        public void onFailure(BaseException e) {
            if (fragment.isAdded()) {
                fragment.refreshMonthList();
            }
        }
    }

    /** 年数据 */
    static class YearDataCallback implements IUiCallback<AirPowerDataResult> {
        private final EnergyConsumptionFragment fragment;

        YearDataCallback(EnergyConsumptionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(AirPowerDataResult data) {
            // Same as the week callback, but for the year chart and list, with no summary update.
            fragment.yearPeriods = periodsOf(data);
            if (fragment.isAdded()) {
                fragment.setupChart("year", fragment.yearPeriods, fragment.yearChart);
                fragment.refreshYearList();
            }
        }

        @Override
        public void onFailure(BaseException e) {
            if (fragment.isAdded()) {
                fragment.refreshYearList();
            }
        }
    }

    /** 周、月、年三页图表 */
    static class ChartPagerAdapter extends PagerAdapter {
        private final EnergyConsumptionFragment fragment;

        ChartPagerAdapter(EnergyConsumptionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            // The three pages built in initViews.
            return fragment.pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, since instantiateItem returns the very view it adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Prebuilt pages are reused instead of inflated here, so a page keeps its chart and
            // list when the pager removes it and adds it back.
            View page = fragment.pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager; the page stays in pages for reuse.
            container.removeView((View) object);
        }
    }

    /** Swiping to a page marks its tab. */
    static class PageChangeListener implements ViewPager.OnPageChangeListener {
        private final EnergyConsumptionFragment fragment;

        PageChangeListener(EnergyConsumptionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageSelected(int position) {
            // Same colors as onClick, so a swipe and a tab tap leave the tabs looking alike.
            fragment.tabWeek.setTextColor(position == 0 ? 0xFF0082EE : 0xFF000000);
            fragment.tabMonth.setTextColor(position == 1 ? 0xFF0082EE : 0xFF000000);
            fragment.tabWeekYear.setTextColor(position == 2 ? 0xFF0082EE : 0xFF000000);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** Axis labels: one decimal on the small scales (up to 2 kWh), whole numbers above. */
    static class PowerValueFormatter implements ValueFormatter {
        private final EnergyConsumptionFragment fragment;
        private final float max;

        PowerValueFormatter(EnergyConsumptionFragment fragment, float max) {
            this.fragment = fragment;
            this.max = max;
        }

        @Override
        public String getFormattedValue(float value) {
            // With a top of 0.5, the value 0.2 prints as 0.2; with a top of 150, the value 37.6
            // prints as 38.
            return max <= 2 ? String.format("%.1f", value) : String.valueOf(Math.round(value));
        }
    }

    /** 能耗列表: date and consumption of each period */
    public static class PowerPeriodAdapter extends BaseAdapter {
        private final EnergyConsumptionFragment fragment;
        private final LayoutInflater inflater;
        /**
         * The fragment's own row list, shared and not copied, so rebuilt rows show after
         * notifyDataSetChanged.
         */
        private final List<Map<String, Object>> data;

        public PowerPeriodAdapter(EnergyConsumptionFragment fragment, Context context, List<Map<String, Object>> data) {
            this.fragment = fragment;
            this.inflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given; otherwise it inflates item_energy_list
            // without attaching it to parent.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_energy_list, parent, false);
            }
            // Reads the two keys set by the build*Data methods, and the consumption gets 度
            // appended: 1.2 shows as 1.2度.
            Map<String, Object> item = data.get(position);
            ((TextView) convertView.findViewById(R.id.energy_list_item_date)).setText(String.valueOf(item.get("endate")));
            ((TextView) convertView.findViewById(R.id.energy_list_item_data)).setText(item.get("endata") + "度");
            return convertView;
        }
    }
}
