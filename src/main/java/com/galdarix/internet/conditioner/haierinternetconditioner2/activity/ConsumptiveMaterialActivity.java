/*
 * Shows the remaining life of three consumables of the configured device as progress bars.
 * initData fills placeholder texts, builds a request from the MAC of
 * RunningDataUtil.configDeviceBean and runs GetConsumptiveTimeAsycn. Its background step fetches
 * the life-time result through HaierAirNetLib. onPostExecute turns each reported used value into
 * remaining hours against fixed totals of 2000, 1000 and 1000, then hands them to
 * updateProgressBar. A failed request or an all-missing result hides the three rows and shows the
 * retry panel, whose button resends the stored request. The views must be bound by initView before
 * initData runs.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ConsumableLifeTimeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.ConsumableLifeTimeResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;

import org.json.JSONException;

public class ConsumptiveMaterialActivity extends BaseActivity {
	private static String TAG = ConsumptiveMaterialActivity.class
			.getSimpleName();

	private ProgressBar progress1, progress2, progress3;
	private TextView left1, left2, left3, right1, right2, right3,title1,title2,title3,
	noData1,noData2,noData3;
	private LinearLayout mLinearLayout,linearlayout1,linearlayout2,linearlayout3;
	/**
	 * Built once in initData and kept so the retry button can resend the same request without
	 * reading the device settings again.
	 */
	private ConsumableLifeTimeRequest mConsumableLifeTimeRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consumptive_material);
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_backTitle_back:
			finish();
			break;
		// Retry hides the error panel before the new attempt starts; a new task object is made for
		// every attempt, reusing mConsumableLifeTimeRequest.
		case R.id.button_airpk_retry:
			mLinearLayout.setVisibility(View.GONE);
			GetConsumptiveTimeAsycn getConsumptiveTimeAsycn = new GetConsumptiveTimeAsycn(ConsumptiveMaterialActivity.this, getString(R.string.string_dialog_body));
			getConsumptiveTimeAsycn.execute(mConsumableLifeTimeRequest);
			break;
		default:
			break;
		}
	}


	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText))
				.setText(R.string.string_home_leftMenu_consumptiveMaterial);
		findViewById(R.id.imageButton_backTitle_back).setOnClickListener(this);
		findViewById(R.id.button_airpk_retry).setOnClickListener(this);
		linearlayout1 = (LinearLayout) findViewById(R.id.linearlayout1);
		linearlayout2 = (LinearLayout) findViewById(R.id.linearlayout2);
		linearlayout3 = (LinearLayout) findViewById(R.id.linearlayout3);
		title1 = (TextView) findViewById(R.id.textView_consumptiveMaterial_title1);
		title2 = (TextView) findViewById(R.id.textView_consumptiveMaterial_title2);
		title3 = (TextView) findViewById(R.id.textView_consumptiveMaterial_title3);
		progress1 = (ProgressBar) findViewById(R.id.progressBar_consumptiveMaterial_1);
		progress2 = (ProgressBar) findViewById(R.id.progressBar_consumptiveMaterial_2);
		progress3 = (ProgressBar) findViewById(R.id.progressBar_consumptiveMaterial_3);

		left1 = (TextView) findViewById(R.id.textView_consumptiveMaterial_left1);
		left2 = (TextView) findViewById(R.id.textView_consumptiveMaterial_left2);
		left3 = (TextView) findViewById(R.id.textView_consumptiveMaterial_left3);

		right1 = (TextView) findViewById(R.id.textView_consumptiveMaterial_right1);
		right2 = (TextView) findViewById(R.id.textView_consumptiveMaterial_right2);
		right3 = (TextView) findViewById(R.id.textView_consumptiveMaterial_right3);
		
		
		noData1 = (TextView) findViewById(R.id.textView1);
		noData2 = (TextView) findViewById(R.id.textView2);
		noData3 = (TextView) findViewById(R.id.textView3);
	
		// Panel holding the retry button; only the failure paths in onPostExecute and
		// updateProgressBar make it visible.
		mLinearLayout = (LinearLayout) findViewById(R.id.air_pk_linearlayout);
	}

	@Override
	protected void initData() {
		// Placeholder texts stay until the task finishes: the left labels carry no number yet, and
		// the right labels show the totals that later serve as the base of the remaining-hour sums
		// (2000 for the first item, 1000 for the others).
		left1.setText(getResources().getString(R.string.material_has));
		left2.setText(getResources().getString(R.string.material_has));
		left3.setText(getResources().getString(R.string.material_has));
		right1.setText(getResources().getString(R.string.material_used) + "2000" +getResources().getString(R.string.material_hour));
		right2.setText(getResources().getString(R.string.material_used) + "1000" +getResources().getString(R.string.material_hour));
		right3.setText(getResources().getString(R.string.material_used) + "1000" +getResources().getString(R.string.material_hour));
		// Assumes configDeviceBean and its device are already set; the MAC is the only input given
		// to the request.
		DeviceSettings configDeviceBean = RunningDataUtil.configDeviceBean;
		mConsumableLifeTimeRequest = new ConsumableLifeTimeRequest(configDeviceBean.device.mac);
		GetConsumptiveTimeAsycn getConsumptiveTimeAsycn = new GetConsumptiveTimeAsycn(this, getString(R.string.string_dialog_body));
		getConsumptiveTimeAsycn.execute(mConsumableLifeTimeRequest);
	}




	@Override
	protected void setListener() {

	}
	
	/**
	 * Fetches the life-time data off the UI thread and updates the three rows on completion; as an
	 * inner class it reaches the activity's views, updateProgressBar and String2Int.
	 */
	protected class GetConsumptiveTimeAsycn extends HaierAirAsyncTask<ConsumableLifeTimeRequest, String, ConsumableLifeTimeResult> {

		public GetConsumptiveTimeAsycn(Activity activity, String message) {
			super(activity, message);
		}

		@Override
		protected ConsumableLifeTimeResult doInBackground(ConsumableLifeTimeRequest... requests) {
			ConsumableLifeTimeResult result = null;
			try {
				if (requests != null && requests.length > 0) {
					Log.e(TAG, "request=" + requests[0].toString());
					result = HaierAirNetLib.getInstance(getApplicationContext())
							.getConsumableLifeTime(requests[0]);
					Log.e(TAG, "result=" + result.toString());
				}
			} catch (HttpRequestException e) {
				if (e != null) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				if (e != null) {
					e.printStackTrace();
				}
			} catch (HaierNetException e) {
				showNetErrorMessage(e);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ConsumableLifeTimeResult result) {
			super.onPostExecute(result);
			// -1 marks an item with no data, and each stays -1 unless its time string is
			// non-empty. Example: purifytime "350.5" gives String2Int 350 and x = 2000 - 350 =
			// 1650.
			int x = -1, y = -1, z = -1;
			// Success requires a non-null result whose retCode equals "00000"; anything else hides
			// all rows and shows the retry panel.
			if (result != null && "00000".equals(result.retCode)) {
				// An empty value hides that item's row and shows its no-data text, built from the
				// item title plus the missing-data string.
				if ((TextUtils.isEmpty(result.purifytime))){
					noData1.setVisibility(View.VISIBLE);
					noData1.setText(getString(R.string.material_title1)+getString(R.string.material_data_missed));
					linearlayout1.setVisibility(View.GONE);
				}else {
					x = 2000 - String2Int(result.purifytime);
					linearlayout1.setVisibility(View.VISIBLE);

				}
				if (TextUtils.isEmpty((result.humidytime))){
					linearlayout2.setVisibility(View.GONE);
					noData2.setVisibility(View.VISIBLE);
					noData2.setText(getString(R.string.material_title2)+getString(R.string.material_data_missed));
				}else {
					y = 1000 - String2Int(result.humidytime);
					linearlayout2.setVisibility(View.VISIBLE);

				}
				if (TextUtils.isEmpty((result.dehumidytime))){
					linearlayout3.setVisibility(View.GONE);
					noData3.setVisibility(View.VISIBLE);
					noData3.setText(getString(R.string.material_title3) + getString(R.string.material_data_missed));
				}else {
					linearlayout3.setVisibility(View.VISIBLE);
					z = 1000 - String2Int(result.dehumidytime);
				}
				// Called even when some items are missing; updateProgressBar falls back to the
				// retry panel only when all three are -1.
				updateProgressBar(x, y, z);
			} else {
				linearlayout1.setVisibility(View.GONE);
				linearlayout2.setVisibility(View.GONE);
				linearlayout3.setVisibility(View.GONE);
				mLinearLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Takes remaining hours, with -1 meaning no data. When all three are -1 it hides the rows and
	 * no-data texts and shows the retry panel. Otherwise it colours a bar red below its threshold
	 * (400 for the first, 200 for the others), writes the hours into the left labels and sets the
	 * progress values. Example: y = 150 is under 200, so the second bar gets the red drawable and
	 * left2 shows 150 between the has-text and the hour text.
	 */
	private void updateProgressBar(int x,int y,int z){
		if (x == -1 && y == -1 && z == -1) {
			//隐藏个框框
			linearlayout1.setVisibility(View.GONE);
			linearlayout2.setVisibility(View.GONE);
			linearlayout3.setVisibility(View.GONE);
			noData1.setVisibility(View.GONE);
			noData2.setVisibility(View.GONE);
			noData3.setVisibility(View.GONE);
			mLinearLayout.setVisibility(View.VISIBLE);
		} else {
			if (x < 400) {
				progress1.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_red_corners));
			}
			if (y < 200) {
				progress2.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_red_corners));
			}
			if (z < 200) {
				progress3.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_red_corners));
			}
			left1.setText(getResources().getString(R.string.material_has) + x + getResources().getString(R.string.material_hour));
			left2.setText(getResources().getString(R.string.material_has) + y + getResources().getString(R.string.material_hour));
			left3.setText(getResources().getString(R.string.material_has) + z + getResources().getString(R.string.material_hour));
			progress1.setProgress(x);
			progress2.setProgress(y);
			progress3.setProgress(z);
		}
	}
	
	/**
	 * Parses the whole-number part of a possibly decimal string and returns 0 for null, blank or
	 * unparsable input. Example: " 123.7 " is trimmed, cut at the dot to "123" and yields 123;
	 * ".5" cuts to an empty string, whose parse throws, so the result is 0.
	 */
	private int String2Int(String string){
		int value = 0;
		try {
			if (string!=null) {
				string = string.trim();
				if (string.length()>0) {
					int i = string.contains(".")?string.indexOf("."):string.length();
					string = string.substring(0, i);
					value = Integer.valueOf(string);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}


}
