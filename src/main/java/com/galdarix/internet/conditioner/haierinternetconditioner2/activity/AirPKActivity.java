/*
 * Fetches an indoor-versus-outdoor air-quality comparison for the current device and shows it as
 * three rows: PM2.5, temperature and humidity. initData builds a request from the device MAC and
 * the user id, stores it, and runs GetAirQuility with it. The retry button reruns the same stored
 * request. When the server accepts the call and returns data, onPostExecute shows the table and
 * fills it through updateUI; otherwise it shows the alternative linear layout instead. Each row
 * shows both readings and a coloured button with the difference, indoor minus outdoor.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirQualityPKRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AirQualityPKResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.DeviceAirQualityResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AirPKActivity extends BaseActivity {

	private static String TAG = AirPKActivity.class.getSimpleName();
	
	/**
	 * Built once in initData and reused unchanged by the retry button.
	 */
	private AirQualityPKRequest mAirQualityPKRequest;
	
	private LinearLayout mLinearLayout;
	private TableLayout mTableLayout;
	private TextView line1_data1;
	private TextView line1_data2;
	private TextView line1_data3;
	private Button line1_data4;
	
	private TextView line2_data1;
	private TextView line2_data2;
	private TextView line2_data3;
	private Button line2_data4;
	
	private TextView line3_data1;
	private TextView line3_data2;
	private TextView line3_data3;
	private Button line3_data4;
	
	private Button button_retry;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_pk);
	}

	@Override
	protected void initView() {
		// 标题
		((TextView) findViewById(R.id.textView_backTitle_centerText))
				.setText(R.string.string_home_leftMenu_airPK);
		findViewById(R.id.imageButton_backTitle_back).setOnClickListener(this);
		button_retry=(Button) findViewById(R.id.button_airpk_retry);
		button_retry.setOnClickListener(this);
		mTableLayout=(TableLayout) findViewById(R.id.air_pk_tablelayout);
		mLinearLayout=(LinearLayout) findViewById(R.id.air_pk_linearlayout);
		// 第一行（PM2.5）
		line1_data1=(TextView) findViewById(R.id.textView_airpk_line1_data1);
		line1_data2=(TextView) findViewById(R.id.textView_airpk_line1_data2);
		line1_data3=(TextView) findViewById(R.id.textView_airpk_line1_data3);
		line1_data4=(Button) findViewById(R.id.button_airpk_line1_data4);
		
		// 第二行（温度）
		line2_data1=(TextView) findViewById(R.id.textView_airpk_line2_data1);
		line2_data2=(TextView) findViewById(R.id.textView_airpk_line2_data2);
		line2_data3=(TextView) findViewById(R.id.textView_airpk_line2_data3);
		line2_data4=(Button) findViewById(R.id.button_airpk_line2_data4);
		
		// 第三行（湿度）
		line3_data1=(TextView) findViewById(R.id.textView_airpk_line3_data1);
		line3_data2=(TextView) findViewById(R.id.textView_airpk_line3_data2);
		line3_data3=(TextView) findViewById(R.id.textView_airpk_line3_data3);
		line3_data4=(Button) findViewById(R.id.button_airpk_line3_data4);

		
	}

	@Override
	protected void initData() {
		// Assumes a current device is set. Its MAC is the only entry in the request list, so only
		// one air-quality entry is used from the reply.
		final DeviceSettings settings = RunningDataUtil.configDeviceBean;
		
		List<AirQualityPKRequest.AirStatementsMac> deviceMacs=new ArrayList<AirQualityPKRequest.AirStatementsMac>();
		
		String mac=settings.device.mac;
		AirQualityPKRequest.AirStatementsMac mAirStatementsMac=new AirQualityPKRequest.AirStatementsMac(mac);
		deviceMacs.add(mAirStatementsMac);
		
		// The request pairs that single MAC with the user id held by the application.
		String haierUid = HaierApplication.getIntenst().getUserId_2();
		mAirQualityPKRequest=new AirQualityPKRequest(haierUid, deviceMacs);
		// The result reaches onPostExecute, which chooses between the data table and the
		// alternative layout.
		GetAirQuility mGetAirQuility=new GetAirQuility(this, getString(R.string.string_dialog_body));
		mGetAirQuility.execute(mAirQualityPKRequest);
	}

	@Override
	protected void setListener() {
		line1_data4.setOnClickListener(this);
		line2_data4.setOnClickListener(this);
		line3_data4.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageButton_backTitle_back:
			finish();
			break;
		case R.id.button_airpk_retry:
			// Each retry builds a new task and sends the same request that initData stored.
			GetAirQuility mGetAirQuility=new GetAirQuility(this, getString(R.string.string_dialog_body));
			mGetAirQuility.execute(mAirQualityPKRequest);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Fills the three rows from one device result. A row is written only when its outdoor and
	 * indoor values are both present and are not the text "null". Otherwise that row keeps what
	 * the layout gave it, and its difference button is not made visible here.
	 */
	private void updateUI(DeviceAirQualityResult mDeviceAirQualityResult){
        if((mDeviceAirQualityResult.outDoorAirQuality.pm25!=null) && (!mDeviceAirQualityResult.outDoorAirQuality.pm25.equalsIgnoreCase("null"))
        		&&(mDeviceAirQualityResult.inDoorAirQuality.pm25!=null) && (!mDeviceAirQualityResult.inDoorAirQuality.pm25.equalsIgnoreCase("null"))) {
        	line1_data2.setText(mDeviceAirQualityResult.outDoorAirQuality.pm25);
    		line1_data3.setText(mDeviceAirQualityResult.inDoorAirQuality.pm25);
        	// The difference is indoor minus outdoor. For example, indoor "35" and outdoor "50"
        	// give -15.0, shown on a green button as "-15.0"; a non-negative result is shown blue
        	// with a plus sign.
        	float d=Float.valueOf(mDeviceAirQualityResult.inDoorAirQuality.pm25)-Float.valueOf(mDeviceAirQualityResult.outDoorAirQuality.pm25);
        	// PM2.5 uses >=, so equal readings show blue "+0.0". The temperature and humidity rows
        	// use >, so a zero difference shows green without a plus.
        	if(d>=0) {
        		line1_data4.setBackgroundResource(R.drawable.button_corner_blue_bg);
        		line1_data4.setText("+"+d);
        	}else {
        		line1_data4.setBackgroundResource(R.drawable.button_corner_green_bg);
        		line1_data4.setText(d+"");
        	}
        	line1_data4.setVisibility(View.VISIBLE);
		}
        if((mDeviceAirQualityResult.outDoorAirQuality.temperature!=null) && (!mDeviceAirQualityResult.outDoorAirQuality.temperature.equalsIgnoreCase("null"))
        		&&(mDeviceAirQualityResult.inDoorAirQuality.temperature!=null) && (!mDeviceAirQualityResult.inDoorAirQuality.temperature.equalsIgnoreCase("null"))) {
        	// Temperatures arrive without a unit, so ℃ is appended to both readings and to the
        	// difference.
        	line2_data2.setText(mDeviceAirQualityResult.outDoorAirQuality.temperature+"℃");
    		line2_data3.setText(mDeviceAirQualityResult.inDoorAirQuality.temperature+"℃");
        	// For example, indoor 26 and outdoor 31 give -5.0, shown green as "-5.0℃".
        	float d=Float.valueOf(mDeviceAirQualityResult.inDoorAirQuality.temperature)-Float.valueOf(mDeviceAirQualityResult.outDoorAirQuality.temperature);
        	if(d>0) {
        		line2_data4.setBackgroundResource(R.drawable.button_corner_blue_bg);
        		line2_data4.setText("+"+d+"℃");
        	}else {
        		line2_data4.setBackgroundResource(R.drawable.button_corner_green_bg);
        		line2_data4.setText(d+"℃");
        	}
			line2_data4.setVisibility(View.VISIBLE);
		}
        if((mDeviceAirQualityResult.outDoorAirQuality.humidy!=null) && (!mDeviceAirQualityResult.outDoorAirQuality.humidy.equalsIgnoreCase("null"))
        		&&(mDeviceAirQualityResult.inDoorAirQuality.humidy!=null) && (!mDeviceAirQualityResult.inDoorAirQuality.humidy.equalsIgnoreCase("null"))) {
        	// Humidity is shown as a percentage, and its difference is indoor minus outdoor, as in
        	// the other rows.
        	line3_data2.setText(mDeviceAirQualityResult.outDoorAirQuality.humidy+"%");
    		line3_data3.setText(mDeviceAirQualityResult.inDoorAirQuality.humidy+"%");
    		float d=Float.valueOf(mDeviceAirQualityResult.inDoorAirQuality.humidy)-Float.valueOf(mDeviceAirQualityResult.outDoorAirQuality.humidy);
        	if(d>0) {
        		line3_data4.setBackgroundResource(R.drawable.button_corner_blue_bg);
        		line3_data4.setText("+"+d+"%");
        	}else {
        		line3_data4.setBackgroundResource(R.drawable.button_corner_green_bg);
        		line3_data4.setText(d+"%");
        	}
			line3_data4.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Background fetch of the comparison: doInBackground returns the parsed result or null, and
	 * onPostExecute picks the layout to show.
	 */
	protected class GetAirQuility extends HaierAirAsyncTask<AirQualityPKRequest, String, AirQualityPKResult> {
		
		public GetAirQuility(Activity activity, String message) {
			super(activity, message);
		}

		@Override
		protected AirQualityPKResult doInBackground(
				AirQualityPKRequest... params) {

			// Stays null when no request is passed or any exception is thrown, and onPostExecute
			// treats null as a failed call.
			AirQualityPKResult result = null;

			try {
				if (params != null && params.length > 0) {

					result = HaierAirNetLib.getInstance(getApplicationContext())
							.getAirQualityPK(params[0]);
					Log.e(TAG, "result="+result.toString());
				}

			} catch (HttpRequestException e) {
				if (e != null) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				if (e != null) {
					e.printStackTrace();
				}
			}catch(HaierNetException e) {
				// Only this exception type is passed to showNetErrorMessage; the other exceptions
				// are just printed.
				showNetErrorMessage(e);
			}catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(AirQualityPKResult result) {
			super.onPostExecute(result);
			// "00000" is the only return code taken as success, and only the first airQuality
			// entry is drawn.
			if(result!=null && "00000".equals(result.retCode)) {
				if(result.airQuality!=null && result.airQuality.size()>0) {
					mLinearLayout.setVisibility(View.GONE);
					mTableLayout.setVisibility(View.VISIBLE);
					updateUI(result.airQuality.get(0));
				}else {
					// A successful call with an empty list is shown the same way as a failure.
					mLinearLayout.setVisibility(View.VISIBLE);
					mTableLayout.setVisibility(View.GONE);
				}
			}else {
				mLinearLayout.setVisibility(View.VISIBLE);
				mTableLayout.setVisibility(View.GONE);
			}
		}
	}

}
