/*
 * Shows the create-scene page for the case with no devices, where Next is disabled and greyed out
 * and cancel only goes back.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

/**
 * @ClassName: CreateSmartSceneNoDeviceActivity 
 * @Description:没有设备时新建智能场景无法进行下一步
 *
 */
public class CreateSmartSceneNoDeviceActivity extends BaseActivity {

	private void initActionBar() {
		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(false);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowCustomEnabled(true);
		// The header colour is set on both the action bar and the custom view, so they look the
		// same.
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header_background_color)));
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = inflater.inflate(R.layout.custom_action_bar, null);
		customView.setBackgroundColor(getResources().getColor(R.color.header_background_color));
		TextView titleView = (TextView) customView.findViewById(R.id.title);
		titleView.setText(R.string.lb_create_smart_scene);
		TextView confirmButton = (TextView) customView.findViewById(R.id.confirm_button);
		// Next is disabled and has no click listener, so this page offers no way forward.
		confirmButton.setEnabled(false);
		confirmButton.setText(R.string.lb_action_next);
		confirmButton.setTextColor(getResources().getColor(R.color.title_back_text_color));
		confirmButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		TextView cancelButton = (TextView) customView.findViewById(R.id.cancel_button);
		cancelButton.setTextColor(getResources().getColor(R.color.title_text_color));
		cancelButton.setOnClickListener(new BackClickListener(this));
		bar.setCustomView(customView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_device_create_smart_scene);
		initActionBar();
	}

}
