/*
 * Shows a simple message dialog whose title and body come from the "_push_title" and
 * "_push_message" intent extras. readIntent must run before initViews, which copies those fields
 * into the views. Both buttons only call finish and set no result.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

public class HandleCommonDialog extends BaseActivity{
	public static final String EXTRA_TITLE = "_push_title";
	public static final String EXTRA_MESSAGE = "_push_message";
	public static final int REQUEST_CODE_OK = 100;
	public static final int REQUEST_CODE_CANCEL = 101;

	private TextView titleView;
	private TextView contentView;
	private Button okButton;
	private Button cancelButton;

	private String title;
	private String message;

	@Override
	protected void onCreate(Bundle savedInstState) {
		super.onCreate(savedInstState);
		setContentView(R.layout.dialog_geofence_push_layout);

		readIntent();
		initViews();

	}

	private void initViews(){
		titleView =  (TextView)findViewById(R.id.title);
		contentView =  (TextView)findViewById(R.id.content);

		// If either extra is missing, its field is null and the matching view shows empty text.
		titleView.setText(title);
		contentView.setText(message);

		okButton = (Button)findViewById(R.id.ok);
		cancelButton = (Button)findViewById(R.id.cancel);

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				finish();
			}
		});

		
		// Cancel behaves the same as OK; neither records which button was chosen.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				finish();
			}
		});
	}

	private void readIntent(){
		Intent intent = getIntent();
		message = intent.getStringExtra(EXTRA_MESSAGE);
		title = intent.getStringExtra(EXTRA_TITLE);
	}

}
