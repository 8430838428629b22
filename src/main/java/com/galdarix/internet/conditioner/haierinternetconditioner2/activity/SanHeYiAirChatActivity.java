/*
 * Shows air-quality, temperature and humidity trend charts by day, week or month for the account's
 * devices that report one of three type codes. initData and the day, week and month tabs set
 * searchTimeType and searchTime, then call requestData. requestData collects the matching device
 * MACs and runs GetAirStatementsTask, whose onPostExecute stores the response and calls
 * refreshViews. refreshViews fills the ranking, comfort circle and period text, then initCharts
 * splits each period's detail into three trend sets that the three build methods turn into line
 * beans for the view holder's chart layouts. The arrow buttons shift searchTime by one unit while
 * leftStep counts how far back from now the view is, and in and out report page entry and exit on
 * background threads.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.AirChartDeviceStateAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirBrokenLineBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirStatementsDeviceStatuses;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirStatementsDeviceStatuses.AirStatementAirQualityTrends;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirStatementsDeviceStatuses.AirStatementDetail;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirStatementsDeviceStatuses.AirStatementHumidityTrends;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirStatementsDeviceStatuses.AirStatementMeasurementPeriodses;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirStatementsDeviceStatuses.AirStatementTemeratureTrend;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirStatementsDeviceStatuses.AirStatementsDeviceStatusesDataBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.ChartDataBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.XAxisBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirChartPageValueRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirStatementsDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirStatementsDataRequest.AirStatementsMac;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AirStatementsDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder.SanHeYiAirChatViewHolder;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.json.JSONException;

/**
 * 三合一空气监控
 */
