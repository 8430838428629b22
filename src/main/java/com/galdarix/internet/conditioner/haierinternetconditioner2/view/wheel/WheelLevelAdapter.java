/*
 * Supplies the rows of a wheel picker from a list of strings, one string per row, shown in a
 * level-item layout. The wheel asks the adapter for the row count, for the text at an index, or
 * for a whole row view.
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

public class WheelLevelAdapter extends AbstractWheelTextAdapter {
	private ArrayList<String> minuteAs;
	
	protected WheelLevelAdapter(Context context, ArrayList<String> minuteAs) {
		super(context, R.layout.item_settings_condition_level);
		this.minuteAs = minuteAs;
		setItemTextResource(R.id.textView_item_setttingCondition_level);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A new row is inflated and its text view is cached in a holder stored as the view's tag.
		// A recycled row reuses that holder, so the view lookup is skipped.
		ViewHodler viewHodler = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_settings_condition_level, null);
			
			viewHodler = new ViewHodler();
			viewHodler.textView_item_setttingCondition_level  = (TextView) convertView.findViewById(R.id.textView_item_setttingCondition_level);
			convertView.setTag(viewHodler);
		}else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		// An index at or past the list size leaves the row's old text in place; for example, index
		// 5 on a five-item list.
		if (minuteAs != null && minuteAs.size() > index) {
			viewHodler.textView_item_setttingCondition_level.setText(minuteAs.get(index));
		}
		return convertView;
	}

	@Override
	public int getItemsCount() {
		// The count and the text both read the same list the row views use, so the wheel's item
		// range matches the rows it can fill.
		return minuteAs.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return minuteAs.get(index);
	}
	
	static class ViewHodler{
		TextView textView_item_setttingCondition_level;
	}

}
