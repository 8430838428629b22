/*
 * Keeps references to the air-chart screen's widgets so the activity can drive them. initView
 * looks the widgets up in the given activity, and selectSearchTime writes the time-axis unit for
 * the chosen period into the three curve axis labels. selectSearchTime only changes labels that
 * initView has already found; any that are still null are skipped without error.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SanHeYiAirChatActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.AirLayoutView;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.CircleTextView;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.MyViewPager;
import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * 本类作用是定义图表中的控件，不做任何逻辑判断，只提供View，由Activity中判断处理。
 */
public class SanHeYiAirChatViewHolder {
	/**
	 * Containers for the PM, temperature and humidity curves.
	 */
	public LinearLayout linearLayout_airChart_pm, linearLayout_airChart_temperature, linearLayout_airChart_humidity;// PM曲线，温度曲线和湿度曲线

	public LinearLayout linearLayout_airChart_middle_pointRootView;
	/**
	 * Chart root layouts; initView casts them to AirLayoutView, so the layout must declare that
	 * class for these IDs or the cast throws ClassCastException.
	 */
	public AirLayoutView linearLayout_airChart_rootView_temperature, linearLayout_airChart_rootView_humidity, linearLayout_airChart_rootView_pm;// 曲线布局的根布局

	public ImageView imageView_airChart_topBar; // 顶部的点滑动

	public TextView textView_airChart_pmX, textView_airChart_temperatureX, textView_airChart_humidityX;// 轴标识，时间轴之前的单位是时或天
	public TextView textView_airChart_dayView, textView_airChart_weekView, textView_airChart_monthView;

	public CircleTextView circleTextView_airChart_cicleInfo; // 上区域的圆形view
	public ImageView imageButton_airChart_circleChartLeft, imageButton_airChart_circleChartRight; // 左右按钮
	public TextView textView_airChart_airDescription, textView_airChart_top_ranking; // 空气描述的控件，空气质量排名控件
	public MyViewPager viewPager_airChart_middle_airChartDeviceState;

	/**
	 * Period codes that selectSearchTime accepts.
	 */
	public static final  int TYPE_SEARCH_DAY = 1, TYPE_SEARCH_WEEK = 2, TYPE_SEARCH_MONTH = 3;// 1代表每天，2代表每周，3代表每月

	/**
	 * 根据查询类型（每天、每周或每月）设置时间轴单位
	 * 
	 * @param context
	 * @param day
	 */
	public void selectSearchTime(Context context, int day) {
		// A null context changes nothing, because the unit strings cannot be loaded without it.
		if (null != context) {
			// A period other than the three constants matches no case, so this initial value is
			// written to all three labels.
			String infoText = "";
			switch (day) {
			// Month and week both use the day unit and only the day view uses hours; for example,
			// TYPE_SEARCH_WEEK (2) puts the day-unit string on every axis.
			case TYPE_SEARCH_MONTH:
				infoText = context.getString(R.string.string_airChart_infoDay);
				break;
			case TYPE_SEARCH_WEEK:
				infoText = context.getString(R.string.string_airChart_infoDay);
				break;
			case TYPE_SEARCH_DAY:
				infoText = context.getString(R.string.string_airChart_infoHour);
				break;
			}
			// Each label is checked separately, so a layout that lacks one axis still updates the
			// others.
			if (null != textView_airChart_pmX) {
				textView_airChart_pmX.setText(infoText);
			}
			if (null != textView_airChart_temperatureX) {
				textView_airChart_temperatureX.setText(infoText);
			}
			if (null != textView_airChart_humidityX) {
				textView_airChart_humidityX.setText(infoText);
			}
		}
	}

	/**
	 * 初始化控件
	 * 
	 * @param airChartActivity
	 */
	public void initView(SanHeYiAirChatActivity airChartActivity) {
		// A null activity leaves every field null, and selectSearchTime then does nothing to the
		// labels.
		if (null != airChartActivity) {
			// Activity.findViewById searches the content view, so setContentView must have run
			// first or every lookup returns null.
			textView_airChart_pmX = (TextView) airChartActivity.findViewById(R.id.textView_airChart_pmX);
			textView_airChart_temperatureX = (TextView) airChartActivity.findViewById(R.id.textView_airChart_temperatureX);
			textView_airChart_humidityX = (TextView) airChartActivity.findViewById(R.id.textView_airChart_humidityX);
			textView_airChart_dayView = (TextView) airChartActivity.findViewById(R.id.textView_airChart_dayView);
			textView_airChart_weekView = (TextView) airChartActivity.findViewById(R.id.textView_airChart_weekView);
			textView_airChart_monthView = (TextView) airChartActivity.findViewById(R.id.textView_airChart_monthView);

			textView_airChart_airDescription = (TextView) airChartActivity.findViewById(R.id.textView_airChart_airDescription);
			textView_airChart_top_ranking = (TextView) airChartActivity.findViewById(R.id.textView_airChart_top_ranking);

			circleTextView_airChart_cicleInfo = (CircleTextView) airChartActivity.findViewById(R.id.circleTextView_airChart_cicleInfo);
			imageView_airChart_topBar = (ImageView) airChartActivity.findViewById(R.id.imageView_airChart_topBar);

			linearLayout_airChart_temperature = (LinearLayout) airChartActivity.findViewById(R.id.linearLayout_airChart_temperature);
			linearLayout_airChart_humidity = (LinearLayout) airChartActivity.findViewById(R.id.linearLayout_airChart_humidity);

			linearLayout_airChart_pm = (LinearLayout) airChartActivity.findViewById(R.id.linearLayout_airChart_pm);

			linearLayout_airChart_rootView_humidity = (AirLayoutView) airChartActivity.findViewById(R.id.linearLayout_airChart_rootView_humidity);
			linearLayout_airChart_rootView_pm = (AirLayoutView) airChartActivity.findViewById(R.id.linearLayout_airChart_rootView_pm);
			linearLayout_airChart_rootView_temperature = (AirLayoutView) airChartActivity.findViewById(R.id.linearLayout_airChart_rootView_temperature);
			imageButton_airChart_circleChartLeft = (ImageView) airChartActivity.findViewById(R.id.imageButton_airChart_circleChartLeft);
			imageButton_airChart_circleChartRight = (ImageView) airChartActivity.findViewById(R.id.imageButton_airChart_circleChartRight);

		}
	}
}
