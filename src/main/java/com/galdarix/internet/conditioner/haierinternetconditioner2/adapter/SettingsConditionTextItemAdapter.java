/*
 * Feeds a wheel picker from a list of strings; each entry is shown in the layout's text view, in
 * list order.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.wheel.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class SettingsConditionTextItemAdapter extends AbstractWheelTextAdapter {
	
	private ArrayList<String> itemArrayList;
	
	public SettingsConditionTextItemAdapter(Context context, ArrayList<String> arrayList) {
		super(context, R.layout.layout_station_wheel_text);
		// The list is kept by reference, so the count and texts follow changes the caller makes to
		// it.
		this.itemArrayList = arrayList;
		setItemTextResource(R.id.textView_item_setttingCondition_text);
	}
	
	@Override
	public int getItemsCount() {
		return itemArrayList.size();
	}
	
	@Override
	protected CharSequence getItemText(int index) {
		return itemArrayList.get(index);
	}
}
