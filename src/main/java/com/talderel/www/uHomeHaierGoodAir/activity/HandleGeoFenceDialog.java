/*
 * Shows a dialog in response to a geofence push. readIntent reads the status and scene id from the
 * intent, and initViews picks the leave hint or the back hint based on the status. The OK button
 * finishes the screen and asks AirDeviceManager to run the scene with that id. If that fails, the
 * failure code is turned into a message through ManagerError and shown as a toast. Cancel only
 * finishes.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;

/**
 * 地理围栏推送弹框界面
 *
 */
public class HandleGeoFenceDialog extends BaseActivity {
	public static final String EXTRA_TITLE = "_push_title";
	public static final String EXTRA_MESSAGE = "_push_message";
	public static final String EXTRA_TIME = "_push_time";
	public static final String EXTRA_STATUS = "_push_status";
	public static final String EXTRA_SCENE_ID = "_push_senceId";

	public static final String EXTRA_TIME_COPY = "_push_time";
	public static final int REQUEST_CODE_OK = 100;
	public static final int REQUEST_CODE_CANCEL = 101;

	private TextView titleView;
	private TextView contentView;
	private Button okButton;
	private Button cancelButton;

	private String message;
	private String status;
	private String pushMessage;
	private String statusText = "";
	private AirDeviceManager geoFenceManager;
	
	private String sceneId;

	@Override
	protected void onCreate(Bundle savedInstState) {
		super.onCreate(savedInstState);
		setContentView(R.layout.dialog_geofence_push_layout);

		// One manager is created per screen instance, before the views are set up, so the OK
		// listener always has one to use.
		geoFenceManager = new AirDeviceManager();
		readIntent();
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		//状态为"0"表示离开围栏，否则为回到围栏
		if ("0".equals(status)) {
			statusText = "leave";
			contentView.setText(getString(R.string.string_leave_hint));
		} else {
			statusText = "back";
			contentView.setText(getString(R.string.string_back_hint));
		}

		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// finish only schedules the close, so the scene request below is still sent during
				// this same click.
				finish();
				//执行智能场景
				geoFenceManager.runScene(HandleGeoFenceDialog.this, sceneId, 1,
						new IUiCallback<BaseBResult>() {

							@Override
							public void onSuccess(BaseBResult data) {
								handleResult(data);
							}

							@Override
							public void onFailure(BaseException e) {
								// The error code is mapped to readable text, with this activity as
								// the Context for resource lookup.
								String errorMsg = ManagerError.getErrorInfo(
										HandleGeoFenceDialog.this, e.getCode());
								showToast(errorMsg);
							}

							private void handleResult(BaseBResult result) {
								
							}
						});
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				finish();
			}
		});
	}

	private void readIntent() {
		Intent intent = getIntent();
		// The extras are read into fields here, before initViews runs, because the listeners and
		// the hint choice depend on them.
		message = intent.getStringExtra(EXTRA_MESSAGE);
		status = intent.getStringExtra(EXTRA_STATUS);
		sceneId = intent.getStringExtra(EXTRA_SCENE_ID);
	}

}
