/*
 * Shows the user's weekly timers filtered to three fixed type strings, and opens the timer editor
 * for an existing or a new timer. GetWeekTimingTask fetches every week timing task for the current
 * user, keeps only the matching types and hands them to an ATTimerAdapter. The adapter is created
 * on the first fetch that completes. Tapping a row sends the bean to PurifierTimerSettingActivity.
 * The footer add button opens the same screen with all seven repeat values and a comma-joined MAC
 * list built by getMac. The list is fetched in initData and again in onRestart only when the
 * static reload flag has been set.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.ATTimerAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.WeekTimingTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetWeekTimingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetWeekingTimingTaskResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 
 * 三合一设备定时列表
 *
 */
public class SettingATTimerListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	public static SettingATTimerListActivity settingConditionListActivity;
	
	/**
	 * A public static flag that onRestart checks and clears, so setting it causes one refetch the
	 * next time this screen restarts.
	 */
	public static boolean isNeedReloadListData = false;
	
	private ListView listview_condition_timer;
	
	private ATTimerAdapter atTimerAdapter;
	

	public boolean isOpen;
	
	public ToggleButton toggleButton_timer_sate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer_purifier_list);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		UmengUtils.pageStart(this, "三合一设备定时列表");
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		UmengUtils.pageEnd(this, "三合一设备定时列表");
	}

	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
		// Clearing the flag before the fetch means later restarts do not refetch unless the flag
		// is set again.
		if(isNeedReloadListData)
		{
			isNeedReloadListData = false;
			new GetWeekTimingTask(SettingATTimerListActivity.this).execute();
		}
	}

	@Override
	protected void initView() 
	{
		((TextView)findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_settings_timer_sanheyi);
		findViewById(R.id.imageButton_backTitle_back).setOnClickListener(this);
		
		listview_condition_timer = (ListView)findViewById(R.id.listview_timer);
		listview_condition_timer.addFooterView(getLayoutInflater().inflate(R.layout.item_sleep_timer_listview_footer_button, null));
		((Button)findViewById(R.id.button_sleepTimerList_addTimer)).setText(R.string.string_add_device_timer);
		findViewById(R.id.button_sleepTimerList_addTimer).setOnClickListener(this);
		
		
	}

	@Override
	protected void initData() 
	{
		new GetWeekTimingTask(SettingATTimerListActivity.this).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// The adapter is null until the first fetch completes, so taps before then do nothing.
		if(atTimerAdapter != null)
		{
			WeekTimingBean timingBean = atTimerAdapter.getItem(position);
			if(timingBean != null)
			{
				
				Intent intent_ = new Intent(this, PurifierTimerSettingActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("list_timer_bean", timingBean);
				// 114 is the same device value that getMac filters on.
				mBundle.putInt("device_obj", 114);
				intent_.putExtras(mBundle);
				startActivity(intent_);
			}
		}
	}

	@Override
	protected void setListener() 
	{
		listview_condition_timer.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.imageButton_backTitle_back:
			finish();
			break;
			
		case R.id.button_sleepTimerList_addTimer:
			Intent intent_edit = new Intent(this, PurifierTimerSettingActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putInt("device_obj", 114);
			// Passes the repeat values 1 to 7 as the initial repeat setting for a new timer.
			mBundle.putString("initRepeat", "1,2,3,4,5,6,7");
			// getMac returns null when the app has no group list and "" when no device matches; in
			// both cases DefaultMac is left out.
			if(!TextUtils.isEmpty(getMac()))
			{
				mBundle.putString("DefaultMac", getMac());
			}
			intent_edit.putExtras(mBundle);
			startActivity(intent_edit);
			break;
			
		default:
			break;
		}
	}
	/**
	 * 创建一个新的定时只需要返回一个mac字符串，拼写好的
	 */
	public String getMac()
	{
		// Walks groups, then their deviceSettings, then each device, skipping null entries at
		// every level, and keeps the MAC of any device whose getCurrentDevice() is 114, 122 or
		// 123. For example, A(114), B(200), C(122) gives "A,C".
		ArrayList<LocalGroupBean> groupBeans = ((HaierApplication)getApplication()).getDeviceGroupArrayList();
		if(groupBeans != null)
		{	
			List<String> deviceBeans = new ArrayList<String>();
			
			for(LocalGroupBean groupBean :groupBeans)
			{
				if(groupBean != null && groupBean.deviceSettings != null)
				{
					for (DeviceSettings settings : groupBean.deviceSettings) 
					{
						if (settings != null && settings.device != null) 
						{
							int cd = settings.device.getCurrentDevice();
							if(114 == cd 
									|| 122 == cd
									|| 123 == cd)
							{
								deviceBeans.add(settings.device.mac);
							}
						}
					}
				}
			}
			/*** 用逗号拼接mac */
			StringBuffer infoBuffer = new StringBuffer();
			if(deviceBeans != null)
			{
				int n = deviceBeans.size();
				for (int i = 0; i < n; i++) 
				{
					infoBuffer.append(deviceBeans.get(i));
					// Adds a comma after each MAC except the last, so three MACs give "a,b,c" with
					// no trailing comma.
					if(i < (n-1))
					{
						infoBuffer.append(",");
					}
				}
			}
			return infoBuffer.toString();
		}
		return null;
	}
	
	
public void initAdapter()
{
		// Created once and reused, so later fetches only replace the list inside the same adapter.
		if(atTimerAdapter == null)
		{
			atTimerAdapter = new ATTimerAdapter(this);
			listview_condition_timer.setAdapter(atTimerAdapter);
		}
}

	class GetWeekTimingTask extends HaierAirAsyncTask<String, String, GetWeekingTimingTaskResult> 
	{
		
		public GetWeekTimingTask(Activity activity) 
		{
			super(activity);
		}

		@Override
		protected GetWeekingTimingTaskResult doInBackground(String ... params) 
		{
			// Stays null when any caught exception occurs; onPostExecute then treats it like a
			// missing result. A HaierNetException is also passed to showNetErrorMessage.
			GetWeekingTimingTaskResult nodateResult = null;
	
			try 
			{
				WeekTimingTask bean = new WeekTimingTask();
				GetWeekTimingRequest getHaierSendRequest = new GetWeekTimingRequest(bean);
				nodateResult = HaierAirNetLib.getInstance(SettingATTimerListActivity.this.getApplicationContext()).getWeekTimingResult(getHaierSendRequest, HaierApplication.getIntenst().getUserId_2());
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}catch (HaierNetException e) 
			{
				showNetErrorMessage(e);
			}catch (HttpRequestException e) {
				e.printStackTrace();
			}
					
			return nodateResult;
		}
		
		@Override
		protected void onPostExecute(GetWeekingTimingTaskResult result) 
		{
			super.onPostExecute(result);
			// There are four outcomes: a missing result shows the no-account toast; an error other
			// than "ERROR_OK" shows its error_info; "ERROR_OK" with a null tasklist or task shows
			// no toast. These three cases clear the list at the end. A present task list is
			// filtered and returns early.
			if(result != null && result.get_weektiming_result != null)
			{
				if("ERROR_OK".equals(result.get_weektiming_result.error))
				{
					if(result.get_weektiming_result.tasklist != null)
					{
						List<WeekTimingBean> listWeekBeans = result.get_weektiming_result.tasklist.task;
						if(listWeekBeans != null)
						{
							initAdapter();
							
							ArrayList<WeekTimingBean> conditonArrayList = new ArrayList<WeekTimingBean>();
							
							// Only entries whose type equals one of these three exact strings are
							// kept; all others are dropped.
							String type0 = "111c120024000810330200118999990000000000000000000000000000000000";
							String type1 = "111c120024000810330200118999970000000000000000000000000000000000";
							String type2 = "111c120024000810330200118999980000000000000000000000000000000000";
							
							for (WeekTimingBean weekTimingBean : listWeekBeans) 
							{
								if(weekTimingBean != null)
								{
									/*** 只保留这三种类型的定时 */
									if(type0.equals(weekTimingBean.type)
											||type1.equals(weekTimingBean.type)
											||type2.equals(weekTimingBean.type))
									{
										conditonArrayList.add(weekTimingBean);
									}
								}
							}
							atTimerAdapter.setListTimerBeans(conditonArrayList);
							// Returning here skips the clearing step below.
							return;
						}
					}
				}else
				{
					ToastAlone.showToast(SettingATTimerListActivity.this, result.get_weektiming_result.error_info, Toast.LENGTH_SHORT);
					
				}
			}else
			{
				ToastAlone.showToast(SettingATTimerListActivity.this,R.string.string_request_noaccount_warning, Toast.LENGTH_SHORT);
			}
			// Every path except the filtered-list path reaches this point, so the adapter is
			// created if needed and shown empty.
			initAdapter();
			atTimerAdapter.setListTimerBeans(null);
		}
	}

}
