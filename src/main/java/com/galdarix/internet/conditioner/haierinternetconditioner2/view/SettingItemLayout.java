package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

public class SettingItemLayout extends LinearLayout {
	private TextView linerlayout_settings_device_manager;

	public SettingItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			// The inflated layout is attached to this view and supplies its children.
			// The inflate only runs when the view is created from XML.
			LayoutInflater.from(context).inflate(R.layout.item_setting, this);
		}

	}

}