public class SanHeYiAirChatActivity extends BaseChartActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	/**日类型**/
	public static final String CHART_DAY = "day";
	
	/**月类型**/
	public static final String CHART_MONTH = "month";
	
	/**周类型**/
	public static final String CHART_WEEK = "week";
	
	/**
	 * Rebuilt on the UI thread by refreshViews from one measurement period per device and the
	 * current search type; it is only assigned here, never attached to a view in this class.
	 */
	private AirChartDeviceStateAdapter airChartDeviceStateAdapter;
	
	/**当前缓存的对象**/
	private AirStatementsDeviceStatuses airStatementsDeviceStatuses;
	
	/**当前第几个设备**/
	private int currentDeviceIndex;
	
	/**
	 * Handed to buildPmChart as its renderer argument.
	 */
	private XYMultipleSeriesRenderer pmRenderer;
	
	private GraphicalView pmView;
	
	/**当前查询的日期**/
	public Date searchTime;
	
	/**当前查询日期类型**/
	public String searchTimeType;
	
	/**第一个设备的统计周期数量**/
	private int totalDataCount;
	
	/**
	 * Created in initView; setListener, refreshViews and the three chart builders dereference it
	 * without a null check, so initView must run before any of them.
	 */
	private SanHeYiAirChatViewHolder viewHolder;
	
	/**
	 * Shared by every getFormatData call, which resets its time before shifting, so no offset
	 * carries over from an earlier call.
	 */
	private Calendar calendar = Calendar.getInstance();
	
	/**当前时间**/
	public Date now_time = new Date();
	
	/**
	 * Number of units the view sits behind the current time: toLeft adds one, toRight subtracts
	 * one and each tab click resets it to 0; refreshViews shows the right arrow only while it is
	 * above 0, so the user cannot page past the present.
	 */
	private int leftStep = 0;
	
	/**
	 * Canned day response with one entry per hour and empty values, returned by getTempJsonData
	 * for the day type and parsed by setTempData when a trend type has no data.
	 */
	private String tempDayJsonDataString = "{\"retCode\":\"00000\",\"retInfo\":\"return successfully\",\"airStatement\":{\"deviceStatuses\":[{\"deviceMac\":\"0007A88A4DA2\",\"measurementPeriodses\":[{\"time\":\"20140910\",\"airConditionName\":\"海尔空调1\",\"airConditionType\":\"0\",\"totalTime\":0.0,\"totalPowerConsumption\":0.0,\"averagePowerConsumption\":0.0,\"sameCityAveragePowerConsumption\":null,\"sameCitySameType\":null,\"changeSameTypeRank\":null,\"sameCityPartType\":null,\"changePartTypeRank\":null,\"detail\":{\"airQualityTrends\":[{\"time\":\"2014091000\",\"airQuality\":null},{\"time\":\"2014091001\",\"airQuality\":null},{\"time\":\"2014091002\",\"airQuality\":null},{\"time\":\"2014091003\",\"airQuality\":null},{\"time\":\"2014091004\",\"airQuality\":null},{\"time\":\"2014091005\",\"airQuality\":null},{\"time\":\"2014091006\",\"airQuality\":null},{\"time\":\"2014091007\",\"airQuality\":null},{\"time\":\"2014091008\",\"airQuality\":null},{\"time\":\"2014091009\",\"airQuality\":null},{\"time\":\"2014091010\",\"airQuality\":null},{\"time\":\"2014091011\",\"airQuality\":null},{\"time\":\"2014091012\",\"airQuality\":null},{\"time\":\"2014091013\",\"airQuality\":null},{\"time\":\"2014091014\",\"airQuality\":null},{\"time\":\"2014091015\",\"airQuality\":null},{\"time\":\"2014091016\",\"airQuality\":null},{\"time\":\"2014091017\",\"airQuality\":null},{\"time\":\"2014091018\",\"airQuality\":null},{\"time\":\"2014091019\",\"airQuality\":null},{\"time\":\"2014091020\",\"airQuality\":null},{\"time\":\"2014091021\",\"airQuality\":null},{\"time\":\"2014091022\",\"airQuality\":null},{\"time\":\"2014091023\",\"airQuality\":null}],\"temperatureTrends\":[{\"time\":\"2014091000\",\"temperature\":null},{\"time\":\"2014091001\",\"temperature\":null},{\"time\":\"2014091002\",\"temperature\":null},{\"time\":\"2014091003\",\"temperature\":null},{\"time\":\"2014091004\",\"temperature\":null},{\"time\":\"2014091005\",\"temperature\":null},{\"time\":\"2014091006\",\"temperature\":null},{\"time\":\"2014091007\",\"temperature\":null},{\"time\":\"2014091008\",\"temperature\":null},{\"time\":\"2014091009\",\"temperature\":null},{\"time\":\"2014091010\",\"temperature\":null},{\"time\":\"2014091011\",\"temperature\":null},{\"time\":\"2014091012\",\"temperature\":null},{\"time\":\"2014091013\",\"temperature\":null},{\"time\":\"2014091014\",\"temperature\":null},{\"time\":\"2014091015\",\"temperature\":null},{\"time\":\"2014091016\",\"temperature\":null},{\"time\":\"2014091017\",\"temperature\":null},{\"time\":\"2014091018\",\"temperature\":null},{\"time\":\"2014091019\",\"temperature\":null},{\"time\":\"2014091020\",\"temperature\":null},{\"time\":\"2014091021\",\"temperature\":null},{\"time\":\"2014091022\",\"temperature\":null},{\"time\":\"2014091023\",\"temperature\":null}],\"humidityTrends\":[{\"time\":\"2014091000\",\"humidity\":null},{\"time\":\"2014091001\",\"humidity\":null},{\"time\":\"2014091002\",\"humidity\":null},{\"time\":\"2014091003\",\"humidity\":null},{\"time\":\"2014091004\",\"humidity\":null},{\"time\":\"2014091005\",\"humidity\":null},{\"time\":\"2014091006\",\"humidity\":null},{\"time\":\"2014091007\",\"humidity\":null},{\"time\":\"2014091008\",\"humidity\":null},{\"time\":\"2014091009\",\"humidity\":null},{\"time\":\"2014091010\",\"humidity\":null},{\"time\":\"2014091011\",\"humidity\":null},{\"time\":\"2014091012\",\"humidity\":null},{\"time\":\"2014091013\",\"humidity\":null},{\"time\":\"2014091014\",\"humidity\":null},{\"time\":\"2014091015\",\"humidity\":null},{\"time\":\"2014091016\",\"humidity\":null},{\"time\":\"2014091017\",\"humidity\":null},{\"time\":\"2014091018\",\"humidity\":null},{\"time\":\"2014091019\",\"humidity\":null},{\"time\":\"2014091020\",\"humidity\":null},{\"time\":\"2014091021\",\"humidity\":null},{\"time\":\"2014091022\",\"humidity\":null},{\"time\":\"2014091023\",\"humidity\":null}]},\"comfort\":null,\"synthesisRank\":null,\"synthesisRankPercent\":null}]}]}}";
	
	/**
	 * Canned week response with one entry per day, used the same way as the day string when the
	 * search type is week.
	 */
	private String tempWeekJsonDataString = "{\"retCode\":\"00000\",\"retInfo\":\"return successfully\",\"airStatement\":{\"deviceStatuses\":[{\"deviceMac\": \"0007A88A4DA2\",\"measurementPeriodses\":[{\"time\":\"201436\",\"airConditionName\":\"海尔空调1\",\"airConditionType\":\"0\",\"totalTime\":0.56222224, \"totalPowerConsumption\":0.00506,\"averagePowerConsumption\":0.009,\"sameCityAveragePowerConsumption\":null,\"sameCitySameType\":null,\"changeSameTypeRank\":null, \"sameCityPartType\":null,\"changePartTypeRank\":null,\"detail\":{\"airQualityTrends\":[{\"time\":\"20140901\",\"airQuality\":null},{\"time\":\"20140902\", \"airQuality\":null},{\"time\":\"20140903\",\"airQuality\":null},{\"time\":\"20140904\",\"airQuality\":null},{\"time\":\"20140905\",\"airQuality\":1},{\"time\": \"20140906\",\"airQuality\":null},{\"time\":\"20140907\",\"airQuality\":null}],\"temperatureTrends\":[{\"time\":\"20140901\",\"temperature\":null},{\"time\": \"20140902\",\"temperature\":null},{\"time\":\"20140903\",\"temperature\":null},{\"time\":\"20140904\",\"temperature\":null},{\"time\":\"20140905\",\"temperature \":23.0},{\"time\":\"20140906\",\"temperature\":null},{\"time\":\"20140907\",\"temperature\":null}],\"humidityTrends\":[{\"time\":\"20140901\",\"humidity\":null}, {\"time\":\"20140902\",\"humidity\":null},{\"time\":\"20140903\",\"humidity\":null},{\"time\":\"20140904\",\"humidity\":null},{\"time\":\"20140905\",\"humidity \":0.0},{\"time\":\"20140906\",\"humidity\":null},{\"time\":\"20140907\",\"humidity\":null}]},\"comfort\":95,\"synthesisRank\":null,\"synthesisRankPercent \":null}]}]}}";
	
	/**
	 * Canned month response with one entry per day of a month, used the same way when the search
	 * type is month.
	 */
	private String tempMonthJsonDataString = "{\"retCode\":\"00000\",\"retInfo\":\"return successfully\",\"airStatement\":{\"deviceStatuses\":[{\"deviceMac\": \"0007A88A4DA2\",\"measurementPeriodses\":[{\"time\":\"201408\",\"airConditionName\":\"海尔空调1\",\"airConditionType\":\"0\",\"totalTime\":73.189445, \"totalPowerConsumption\":0.65870553,\"averagePowerConsumption\":0.009000007,\"sameCityAveragePowerConsumption\":null,\"sameCitySameType\":null,\"changeSameTypeRank \":null,\"sameCityPartType\":null,\"changePartTypeRank\":null,\"detail\":{\"airQualityTrends\":[{\"time\":\"20140801\",\"airQuality\":null},{\"time\":\"20140802\", \"airQuality\":null},{\"time\":\"20140803\",\"airQuality\":null},{\"time\":\"20140804\",\"airQuality\":null},{\"time\":\"20140805\",\"airQuality\":null},{\"time\": \"20140806\",\"airQuality\":null},{\"time\":\"20140807\",\"airQuality\":null},{\"time\":\"20140808\",\"airQuality\":null},{\"time\":\"20140809\",\"airQuality\":null}, {\"time\":\"20140810\",\"airQuality\":null},{\"time\":\"20140811\",\"airQuality\":null},{\"time\":\"20140812\",\"airQuality\":null},{\"time\":\"20140813\", \"airQuality\":null},{\"time\":\"20140814\",\"airQuality\":null},{\"time\":\"20140815\",\"airQuality\":null},{\"time\":\"20140816\",\"airQuality\":null},{\"time\": \"20140817\",\"airQuality\":null},{\"time\":\"20140818\",\"airQuality\":null},{\"time\":\"20140819\",\"airQuality\":null},{\"time\":\"20140820\",\"airQuality\":null}, {\"time\":\"20140821\",\"airQuality\":null},{\"time\":\"20140822\",\"airQuality\":null},{\"time\":\"20140823\",\"airQuality\":null},{\"time\":\"20140824\", \"airQuality\":null},{\"time\":\"20140825\",\"airQuality\":null},{\"time\":\"20140826\",\"airQuality\":1},{\"time\":\"20140827\",\"airQuality\":1},{\"time\": \"20140828\",\"airQuality\":1},{\"time\":\"20140829\",\"airQuality\":1},{\"time\":\"20140830\",\"airQuality\":null},{\"time\":\"20140831\",\"airQuality\":null}], \"temperatureTrends\":[{\"time\":\"20140801\",\"temperature\":null},{\"time\":\"20140802\",\"temperature\":null},{\"time\":\"20140803\",\"temperature\":null},{\"time \":\"20140804\",\"temperature\":null},{\"time\":\"20140805\",\"temperature\":null},{\"time\":\"20140806\",\"temperature\":null},{\"time\":\"20140807\",\"temperature \":null},{\"time\":\"20140808\",\"temperature\":null},{\"time\":\"20140809\",\"temperature\":null},{\"time\":\"20140810\",\"temperature\":null},{\"time\": \"20140811\",\"temperature\":null},{\"time\":\"20140812\",\"temperature\":null},{\"time\":\"20140813\",\"temperature\":null},{\"time\":\"20140814\",\"temperature \":null},{\"time\":\"20140815\",\"temperature\":null},{\"time\":\"20140816\",\"temperature\":null},{\"time\":\"20140817\",\"temperature\":null},{\"time\": \"20140818\",\"temperature\":null},{\"time\":\"20140819\",\"temperature\":null},{\"time\":\"20140820\",\"temperature\":null},{\"time\":\"20140821\",\"temperature \":null},{\"time\":\"20140822\",\"temperature\":null},{\"time\":\"20140823\",\"temperature\":null},{\"time\":\"20140824\",\"temperature\":null},{\"time\": \"20140825\",\"temperature\":null},{\"time\":\"20140826\",\"temperature\":23.0},{\"time\":\"20140827\",\"temperature\":23.0},{\"time\":\"20140828\",\"temperature \":23.0},{\"time\":\"20140829\",\"temperature\":23.0},{\"time\":\"20140830\",\"temperature\":null},{\"time\":\"20140831\",\"temperature\":null}],\"humidityTrends\": [{\"time\":\"20140801\",\"humidity\":null},{\"time\":\"20140802\",\"humidity\":null},{\"time\":\"20140803\",\"humidity\":null},{\"time\":\"20140804\",\"humidity \":null},{\"time\":\"20140805\",\"humidity\":null},{\"time\":\"20140806\",\"humidity\":null},{\"time\":\"20140807\",\"humidity\":null},{\"time\":\"20140808\", \"humidity\":null},{\"time\":\"20140809\",\"humidity\":null},{\"time\":\"20140810\",\"humidity\":null},{\"time\":\"20140811\",\"humidity\":null},{\"time\": \"20140812\",\"humidity\":null},{\"time\":\"20140813\",\"humidity\":null},{\"time\":\"20140814\",\"humidity\":null},{\"time\":\"20140815\",\"humidity\":null},{\"time \":\"20140816\",\"humidity\":null},{\"time\":\"20140817\",\"humidity\":null},{\"time\":\"20140818\",\"humidity\":null},{\"time\":\"20140819\",\"humidity\":null}, {\"time\":\"20140820\",\"humidity\":null},{\"time\":\"20140821\",\"humidity\":null},{\"time\":\"20140822\",\"humidity\":null},{\"time\":\"20140823\",\"humidity \":null},{\"time\":\"20140824\",\"humidity\":null},{\"time\":\"20140825\",\"humidity\":null},{\"time\":\"20140826\",\"humidity\":0.0},{\"time\":\"20140827\", \"humidity\":0.0},{\"time\":\"20140828\",\"humidity\":0.0},{\"time\":\"20140829\",\"humidity\":0.0},{\"time\":\"20140830\",\"humidity\":null},{\"time\":\"20140831\", \"humidity\":null}]},\"comfort\":95,\"synthesisRank\":null,\"synthesisRankPercent\":null}]}]}}";
	
	private ArrayList<ArrayList<AirStatementAirQualityTrends>> pmTrends = new ArrayList<ArrayList<AirStatementAirQualityTrends>>();
	
	private ArrayList<String> nameArrayList = new ArrayList<String>();
	
	/**
	 * Single dataset reused by getTimeDataset, which clears it before adding each series, so
	 * callers get the same object back each time.
	 */
	private XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
	
	/**
	 * Inflates the chart layout and switches the analytics agent into debug mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sanheyi_air_chart);
		// 开启调试模式
		MobclickAgent.setDebugMode(true);
	}
	/**
	 * After the base resume, sets the analytics session continuation window to 30 * 1000 ms, so
	 * returning within 30 seconds continues the same session.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 设置多长时间后启动一个新Session
		MobclickAgent.setSessionContinueMillis(30 * 1000);
	}

	/**
	 * Reports the pause to the analytics agent after the base class has paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * out() runs on its own thread, so the exit report is sent without delaying teardown and its
	 * failures are not reported back.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 出
		out();
	}

	/**
	 * Sets the title text and builds the view holder, which every later UI method depends on.
	 */
	@Override
	protected void initView() {
		// backTitle
		TextView backTextView = (TextView) findViewById(R.id.textView_backTitle_centerText);
		backTextView.setText(R.string.string_airChart_title);

		viewHolder = new SanHeYiAirChatViewHolder();
		viewHolder.initView(this);
		
	}

	/**
	 * Starts on the day view at the current time with leftStep 0; in() and requestData both run
	 * asynchronously, so neither waits for the other.
	 */
	@Override
	protected void initData() {
		leftStep = 0;
		// 默认显示日统计
		searchTimeType = CHART_DAY;
		// 根据当前时间设置查询时间
		searchTime = getFormatData(now_time, 0);
		// 入
		in();
		requestData();
	}

	/**
	 * Only the three tab views get this listener here; onClick also handles the back and arrow
	 * ids.
	 */
	@Override
	protected void setListener() {
		viewHolder.textView_airChart_dayView.setOnClickListener(this);
		viewHolder.textView_airChart_weekView.setOnClickListener(this);
		viewHolder.textView_airChart_monthView.setOnClickListener(this);
	}

	/**
	 * Each tab click, only when isNetWorkCanUsed(true) returns true, moves the top bar image,
	 * resets leftStep to 0, sets the type, resets searchTime to now and passes the tab index 1, 2
	 * or 3 to selectSearchTime before requesting data.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_airChart_dayView:
			// searchTimeType is assigned before getFormatData is called, though with an offset of
			// 0 the type does not change the returned time.
			if (isNetWorkCanUsed(true)) {
				viewHolder.imageView_airChart_topBar.setBackgroundResource(R.drawable.icon_air_chart_topbar_left);
				leftStep = 0;
				// 显示日统计
				searchTimeType = CHART_DAY;
				// 根据当前时间设置查询时间
				searchTime = getFormatData(now_time, 0);
				viewHolder.selectSearchTime(this, 1);
				requestData();
			}
			break;
		case R.id.textView_airChart_weekView:
			if (isNetWorkCanUsed(true)) {
				viewHolder.imageView_airChart_topBar.setBackgroundResource(R.drawable.icon_air_chart_topbar_center);
				leftStep = 0;
				// 显示周统计
				searchTimeType = CHART_WEEK;
				// 根据当前时间设置查询时间
				searchTime = getFormatData(now_time, 0);
				viewHolder.selectSearchTime(this, 2);
				requestData();
			}
			break;
		case R.id.textView_airChart_monthView:
			if (isNetWorkCanUsed(true)) {
				viewHolder.imageView_airChart_topBar.setBackgroundResource(R.drawable.icon_air_chart_topbar_right);
				leftStep = 0;
				// 显示月统计
				searchTimeType = CHART_MONTH;
				// 根据当前时间设置查询时间
				searchTime = getFormatData(now_time, 0);
				viewHolder.selectSearchTime(this, 3);
				requestData();
			}
			break;
		// Back closes the screen without a network check.
		case R.id.imageButton_backTitle_back:
			finish();
			break;
		// Both arrows are gated by the network check; with no network the click does nothing and
		// searchTime and leftStep stay unchanged.
		case R.id.imageButton_airChart_circleChartLeft:
			/**前移一个时间单位**/
			if (isNetWorkCanUsed(true)) {
				toLeft();
			}
			break;
		case R.id.imageButton_airChart_circleChartRight:
			/**后移一个时间单位**/
			if (isNetWorkCanUsed(true)) {
				toRight();
			}
			break;
		}
	}

	/**
	 * Page scroll and selection events are accepted but not acted on.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	/** 根据给定时间和当前查询类型，偏移指定数量的时间单位 **/
	public Date getFormatData(Date tempDate, int tempTime) {
		// 设置当前时间
		calendar.setTime(tempDate);
		// The type is compared by reference; this matches because the shown code only ever assigns
		// one of the three constants, and any other string skips every branch so the date comes
		// back unshifted. For day type an offset of -1 gives the same clock time one day earlier,
		// a week unit adds 7 days, and a month unit keeps the day of month, clamped to the last
		// day of a shorter month.
		if (searchTimeType == CHART_DAY) {
			// 偏移 tempTime 天
			calendar.add(Calendar.DAY_OF_MONTH, tempTime);
		} else if (searchTimeType == CHART_WEEK) {
			// 偏移 tempTime 周
			calendar.add(Calendar.WEEK_OF_MONTH, tempTime);
		} else if (searchTimeType == CHART_MONTH) {
			// 偏移 tempTime 个月
			calendar.add(Calendar.MONTH, tempTime);
		}
		return calendar.getTime();
	}
	
	/**
	 * Builds the statement request from the current searchTime and type and starts one background
	 * task; the result arrives later in GetAirStatementsTask.onPostExecute.
	 */
	public void requestData() {
		List<AirStatementsMac> deviceMacs = new ArrayList<AirStatementsMac>();
		ArrayList<LocalGroupBean> localGroupBeans = HaierApplication
				.getIntenst().getDeviceGroupArrayList();
		// With no group list the request is still sent, with an empty MAC list.
		if (localGroupBeans != null) {
			int n = localGroupBeans.size();
			for (int i = 0; i < n; i++) {
				LocalGroupBean groupBean = localGroupBeans.get(i);
				if (groupBean != null && groupBean.deviceSettings != null) {
					for (DeviceSettings settings : groupBean.deviceSettings) {
						if (settings != null && settings.device != null) {
							// Only devices whose current type code is 114, 122 or 123 are queried;
							// all other devices are skipped.
							switch (settings.device.getCurrentDevice()) {
							case 114:
							case 122:
							case 123:
								deviceMacs
										.add(new AirStatementsMac(
												settings.device.mac));
								break;
							}
						}
					}
				}
			}
		}
		// Month queries send searchTime as yyyyMM, while day and week send yyyyMMdd, so a week
		// request is keyed by the day searchTime falls on.
		SimpleDateFormat simpleDateFormat = null;
		if (CHART_MONTH.equals(searchTimeType)) {
			simpleDateFormat = new SimpleDateFormat("yyyyMM", Locale.CHINA);
		} else {
			simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		}
		// The fixed last argument is the string "0"; the user id comes from the application
		// object.
		AirStatementsDataRequest airStatementsDataRequest = new AirStatementsDataRequest(
				HaierApplication.getIntenst().getUserId_2(), deviceMacs,
				searchTimeType, simpleDateFormat.format(searchTime), "0");
		// A new task runs for every call, so if requests overlap, each finished task overwrites
		// the shared fields in the order the tasks complete.
		new GetAirStatementsTask(SanHeYiAirChatActivity.this)
				.execute(airStatementsDataRequest);
	}
	
	/**
	 * 历史记录
	 */
	protected class GetAirStatementsTask
			extends
			HaierAirAsyncTask<AirStatementsDataRequest, String, AirStatementsDataResult> {

		public GetAirStatementsTask(Activity activity) {
			super(activity);
		}

		/**
		 * Returns null when no request is given or any of the three exceptions is thrown; only
		 * HaierNetException is passed to showNetErrorMessage, while the other two are just
		 * printed.
		 */
		@Override
		protected AirStatementsDataResult doInBackground(
				AirStatementsDataRequest... params) {
			AirStatementsDataResult request = null;
			if (params != null && params.length > 0) {
				try {
					request = HaierAirNetLib
							.getInstance(SanHeYiAirChatActivity.this)
							.getSanHeYiAirStatementsData(params[0]);
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
					showNetErrorMessage(e);
				}
			}
			return request;
		}

		/**
		 * Stores the response's statement and counts the first device's periods, then always
		 * redraws.
		 */
		@Override
		protected void onPostExecute(AirStatementsDataResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// Reset first so that a response with a null statement, no device list or an empty
				// one leaves the count at 0 and refreshViews draws nothing.
				totalDataCount = 0;
				airStatementsDeviceStatuses = result.airStatement;
				if (airStatementsDeviceStatuses != null
						&& airStatementsDeviceStatuses.deviceStatuses != null) {
					ArrayList<AirStatementsDeviceStatusesDataBean> deviceStatuses = airStatementsDeviceStatuses.deviceStatuses;
					if (deviceStatuses.size() > 0) {
						// 加载第一个设备信息
						currentDeviceIndex = 0;
						AirStatementsDeviceStatusesDataBean dataBean = deviceStatuses
								.get(currentDeviceIndex);
						if (dataBean != null && dataBean.measurementPeriodses != null) {
							// Only the first device's period count is checked, so when it has no
							// periods nothing is drawn even if other devices have data.
							totalDataCount = dataBean.measurementPeriodses.size();
						}
						
					}
				}
			}
			// Runs even when result is null; the fields then still hold the previous response, so
			// the previous charts are redrawn.
			refreshViews();
		}
		
	}
	
	/**
	 * 入服务
	 */
	private void in() {
		// Reports page entry with the user id, the page code "r1000" and the action "in" on a new
		// thread; HaierNetException is ignored without output.
		new Thread() {
			public void run() {
				try {
					HaierAirNetLib.getInstance(getApplicationContext()).getAirChartPageValue(new AirChartPageValueRequest(HaierApplication
							.getIntenst().getUserId_2(), "r1000", "in"));
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
				}
			};
		}.start();
	}
	
	/**
	 * 出服务
	 */
	private void out() {
		// Same report as in() with the action "out", on its own thread and with the same exception
		// handling.
		new Thread() {
			public void run() {
				try {
					HaierAirNetLib.getInstance(getApplicationContext()).getAirChartPageValue(new AirChartPageValueRequest(HaierApplication
							.getIntenst().getUserId_2(),"r1000",  "out"));
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
				}
			};
		}.start();
	}
	
	/** 下一个图表信息 **/
	private void toRight() {
		// Moves one unit toward the present; the right arrow is visible only while leftStep is
		// above 0, so this normally cannot move past now.
		leftStep--;
		// 后移一个时间单位
		searchTime = getFormatData(searchTime, 1);
		requestData();
	}

	/** 前一个图表信息 **/
	private void toLeft() {
		// 前移一个时间单位
		searchTime = getFormatData(searchTime, -1);
		// Incremented after searchTime is shifted; refreshViews reads it to show the right arrow
		// once the view is at least one unit in the past.
		leftStep++;
		requestData();
	}
	
	/** 刷新图表信息  **/
	private void refreshViews() {
		// Draws only when the first device had periods and a statement is stored; otherwise every
		// view keeps what it showed before, and the right arrow's visibility is not updated
		// either.
		if (totalDataCount > 0 && airStatementsDeviceStatuses != null && airStatementsDeviceStatuses.deviceStatuses != null) {
			// 当前页面能向右划的距离：向右划可以查看最近时间点的数据
			if (leftStep > 0) {
				/**显示右边的按钮**/
				viewHolder.imageButton_airChart_circleChartRight.setVisibility(View.VISIBLE);
			} else {
				viewHolder.imageButton_airChart_circleChartRight.setVisibility(View.GONE);
			}
			// Running sums of comfort, power use and rank over the periods at currentDeviceIndex,
			// later divided by the device count.
			float airLevel = 0;
			float totalElec = 0;
			float synthesisRank = 0;
			String timeString = "";
			ArrayList<AirStatementsDeviceStatusesDataBean> deviceStatusesDataBeans = airStatementsDeviceStatuses.deviceStatuses;
			int n = deviceStatusesDataBeans.size();
			ArrayList<AirStatementMeasurementPeriodses> measurementPeriodses = new ArrayList<AirStatementMeasurementPeriodses>();
			ArrayList<AirStatementDetail> chartDetails = new ArrayList<AirStatementsDeviceStatuses.AirStatementDetail>();
			ArrayList<String> nameArrayList = new ArrayList<String>();
			// Each device contributes only if its period list is longer than currentDeviceIndex,
			// yet n, the divisor below, counts every device, skipped ones included.
			for (int i = 0; i < n; i++) {
				AirStatementsDeviceStatusesDataBean dataBean = deviceStatusesDataBeans.get(i);
				List<AirStatementMeasurementPeriodses> temPeriodses = dataBean.measurementPeriodses;
				if (temPeriodses != null && temPeriodses.size() > currentDeviceIndex) {
					AirStatementMeasurementPeriodses tempAirStatementMeasurementPeriodses = temPeriodses.get(currentDeviceIndex);
					// 设置图标信息
					for (AirStatementMeasurementPeriodses periodses : temPeriodses) {
						if (periodses != null && periodses.detail != null) {
							chartDetails.add(periodses.detail);
						}
					}
					if (tempAirStatementMeasurementPeriodses != null) {
						// The local device found by MAC supplies the display name and overwrites
						// the server's airConditionName; when no device is found no name is added,
						// so nameArrayList can end up shorter than chartDetails.
						DeviceSettings deviceSettings = HaierApplication.getIntenst().getDeviceSettingsByDeviceMac(dataBean.deviceMac);
						if (deviceSettings != null && deviceSettings.device != null) {
							nameArrayList.add(deviceSettings.device.name);
							tempAirStatementMeasurementPeriodses.airConditionName = deviceSettings.device.name;
						}
						measurementPeriodses.add(tempAirStatementMeasurementPeriodses);
						airLevel += tempAirStatementMeasurementPeriodses.comfort;
						totalElec += tempAirStatementMeasurementPeriodses.totalPowerConsumption;
						synthesisRank += tempAirStatementMeasurementPeriodses.synthesisRank;
						// Overwritten per device, so the description uses the time of the last
						// device that contributed a period.
						timeString = tempAirStatementMeasurementPeriodses.time;
					}
				}
			}
			if (n > 0) {
				// Averages over all devices, for example comfort values 90 and 80 over 2 devices
				// show 85; rank values 3 and 6 give 4.5, which "%.0f" rounds half up to "5".
				viewHolder.textView_airChart_top_ranking.setText(String.format("%.0f", (synthesisRank / n)));
				/** 设置空气质量 **/
				viewHolder.circleTextView_airChart_cicleInfo.setPrimaryValue(airLevel / n);
			} else {
				viewHolder.textView_airChart_top_ranking.setText("0");
				viewHolder.circleTextView_airChart_cicleInfo.setPrimaryValue(0);
			}
			// An empty timeString here makes the description fall back to searchTime.
			viewHolder.textView_airChart_airDescription.setText(getTimeDescriptionString(timeString));
			// 设置空气综合信息
			try {
				// Any exception from chart building is swallowed, leaving the charts as they were
				// before.
				initCharts(chartDetails, nameArrayList, true, true, true);
			} catch (Exception e) {
			}
			
			// The adapter is built from the collected periods in a Runnable posted to uiHandler;
			// construction errors are swallowed.
			uiHandler.post(new Runnable() {
				
				@Override
				public void run() {
					try {
						airChartDeviceStateAdapter = new AirChartDeviceStateAdapter(SanHeYiAirChatActivity.this, measurementPeriodses, searchTimeType);
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Draws charts from the canned response for the current type, passing the three flags on so
	 * that only the requested chart types are rebuilt.
	 */
	private void setTempData(boolean setTemp, boolean setHumid, boolean setAQ) {
		String tempString = getTempJsonData();
		if (!TextUtils.isEmpty(tempString)) {
			Gson gson = new Gson();
			AirStatementsDataResult result = new AirStatementsDataResult();
			// parseJSON is called on a fresh result object only to decode the string; its return
			// value, not that object, is used.
			AirStatementsDataResult result1 = result.parseJSON(gson, tempString);
			if (result1 != null && result1.airStatement != null) {
				ArrayList<AirStatementDetail> chartDetails = new ArrayList<AirStatementDetail>();
				ArrayList<String> nameArrayList = new ArrayList<String>();
				ArrayList<AirStatementsDeviceStatusesDataBean> deviceStatusesDataBeans = result1.airStatement.deviceStatuses;
				int n = deviceStatusesDataBeans.size();
				for (int i = 0; i < n; i++) {
					AirStatementsDeviceStatusesDataBean dataBean = deviceStatusesDataBeans.get(i);
					List<AirStatementMeasurementPeriodses> temPeriodses = dataBean.measurementPeriodses;
					if (temPeriodses != null) {
						for (AirStatementMeasurementPeriodses periodses : temPeriodses) {
							// 设置图标信息
							if (periodses != null && periodses.detail != null) {
								chartDetails.add(periodses.detail);
								// One empty name per detail keeps names and chart lines aligned by
								// index.
								nameArrayList.add("");
							}
						}
					}
				}
				// 设置空气综合信息
				try {
					initCharts(chartDetails, nameArrayList, setTemp, setHumid, setAQ);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Any type other than the three constants yields null, and setTempData then draws nothing.
	 */
	private String getTempJsonData() {
		if (CHART_DAY.equals(searchTimeType)) {
			return tempDayJsonDataString;
		} else if (CHART_WEEK.equals(searchTimeType)) {
			return tempWeekJsonDataString;
		} else if (CHART_MONTH.equals(searchTimeType)) {
			return tempMonthJsonDataString;
		}
		return null;
	}
	
	/**
	 * For the three constant values, endsWith behaves as equality; each branch parses the period
	 * time and formats it with a pattern taken from string resources, then appends the same detail
	 * suffix.
	 */
	private CharSequence getTimeDescriptionString(String timeString) {
		try {
			if (CHART_DAY.endsWith(searchTimeType)) {
				SimpleDateFormat parseDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
				SimpleDateFormat format = new SimpleDateFormat(getResources()
						.getString(R.string.string_airChart_simple_format), Locale.CHINA);
				// With no server time, searchTime is formatted in the parse pattern so the rest of
				// the branch can run unchanged.
				if (TextUtils.isEmpty(timeString)) {
					timeString = parseDateFormat.format(searchTime);
				}
				timeString = format.format(parseDateFormat.parse(timeString)) + getString(R.string.string_airChart_middle_infoAirLevelDetail);
			} else if (CHART_WEEK.endsWith(searchTimeType)) {
				SimpleDateFormat parseDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
				SimpleDateFormat format = new SimpleDateFormat(getResources()
						.getString(R.string.string_airChart_simple_format), Locale.CHINA);
				if (TextUtils.isEmpty(timeString)) {
					timeString = parseDateFormat.format(searchTime);
				}
				// The server may send the week period as year plus week number, for example 201436.
				Date date = timeString.length() == 6
						? new SimpleDateFormat("yyyyww", Locale.CHINA).parse(timeString)
						: parseDateFormat.parse(timeString);
				// The end of the range is the start plus one unit through getFormatData, which
				// adds one week because this branch runs only for the week type.
				Date tempDate = getFormatData(date, 1);
				String tempString = format.format(date);
				String tempString2 = format.format(tempDate);
				// 去掉第二个月份
				if (!TextUtils.isEmpty(tempString) && !TextUtils.isEmpty(tempString2) 	
						&& tempString.length() > 3 && tempString2.length() > 3) {
					// Compares the first three characters of both formatted dates; when they
					// match, they are dropped from the end text, for example start "ABC12" and end
					// "ABC19" give "ABC12-19" before the suffix.
					if (tempString.substring(0, 3).equals(tempString2.subSequence(0, 3))) {
						tempString2 = tempString2.substring(3);
					}
				}
				timeString = tempString + "-" + tempString2 + getString(R.string.string_airChart_middle_infoAirLevelDetail);
			} else if (CHART_MONTH.endsWith(searchTimeType)) {
				SimpleDateFormat parseDateFormat = new SimpleDateFormat("yyyyMM", Locale.CHINA);
				SimpleDateFormat format = new SimpleDateFormat(getResources()
						.getString(R.string.string_airChart_simple_format_mouth), Locale.CHINA);
				if (TextUtils.isEmpty(timeString)) {
					timeString = parseDateFormat.format(searchTime);
				}
				timeString = format.format(parseDateFormat.parse(timeString)) + getString(R.string.string_airChart_middle_infoAirLevelDetail);
			}
			
		} catch (ParseException e) {
			// On a parse failure the method returns timeString as it stood, which is either the
			// raw server time or the searchTime fallback, without the suffix.
			e.printStackTrace();
		}
		return timeString;
	}
	
	/**
	 * Day keys carry the hour, matching the ten-digit hourly times of day data; week, month and
	 * any other type use plain day keys.
	 */
	private String getCurrentChartXDateFormatString() {
		if (CHART_DAY.endsWith(searchTimeType)) {
			return "yyyyMMddHH";
		} else if (CHART_WEEK.endsWith(searchTimeType)) {
			return "yyyyMMdd";
		} else if (CHART_MONTH.endsWith(searchTimeType)) {
			return "yyyyMMdd";
		}
		return "yyyyMMdd";
	}

	/** 获取当前时间自动格式化显示格式 **/
	private String getChartFormat() {
		// Axis label pattern: hour of day for the day type, day of month for week, month and any
		// other type.
		String formtString = "d";
		if (CHART_DAY.equals(searchTimeType)) {
			formtString = "H";
		} else if (CHART_WEEK.equals(searchTimeType)) {
			formtString = "d";
		} else if (CHART_MONTH.equals(searchTimeType)) {
			formtString = "d";
		}
		return formtString;
	}

	/** 初始化图表信息 **/
	private void initCharts(ArrayList<AirStatementsDeviceStatuses.AirStatementDetail> chartDetails, ArrayList<String> nameArrayList,
			boolean setTemp, boolean setHumid, boolean setAQ) {
		// With at least one detail the three chart sections are shown and rebuilt according to the
		// flags; a null or empty list hides all three.
		if (chartDetails != null && chartDetails.size() > 0) {
			if (viewHolder != null) {
				viewHolder.linearLayout_airChart_humidity.setVisibility(View.VISIBLE);
				viewHolder.linearLayout_airChart_pm.setVisibility(View.VISIBLE);
				viewHolder.linearLayout_airChart_temperature.setVisibility(View.VISIBLE);
			}
			// 按类型拆分趋势数据
			ArrayList<ArrayList<AirStatementsDeviceStatuses.AirStatementTemeratureTrend>> temeratureTrends =
				new ArrayList<ArrayList<AirStatementsDeviceStatuses.AirStatementTemeratureTrend>>();
			ArrayList<ArrayList<AirStatementsDeviceStatuses.AirStatementHumidityTrends>> humidityTrends =
					new ArrayList<ArrayList<AirStatementsDeviceStatuses.AirStatementHumidityTrends>>();
			ArrayList<ArrayList<AirStatementsDeviceStatuses.AirStatementAirQualityTrends>> airQualityTrends = 
					new ArrayList<ArrayList<AirStatementsDeviceStatuses.AirStatementAirQualityTrends>>();
			// The three trend lists are filled in step, so index i in each comes from the same
			// detail; null details are skipped in all three, while a detail's own null trend list
			// is added as is.
			int n = chartDetails.size();
			for (int i = 0; i < n; i++) {
				AirStatementsDeviceStatuses.AirStatementDetail chartDetail = chartDetails.get(i);
				if (chartDetail != null) {
					temeratureTrends.add(chartDetail.temperatureTrends);
					humidityTrends.add(chartDetail.humidityTrends);
					airQualityTrends.add(chartDetail.airQualityTrends);
				}
			}
			
			// The setTempData fallback is reached only when every detail was null; the canned data
			// always has details, so the call back into initCharts does not recurse again.
			if (setTemp) {
				// 处理温度信息
				if (temeratureTrends.size() > 0) {
					XYMultipleSeriesRenderer temeratureTrendsRenderer = buildRenderer(
							getCharLineColors(temeratureTrends.size()), getCharLinePontStyles(temeratureTrends.size()));
					buildTemeratureChart(temeratureTrendsRenderer, temeratureTrends, nameArrayList);
				} else {
					setTempData(true, false, false);
				}
			}
			if (setHumid) {
				// 处理湿度信息
				if (humidityTrends.size() > 0) {
					XYMultipleSeriesRenderer humidityTrendsRenderer = buildRenderer(
							getCharLineColors(humidityTrends.size()), getCharLinePontStyles(humidityTrends.size()));
					buildHumidityChart(humidityTrendsRenderer, humidityTrends, nameArrayList);
				} else {
					setTempData(false, true, false);
				}
			}
			if (setAQ) {
				// 处理空气质量信息
				if (airQualityTrends.size() > 0) {
					buildRenderer(
							getCharLineColors(airQualityTrends.size()), getCharLinePontStyles(airQualityTrends.size()));
					buildPmChart(pmRenderer, airQualityTrends, nameArrayList);
				} else {
					setTempData(false, false, true);
				}
			}
		} else {
			// Hides all three sections when there is nothing to chart.
			if (viewHolder != null) {
				viewHolder.linearLayout_airChart_humidity.setVisibility(View.GONE);
				viewHolder.linearLayout_airChart_pm.setVisibility(View.GONE);
				viewHolder.linearLayout_airChart_temperature.setVisibility(View.GONE);
			}
		}
	}

	/** 点样式 **/
	private PointStyle[] getCharLinePontStyles(int n) {
		// Every line gets a circle marker; n is the number of lines.
		PointStyle[] styles = new PointStyle[n];
		for (int i = 0; i < n; i++) {
			styles[i] = PointStyle.CIRCLE;
		}
		return styles;
	}

	/** 获取多条回显线条的颜色,目前最多之处4条线的颜色 **/
	private int[] getCharLineColors(int n) {
		// Colors cycle through four resources by index modulo 4, for example n = 6 gives colors 1,
		// 2, 3, 4, 1, 2.
		int[] colors = new int[n];

		for (int i = 0; i < n; i++) {
			switch (i % 4) {
			case 0:
				colors[i] = getResources().getColor(
						R.color.color_airchart_line_1);
				break;
			case 1:
				colors[i] = getResources().getColor(
						R.color.color_airchart_line_2);
				break;
			case 2:
				colors[i] = getResources().getColor(
						R.color.color_airchart_line_3);
				break;
			case 3:
				colors[i] = getResources().getColor(
						R.color.color_airchart_line_4);
				break;
			}
		}
		return colors;
	}

	/**
	 * Builds one line of type 1 per device trend list; entries that are null are skipped in both
	 * the label and value lists, so the two stay aligned by index.
	 */
	private void buildPmChart(XYMultipleSeriesRenderer renderer, 
			ArrayList<ArrayList<AirStatementAirQualityTrends>> pmTrends, ArrayList<String> nameArrayList) {
		//PM2.5
		ChartDataBean bean=new ChartDataBean();
		ArrayList<AirBrokenLineBean> lines=new ArrayList<AirBrokenLineBean>();
		if (pmTrends != null) {
			for (ArrayList<AirStatementAirQualityTrends> airQualityList : pmTrends) {
				AirBrokenLineBean line=new AirBrokenLineBean();
				ArrayList<String> timeList = new ArrayList<String>();
				ArrayList<Double> valueList = new ArrayList<Double>();
				for (AirStatementAirQualityTrends airQualityTrend : airQualityList) {
					if (airQualityTrend != null) {
						
						timeList.add(airQualityTrend.time);
						valueList.add(Double.valueOf(airQualityTrend.airQuality));
					}
				}
				line.setLabels(timeList);
				line.setData(valueList);
				line.setLineType(1);
				lines.add(line);
			}
			bean.setLines(lines);
		}
		// The x labels must be computed after setLines, because for the week type
		// dataFromSearchTime reads them from the first line.
		XAxisBean xbean_pm=new XAxisBean();
		xbean_pm.labels=dataFromSearchTime(bean);
		bean.setxAxis(xbean_pm);
		viewHolder.linearLayout_airChart_rootView_pm.setData(bean, nameArrayList);
	}

	/** 温度图表 **/
	private void buildTemeratureChart(XYMultipleSeriesRenderer renderer, 
			ArrayList<ArrayList<AirStatementTemeratureTrend>> temeratureTrends, ArrayList<String> nameArrayList) {
		// Same structure as the air-quality chart, with line type 2 and temperature values.
		ChartDataBean bean=new ChartDataBean();
		ArrayList<AirBrokenLineBean> lines=new ArrayList<AirBrokenLineBean>();
		if (temeratureTrends != null) {
			for (ArrayList<AirStatementsDeviceStatuses.AirStatementTemeratureTrend> temeratureList : temeratureTrends) {
				AirBrokenLineBean line=new AirBrokenLineBean();
				ArrayList<String> timeList = new ArrayList<String>();
				ArrayList<Double> valueList = new ArrayList<Double>();
				for (AirStatementTemeratureTrend temeratureTrend : temeratureList) {
					if (temeratureTrend != null) {
						timeList.add(temeratureTrend.time);
						valueList.add(Double.valueOf(temeratureTrend.temperature));
					}
				}
				line.setLabels(timeList);
				line.setData(valueList);
				line.setLineType(2);
				lines.add(line);
			}
			bean.setLines(lines);
		}
		// Computed after setLines for the same reason as in buildPmChart.
		XAxisBean xbean_hum=new XAxisBean();
		xbean_hum.labels=dataFromSearchTime(bean);
		bean.setxAxis(xbean_hum);
		viewHolder.linearLayout_airChart_rootView_temperature.setData(bean, nameArrayList);
	}

	/** 湿度图表 **/
	private void buildHumidityChart(XYMultipleSeriesRenderer renderer, 
			ArrayList<ArrayList<AirStatementHumidityTrends>> humidityTrends, ArrayList<String> nameArrayList){
		// Same structure with line type 3; fresh label and value lists are created per trend list,
		// so the lines never share lists.
		ChartDataBean bean=new ChartDataBean();
		ArrayList<AirBrokenLineBean> lines=new ArrayList<AirBrokenLineBean>();
		if(humidityTrends!=null){
			ArrayList<String> timeList = new ArrayList<String>();
			ArrayList<Double> valueList = new ArrayList<Double>();
			for (ArrayList<AirStatementsDeviceStatuses.AirStatementHumidityTrends> humidityList : humidityTrends) {
				AirBrokenLineBean line=new AirBrokenLineBean();
				timeList = new ArrayList<String>();
				valueList = new ArrayList<Double>();
				for (AirStatementHumidityTrends humidityTrend : humidityList) {
					if (humidityTrend != null) {
						timeList.add(humidityTrend.time);
						valueList.add(Double.valueOf(humidityTrend.humidity));
					}
				}
				line.setLabels(timeList);
				line.setData(valueList);
				line.setLineType(3);
				lines.add(line);
			}
			bean.setLines(lines);
		}
		// Computed after setLines for the same reason as in buildPmChart.
		XAxisBean xbean_pm=new XAxisBean();
		xbean_pm.labels=dataFromSearchTime(bean);
		bean.setxAxis(xbean_pm);
		viewHolder.linearLayout_airChart_rootView_humidity.setData(bean, nameArrayList);
	}
	
	/**
	 * Parses each label with the given pattern and pairs it with the value at the same index;
	 * values beyond the labels are ignored, labels beyond the values are skipped, the name falls
	 * back to "" when missing or null, and a label that does not parse throws ParseException to
	 * the caller.
	 */
	private XYMultipleSeriesDataset getTimeDataset(ArrayList<ArrayList<String>> timeList, ArrayList<ArrayList<Double>> valueList, 
			String format, ArrayList<String> nameArrayList) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
		if (timeList != null) {
			int n = timeList.size();
			for (int i = 0; i < n; i++) {
				ArrayList<String> list = timeList.get(i);
				ArrayList<Double> valArrayList = valueList.get(i);
				if (list != null) {
					int tn = list.size();
					String nameString = "";
					if (nameArrayList != null && nameArrayList.size() > i) {
						nameString = nameArrayList.get(i);
					}
					if (nameString == null) {
						nameString = "";
					}
					TimeSeries series = new TimeSeries(nameString);
					int tvCount = 0;
					if (valArrayList != null) {
						tvCount = valArrayList.size();
					}
					for (int j = 0; j < tn; j++) {
						if (valArrayList != null && j < tvCount) {
							series.add(simpleDateFormat.parse(list.get(j)), valArrayList.get(j));
						}
					}
					// The dataset is cleared before each add, so the returned dataset holds only
					// the series built from the last non-null label list.
					dataSet.clear();
					dataSet.addSeries(series);
				}
			}
		}
		return dataSet;
	}

	// 获得Y轴的最大值
	public double getMaxValue(ArrayList<Double> valueList) {
		// Returns 200 for a null or empty list, otherwise the maximum plus 20, for example 12.5
		// and 30 give 50; the maximum starts at 0, so a list of only negative values gives 20.
		if (valueList == null || valueList.size() == 0) {
			return 200d;
		} else {
			double maxValue = 0;
			for (Double value : valueList) {
				if (maxValue < value) {
					maxValue = value;
				}
			}
			return maxValue + 20;
		}
	}

	/**
	 * 根据所选的时间信息，决定X轴显示的信息
	 */
	public String[] dataFromSearchTime(ChartDataBean chartData) {
		// Returns null for any type other than the three constants; day gives twelve labels "2",
		// "4", up to "24".
		String[] xLabels = null;
		if(CHART_DAY.equals(searchTimeType)) {
			//日数据统计
			xLabels = new String[12];
			for(int i = 0 ; i < 12 ; i++){
				xLabels[i] = ((i+1)*2)+"";
			}
		} 
		if(CHART_WEEK.equals(searchTimeType)) {
			//周统计
			xLabels = new String[7];
			if (chartData != null) {
				ArrayList<String> labels = new ArrayList<String>();
				ArrayList<AirBrokenLineBean> lines = chartData.getLines();
				if (lines != null && lines.size() > 0) {
					AirBrokenLineBean line = lines.get(0);
					labels = line.getLabels();
					for (int i = 0; i < labels.size(); i++) {
						if (i < 7) {
							// Each label's last two characters become the axis text, so an
							// eight-digit day key yields its day of month; only the first seven
							// labels are used, and a label shorter than two characters would throw
							// StringIndexOutOfBoundsException.
							xLabels[i] = labels.get(i).substring(labels.get(i).length() - 2);
						}
					}
				}
			}
		} 
		if(CHART_MONTH.equals(searchTimeType)){
			//月统计
			xLabels = new String[15];
			for(int i = 0 ; i < 15 ; i ++){
				xLabels[i] = ((i+1)*2)+"";
			}
		}
		return xLabels;
	}
}
