/*
 * Feeds a wheel the strings of a list. The base text adapter builds each row from a text layout
 * and fills its text view with getItemText for that index.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.wheel.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class YearAdapter extends AbstractWheelTextAdapter {
	private ArrayList<String> minuteAs;
	
	protected YearAdapter(Context context, ArrayList<String> minuteAs) {
		super(context, R.layout.layout_station_wheel_text2);
		this.minuteAs = minuteAs;
		setItemTextResource(R.id.station_wheel_textView);

	}

	@Override
	public int getItemsCount() {
		return minuteAs.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return minuteAs.get(index);
	}
	
	

}
