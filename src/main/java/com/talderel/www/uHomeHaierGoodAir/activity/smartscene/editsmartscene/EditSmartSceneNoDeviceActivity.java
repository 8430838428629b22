/*
 * Shows a read-only version of the scene editor, used when there is no smart device, with a
 * translucent action bar. The save button is greyed out, disabled and has no listener, so the only
 * action on this screen is back, which goes through the normal onBackPressed handling.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

/**
 *  编辑情景, 没有智能设备
 * 
 */
public class EditSmartSceneNoDeviceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_smart_scene_no_device_layout);
		 
		initActionBar();
	}
	
	/**
	 * 设置ActionBar
	 */
	private void initActionBar() {
		final ActionBar actionBar = this.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.quarter_tran_white)));
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View v = inflator.inflate(R.layout.actionbar_title_layout, null);
        v.setBackgroundColor(this.getResources().getColor(R.color.quarter_tran_white));
		
	    TextView titleView = (TextView) v.findViewById(R.id.action_title);
		titleView.setText(R.string.string_edit_smart_scene_title);
		
		TextView rightIcon = (TextView) v.findViewById(R.id.right_icon);
		// Disabled and without a click listener, so this screen can never save. The light-gray
		// text marks it as inactive.
		rightIcon.setEnabled(false);
		rightIcon.setText(R.string.string_save);
		rightIcon.setTextColor(this.getResources().getColor(R.color.light_gray));
		rightIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		
		
		TextView leftIcon = (TextView) v.findViewById(R.id.left_icon);
		leftIcon.setTextColor(this.getResources().getColor(R.color.blue));
		leftIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the standard back handling, which finishes the activity with no result set.
				EditSmartSceneNoDeviceActivity.this.onBackPressed();
			}
		});
		
	    actionBar.setCustomView(v);
	}

}
