/*
 * Shows an air statement for the user's air conditioners over a day, week or month: a ranking, a
 * comfort circle, total power, a heading for the period, three trend charts (temperature,
 * humidity, air quality) and a pager with one page per device plus a dot row. The first load, the
 * period tabs and the arrow buttons set searchTimeType and searchTime and then call requestData.
 * requestData starts GetAirStatementsTask, whose onPostExecute stores the reply in
 * airStatementsDeviceStatuses and totalDataCount and calls refreshViews. refreshViews fills the
 * summary, calls initCharts, which calls the build*Chart methods and dataFromSearchTime, and
 * rebuilds the pager. Entering and leaving the screen are reported on background threads.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder.AirChartViewHolder;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.utils.DimensionPixelUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.json.JSONException;

public class AirChartActivity extends BaseChartActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{

	/**
	 * Pager adapter with one page per selected device period. It is rebuilt on each refresh, and
	 * refreshBottomPointGroupViews reads its page count, doing nothing while it is still null.
	 */
	private AirChartDeviceStateAdapter airChartDeviceStateAdapter;
	/**
	 * Shared scratch Calendar. getFormatData resets it with setTime on every call, so no shift
	 * carries over from one call to the next.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Moment this activity instance was created. Every tab click resets searchTime to this value,
	 * not to the time of the click.
	 */
	public Date now_time = new Date();
	/**
	 * Date whose period is requested. requestData formats it as yyyyMMdd, and toLeft and toRight
	 * move it one period at a time.
	 */
	public Date searchTime;
	/**
	 * Period kind, one of the three constants below. getFormatData compares it with ==, so it must
	 * be assigned from these constants rather than from an equal string built elsewhere.
	 */
	public String searchTimeType;
	/**
	 * These values go out as the period type in AirStatementsDataRequest, and they pick the date
	 * patterns and axis labels used in this class.
	 */
	public static final String CHART_DAY = "day";
	public static final String CHART_WEEK = "week";
	public static final String CHART_MONTH = "month";
	/**
	 * Holds every view this class touches. It is created in initView and dereferenced by every
	 * listener and refresh.
	 */
	private AirChartViewHolder viewHolder;
	/**
	 * Statement from the last non-null reply. refreshViews reads it to fill the summary, the
	 * charts and the pager.
	 */
	private AirStatementsDeviceStatuses airStatementsDeviceStatuses;
	/**
	 * Number of periods of the first device in the last reply. refreshViews draws data only when
	 * this is above zero.
	 */
	private int totalDataCount;
	/**
	 * Index of the period taken from each device for the pager and summary values. onPostExecute
	 * resets it to 0.
	 */
	private int currentDeviceIndex;
	/**
	 * Number of periods the user has stepped back from the current one. The right arrow shows only
	 * while it is above zero; e.g. two left presses give 2, and one right press then gives 1,
	 * which still shows the arrow.
	 */
	private int leftStep = 0;

	/**
	 * Only inflates the layout and turns on analytics debug mode. Views are looked up later, in
	 * initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_chart);
		MobclickAgent.setDebugMode(true);
	}

	/**
	 * Keeps the analytics session alive across pauses shorter than 30*1000 ms, which is 30
	 * seconds.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//同一页的合并统计
		MobclickAgent.setSessionContinueMillis(30*1000);
	}
	
	/**
	 * Reports the pause to the analytics agent after the base class handling.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	

	/**
	 * Sends the "out" page report from a background thread after the base class teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		out();
	}
	
	/**
	 * Creates and binds the view holder. setListener and every refresh dereference viewHolder, so
	 * this must run before them.
	 */
	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText))
				.setText(R.string.string_airChart_title);
		viewHolder = new AirChartViewHolder();
		viewHolder.initView(this);
	}

	/**
	 * Starts in day mode at now_time with leftStep 0, sends the "in" page report, then fetches the
	 * first statement.
	 */
	@Override
	protected void initData() {
		leftStep = 0;
		// 设置默认的请求日期
		searchTimeType = CHART_DAY;
		searchTime = getFormatData(now_time, 0);
		reportPageEnter();
		requestData();
	}

	/**
	 * Wires the three period tabs to onClick and the pager to the page callbacks. This needs
	 * viewHolder from initView.
	 */
	@Override
	protected void setListener() {
		viewHolder.textView_airChart_dayView.setOnClickListener(this);
		viewHolder.textView_airChart_weekView.setOnClickListener(this);
		viewHolder.textView_airChart_monthView.setOnClickListener(this);
		viewHolder.viewPager_airChart_middle_airChartDeviceState.setOnPageChangeListener(this);
	}


	/**
	 * Tab and arrow clicks act only when isNetWorkCanUsed(true) returns true. Otherwise the
	 * period, the highlight and leftStep stay as they were.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_airChart_dayView:
			if(isNetWorkCanUsed(true)){
				viewHolder.imageView_airChart_topBar
				.setBackgroundResource(R.drawable.icon_air_chart_topbar_left);
				// Switching tabs always returns to the current period: leftStep goes back to 0,
				// and an offset of 0 simply copies now_time into searchTime.
				leftStep = 0;
				searchTimeType = CHART_DAY;
				searchTime = getFormatData(now_time, 0);
				viewHolder.selectSearchTime(this, 1);
				requestData();
			}
			
			
			break;
		case R.id.textView_airChart_weekView:
			
			if(isNetWorkCanUsed(true)){
				viewHolder.imageView_airChart_topBar
				.setBackgroundResource(R.drawable.icon_air_chart_topbar_center);
				leftStep = 0;
				searchTimeType = CHART_WEEK;
				searchTime = getFormatData(now_time, 0);
				viewHolder.selectSearchTime(this, 2);
				requestData();
			}
			
			
			break;
		case R.id.textView_airChart_monthView:
			if(isNetWorkCanUsed(true)){
				viewHolder.imageView_airChart_topBar
				.setBackgroundResource(R.drawable.icon_air_chart_topbar_right);
				leftStep = 0;
				searchTimeType = CHART_MONTH;
				searchTime = getFormatData(now_time, 0);
				viewHolder.selectSearchTime(this, 3);
				requestData();
			}
			
			
			break;
		case R.id.imageButton_backTitle_back:
			finish();
			break;
		// The arrows move searchTime one period of the current kind back or forward, then refetch.
		case R.id.imageButton_airChart_circleChartLeft:
			if(isNetWorkCanUsed(true)){
				toLeft();
			}
			break;
		case R.id.imageButton_airChart_circleChartRight:
			if(isNetWorkCanUsed(true)){
				toRight();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	/**
	 * Keeps the dot row in step with the visible pager page.
	 */
	@Override
	public void onPageSelected(int position) {
		selectBottomPointGroupViewsItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	/**
	 * Returns tempDate shifted by tempTime units of the current period kind: days, weeks or
	 * months. For example, in week mode a tempTime of -1 gives the date seven days earlier, and in
	 * month mode +1 gives the same day one month later. If searchTimeType matches none of the
	 * constants, the date comes back unshifted. Each call returns a new Date from
	 * calendar.getTime(), so later calls do not change an earlier result.
	 */
	public Date getFormatData(Date tempDate, int tempTime) {
		calendar.setTime(tempDate);
		if (searchTimeType == CHART_DAY) {
			calendar.add(Calendar.DAY_OF_MONTH, tempTime);
		} else if (searchTimeType == CHART_WEEK) {
			calendar.add(Calendar.WEEK_OF_MONTH, tempTime);
		} else if (searchTimeType == CHART_MONTH) {
			calendar.add(Calendar.MONTH, tempTime);
		}
		return calendar.getTime();
	}

	/**
	 * Collects the MAC of every device in the application's groups whose getCurrentDevice() is one
	 * of the listed codes. Null groups, null settings lists and null devices are skipped. The list
	 * may end up empty, and the request is still sent.
	 */
	public void requestData() {
		List<AirStatementsMac> objects = new ArrayList<AirStatementsMac>();
		ArrayList<LocalGroupBean> localGroupBeans = HaierApplication.getIntenst().getDeviceGroupArrayList();
		if(localGroupBeans != null){
			for(int i = 0 , n = localGroupBeans.size(); i < n ; i++){
				LocalGroupBean groupBean = localGroupBeans.get(i);
				if(groupBean != null && groupBean.deviceSettings != null){
					for(DeviceSettings settings : groupBean.deviceSettings){
						if(settings != null && settings.device != null){
							switch (settings.device.getCurrentDevice()) {
								case 111:
								case 112:
								case 116:
								case 117:
								case 118:
								case 119:
										objects.add(new AirStatementsMac(settings.device.mac));
									break;
	
								default:
									break;
							}
						}
					}
				}
			}
		}
		// searchTime is always sent as eight digits, yyyyMMdd, whatever the period kind.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd",Locale.CHINA);
		// Runs the fetch through GetAirStatementsTask, and its onPostExecute calls refreshViews.
		// Each call creates a new task.
		new GetAirStatementsTask(this).execute(new AirStatementsDataRequest(HaierApplication.getIntenst().getUserId_2(), objects , searchTimeType , simpleDateFormat.format(searchTime) , "0"));
	}
	
	/**
	 * Sends the "in" page report on a plain thread without waiting for it. HttpRequestException
	 * and JSONException are printed, HaierNetException is dropped, and no result reaches the UI.
	 */
	private void reportPageEnter(){
		new Thread(){
			@Override
			public void run() {
				try {
					HaierAirNetLib.getInstance(getApplicationContext()).getAirChartPageValue(
							new AirChartPageValueRequest(HaierApplication.getIntenst().getUserId_2(), "r1000", "in"));
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
					//TODO 目前不进行错误提醒
				}
			}
		}.start();
	}
	
	/**
	 * Counterpart of reportPageEnter that sends "out". It is called from onDestroy and uses
	 * getApplicationContext rather than the finishing activity's views.
	 */
	private void out(){
		new Thread(){
			@Override
			public void run() {
				try {
					HaierAirNetLib.getInstance(getApplicationContext()).getAirChartPageValue(
							new AirChartPageValueRequest(HaierApplication.getIntenst().getUserId_2(), "r1000", "out"));
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
					//TODO 目前不进行错误提醒
				}
			}
		}.start();
	}
	
	/**
	 * Fetches the air statement off the UI thread and hands it to refreshViews through
	 * onPostExecute.
	 */
	protected class GetAirStatementsTask
			extends
				HaierAirAsyncTask<AirStatementsDataRequest, String, AirStatementsDataResult> {
		public GetAirStatementsTask(Activity activity) {
			super(activity);
		}

		/**
		 * Returns null when params is empty or when any of the three exceptions is thrown. Only
		 * HaierNetException goes to showNetErrorMessage; the other two are printed.
		 */
		@Override
		protected AirStatementsDataResult doInBackground(
				AirStatementsDataRequest... params) {
			if(params != null && params.length > 0){
				try {
					return HaierAirNetLib.getInstance(AirChartActivity.this).getAirStatementsData(params[0]);
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
					AirChartActivity.this.showNetErrorMessage(e);
				}
			}
			return null;
		}

		/**
		 * A non-null result resets totalDataCount to 0 and replaces airStatementsDeviceStatuses,
		 * then counts only the first device's periods; e.g. a first device with 1 period gives 1
		 * even if a later device has 3. A null result leaves both fields as they were, and
		 * refreshViews still runs and redraws from them.
		 */
		@Override
		protected void onPostExecute(AirStatementsDataResult result) {
			super.onPostExecute(result);
			if(result != null){
				totalDataCount = 0;
				airStatementsDeviceStatuses = result.airStatement;
				if(airStatementsDeviceStatuses != null && airStatementsDeviceStatuses.deviceStatuses != null){
					ArrayList<AirStatementsDeviceStatusesDataBean> deviceStatuses = airStatementsDeviceStatuses.deviceStatuses;
					if(deviceStatuses.size() > 0){
						// Each reply starts again at the first period, so the pager and summary
						// always begin at index 0.
						currentDeviceIndex = 0;
						AirStatementsDeviceStatusesDataBean dataBean = deviceStatuses.get(currentDeviceIndex);
						if(dataBean != null && dataBean.measurementPeriodses != null){
							totalDataCount = dataBean.measurementPeriodses.size();
						}
					}
				}
			}
			refreshViews();
		}
	}

	/**去右边*/
	private void toRight() {
		// Moves one period forward and refetches. leftStep falls back toward 0, and at 0
		// refreshViews hides the right arrow again.
		leftStep--;
		searchTime = getFormatData(searchTime, 1);
		requestData();
	}

	/**去左边*/
	private void toLeft() {
		// Steps back from searchTime, not from now_time, so repeated presses go further back; e.g.
		// three presses in month mode ask for the month three before the current one and leave
		// leftStep at 3.
		searchTime = getFormatData(searchTime, -1);
		leftStep++;
		requestData();
	}
	
	/**选中指定位置的底部点
	 * @param position
	 */
	private void selectBottomPointGroupViewsItem(int position) {
		// Marks the dot at position as selected and resets all others. Positions outside 0 to
		// count-1 change nothing. The cast to ImageView holds because refreshBottomPointGroupViews
		// adds only ImageViews.
		if(viewHolder.linearLayout_airChart_middle_pointRootView != null){
			int count = viewHolder.linearLayout_airChart_middle_pointRootView.getChildCount();
			if(position >= 0 && position < count){
				// One unselected Drawable instance is shared by all unselected dots in this pass.
				Drawable uncheckedPointDrawable = getResources().getDrawable(R.drawable.icon_home_point);
				for(int i = 0 ; i < count ;  i++){
					ImageView pointImageView = (ImageView)viewHolder.linearLayout_airChart_middle_pointRootView.getChildAt(i);
					
					if(i == position){
						pointImageView.setImageResource(R.drawable.icon_home_point_selected);
					}else{
						pointImageView.setImageDrawable(uncheckedPointDrawable);
					}
				}
			}
		}
	}
	
	/**刷新底部点点的个数*/
	private void refreshBottomPointGroupViews() {
		// Rebuilds the dot row with one unselected dot per adapter page, and does nothing until an
		// adapter exists. All dots share one LayoutParams with a 2 dp margin on each side, which
		// gives 4 dp between neighbours.
		if(airChartDeviceStateAdapter != null){
			int pageCount = airChartDeviceStateAdapter.getCount();
			viewHolder.linearLayout_airChart_middle_pointRootView.removeAllViews();
			Drawable uncheckedDrawable = getResources().getDrawable(R.drawable.icon_home_point);
			LinearLayout.LayoutParams bottomPointParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			bottomPointParam.leftMargin  = (int) DimensionPixelUtil.dip2px(this, 2);
			bottomPointParam.rightMargin  = (int) DimensionPixelUtil.dip2px(this, 2);
			for(int i = 0 ;  i < pageCount ; i++){
				ImageView pointImageView = new ImageView(this);
				pointImageView.setLayoutParams(bottomPointParam);
				pointImageView.setImageDrawable(uncheckedDrawable);
				viewHolder.linearLayout_airChart_middle_pointRootView.addView(pointImageView);
			}
		}
	}
	
	private void refreshViews() {
		// The right arrow appears only after the user has stepped back at least one period.
		if(leftStep > 0){
			viewHolder.imageButton_airChart_circleChartRight.setVisibility(View.VISIBLE);
		}else{
			viewHolder.imageButton_airChart_circleChartRight.setVisibility(View.GONE);
		}
		// When no device returns periods, the chart sections are hidden and the pager stays on
		// screen.
		if(totalDataCount > 0 && airStatementsDeviceStatuses != null && airStatementsDeviceStatuses.deviceStatuses != null){
			// Draws data only when the first device reported at least one period and a statement
			// is held.
			ArrayList<AirStatementsDeviceStatusesDataBean> deviceStatusesDataBeans = airStatementsDeviceStatuses.deviceStatuses;
			int deviceStatusesSize = deviceStatusesDataBeans.size();
			// Pager data: for each device, the period at currentDeviceIndex, tagged with the
			// device's local name. It is final so the Runnable posted below can read it.
			final ArrayList<AirStatementMeasurementPeriodses> measurementPeriodses = new ArrayList<AirStatementMeasurementPeriodses>();
			// Chart data: the detail of every period of every device, not only the selected one,
			// so a device with several periods adds several lines.
			ArrayList<AirStatementDetail>chartDetails = new ArrayList<AirStatementDetail>();
			// Line titles, one for each device whose local settings are found. It can hold fewer
			// entries than chartDetails.
			ArrayList<String> nameArrayList = new ArrayList<String>();
			AirStatementsDeviceStatusesDataBean dataBean;
			List<AirStatementMeasurementPeriodses> temPeriodses;
			String timeString = "";
			// 总评分
			float comfort = 0;
			// 总耗电
			float totalPowerConsumption = 0;
			// 综合能效
			float sameTypeRankPercent = 0;
			for(int i = 0 ; i < deviceStatusesSize ; i++){
				dataBean = deviceStatusesDataBeans.get(i);
				temPeriodses = dataBean.measurementPeriodses;
				// A device with no periods, or with currentDeviceIndex or fewer periods, adds
				// nothing here, yet it still counts in the divisor of the averages below.
				if(temPeriodses != null && temPeriodses.size() > currentDeviceIndex){
					AirStatementMeasurementPeriodses tempAirStatementMeasurementPeriodses = temPeriodses.get(currentDeviceIndex);
					for(AirStatementMeasurementPeriodses periodses : temPeriodses){
						if(periodses != null && periodses.detail != null){
							chartDetails.add(periodses.detail);
						}
					}
					if(tempAirStatementMeasurementPeriodses != null){
						// The local device name is looked up by MAC. When it is not found, the
						// period keeps the name from the reply and no title is added.
						DeviceSettings deviceSettings = HaierApplication.getIntenst().getDeviceSettingsByDeviceMac(dataBean.deviceMac);
						if(deviceSettings != null && deviceSettings.device != null){
							nameArrayList.add(deviceSettings.device.name);
							tempAirStatementMeasurementPeriodses.airConditionName = deviceSettings.device.name;
						}
						measurementPeriodses.add(tempAirStatementMeasurementPeriodses);
						comfort += tempAirStatementMeasurementPeriodses.comfort;
						totalPowerConsumption += tempAirStatementMeasurementPeriodses.totalPowerConsumption;
						sameTypeRankPercent += tempAirStatementMeasurementPeriodses.synthesisRank;
						// timeString ends up holding the time of the last device that contributed,
						// and it drives the heading text.
						timeString = tempAirStatementMeasurementPeriodses.time;
					}
				}
			}
			if(deviceStatusesSize > 0){
				// Ranking and comfort are averaged over every device in the reply, while power is
				// summed. For example, synthesisRank 40 and 60 over two devices prints "50", and
				// comfort 90 and 80 sets 85.
				viewHolder.textView_airChart_top_ranking.setText(String.format("%.0f", sameTypeRankPercent / deviceStatusesSize));
				viewHolder.circleTextView_airChart_cicleInfo.setPrimaryValue(comfort / deviceStatusesSize);
			}else{
				viewHolder.textView_airChart_top_ranking.setText("0");
				viewHolder.circleTextView_airChart_cicleInfo.setPrimaryValue(0);
			}
			viewHolder.textView_airChart_airDescription.setText(getTimeDescriptionString(timeString));
			// Total power is shown with two decimals; e.g. a sum of 0.658 prints "0.66".
			viewHolder.textView_airChart_top_power.setText(String.format("%.2f", totalPowerConsumption));
			// Chart-building errors are swallowed so that the summary values already set stay on
			// screen.
			try {
				initCharts(chartDetails , nameArrayList , true  ,true ,true);
			} catch (Exception e) {
			}
			// The adapter is created through uiHandler. The dots are rebuilt before
			// selectBottomPointGroupViewsItem so that the selected index already has a dot to
			// mark. Errors here are swallowed.
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						airChartDeviceStateAdapter = new AirChartDeviceStateAdapter(AirChartActivity.this, measurementPeriodses , searchTimeType);
						viewHolder.viewPager_airChart_middle_airChartDeviceState.setAdapter(airChartDeviceStateAdapter);
						refreshBottomPointGroupViews();
						selectBottomPointGroupViewsItem(currentDeviceIndex);
					} catch (Exception e) {
					}
				}
			});
		}else{
			// With no data, passing null hides the three chart sections. The summary texts and the
			// pager keep their previous content.
			initCharts(null, null, true, true, true);
		}
	}

	/**
	 * 设置温湿度、PM2.5的假数据
	 */
	private void setTempData(boolean isSetTem , boolean isSetHum, boolean isSetPM){
		// Parses the embedded JSON for the current period kind and draws only the charts whose
		// flags are set, with an empty title for each line. It does nothing when no string matches
		// the period kind.
		String tmepString = getTempJsonData();
		if(!TextUtils.isEmpty(tmepString)){
			AirStatementsDataResult result = new AirStatementsDataResult();
			// parseJSON returns the populated result, which replaces the blank instance. A null
			// return, or one without airStatement, skips drawing.
			result = result.parseJSON(new Gson(), tmepString);
			if(result != null && result.airStatement != null){
				ArrayList<AirStatementDetail>chartDetails = new ArrayList<AirStatementDetail>();
				ArrayList<String>nameArrayList = new ArrayList<String>();
				ArrayList<AirStatementsDeviceStatusesDataBean> deviceStatusesDataBeans = result.airStatement.deviceStatuses;
				int deviceStatusesSize = deviceStatusesDataBeans.size();
				AirStatementsDeviceStatusesDataBean dataBean;
				List<AirStatementMeasurementPeriodses> temPeriodses;
				for(int i = 0 ; i < deviceStatusesSize ; i++){
					dataBean = deviceStatusesDataBeans.get(i);
					temPeriodses = dataBean.measurementPeriodses;
					if(temPeriodses != null){
						for(AirStatementMeasurementPeriodses periodses : temPeriodses){
							if(periodses != null && periodses.detail != null){
								chartDetails.add(periodses.detail);
								nameArrayList.add("");
							}
						}
					}
				}
				try {
					// Each embedded string carries a detail for its period, so initCharts receives
					// a non-empty list and does not fall back to this method again.
					initCharts(chartDetails, nameArrayList, isSetTem, isSetHum, isSetPM);
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * 获取测试Temp的数据
	 * @return
	 */
	private String getTempJsonData(){
		// Chooses the embedded JSON by period kind using equals. Any other value yields null,
		// which setTempData treats as nothing to draw.
		String back = null;
		if (CHART_DAY.equals(searchTimeType)) {
			back = tempDayJsonDataString;
		}else if (CHART_WEEK.equals(searchTimeType)) {
			back = tempWeekJsonDataString;
		}else if (CHART_MONTH.equals(searchTimeType)) {
			back = tempMonthJsonDataString;
		}
		return back;
	}
	
	/**
	 * Builds the heading for the shown period from timeString, falls back to searchTime when the
	 * reply gave no time, and appends a fixed resource suffix. The output patterns come from
	 * string resources. On a ParseException the string is returned as it stood, without the
	 * suffix.
	 */
	private CharSequence getTimeDescriptionString(String timeString) {
		try {
			// endsWith on the literal is true when searchTimeType is the "day" constant; the week
			// and month branches below test the same way.
			if("day".endsWith(searchTimeType)){
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd",Locale.CHINA);
				SimpleDateFormat dateFormat = new SimpleDateFormat(getResources().getString(R.string.string_airChart_simple_format),Locale.CHINA);
				if(TextUtils.isEmpty(timeString)){
					timeString = simpleDateFormat.format(searchTime);
				}
				timeString = dateFormat.format(simpleDateFormat.parse(timeString)) + getString(R.string.string_airChart_middle_infoAirLevelDetail);
			}else if("week".endsWith(searchTimeType)){
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd",Locale.CHINA);
				SimpleDateFormat dateFormat = new SimpleDateFormat(getResources().getString(R.string.string_airChart_simple_format),Locale.CHINA);
				if(TextUtils.isEmpty(timeString)){
					timeString = simpleDateFormat.format(searchTime);
				}
				// The server may send the week period as year plus week number, for example 201436.
				Date date = timeString.length() == 6
						? new SimpleDateFormat("yyyyww", Locale.CHINA).parse(timeString)
						: simpleDateFormat.parse(timeString);
				// getFormatData adds one week here because searchTimeType is week, which gives the
				// end of the range.
				Date tempDate = getFormatData(date, 1);
				String tempString =dateFormat.format(date);
				String tempString2 = dateFormat.format(tempDate); 
				// When both formatted ends share their first three characters, those characters
				// are cut from the second; e.g. "ABC05" and "ABC12" become "ABC05-12". Strings of
				// three or fewer characters are kept whole.
				if(!TextUtils.isEmpty(tempString) && !TextUtils.isEmpty(tempString2) && tempString.length() > 3 && tempString2.length() > 3
						&& tempString.substring(0, 3).equals(tempString2.subSequence(0, 3))){
					tempString2 = tempString2.substring(3);
				}
				timeString = tempString + "-" + tempString2 + getString(R.string.string_airChart_middle_infoAirLevelDetail);
			}else if("month".endsWith(searchTimeType)){
				// Month times are parsed as yyyyMM, six digits, and searchTime is cut to that form
				// when the reply has no time.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM",Locale.CHINA);
				SimpleDateFormat dateFormat = new SimpleDateFormat(getResources().getString(R.string.string_airChart_simple_format_mouth),Locale.CHINA);
				if(TextUtils.isEmpty(timeString)){
					timeString = simpleDateFormat.format(searchTime);
				}
				timeString = dateFormat.format(simpleDateFormat.parse(timeString)) + getString(R.string.string_airChart_middle_infoAirLevelDetail);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeString;
	}
	
	/**
	 * Pattern for x values by period kind: yyyyMMddHH, to the hour, in day mode, and yyyyMMdd
	 * otherwise, including unknown kinds.
	 */
	private String getCurrentChartXDateFormatString(){
		return "day".endsWith(searchTimeType)?"yyyyMMddHH":
				"week".endsWith(searchTimeType)?"yyyyMMdd":
					"month".endsWith(searchTimeType)?"yyyyMMdd":"yyyyMMdd";
	}
	/**
	 * Axis tick pattern: hour of day in day mode, day of month for week, month and any other
	 * value.
	 */
	private String getChartFormat(){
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


	/**
	 * Embedded replies in the same JSON layout as the server statement: one device with one
	 * period, whose trends hold 24 hourly entries (day), 7 daily entries (week) or 31 daily
	 * entries (month). Only getTempJsonData reads them.
	 */
	private String tempDayJsonDataString = "{\"retCode\":\"00000\",\"retInfo\":\"return successfully\",\"airStatement\":{\"deviceStatuses\":[{\"deviceMac\":\"000000000001\",\"measurementPeriodses\":[{\"time\":\"20140910\",\"airConditionName\":\"示例空调1\",\"airConditionType\":\"0\",\"totalTime\":0.0,\"totalPowerConsumption\":0.0,\"averagePowerConsumption\":0.0,\"sameCityAveragePowerConsumption\":null,\"sameCitySameType\":null,\"changeSameTypeRank\":null,\"sameCityPartType\":null,\"changePartTypeRank\":null,\"detail\":{\"airQualityTrends\":[{\"time\":\"2014091000\",\"airQuality\":null},{\"time\":\"2014091001\",\"airQuality\":null},{\"time\":\"2014091002\",\"airQuality\":null},{\"time\":\"2014091003\",\"airQuality\":null},{\"time\":\"2014091004\",\"airQuality\":null},{\"time\":\"2014091005\",\"airQuality\":null},{\"time\":\"2014091006\",\"airQuality\":null},{\"time\":\"2014091007\",\"airQuality\":null},{\"time\":\"2014091008\",\"airQuality\":null},{\"time\":\"2014091009\",\"airQuality\":null},{\"time\":\"2014091010\",\"airQuality\":null},{\"time\":\"2014091011\",\"airQuality\":null},{\"time\":\"2014091012\",\"airQuality\":null},{\"time\":\"2014091013\",\"airQuality\":null},{\"time\":\"2014091014\",\"airQuality\":null},{\"time\":\"2014091015\",\"airQuality\":null},{\"time\":\"2014091016\",\"airQuality\":null},{\"time\":\"2014091017\",\"airQuality\":null},{\"time\":\"2014091018\",\"airQuality\":null},{\"time\":\"2014091019\",\"airQuality\":null},{\"time\":\"2014091020\",\"airQuality\":null},{\"time\":\"2014091021\",\"airQuality\":null},{\"time\":\"2014091022\",\"airQuality\":null},{\"time\":\"2014091023\",\"airQuality\":null}],\"temperatureTrends\":[{\"time\":\"2014091000\",\"temperature\":null},{\"time\":\"2014091001\",\"temperature\":null},{\"time\":\"2014091002\",\"temperature\":null},{\"time\":\"2014091003\",\"temperature\":null},{\"time\":\"2014091004\",\"temperature\":null},{\"time\":\"2014091005\",\"temperature\":null},{\"time\":\"2014091006\",\"temperature\":null},{\"time\":\"2014091007\",\"temperature\":null},{\"time\":\"2014091008\",\"temperature\":null},{\"time\":\"2014091009\",\"temperature\":null},{\"time\":\"2014091010\",\"temperature\":null},{\"time\":\"2014091011\",\"temperature\":null},{\"time\":\"2014091012\",\"temperature\":null},{\"time\":\"2014091013\",\"temperature\":null},{\"time\":\"2014091014\",\"temperature\":null},{\"time\":\"2014091015\",\"temperature\":null},{\"time\":\"2014091016\",\"temperature\":null},{\"time\":\"2014091017\",\"temperature\":null},{\"time\":\"2014091018\",\"temperature\":null},{\"time\":\"2014091019\",\"temperature\":null},{\"time\":\"2014091020\",\"temperature\":null},{\"time\":\"2014091021\",\"temperature\":null},{\"time\":\"2014091022\",\"temperature\":null},{\"time\":\"2014091023\",\"temperature\":null}],\"humidityTrends\":[{\"time\":\"2014091000\",\"humidity\":null},{\"time\":\"2014091001\",\"humidity\":null},{\"time\":\"2014091002\",\"humidity\":null},{\"time\":\"2014091003\",\"humidity\":null},{\"time\":\"2014091004\",\"humidity\":null},{\"time\":\"2014091005\",\"humidity\":null},{\"time\":\"2014091006\",\"humidity\":null},{\"time\":\"2014091007\",\"humidity\":null},{\"time\":\"2014091008\",\"humidity\":null},{\"time\":\"2014091009\",\"humidity\":null},{\"time\":\"2014091010\",\"humidity\":null},{\"time\":\"2014091011\",\"humidity\":null},{\"time\":\"2014091012\",\"humidity\":null},{\"time\":\"2014091013\",\"humidity\":null},{\"time\":\"2014091014\",\"humidity\":null},{\"time\":\"2014091015\",\"humidity\":null},{\"time\":\"2014091016\",\"humidity\":null},{\"time\":\"2014091017\",\"humidity\":null},{\"time\":\"2014091018\",\"humidity\":null},{\"time\":\"2014091019\",\"humidity\":null},{\"time\":\"2014091020\",\"humidity\":null},{\"time\":\"2014091021\",\"humidity\":null},{\"time\":\"2014091022\",\"humidity\":null},{\"time\":\"2014091023\",\"humidity\":null}]},\"comfort\":null,\"synthesisRank\":null,\"synthesisRankPercent\":null}]}]}}"; 
	private String tempWeekJsonDataString = "{\"retCode\":\"00000\",\"retInfo\":\"return successfully\",\"airStatement\":{\"deviceStatuses\":[{\"deviceMac\": \"000000000001\",\"measurementPeriodses\":[{\"time\":\"201436\",\"airConditionName\":\"示例空调1\",\"airConditionType\":\"0\",\"totalTime\":0.56222224, \"totalPowerConsumption\":0.00506,\"averagePowerConsumption\":0.009,\"sameCityAveragePowerConsumption\":null,\"sameCitySameType\":null,\"changeSameTypeRank\":null, \"sameCityPartType\":null,\"changePartTypeRank\":null,\"detail\":{\"airQualityTrends\":[{\"time\":\"20140901\",\"airQuality\":null},{\"time\":\"20140902\", \"airQuality\":null},{\"time\":\"20140903\",\"airQuality\":null},{\"time\":\"20140904\",\"airQuality\":null},{\"time\":\"20140905\",\"airQuality\":1},{\"time\": \"20140906\",\"airQuality\":null},{\"time\":\"20140907\",\"airQuality\":null}],\"temperatureTrends\":[{\"time\":\"20140901\",\"temperature\":null},{\"time\": \"20140902\",\"temperature\":null},{\"time\":\"20140903\",\"temperature\":null},{\"time\":\"20140904\",\"temperature\":null},{\"time\":\"20140905\",\"temperature \":23.0},{\"time\":\"20140906\",\"temperature\":null},{\"time\":\"20140907\",\"temperature\":null}],\"humidityTrends\":[{\"time\":\"20140901\",\"humidity\":null}, {\"time\":\"20140902\",\"humidity\":null},{\"time\":\"20140903\",\"humidity\":null},{\"time\":\"20140904\",\"humidity\":null},{\"time\":\"20140905\",\"humidity \":0.0},{\"time\":\"20140906\",\"humidity\":null},{\"time\":\"20140907\",\"humidity\":null}]},\"comfort\":95,\"synthesisRank\":null,\"synthesisRankPercent \":null}]}]}}"; 
	private String tempMonthJsonDataString = "{\"retCode\":\"00000\",\"retInfo\":\"return successfully\",\"airStatement\":{\"deviceStatuses\":[{\"deviceMac\": \"000000000001\",\"measurementPeriodses\":[{\"time\":\"201408\",\"airConditionName\":\"示例空调1\",\"airConditionType\":\"0\",\"totalTime\":73.189445, \"totalPowerConsumption\":0.65870553,\"averagePowerConsumption\":0.009000007,\"sameCityAveragePowerConsumption\":null,\"sameCitySameType\":null,\"changeSameTypeRank \":null,\"sameCityPartType\":null,\"changePartTypeRank\":null,\"detail\":{\"airQualityTrends\":[{\"time\":\"20140801\",\"airQuality\":null},{\"time\":\"20140802\", \"airQuality\":null},{\"time\":\"20140803\",\"airQuality\":null},{\"time\":\"20140804\",\"airQuality\":null},{\"time\":\"20140805\",\"airQuality\":null},{\"time\": \"20140806\",\"airQuality\":null},{\"time\":\"20140807\",\"airQuality\":null},{\"time\":\"20140808\",\"airQuality\":null},{\"time\":\"20140809\",\"airQuality\":null}, {\"time\":\"20140810\",\"airQuality\":null},{\"time\":\"20140811\",\"airQuality\":null},{\"time\":\"20140812\",\"airQuality\":null},{\"time\":\"20140813\", \"airQuality\":null},{\"time\":\"20140814\",\"airQuality\":null},{\"time\":\"20140815\",\"airQuality\":null},{\"time\":\"20140816\",\"airQuality\":null},{\"time\": \"20140817\",\"airQuality\":null},{\"time\":\"20140818\",\"airQuality\":null},{\"time\":\"20140819\",\"airQuality\":null},{\"time\":\"20140820\",\"airQuality\":null}, {\"time\":\"20140821\",\"airQuality\":null},{\"time\":\"20140822\",\"airQuality\":null},{\"time\":\"20140823\",\"airQuality\":null},{\"time\":\"20140824\", \"airQuality\":null},{\"time\":\"20140825\",\"airQuality\":null},{\"time\":\"20140826\",\"airQuality\":1},{\"time\":\"20140827\",\"airQuality\":1},{\"time\": \"20140828\",\"airQuality\":1},{\"time\":\"20140829\",\"airQuality\":1},{\"time\":\"20140830\",\"airQuality\":null},{\"time\":\"20140831\",\"airQuality\":null}], \"temperatureTrends\":[{\"time\":\"20140801\",\"temperature\":null},{\"time\":\"20140802\",\"temperature\":null},{\"time\":\"20140803\",\"temperature\":null},{\"time \":\"20140804\",\"temperature\":null},{\"time\":\"20140805\",\"temperature\":null},{\"time\":\"20140806\",\"temperature\":null},{\"time\":\"20140807\",\"temperature \":null},{\"time\":\"20140808\",\"temperature\":null},{\"time\":\"20140809\",\"temperature\":null},{\"time\":\"20140810\",\"temperature\":null},{\"time\": \"20140811\",\"temperature\":null},{\"time\":\"20140812\",\"temperature\":null},{\"time\":\"20140813\",\"temperature\":null},{\"time\":\"20140814\",\"temperature \":null},{\"time\":\"20140815\",\"temperature\":null},{\"time\":\"20140816\",\"temperature\":null},{\"time\":\"20140817\",\"temperature\":null},{\"time\": \"20140818\",\"temperature\":null},{\"time\":\"20140819\",\"temperature\":null},{\"time\":\"20140820\",\"temperature\":null},{\"time\":\"20140821\",\"temperature \":null},{\"time\":\"20140822\",\"temperature\":null},{\"time\":\"20140823\",\"temperature\":null},{\"time\":\"20140824\",\"temperature\":null},{\"time\": \"20140825\",\"temperature\":null},{\"time\":\"20140826\",\"temperature\":23.0},{\"time\":\"20140827\",\"temperature\":23.0},{\"time\":\"20140828\",\"temperature \":23.0},{\"time\":\"20140829\",\"temperature\":23.0},{\"time\":\"20140830\",\"temperature\":null},{\"time\":\"20140831\",\"temperature\":null}],\"humidityTrends\": [{\"time\":\"20140801\",\"humidity\":null},{\"time\":\"20140802\",\"humidity\":null},{\"time\":\"20140803\",\"humidity\":null},{\"time\":\"20140804\",\"humidity \":null},{\"time\":\"20140805\",\"humidity\":null},{\"time\":\"20140806\",\"humidity\":null},{\"time\":\"20140807\",\"humidity\":null},{\"time\":\"20140808\", \"humidity\":null},{\"time\":\"20140809\",\"humidity\":null},{\"time\":\"20140810\",\"humidity\":null},{\"time\":\"20140811\",\"humidity\":null},{\"time\": \"20140812\",\"humidity\":null},{\"time\":\"20140813\",\"humidity\":null},{\"time\":\"20140814\",\"humidity\":null},{\"time\":\"20140815\",\"humidity\":null},{\"time \":\"20140816\",\"humidity\":null},{\"time\":\"20140817\",\"humidity\":null},{\"time\":\"20140818\",\"humidity\":null},{\"time\":\"20140819\",\"humidity\":null}, {\"time\":\"20140820\",\"humidity\":null},{\"time\":\"20140821\",\"humidity\":null},{\"time\":\"20140822\",\"humidity\":null},{\"time\":\"20140823\",\"humidity \":null},{\"time\":\"20140824\",\"humidity\":null},{\"time\":\"20140825\",\"humidity\":null},{\"time\":\"20140826\",\"humidity\":0.0},{\"time\":\"20140827\", \"humidity\":0.0},{\"time\":\"20140828\",\"humidity\":0.0},{\"time\":\"20140829\",\"humidity\":0.0},{\"time\":\"20140830\",\"humidity\":null},{\"time\":\"20140831\", \"humidity\":null}]},\"comfort\":95,\"synthesisRank\":null,\"synthesisRankPercent\":null}]}]}}";
	/**
	 * 初始化所有曲线数据
	 */
	private void initCharts(ArrayList<AirStatementDetail>chartDetails ,ArrayList<String>nameArrayList , boolean isSetTem ,boolean isSetHum ,boolean isSetPM){
		// Shows the three chart sections and draws each chart whose flag is set; null or empty
		// input hides all three instead. A chart whose trend list ends up empty, which can happen
		// only when every detail is null, is drawn from the embedded JSON through setTempData.
		if(chartDetails != null && chartDetails.size() > 0){
			viewHolder.linearLayout_airChart_humidity.setVisibility(View.VISIBLE);
			viewHolder.linearLayout_airChart_pm.setVisibility(View.VISIBLE);
			viewHolder.linearLayout_airChart_temperature.setVisibility(View.VISIBLE);
			int detailSize = chartDetails.size();
			ArrayList<ArrayList<AirStatementTemeratureTrend>> temeratureTrends = new ArrayList<ArrayList<AirStatementTemeratureTrend>>();
			ArrayList<ArrayList<AirStatementHumidityTrends>>humidityTrends = new ArrayList<ArrayList<AirStatementHumidityTrends>>();
			ArrayList<ArrayList<AirStatementAirQualityTrends>>airQualityTrends = new ArrayList<ArrayList<AirStatementAirQualityTrends>>();
			AirStatementDetail chartDetail;
			for(int i = 0 ; i < detailSize ; i++){
				chartDetail = chartDetails.get(i);
				if(chartDetail != null){
					// Each non-null detail adds one entry to each of the three lists, so they
					// always grow together and end with equal sizes.
					temeratureTrends.add(chartDetail.temperatureTrends);
					humidityTrends.add(chartDetail.humidityTrends);
					airQualityTrends.add(chartDetail.airQualityTrends);
				}
			}
            XYMultipleSeriesRenderer temeratureTrendsRenderer;
			if(isSetTem){
				if(temeratureTrends.size() > 0){
					temeratureTrendsRenderer = buildRenderer(getCharLineColors(temeratureTrends.size()), getCharLinePontStyles(temeratureTrends.size()));
					buildTemeratureChart(temeratureTrendsRenderer, temeratureTrends , nameArrayList);
				}else{
					setTempData(true, false, false);
				}
				
			}
            XYMultipleSeriesRenderer humidityTrendsRenderer;
			if(isSetHum){
				if(humidityTrends.size() > 0){
					humidityTrendsRenderer = buildRenderer(getCharLineColors(humidityTrends.size()), getCharLinePontStyles(humidityTrends.size()));
					buildHumidityChart(humidityTrendsRenderer, humidityTrends , nameArrayList);
				}else{
					setTempData(false, true, false);
				}
			}
            XYMultipleSeriesRenderer airQualityRenderer;
			if(isSetPM){
				if(airQualityTrends.size() > 0){
					airQualityRenderer = buildRenderer(getCharLineColors(airQualityTrends.size()), getCharLinePontStyles(airQualityTrends.size()));
					buildPmChart(airQualityRenderer, airQualityTrends , nameArrayList);
				}else{
					setTempData(false, false, true);
				}
			}
		}else{
			viewHolder.linearLayout_airChart_humidity.setVisibility(View.GONE);
			viewHolder.linearLayout_airChart_pm.setVisibility(View.GONE);
			viewHolder.linearLayout_airChart_temperature.setVisibility(View.GONE);
		}
	}
	
	 /**
     * Builds an XY multiple time dataset using the provided values.
     *
     * @param xValues the values for the X axis
     * @param yValues the values for the Y axis
     * @param format the date format of the X values
     * @param nameArrayList the series titles
     * @return the XY multiple time dataset
     * @throws ParseException 
     */
    private XYMultipleSeriesDataset getTimeDataset(ArrayList<ArrayList<String>>xValues , ArrayList<ArrayList<Double>>yValues , String format , ArrayList<String> nameArrayList) throws ParseException {
    	// Builds one TimeSeries per x list, parsing each x string with format. Points stop at the
    	// shorter of the x and y lists, a null y list gives an empty series, and a missing or null
    	// name becomes "". A bad date string throws ParseException to the caller, and yValues
    	// needs at least as many entries as xValues.
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format,Locale.CHINA);
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        if(xValues != null ){
        	int valueSize = xValues.size();
        	ArrayList<String> xArrayList;
        	ArrayList<Double> yArrayList;
        	for(int i = 0 ; i < valueSize ; i++){
        		xArrayList = xValues.get(i);
        		yArrayList = yValues.get(i);
        		if(xArrayList != null){
        			int xSize = xArrayList.size();
        			String nameString = "" ;
        			if(nameArrayList != null && nameArrayList.size() > i){
        				nameString = nameArrayList.get(i);
        			}
        			if(nameString == null){
        				nameString = "";
        			}
            		TimeSeries series = new TimeSeries(nameString);
            		int ySize = 0;
            		if(yArrayList != null){
            			ySize = yArrayList.size();
            		}
            		for (int j = 0; j < xSize; j++) {
            			if(yArrayList != null && j < ySize){
            				series.add(simpleDateFormat.parse(xArrayList.get(j)), yArrayList.get(j));
            			}
            		}
            		dataset.addSeries(series);
        		}
        	}
        }
        return dataset;
    }
	
/**
 * Assigns line colours from four resources in a cycle; e.g. size 6 gives colours 1, 2, 3, 4, 1, 2.
 * A size of 0 returns an empty array.
 */
private int[] getCharLineColors(int size){
	int[] colors = new int[size];
	for(int i = 0 ; i < size ; i++){
		switch (i % 4) {
		case 0:
			colors[i] = getResources().getColor(R.color.color_airchart_line_1);
			break;
		case 1:
			colors[i] = getResources().getColor(R.color.color_airchart_line_2);
			break;
		case 2:
			colors[i] = getResources().getColor(R.color.color_airchart_line_3);
			break;
		case 3:
			colors[i] = getResources().getColor(R.color.color_airchart_line_4);
			break;
		default:
			break;
		}
	}
	
	return colors;
}
    
	/**
	 * 根据曲线条数 获取点的style
	 * @param size
	 * @return
	 */
	private PointStyle[] getCharLinePontStyles(int size){
		// Every line gets circle markers, whatever the size.
		PointStyle[] styles = new PointStyle[size];
		
		for(int i = 0 ; i < size ; i++){
			styles[i] = PointStyle.CIRCLE;
		}
		
		return styles;
	}
	/**
	 * 构建 pm2.5
	 * @param renderer
	 * @param lists
	 */
	private void buildPmChart(XYMultipleSeriesRenderer renderer , ArrayList<ArrayList<AirStatementAirQualityTrends>> lists , ArrayList<String> nameArrayList) {
        // Builds one line per device list of air-quality points and hands them, with x labels from
        // dataFromSearchTime, to the air-quality chart view along with the titles.
        ChartDataBean bean=new ChartDataBean();
        ArrayList<AirBrokenLineBean> linesList=new ArrayList<AirBrokenLineBean>();
        
        if (lists != null) {
            for (ArrayList<AirStatementAirQualityTrends> airQualityList : lists) {
                AirBrokenLineBean brokenLineBean =new AirBrokenLineBean();
                ArrayList<String> timeList = new ArrayList<String>();
                ArrayList<Double> valueList = new ArrayList<Double>();
                for (AirStatementAirQualityTrends airQualityTrend : airQualityList) {
                	if(airQualityTrend != null){
                		timeList.add(airQualityTrend.time);
                		// Quality values 1 to 4 become 5 minus the value (1 becomes 4 and 4
                		// becomes 1), and 0 is kept. Any other value adds a time label but no
                		// value, so the label and data lists can differ in length.
                		if(airQualityTrend.airQuality > 0 && airQualityTrend.airQuality < 5){
                			valueList.add(5 - airQualityTrend.airQuality);
                		}
                		if(airQualityTrend.airQuality == 0){
                			valueList.add(airQualityTrend.airQuality);
                		}
                	}
				}
                
                brokenLineBean.setLabels(timeList);
                brokenLineBean.setData(valueList);
                brokenLineBean.setLineType(4);
                linesList.add(brokenLineBean);
            }
            bean.setLines(linesList);
        }
        
        XAxisBean xbean_pm = new XAxisBean();
        // Labels are computed after setLines, because week mode reads them from the first line of
        // the bean.
        xbean_pm.labels = dataFromSearchTime(bean);
        bean.setxAxis(xbean_pm);
      viewHolder.linearLayout_airChart_rootView_pm.setData(bean,nameArrayList);
    }
    
	/**
	 * 构建 温度
	 * @param renderer
	 * @param lists
	 */
    private void buildTemeratureChart(XYMultipleSeriesRenderer renderer , ArrayList<ArrayList<AirStatementTemeratureTrend>> lists , ArrayList<String> nameArrayList) {
        // Works like buildPmChart, but temperatures go in unchanged, one value per non-null entry,
        // so the label and data lists keep equal lengths.
        ChartDataBean bean=new ChartDataBean();
        ArrayList<AirBrokenLineBean> linesList=new ArrayList<AirBrokenLineBean>();

        if (lists != null) {
            for (ArrayList<AirStatementTemeratureTrend> temeratureList : lists) {
                AirBrokenLineBean brokenLineBean = new AirBrokenLineBean();
                ArrayList<String> timeList = new ArrayList<String>();
                ArrayList<Double> valueList = new ArrayList<Double>();
                for (AirStatementTemeratureTrend temeratureTrend : temeratureList) {
                	if(temeratureTrend != null){
                		timeList.add(temeratureTrend.time);
                		valueList.add(temeratureTrend.temperature);
                	}
				}
                brokenLineBean.setLabels(timeList);
                brokenLineBean.setData(valueList);
                brokenLineBean.setLineType(2);
                linesList.add(brokenLineBean);
            }
            bean.setLines(linesList);
        }
        
        XAxisBean xbean_temerature = new XAxisBean();
        xbean_temerature.labels = dataFromSearchTime(bean);
        bean.setxAxis(xbean_temerature);
      viewHolder.linearLayout_airChart_rootView_temperature.setData(bean,nameArrayList);
      
    }

	/**
	 * 构建 湿度
	 * @param renderer
	 * @param lists
	 */
    private void buildHumidityChart(XYMultipleSeriesRenderer renderer , ArrayList<ArrayList<AirStatementHumidityTrends>> lists , ArrayList<String> nameArrayList) {
        // Works like buildTemeratureChart but reads humidity and sends the result to the humidity
        // chart view, with equal label and data lengths.
        ChartDataBean bean=new ChartDataBean();
        ArrayList<AirBrokenLineBean> linesList=new ArrayList<AirBrokenLineBean>();
        
        if (lists != null) {
            for (ArrayList<AirStatementHumidityTrends> humidityList : lists) {
                AirBrokenLineBean brokenLineBean = new AirBrokenLineBean();
                ArrayList<String> timeList = new ArrayList<String>();
                ArrayList<Double> valueList = new ArrayList<Double>();
                for (AirStatementHumidityTrends humidityTrend : humidityList) {
                	if(humidityTrend != null){
                		timeList.add(humidityTrend.time);
                		valueList.add(humidityTrend.humidity);
                	}
				}
                
                brokenLineBean.setLabels(timeList);
                brokenLineBean.setData(valueList);
                brokenLineBean.setLineType(3);
                linesList.add(brokenLineBean);
            }
            bean.setLines(linesList);
        }

        XAxisBean xbean_humidity = new XAxisBean();
        xbean_humidity.labels = dataFromSearchTime(bean);
        bean.setxAxis(xbean_humidity);
      viewHolder.linearLayout_airChart_rootView_humidity.setData(bean,nameArrayList);
    }
    
    /**
     * Returns x labels by period kind. Day mode gives 12 labels from "2" to "24" in steps of 2,
     * and month mode gives 15 labels from "2" to "30". Week mode takes the last two characters of
     * the first line's first seven time strings. Any other kind returns null.
     */
    public String[] dataFromSearchTime(ChartDataBean chartData){
    	 String[] xLabels = null;
         if (CHART_DAY.equals(searchTimeType)) {
        	 xLabels = new String[12];
				for (int i = 0; i < 12; i++) {
					xLabels[i] = (i + 1) * 2 + "";
				}
         }
         if (CHART_WEEK.equals(searchTimeType)) {
        	xLabels = new String[7];
 			if (chartData != null) {
 				ArrayList<String> strings = new ArrayList<String>();
 				ArrayList<AirBrokenLineBean> lines = chartData.getLines();
 				if (lines != null && lines.size() > 0) {
 					AirBrokenLineBean airBrokenLineBean = lines.get(0);
 					ArrayList<String> labels = new ArrayList<String>();
 					labels = airBrokenLineBean.getLabels();
 					// Week labels past the seventh are ignored. With fewer than seven, the rest of
 					// the array stays null.
 					for (int i = 0; i < labels.size(); i++) {
 						if (i < 7){
 							// For example, an eight-digit yyyyMMdd time ending in "05" yields the
 							// label "05".
 							xLabels[i] = (labels.get(i).substring(labels.get(i).length() - 2));
 						}
 					}
 				}
 			}
         }
         if (CHART_MONTH.equals(searchTimeType)) {
        	xLabels = new String[15];
			for (int i = 0; i < 15; i++) {
				xLabels[i] = (i + 1) * 2 + "";
			}
			return xLabels;
         }
         return xLabels;
    }
   
}
