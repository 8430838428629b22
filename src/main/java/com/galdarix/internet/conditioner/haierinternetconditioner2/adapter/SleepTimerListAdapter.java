/*
 * Shows sleep curves in a list where each row carries the curve's name, a time range, its weekdays
 * and an on/off toggle. Switched-on rows are kept as positions in selectedHashSet, and each bind
 * sets the toggle from that set. Checked rows are drawn in the white text color and unchecked ones
 * in gray. A user toggle recolors the row and, if a SleepTimerListAdapterListener is set, reports
 * the new state and position to it. The adapter adds no positions to the set itself; only
 * unSelectItem removes one.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.listener.SleepTimerListAdapterListener;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Curve;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SleepTimerUtil;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.HashSet;

public class SleepTimerListAdapter extends HaierBaseAdapter<Curve> {
	
	public  HaierApplication haierApplication;
	public  int colorWhite;
	public  int colorGray;
	public HashSet<Integer> selectedHashSet;
	
	private SleepTimerListAdapterListener listAdapterListener;
	
	/**
	 * With a null activity the application reference stays null, and the platform white and gray
	 * are used instead of the app's color resources.
	 */
	public SleepTimerListAdapter(Activity context) {
		super(context);
		if(context != null){
			haierApplication = (HaierApplication) context.getApplication();
		}
		colorWhite = context == null ? Color.WHITE : context.getResources().getColor(R.color.color_general_textColor_white);
		colorGray = context == null ? Color.GRAY : context.getResources().getColor(R.color.color_general_textColor_gray);
		
		selectedHashSet = new HashSet<Integer>();
	}

	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sleep_timer_listview, null);
			viewHolder.textView_sleepTimer_listViewItem_time = (TextView)convertView.findViewById(R.id.textView_sleepTimer_listViewItem_time);
			viewHolder.textView_sleepTimer_listViewItem_name = (TextView)convertView.findViewById(R.id.textView_sleepTimer_listViewItem_name);
			viewHolder.textView_sleepTimer_listViewItem_week = (TextView)convertView.findViewById(R.id.textView_sleepTimer_listViewItem_week);
			viewHolder.toggleButton_sleepTimer_listViewItem_switch = (ToggleButton)convertView.findViewById(R.id.toggleButton_sleepTimer_listViewItem_switch);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		Curve line = getItem(position);
		if(line != null){
			viewHolder.initViews(line,position);
		}
		return convertView;
	}
	
	/**
	 * Returns the live set held by the adapter, so changes made by a caller show on the next
	 * refresh.
	 */
	public HashSet<Integer> getSelectedHashSet() {
		return selectedHashSet;
	}
	public void setSelectedHashSet(HashSet<Integer> selectedHashSet) {
		this.selectedHashSet = selectedHashSet;
	}
	
	/**
	 * A null set is first replaced by an empty one, and the list is refreshed only when the
	 * position was actually present.
	 */
	public void unSelectItem(int position){
		if(selectedHashSet == null){
			selectedHashSet = new HashSet<Integer>();
		}
		if(selectedHashSet.contains(position)){
			selectedHashSet.remove(position);
			notifyDataSetChanged();
		}
	}
	/**
	 * Not static, so the row code can read the adapter's colors, selection set, listener and
	 * context.
	 */
	private class ViewHolder{
		public TextView textView_sleepTimer_listViewItem_time;
		public TextView textView_sleepTimer_listViewItem_name;
		public TextView textView_sleepTimer_listViewItem_week;
		public ToggleButton toggleButton_sleepTimer_listViewItem_switch;
		
		/**
		 * Order matters here: a listener that only recolors is attached before setChecked. Setting
		 * the state from selectedHashSet then recolors the text without reporting to the adapter
		 * listener or firing a listener left from the row's previous position. The reporting
		 * listener is attached only afterwards, and it alone reacts to later taps.
		 */
		public void initViews(final Curve line ,final int position){
			toggleButton_sleepTimer_listViewItem_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						ViewHolder.this.textView_sleepTimer_listViewItem_name.setTextColor(colorWhite);
						ViewHolder.this.textView_sleepTimer_listViewItem_time.setTextColor(colorWhite);
						ViewHolder.this.textView_sleepTimer_listViewItem_week.setTextColor(colorWhite);
					}else{
						ViewHolder.this.textView_sleepTimer_listViewItem_name.setTextColor(colorGray);
						ViewHolder.this.textView_sleepTimer_listViewItem_time.setTextColor(colorGray);
						ViewHolder.this.textView_sleepTimer_listViewItem_week.setTextColor(colorGray);
					}
				}
			});
			if(selectedHashSet != null && selectedHashSet.contains(position)){
				toggleButton_sleepTimer_listViewItem_switch.setChecked(true);
			}else{
				toggleButton_sleepTimer_listViewItem_switch.setChecked(false);
			}
			toggleButton_sleepTimer_listViewItem_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						ViewHolder.this.textView_sleepTimer_listViewItem_name.setTextColor(colorWhite);
						ViewHolder.this.textView_sleepTimer_listViewItem_time.setTextColor(colorWhite);
						ViewHolder.this.textView_sleepTimer_listViewItem_week.setTextColor(colorWhite);
					}else{
						ViewHolder.this.textView_sleepTimer_listViewItem_name.setTextColor(colorGray);
						ViewHolder.this.textView_sleepTimer_listViewItem_time.setTextColor(colorGray);
						ViewHolder.this.textView_sleepTimer_listViewItem_week.setTextColor(colorGray);
						
					}
					if(listAdapterListener != null){
						// position is the one captured in this bind, and since the listener is
						// replaced on every bind, a recycled row reports its current position.
						listAdapterListener.onItemToggleButtonChanged(ViewHolder.this.toggleButton_sleepTimer_listViewItem_switch, isChecked, position);
					}
				}
			});
			
			this.textView_sleepTimer_listViewItem_name.setText(line.name);
			// The time text comes from the curve's data, formatted by SleepTimerUtil with "-" as
			// the separator, and the weekday text from its week value.
			this.textView_sleepTimer_listViewItem_time.setText(SleepTimerUtil.getTimeFromData(line.data, "-"));
			this.textView_sleepTimer_listViewItem_week.setText(SleepTimerUtil.getWeekStringInfo(mContext,line.week));
		}
	}
	public SleepTimerListAdapterListener getListAdapterListener() {
		return listAdapterListener;
	}
	public void setListAdapterListener(
			SleepTimerListAdapterListener listAdapterListener) {
		this.listAdapterListener = listAdapterListener;
	}
}
