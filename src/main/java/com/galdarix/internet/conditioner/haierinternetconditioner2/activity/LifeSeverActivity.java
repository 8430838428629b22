/*
 * Shows weather readings and life suggestions for one city, fetched from the network. Each load,
 * from initData or a tap on the prompt view, starts location, waits about two seconds on a worker
 * thread, then posts to the UI thread to choose a city id and run GetLifeServiceDataTask. The city
 * id comes from the configured device when it has one; otherwise it comes from the located city
 * looked up in the local database, and otherwise from a fixed default. onPostExecute either fills
 * the text views and hides the prompt, or hides the data layout and shows the prompt so the user
 * can retry.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.TCity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetLifeServiceDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetLifeServiceDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.LoadingDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.TimerStringChangUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

public class LifeSeverActivity extends BaseActivity {
	/**
	 * Result views, each bound in initView and written only in
	 * GetLifeServiceDataTask.onPostExecute.
	 */
	public TextView textview_lifesever_temperatuer,textview_lifesever_weathercondition,textview_life_city_time,textview_pm_count,textview_shidu_count,
	textview_wind_count,textview_lifesever_open_device,textview_lifesever_outdoor_device,textview_lifesever_wear_device,textview_life_class;
	/**
	 * Despite its name this is a TextView. It is the retry prompt: it is shown with a message when
	 * loading fails and hidden on success, and tapping it reloads.
	 */
	private TextView imageview_life_sever_background;
	/**
	 * Container for the result views, made visible only on a successful, complete response.
	 */
	private LinearLayout linearlayout_life_sever;
	private LoadingDialog loadingDialog;
	/**
	 * Set only in the fallback branch of initViewData; it is left untouched when the configured
	 * device supplies a city id.
	 */
	private TCity city;
	private ImageView imageview_weather;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lifesever);
	}
	@Override
	public void showLoadingDialog() {
		// The dialog is built and shown only while the field is null. No code here resets it, so
		// it is created once per activity.
		if(loadingDialog==null){
			loadingDialog=new LoadingDialog(this);
			// Not cancelable by the user; it is dismissed at the end of the worker thread in
			// getCity.
			loadingDialog.setCancelable(false);
			loadingDialog.show(getString(R.string.string_get_location_message));
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "生活服务提醒");
	}
	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "生活服务提醒");
	}
	@Override
	protected void initView() {
		findViewById(R.id.imageButton_backTitle_back).setOnClickListener(this);
		((TextView)findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_life_sever);
		textview_lifesever_temperatuer=(TextView)findViewById(R.id.textview_lifesever_temperatuer);
		textview_lifesever_weathercondition=(TextView)findViewById(R.id.textview_lifesever_weathercondition);
		textview_life_city_time=(TextView)findViewById(R.id.textview_life_city_time);
		textview_pm_count=(TextView)findViewById(R.id.textview_pm_count);
		textview_shidu_count=(TextView)findViewById(R.id.textview_shidu_count);
		textview_wind_count=(TextView)findViewById(R.id.textview_wind_count);
		textview_lifesever_open_device=(TextView)findViewById(R.id.textview_lifesever_open_device);
		textview_lifesever_outdoor_device=(TextView)findViewById(R.id.textview_lifesever_outdoor_device);
		textview_lifesever_wear_device=(TextView)findViewById(R.id.textview_lifesever_wear_device);
		textview_life_class = (TextView) findViewById(R.id.textview_life_class);
		imageview_weather=(ImageView)findViewById(R.id.imageview_weather);
		imageview_life_sever_background=(TextView)findViewById(R.id.imageview_life_sever_background);
		linearlayout_life_sever=(LinearLayout)findViewById(R.id.linearlayout_life_sever);
		// The prompt view is the only retry control; its click reaches onClick, which calls
		// reloaData.
		imageview_life_sever_background.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		reloaData();	
		
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_life_sever_background:
			reloaData();
			break;
		case R.id.imageButton_backTitle_back:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Location is started before getCity, whose worker thread waits, reads the current city
	 * through initViewData and then stops location, so these two calls must stay in this order.
	 */
	private void reloaData(){
		HaierApplication.getIntenst().startLocation();
		getCity();
	}
	/**
	 * 获取城市
	 */
	public void getCity() {
		showLoadingDialog();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The loop runs for i = 0 and i = 1000 and stops at 2000. That gives two
				// one-second sleeps, about two seconds in all. An interrupt only prints the trace,
				// and the loop carries on.
				for (int i = 0; i < 2000; i=i+1000) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// initViewData only posts to uiHandler, so the request starts on the UI thread,
				// and location is stopped possibly before the posted runnable has run.
				initViewData();
				HaierApplication.getIntenst().stopLocation();
				if (loadingDialog!=null) {
					loadingDialog.dismiss();
				}
			}
		}).start();

	}
	public void  initViewData(){
		uiHandler.post(new Runnable() {
			
			@Override
			public void run() {
				DeviceSettings deviceSettings=RunningDataUtil.configDeviceBean;
				// A device city id takes priority. The settings, their device and a non-empty
				// cityId must all be present; otherwise the located city path below is used.
				if (deviceSettings!=null&&deviceSettings.device!=null&&!TextUtils.isEmpty(deviceSettings.device.cityId)) {
					GetLifeServiceDataTask task=new GetLifeServiceDataTask(LifeSeverActivity.this);
					task.execute(new GetLifeServiceDataRequest(HaierApplication.getIntenst()
							.getUserId_2(),deviceSettings.device.cityId,"zh_cn"));
				}else {
					city = HaierApplication.getIntenst()
							.getCurrentCity();
					// The located city is looked up again by Chinese name to get its database row,
					// whose areaid goes into the request. A name with no match gives null and
					// falls through to the default below.
					if (city != null) {
						city = HaierAirDBUtil.getCityByNameCN(LifeSeverActivity.this,
								city.namecn);
					}

					// 获取不到就默认青岛
					if (city == null) {
						city = HaierAirDBUtil.getCityByAreaId(LifeSeverActivity.this,
								"101120201");
						// When the database has no row even for the default id, a TCity is built
						// by hand with that id, the name and the last known coordinates, so city
						// is never null at the request below.
						if (city == null) {
							city = new TCity();
							city.areaid = "101120201";
							city.namecn = "青岛";
							city.latitude = String.valueOf(HaierApplication.currentLatitude);
							city.longitude = String
									.valueOf(HaierApplication.currentLongitude);
						}
					}
					GetLifeServiceDataTask task=new GetLifeServiceDataTask(LifeSeverActivity.this);
					// Both branches send the user id, a city id and the fixed language "zh_cn".
					task.execute(new GetLifeServiceDataRequest(HaierApplication.getIntenst()
							.getUserId_2(),city.areaid,"zh_cn"));
				}
				
			}
		});
	}
	/**
	 * Runs the life-service request off the UI thread through HaierAirAsyncTask and renders the
	 * outcome back on it.
	 */
	protected class GetLifeServiceDataTask extends
			HaierAirAsyncTask<GetLifeServiceDataRequest, String, GetLifeServiceDataResult> {

		public GetLifeServiceDataTask(Activity activity) {
			super(activity);
		}

		@Override
		protected GetLifeServiceDataResult doInBackground(GetLifeServiceDataRequest... params) {
			GetLifeServiceDataResult retInfo = null;
			try {
				// When no request is passed, no call is made and null is returned, which
				// onPostExecute shows as the refresh prompt.
				if (null != params && params.length > 0) {
					retInfo = HaierAirNetLib.getInstance(
							getApplicationContext()).getLifeServiceData(params[0]);

				}
			} catch (HttpRequestException e) {
				// HTTP and JSON failures are only logged, and only HaierNetException also shows a
				// network message. Every failure path leaves retInfo null.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				showNetErrorMessage(e);
			}
			return retInfo;
		}

		/**
		 * 将执行结果传入ui主线程中
		 */
		@Override
		protected void onPostExecute(GetLifeServiceDataResult result) {
			super.onPostExecute(result);
			if (null != result) {
				// Success needs retCode "00000" plus a non-empty temperature and pm. Any other
				// response, even "00000" without pm, shows the "click to get data" text rather
				// than the refresh text used for a null result.
				if (result.retCode.equals("00000")&&!TextUtils.isEmpty(result.temperature)&&!TextUtils.isEmpty(result.pm)) {
					linearlayout_life_sever.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(result.temperature)) {
						textview_lifesever_temperatuer.setText(result.temperature+"℃");
					}
					if (!TextUtils.isEmpty(result.city)) {
						// City name and today's date, separated by two spaces.
						textview_life_city_time.setText(result.city+"  "+getDate());
					}
					if (!TextUtils.isEmpty(result.pm)) {
						// The last character of pm is split off: "75A" shows "75" here and "A" in
						// textview_life_class below.
						textview_pm_count.setText(result.pm.substring(0, result.pm.length()-1));
					}
					if (!TextUtils.isEmpty(result.pm)) {
						textview_life_class.setText(result.pm.substring(result.pm.length()-1, result.pm.length()));
					}
					if (!TextUtils.isEmpty(result.humidity)) {
						textview_shidu_count.setText(result.humidity);
					}
					if (!TextUtils.isEmpty(result.windSpeed)) {
						textview_wind_count.setText(result.windSpeed);
					}
					if (!TextUtils.isEmpty(result.bootSuggestions)) {
						textview_lifesever_open_device.setText(result.bootSuggestions);
					}
					if (!TextUtils.isEmpty(result.tripSuggestions)) {
						textview_lifesever_outdoor_device.setText(result.tripSuggestions);
					}
					if (!TextUtils.isEmpty(result.weatherCondition)) {
						textview_lifesever_weathercondition.setText(result.weatherCondition);	
						// The weather text also selects the icon through
						// TimerStringChangUtils.changeWeatherToImg.
						imageview_weather.setImageResource(TimerStringChangUtils.changeWeatherToImg(getApplicationContext(),result.weatherCondition));
					}
					if (!TextUtils.isEmpty(result.dressSuggestions)) {
						textview_lifesever_wear_device.setText(result.dressSuggestions);
					}
					imageview_life_sever_background.setVisibility(View.GONE);
				}else {
					linearlayout_life_sever.setVisibility(View.GONE);
					imageview_life_sever_background.setVisibility(View.VISIBLE);
					imageview_life_sever_background.setText(R.string.string_lifesever_click_getdata);
				}

			} else {
				linearlayout_life_sever.setVisibility(View.GONE);
				imageview_life_sever_background.setVisibility(View.VISIBLE);
				imageview_life_sever_background.setText(R.string.string_lifesever_click_refresh);
			}
		}
		
	}
	 /**
     * 获取当前日期时
     *
     * **/
	public String getDate(){
		// The pattern joins a four-digit year, two-digit month and two-digit day with slashes,
		// using the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String dateString = formatter.format(curDate);
		return dateString;
	}
	
}
