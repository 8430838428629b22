/*
 * Builds the swipeable pages of a usage chart, with one page per device measurement period. Every
 * page is inflated and filled once in the constructor and kept in itemArrayList. instantiateItem
 * and destroyItem then only attach and detach those cached views. The time type chosen at
 * construction picks the day, week or month titles on every page. Up and down icons show the
 * direction of ranking changes.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirStatementsDeviceStatuses;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.DrawableUtil;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.List;

public class AirChartDeviceStateAdapter extends PagerAdapter {

	/**
	 * These are the time-type values that initItemData compares, ignoring case, to pick the usage
	 * titles.
	 */
	public static final String CHART_DAY = "day";
	public static final String CHART_WEEK = "week";
	public static final String CHART_MONTH = "month";

	private String timeType = CHART_DAY;
	ArrayList<View> itemArrayList;
	/**
	 * Loaded once and shared by every page; setCompoundDrawables draws a drawable at the bounds it
	 * already has.
	 */
	private Drawable upDrawable, downDrawable;

	/**
	 * 构造
	 **/
	public AirChartDeviceStateAdapter(Context context, List<AirStatementsDeviceStatuses.AirStatementMeasurementPeriodses> deviceStatus, String timeType) {
		this.upDrawable = DrawableUtil.getBoundsDrawable(context, R.drawable.icon_air_chart_up);
		this.downDrawable = DrawableUtil.getBoundsDrawable(context, R.drawable.icon_air_chart_down);
		this.timeType = timeType;
		// The pages are created in list order, so page index i belongs to deviceStatus entry i.
		itemArrayList = new ArrayList<View>();
		if(deviceStatus != null) {
			for (AirStatementsDeviceStatuses.AirStatementMeasurementPeriodses devPeriodses : deviceStatus) {
				View tempView = LayoutInflater.from(context).inflate(R.layout.item_air_chart_middle, null);
				// A null entry still gets a page, left with the layout's default text, because
				// initItemData returns before filling it.
				if (deviceStatus != null) {
					initItemData(tempView, devPeriodses);
					itemArrayList.add(tempView);
				}
			}
		}
	}

	@Override
	public int getCount() {
		// The list is never null after the constructor, so this is the number of entries passed
		// in, or zero for a null list.
		return itemArrayList == null ? 0 : itemArrayList.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager drop and rebuild every page when the adapter is
		// notified of a change.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough here.
		return arg0 == arg1;
	}

	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached and stays in the list, so instantiateItem can attach the same
		// filled view again later.
		container.removeView(itemArrayList.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The cached view is added as is, with no rebinding, since its data was set once in the
		// constructor.
		View tempView = itemArrayList.get(position);
		container.addView(itemArrayList.get(position));
		return tempView;
	}

	/**
	 * This only groups the view lookups for one fill in initItemData; it is not stored on the
	 * page.
	 */
	public class AirChartDeviceStateViewHolder{
		public TextView textView_airChart_middle_deviceName, textView_airChart_middle_rankingSome, textView_airChart_middle_rankingTheSameCityAndType, textView_airChart_middle_rankingTheSameCityAndType_upOrDown, textView_airChart_middle_deviceType, textView_airChart_middle_powerHourMean, textView_airChart_middle_powerHourMeanTheSameCityAndType, textView_airChart_middle_usedTimeWeek, textView_airChart_middle_usedTimeWeek_title, textView_airChart_middle_usedPowerWeek, textView_airChart_middle_usedPowerWeek_title, textView_airChart_middle_rankingSome_upOrDown;
	}

	/**
	 * 初始化item数据
	 * @param tempView
	 * @param airChartDeviceState
	 */
	private void initItemData(View tempView, AirStatementsDeviceStatuses.AirStatementMeasurementPeriodses airChartDeviceState) {
		if(tempView == null || airChartDeviceState == null){
			return;
		}
		// Views are looked up on the page passed in, so each page's fields are set independently
		// of the others.
		AirChartDeviceStateViewHolder viewHolder = new AirChartDeviceStateViewHolder();
		viewHolder.textView_airChart_middle_deviceName = (TextView)tempView.findViewById(R.id.textView_airChart_middle_deviceName);
		viewHolder.textView_airChart_middle_deviceType = (TextView)tempView.findViewById(R.id.textView_airChart_middle_deviceType);
		viewHolder.textView_airChart_middle_powerHourMean = (TextView)tempView.findViewById(R.id.textView_airChart_middle_powerHourMean);
		viewHolder.textView_airChart_middle_powerHourMeanTheSameCityAndType = (TextView)tempView.findViewById(R.id.textView_airChart_middle_powerHourMeanTheSameCityAndType);
		viewHolder.textView_airChart_middle_rankingSome = (TextView)tempView.findViewById(R.id.textView_airChart_middle_rankingSome);
		viewHolder.textView_airChart_middle_rankingSome_upOrDown = (TextView)tempView.findViewById(R.id.textView_airChart_middle_rankingSome_upOrDown);
		viewHolder.textView_airChart_middle_rankingTheSameCityAndType = (TextView)tempView.findViewById(R.id.textView_airChart_middle_rankingTheSameCityAndType);
		viewHolder.textView_airChart_middle_rankingTheSameCityAndType_upOrDown = (TextView)tempView.findViewById(R.id.textView_airChart_middle_rankingTheSameCityAndType_upOrDown);
		viewHolder.textView_airChart_middle_usedPowerWeek = (TextView)tempView.findViewById(R.id.textView_airChart_middle_usedPowerWeek);
		viewHolder.textView_airChart_middle_usedPowerWeek_title = (TextView)tempView.findViewById(R.id.textView_airChart_middle_usedPowerWeek_title);
		viewHolder.textView_airChart_middle_usedTimeWeek = (TextView)tempView.findViewById(R.id.textView_airChart_middle_usedTimeWeek);
		viewHolder.textView_airChart_middle_usedTimeWeek_title = (TextView)tempView.findViewById(R.id.textView_airChart_middle_usedTimeWeek_title);

		viewHolder.textView_airChart_middle_deviceName.setText(airChartDeviceState.airConditionName);
		viewHolder.textView_airChart_middle_deviceType.setText(airChartDeviceState.airConditionType);
		// At most one of the three checks matches; a time type that matches none leaves the
		// layout's default titles.
		if(timeType.equalsIgnoreCase(CHART_DAY)){
			viewHolder.textView_airChart_middle_usedTimeWeek_title.setText(R.string.string_airChart_middle_infoUsedTimeDay);
			viewHolder.textView_airChart_middle_usedPowerWeek_title.setText(R.string.string_airChart_middle_infoUsedPowerDay);
		}
		if(timeType.equalsIgnoreCase(CHART_WEEK)){
			viewHolder.textView_airChart_middle_usedTimeWeek_title.setText(R.string.string_airChart_middle_infoUsedTimeWeek);
			viewHolder.textView_airChart_middle_usedPowerWeek_title.setText(R.string.string_airChart_middle_infoUsedPowerWeek);
		}
		if(timeType.equalsIgnoreCase(CHART_MONTH)){
			viewHolder.textView_airChart_middle_usedTimeWeek_title.setText(R.string.string_airChart_middle_infoUsedTimeMonth);
			viewHolder.textView_airChart_middle_usedPowerWeek_title.setText(R.string.string_airChart_middle_infoUsedPowerMonth);
		}

		// A zero value is not written, so the layout's default text stays; the same holds for
		// total power and total time below.
		if(airChartDeviceState.averagePowerConsumption != 0) {
			viewHolder.textView_airChart_middle_powerHourMean.setText(String.valueOf(airChartDeviceState.averagePowerConsumption));
		}
		viewHolder.textView_airChart_middle_powerHourMeanTheSameCityAndType.setText(airChartDeviceState.sameCityAveragePowerConsumption);
		// A zero rank hides the change indicator next to it, and a nonzero rank shows it.
		if(airChartDeviceState.sameCityPartType != 0) {
			viewHolder.textView_airChart_middle_rankingSome.setText(String.valueOf(airChartDeviceState.sameCityPartType));
			viewHolder.textView_airChart_middle_rankingSome_upOrDown.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.textView_airChart_middle_rankingSome_upOrDown.setVisibility(View.GONE);
		}
		// The size of the change is shown without its sign, and the sign picks the icon. For
		// example, -3 shows "3" with the down icon, while 0 leaves the text unset and uses the up
		// icon.
		if(airChartDeviceState.changePartTypeRank != 0) {
			viewHolder.textView_airChart_middle_rankingSome_upOrDown.setText(String.valueOf(Math.abs(airChartDeviceState.changePartTypeRank)));
		}
		if(airChartDeviceState.changePartTypeRank < 0){
			viewHolder.textView_airChart_middle_rankingSome_upOrDown.setCompoundDrawables(downDrawable, null, null ,null);
		}
		else{
			viewHolder.textView_airChart_middle_rankingSome_upOrDown.setCompoundDrawables(upDrawable, null, null ,null);
		}
		if(airChartDeviceState.sameCitySameType != 0) {
			viewHolder.textView_airChart_middle_rankingTheSameCityAndType.setText(String.valueOf(airChartDeviceState.sameCitySameType));
			viewHolder.textView_airChart_middle_rankingTheSameCityAndType_upOrDown.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.textView_airChart_middle_rankingTheSameCityAndType_upOrDown.setVisibility(View.GONE);
		}
		// The same-city, same-type change follows the same rule: its absolute value is shown, and
		// a negative value gets the down icon.
		if(airChartDeviceState.changeSameTypeRank != 0) {
			viewHolder.textView_airChart_middle_rankingTheSameCityAndType_upOrDown.setText(String.valueOf(Math.abs(airChartDeviceState.changeSameTypeRank)));
		}
		if(airChartDeviceState.changeSameTypeRank < 0){
			viewHolder.textView_airChart_middle_rankingTheSameCityAndType_upOrDown.setCompoundDrawables(downDrawable, null, null ,null);
		}
		else{
			viewHolder.textView_airChart_middle_rankingTheSameCityAndType_upOrDown.setCompoundDrawables(upDrawable, null, null ,null);
		}
		// The total power and total time values take the period's meaning from the titles chosen
		// above.
		if(airChartDeviceState.totalPowerConsumption != 0) {
			viewHolder.textView_airChart_middle_usedPowerWeek.setText(String.valueOf(airChartDeviceState.totalPowerConsumption));
		}
		if(airChartDeviceState.totalTime != 0) {
			viewHolder.textView_airChart_middle_usedTimeWeek.setText(String.valueOf(airChartDeviceState.totalTime));
		}
	}
}
