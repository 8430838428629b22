/*
 * Shows energy usage rows, each with a date, a value and a time, formatting numbers by their size
 * and dates by their length. The constructor loads the right-arrow drawable. While isShowRightIcon
 * is true, createView attaches that drawable to the time-info label of every row it binds.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.ElectricResultGroupItem;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.DrawableUtil;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.text.DecimalFormat;

public class NenghaoDetailListAdapter extends HaierBaseAdapter<ElectricResultGroupItem> {
	
	/**
	 * Read only in createView, and its setter does not refresh the list, so a change applies to
	 * rows bound afterwards.
	 */
	private boolean isShowRightIcon = false;
	
	/**
	 * Values under 10 get two decimals and larger ones none: 9.5 shows "9.50" and 12.7 shows "13".
	 */
	private DecimalFormat decimalFormatMin = new DecimalFormat("0.00");
	private DecimalFormat decimalFormatMax = new DecimalFormat("0");
	
	private static class ViewHolder{
		
		public TextView textView_nenghaoDetailList_date;
		public TextView textView_nenghaoDetailList_value;
		public TextView textView_nenghaoDetailList_time;
		public TextView textView_nenghaoDetailList_timeInfo;
	}

	public NenghaoDetailListAdapter(Context context) {
		super(context);
		// With a null context no drawable is loaded, and rightDrawable stays null unless
		// setRightDrawable provides one.
		if (context != null) {
			rightDrawable= DrawableUtil.getBoundsDrawable(context, R.drawable.icon_general_to);				
		}
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		
		ElectricResultGroupItem detailListeItemBean = getItem(position);
		
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nenghao_detail_list, null);
			viewHolder.textView_nenghaoDetailList_date = (TextView) convertView.findViewById(R.id.textView_nenghaoDetailList_date);
			viewHolder.textView_nenghaoDetailList_value = (TextView) convertView.findViewById(R.id.textView_nenghaoDetailList_value);
			viewHolder.textView_nenghaoDetailList_time = (TextView) convertView.findViewById(R.id.textView_nenghaoDetailList_time);
			viewHolder.textView_nenghaoDetailList_timeInfo = (TextView) convertView.findViewById(R.id.textView_nenghaoDetailList_timeInfo);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// With a null item or context, a recycled row keeps the text from its earlier bind.
		if (detailListeItemBean != null && mContext != null) {
			
			String dateText = detailListeItemBean.date;
			if (dateText != null) {
				// An 8-character date such as "12345678" becomes "1234/56/78", a 6-character
				// "123456" becomes "1234/56", and other lengths are shown unchanged.
				if (dateText.length() == 8 ) {
					dateText = dateText.substring(0, 4) + "/" + dateText.substring(4, 6) + "/" + dateText.substring(6);
				}else if (dateText.length() == 6) {
					dateText = dateText.substring(0, 4) + "/" + dateText.substring(4);
				}
			}
			
			viewHolder.textView_nenghaoDetailList_date.setText(dateText);
			viewHolder.textView_nenghaoDetailList_value.setText(detailListeItemBean.value < 10f ? decimalFormatMin.format(detailListeItemBean.value) : decimalFormatMax.format(detailListeItemBean.value));
			viewHolder.textView_nenghaoDetailList_time.setText(detailListeItemBean.time < 10f ? decimalFormatMin.format(detailListeItemBean.time) : decimalFormatMax.format(detailListeItemBean.time));
			// When the flag is false the label is left as it is, including any icon set on an
			// earlier bind.
			if (isShowRightIcon) {
				viewHolder.textView_nenghaoDetailList_timeInfo.setCompoundDrawables(null, null, rightDrawable, null);
			}
		}
				
		return convertView;
	}

	public boolean isShowRightIcon() {
		return isShowRightIcon;
	}

	public void setShowRightIcon(boolean isShowRightIcon) {
		this.isShowRightIcon = isShowRightIcon;
	}
	
	private Drawable rightDrawable ;

	public Drawable getRightDrawable() {
		return rightDrawable;
	}

	public void setRightDrawable(Drawable rightDrawable) {
		this.rightDrawable = rightDrawable;
	}
}
