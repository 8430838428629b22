/*
 * Holds the views of the air chart screen, looked up from AirChartActivity, and sets the x-axis
 * caption of the PM, temperature and humidity charts for the chosen search range. initView must
 * run before selectSearchTime can change anything, because until then every field is null and
 * selectSearchTime skips null labels. The day range uses the hour caption, and the week and month
 * ranges share the day caption.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.AirChartActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.AirLayoutView;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.CircleTextView;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.MyViewPager;
import com.talderel.www.uHomeHaierGoodAir.R;

public class AirChartViewHolder {

	/**
	 * Range codes for selectSearchTime; any other value makes it write an empty caption.
	 */
	public static final int TYPE_SEARCH_DAY = 1;
	public static final int TYPE_SEARCH_WEEK = 2;
	public static final int TYPE_SEARCH_MONTH = 3;

	/**
	 * Axis-caption labels of the three charts; selectSearchTime writes the same text to each of
	 * them.
	 */
	public TextView textView_airChart_pmX;
	public TextView textView_airChart_temperatureX;
	public TextView textView_airChart_humidityX;
	public TextView textView_airChart_dayView;
	public TextView textView_airChart_weekView;
	public TextView textView_airChart_monthView;
	public TextView textView_airChart_airDescription;
	public TextView textView_airChart_top_ranking;
	public TextView textView_airChart_top_power;
	public CircleTextView circleTextView_airChart_cicleInfo;
	public ImageView imageView_airChart_topBar;


	/**
	 * Device-state pager and its point container, both filled by initView.
	 */
	public MyViewPager viewPager_airChart_middle_airChartDeviceState;
	public LinearLayout linearLayout_airChart_middle_pointRootView;

	//PM,温度，湿度
	public LinearLayout linearLayout_airChart_temperature;
	public LinearLayout linearLayout_airChart_humidity;
	public LinearLayout linearLayout_airChart_pm;

	public AirLayoutView linearLayout_airChart_rootView_humidity;
	public AirLayoutView linearLayout_airChart_rootView_pm;

	public AirLayoutView linearLayout_airChart_rootView_temperature;

	//左右圆形的箭头按钮
	public ImageView imageButton_airChart_circleChartLeft;
	public ImageView imageButton_airChart_circleChartRight;

	//检索范围
	public void selectSearchTime(Context context,int type) {
		
		// With a null context nothing changes; the labels keep their current captions.
		if (context != null) {
			// Default for unknown types: a type such as 0 writes this empty caption to all three
			// labels.
			String inforString = "";
			switch (type) {
			case TYPE_SEARCH_DAY:
				inforString = context
						.getString(R.string.string_airChart_infoHour);
				break;
			case TYPE_SEARCH_WEEK:
				inforString = context
						.getString(R.string.string_airChart_infoDay);
				break;
			// Month uses the same day caption as week.
			case TYPE_SEARCH_MONTH:
				inforString = context
						.getString(R.string.string_airChart_infoDay);
				break;
			}
			
			// Each label is checked on its own, so a layout that lacks one label still updates the
			// others.
			if (textView_airChart_pmX != null) {
				textView_airChart_pmX.setText(inforString);
			}
			
			if (textView_airChart_temperatureX != null) {
				textView_airChart_temperatureX.setText(inforString);
			}
			
			if (textView_airChart_humidityX != null) {
				textView_airChart_humidityX.setText(inforString);
			}
		}		
	}

	/**
	 * Looks up each view by id in the activity's content. With a null activity every field keeps
	 * its previous value.
	 */
	public void initView(AirChartActivity airChartActivity) {
		if(airChartActivity!=null)
		{
			textView_airChart_pmX = (TextView) airChartActivity.findViewById(R.id.textView_airChart_pmX);
			textView_airChart_temperatureX = (TextView) airChartActivity.findViewById(R.id.textView_airChart_temperatureX);
			textView_airChart_humidityX = (TextView) airChartActivity.findViewById(R.id.textView_airChart_humidityX);
			textView_airChart_dayView = (TextView) airChartActivity.findViewById(R.id.textView_airChart_dayView);
			textView_airChart_weekView = (TextView) airChartActivity.findViewById(R.id.textView_airChart_weekView);
			textView_airChart_monthView = (TextView) airChartActivity.findViewById(R.id.textView_airChart_monthView);	
			textView_airChart_airDescription = (TextView) airChartActivity.findViewById(R.id.textView_airChart_airDescription);
			textView_airChart_top_ranking = (TextView) airChartActivity.findViewById(R.id.textView_airChart_top_ranking);
			textView_airChart_top_power = (TextView) airChartActivity.findViewById(R.id.textView_airChart_top_power);
			circleTextView_airChart_cicleInfo = (CircleTextView) airChartActivity.findViewById(R.id.circleTextView_airChart_cicleInfo);
			imageView_airChart_topBar = (ImageView) airChartActivity.findViewById(R.id.imageView_airChart_topBar);
			
			viewPager_airChart_middle_airChartDeviceState = (MyViewPager) airChartActivity.findViewById(R.id.viewPager_airChart_middle_airChartDeviceState);
			linearLayout_airChart_middle_pointRootView = (LinearLayout) airChartActivity.findViewById(R.id.linearLayout_airChart_middle_pointRootView);
			
			linearLayout_airChart_temperature = (LinearLayout) airChartActivity.findViewById(R.id.linearLayout_airChart_temperature);

			linearLayout_airChart_humidity = (LinearLayout) airChartActivity.findViewById(R.id.linearLayout_airChart_humidity);

			linearLayout_airChart_pm = (LinearLayout) airChartActivity.findViewById(R.id.linearLayout_airChart_pm);


			// The three chart containers are AirLayoutView instances, separate from the plain
			// LinearLayout rows above them.
			linearLayout_airChart_rootView_humidity = (AirLayoutView) airChartActivity.findViewById(R.id.linearLayout_airChart_rootView_humidity);
			linearLayout_airChart_rootView_pm = (AirLayoutView) airChartActivity.findViewById(R.id.linearLayout_airChart_rootView_pm);
			linearLayout_airChart_rootView_temperature = (AirLayoutView) airChartActivity.findViewById(R.id.linearLayout_airChart_rootView_temperature);
			
			// Typed as ImageView, so an ImageButton in the layout also fits here, since
			// ImageButton extends ImageView.
			imageButton_airChart_circleChartLeft = (ImageView) airChartActivity.findViewById(R.id.imageButton_airChart_circleChartLeft);
			imageButton_airChart_circleChartRight = (ImageView) airChartActivity.findViewById(R.id.imageButton_airChart_circleChartRight);
			
		}
	}




}
