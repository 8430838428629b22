/*
 * Wheel adapter that shows five mode icons as image rows, one per drawable id in resImgIds.
 * getItem reuses a recycled row when given one and keeps its ImageView in a tag holder, so
 * findViewById runs only when a row is first inflated.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.wheel.AbstractWheelAdapter;

public class SettingsConditionModelAdapter extends AbstractWheelAdapter {
	int[] resImgIds = { R.drawable.icon_timer_chushi,
			R.drawable.icon_timer_cloudsoft, R.drawable.icon_timer_make_code,
			R.drawable.icon_timer_makesun, R.drawable.icon_timer_sendwind };

	Context mContext;

	public SettingsConditionModelAdapter(Context context) {
		mContext = context;

	}

	@Override
	public int getItemsCount() {
		// Gives 5 for the array set here, and 0 if the field is null.
		return  resImgIds == null ? 0 : resImgIds.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_settings_condition_mode, null);
			viewHodler = new ViewHodler();
			viewHodler.imageView_item_setttingCondition_mode = (ImageView) convertView.findViewById(R.id.imageView_item_setttingCondition_mode);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler)convertView.getTag();
		}
		
		// index selects the drawable directly, so it must be between 0 and 4.
		viewHodler.imageView_item_setttingCondition_mode.setImageResource(resImgIds[index]);

		return convertView;
	}
	
	private class ViewHodler {
		private ImageView imageView_item_setttingCondition_mode;

	}

}
