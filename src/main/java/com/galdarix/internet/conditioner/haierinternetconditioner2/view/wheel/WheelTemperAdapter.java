/*
 * Supplies the rows of a wheel picker from a list of strings, one string per row. getItem inflates
 * its own text-item layout rather than the layout given to the superclass.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.wheel.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class WheelTemperAdapter extends AbstractWheelTextAdapter {
	private ArrayList<String> minuteAs;
	
	protected WheelTemperAdapter(Context context, ArrayList<String> minuteAs) {
		super(context, R.layout.layout_station_wheel_text);
		this.minuteAs = minuteAs;
		setItemTextResource(R.id.station_wheel_textView);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A new row is inflated and its text view is kept in a holder stored as the view tag. A
		// recycled row takes the holder back from the tag and does not look the view up again.
		ViewHodler viewHodler = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_settings_condition_text, null);
			
			viewHodler = new ViewHodler();
			viewHodler.textView_item_setttingCondition_text  = (TextView) convertView.findViewById(R.id.textView_item_setttingCondition_text);
			convertView.setTag(viewHodler);
		}else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		// An index equal to or past the list size leaves the row's previous text unchanged, e.g.
		// index 3 on a three-item list.
		if (minuteAs != null && minuteAs.size() > index) {
			viewHodler.textView_item_setttingCondition_text.setText(minuteAs.get(index));
		}
		return convertView;
	}

	@Override
	public int getItemsCount() {
		return minuteAs.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return minuteAs.get(index);
	}
	
	static class ViewHodler{
		TextView textView_item_setttingCondition_text;
	}

}
