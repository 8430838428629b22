/*
 * Finds the device's own Wi-Fi hotspot, joins it, and lists the access points the device reports
 * so the user can choose one. initData shows a loading dialog, starts a 60-second timeout and
 * begins initSoftAp, which rescans every second until a matching hotspot appears. configAP then
 * runs ConfigAPTask: if the phone is already on that hotspot, doNext runs at once; otherwise it
 * connects and a Watcher checks every 10 seconds until the phone has joined. doNext runs
 * ScanWifiRunner, which posts the device's access-point list to mHandler. Tapping a row opens
 * AddDevicesSetWifiActivity with the chosen SSID and the config info.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.WifiListAdapters;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.LoadingDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.wifi.WifiAdmin;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfoAP;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;
import java.util.List;

/**
 * softap配网2
 */
public class SoftApDeviceListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	//标题右侧的TextView
	private TextView textView_backTitle_rightText;
	//当前连接的wifi信息
	private TextView textView_addDevices_selectWifiInfo;
	
	private ListView listView_wifiList;//wifi列表
	
	private LoadingDialog loadingDialog;//等待菊花
	private WifiListAdapters mAdapter;//wifi列表的适配器
	private boolean isNeedRequestDeviceList = true;
	private uSDKDeviceManager mDeviceManager;
	private int refreshWifiCount  = 0;
	private uSDKDeviceConfigInfo mCurrentConfig;
	private uSDKDeviceConfigInfoAP mCurrentScanResult;
	private ScanResult mCurrentAp;
	private AsyncTask watcher;
	private AsyncTask mAsyncTask;
	private WifiAdmin mWifiAdmin;
	private ConfigAPTask mTask;
	/**
	 * True from initData until a hotspot is found, doNext runs or bindError fires; the 60-second
	 * timeout posted in initData only acts while it is still true.
	 */
	private volatile boolean isConfigWatting = false;
	/**
	 * Set by ConfigAPTask on a background thread: true when a connection attempt was started,
	 * false when the phone was already on the hotspot. Watcher clears it, and onNetWorkChange only
	 * reacts while it is true.
	 */
	private boolean isChangeWifiMode;
	/**
	 * Milliseconds before bindError opens the failure screen if no hotspot was found.
	 */
	private final int TIME_FOR_WAIT_CONFIG = 60 * 1000;
	
	/**
	 * Runs on the UI thread. Code 1 fills the list from ScanWifiRunner, code 4 starts another
	 * Watcher round, and code 10 runs doNext once the phone is on the hotspot.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 更新wifi列表
				@SuppressWarnings("unchecked")
				ArrayList<uSDKDeviceConfigInfoAP> wifi_lists = (ArrayList<uSDKDeviceConfigInfoAP>)msg.obj;
				// A null or empty list leaves the adapter and header text as they were.
				if(null!=wifi_lists&&wifi_lists.size()>0){
					if (mAdapter!=null) {
						mAdapter.clearList();
						mAdapter.addListBottom(wifi_lists);
						WifiManager mWifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
						// Wi-Fi is switched on before the connection info is read for the header
						// text.
						if(!mWifiManager.isWifiEnabled()){
							mWifiManager.setWifiEnabled(true);
						}
						android.net.wifi.WifiInfo wifiinfo =  mWifiManager.getConnectionInfo();
					if (wifiinfo != null) {
						if(wifiinfo!=null&&wifiinfo.getMacAddress()!=null){
							textView_addDevices_selectWifiInfo.setText(Html.fromHtml(String.format(getString(R.string.string_addDevices_selectWifiInfo), "<font color='#74b6d1'>"+wifiinfo.getSSID()+"</font>")));
						}
					}
					}
				}
				break;
			case 4:
				// This Watcher is stored in the watcher field, so onDestroy cancels it.
				if (!isFinished) {
					watcher = new Watcher().execute(WATCHTIME);
				}
				break;
			case 10:
				doNext();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Milliseconds each Watcher sleeps before it checks whether the phone has joined the device
	 * hotspot.
	 */
	private static final int WATCHTIME = 1000 * 10;;

	@Override
	protected void initView() {
		textView_backTitle_rightText=(TextView) findViewById(R.id.textView_backTitle_rightText);
		textView_addDevices_selectWifiInfo = new TextView(this);
		textView_addDevices_selectWifiInfo.setTextColor(Color.WHITE);
		textView_addDevices_selectWifiInfo.setTextSize(14);
		// The header fills the list width and is only as tall as its text.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		int padding = getResources().getDimensionPixelOffset(R.dimen.dimen_general_title_padding_default);
		textView_addDevices_selectWifiInfo.setPadding(padding, padding, padding, getResources().getDimensionPixelOffset(R.dimen.dimen_general_padding_default));
		textView_addDevices_selectWifiInfo.setLayoutParams(params);
		TextView backTitle_centerText=((TextView) findViewById(R.id.textView_backTitle_centerText));
		backTitle_centerText.setText(R.string.string_addDevices_setWifi_title);
		
		listView_wifiList=(ListView) findViewById(R.id.listView_wifiList);
		loadingDialog=new LoadingDialog(this);
		loadingDialog.setCancelable(true);
		// The header goes in here, before doNext sets the adapter, because older ListView versions
		// require headers to be added first. It also takes position 0.
		listView_wifiList.addHeaderView(textView_addDevices_selectWifiInfo);
	}

	@Override
	protected void initData() {
		textView_backTitle_rightText.setText(R.string.string_general_refresh);
		mWifiAdmin = WifiAdmin.getInstance(getApplicationContext());
		// Reads the secure setting for how many open networks to keep, defaulting to 10;
		// connectToNewNetwork receives it.
		mNetworksKept = Settings.Secure.getInt(getContentResolver(), "wifi_num_open_networks_kept", 10);
	
		isNeedRequestDeviceList = true;
		loadingDialog.show();
		isConfigWatting = true;
		initSoftAp();
		// If no hotspot has been found within TIME_FOR_WAIT_CONFIG, bindError opens the failure
		// screen.
		uiHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(isConfigWatting){
					bindError();
				}
			}
		},TIME_FOR_WAIT_CONFIG);
	}

	@Override
	protected void setListener() {
	}

	/**
	 * Finishes every activity registered with RunningDataUtil as well as this one.
	 */
	protected void closeActivity(){
		RunningDataUtil.closeAllOpendActivity();
		dismissWaitLoadingDialog();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFinished = false;
		setContentView(R.layout.activity_wifilist);
		registerReceiver();
	}
	private boolean isFinished;
	@Override
	protected void onDestroy() {
		dismissWaitLoadingDialog();
		unregisterReceiver();
		isFinished = true;
		if (mAsyncTask != null && !mAsyncTask.isCancelled()) {
			mAsyncTask.cancel(true);
			mAsyncTask = null;
		}

		if (watcher != null && !watcher.isCancelled()) {
			watcher.cancel(true);
			watcher = null;
		}
		if(mTask!=null&&!mTask.isCancelled()){
			mTask.cancel(true);
			mTask=null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "SoftAp绑定，选择设备wifi列表");
	}
	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "SoftAp绑定，选择设备wifi列表");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// This activity is registered when it opens a child screen (onItemClick, bindError).
		// Coming back to it removes that entry, so closeAllOpendActivity no longer finishes it.
		RunningDataUtil.removeOpenedActivit(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		dismissWaitLoadingDialog();
		// After this, initSoftAp does nothing, so the one-second hotspot rescan stops while the
		// screen is hidden.
		isNeedRequestDeviceList = false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_backTitle_back:
			finish();
			break;
		case R.id.textView_backTitle_rightText:
			// The title's refresh text queries the device's access-point list again through
			// doNext.
			doNext();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header, so the adapter index is one less. For example, the row at
		// position 3 is adapter item 2.
		if (position > 0) {
			// 第0项是列表头
			mCurrentScanResult = mAdapter.getItem(--position);
			Intent intent = getIntent();
			intent.setClass(this, AddDevicesSetWifiActivity.class);
			intent.putExtra("haier.device.ssid", mCurrentScanResult.getSsid());
			intent.putExtra("haier.device.mCurrentConfig", mCurrentConfig);
			startActivity(intent);
			RunningDataUtil.addOpendActivity(this);
		}
	}
	
	@Override
	public void onNetWorkChange() {
		if(isChangeWifiMode){
			if(ViewUtil.isNetworkAvailable(getApplicationContext())){			
				WifiInfo mWifiInfo1 = mWifiAdmin.getCurrentWifiInfo();
				// contains is used because getSSID can return the name wrapped in double quotes.
				// This shortcut skips waiting for the next Watcher round.
				if(mWifiInfo1.getSSID().contains(mCurrentAp.SSID)){
					doNext();
				}
			}
		}
	}
	/**
	 * The device hotspot was not found in time: the failure screen takes over, as in
	 * AddDevicesSetWifiActivity.
	 */
	private void bindError() {
		isConfigWatting = false;
		RunningDataUtil.addOpendActivity(this);
		dismissWaitLoadingDialog();
		if (!isFinished) {
			Intent intent = getIntent();
			intent.setClass(this, AddDevicesFaildActivity.class);
			startActivity(intent);
		}
	}

	private void dismissWaitLoadingDialog(){
		if(loadingDialog!=null&&loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	
	public void initSoftAp(){
		if(isNeedRequestDeviceList){
			// Scans on a background thread. A null or empty result, including when Wi-Fi is not
			// fully enabled, schedules another try one second later.
			mAsyncTask = new AsyncTask<Integer, Void, ArrayList<ScanResult>>(){
				protected ArrayList<ScanResult> doInBackground(Integer... params) {
					ArrayList<ScanResult> aplist = null;
					aplist = splitConfigList(getWifiList());
					if(!isWiFiActive(getApplicationContext())){
						aplist = new ArrayList<ScanResult>();
					}
					return aplist;
				};
			protected void onPostExecute(java.util.ArrayList<ScanResult> result) {
				super.onPostExecute(result);
				if(result != null&&result.size()>0){
					// Only the first matching hotspot is used.
					mCurrentAp = result.get(0);
					configAP(mCurrentAp);
					if(mCurrentAp != null){
						textView_addDevices_selectWifiInfo.setText(Html.fromHtml(String.format(getString(R.string.string_addDevices_selectWifiInfo), "<font color='#74b6d1'>"+mCurrentAp.SSID+"</font>")));
						isConfigWatting = false;
					}
				}else{
					// 未找到设备热点，1秒后重试
					uiHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// The rescan goes on only while the loading dialog is showing. The
							// dialog is cancelable, so dismissing it ends the loop.
							if(loadingDialog!=null&&loadingDialog.isShowing()){
								initSoftAp();
							}	
						}
					},1000);
				}
			};
			}.execute();
		}
	}
	
	public static boolean isWiFiActive(Context inContext) {
	    Context context = inContext.getApplicationContext();
	    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
	    int state = wifiManager.getWifiState();
	    // Only the fully enabled state counts; enabling, disabling or unknown return false.
	    if(WifiManager.WIFI_STATE_ENABLED == state){
	    	return true;
	    }else{
	    	return false;
	    }
	}
	
	public List<ScanResult> getWifiList() {
		return mWifiAdmin.getWifiList();
	}

	/**
	 * Returns null for a null or empty scan, otherwise the results whose SSID passes checkHaierAP.
	 * If the phone is already on a device hotspot, it returns early with the first result whose
	 * SSID equals the current one.
	 */
	public ArrayList<ScanResult> splitConfigList(List<ScanResult> results) {
		if (null == results || results.size() == 0)
			return null;
		ArrayList<ScanResult> haierLists = new ArrayList<ScanResult>();
		WifiInfo wifiinfo = mWifiAdmin.getCurrentWifiInfo();
		boolean currentIsRight = false;
		if (wifiinfo != null) {
			String name = wifiinfo.getSSID();
			if (name.equals("Haier-uAC") || name.startsWith("U-AC")) {
				currentIsRight = true;
			}
		}
		for (ScanResult result : results) {
			if (currentIsRight) {
				if (result.SSID.equals(wifiinfo.getSSID())) {
					haierLists.add(result);
					//只获取一个ap
					return haierLists;
				}
			}
			if (checkHaierAP(result.SSID)) {
				haierLists.add(result);
			}
		}
		return haierLists;
	}
	public boolean checkHaierAP(String str) {
		// Null or empty names are rejected. Only the exact name or the prefix in this check
		// counts.
		if (!TextUtils.isEmpty(str)) {
			if(str.equals("Haier-uAC")||str.startsWith("U-AC")){
				return true;
			}
		}
		return false;
	}
	private void configAP(ScanResult result) {
		if(isFinished){
			return;
		}
		// A new ConfigAPTask starts only if none exists or the last one finished, so repeated
		// calls cannot run two connection attempts.
		if(mTask==null||mTask.getStatus()==AsyncTask.Status.FINISHED){
			loadingDialog.show();
			mTask = new ConfigAPTask();
			mTask.execute(result);
		}
	}
	
	private class ConfigAPTask extends AsyncTask<ScanResult, Integer, Boolean>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(ScanResult... params) {
			if (params[0] == null) {
				return false;
			}
			WifiInfo info = mWifiAdmin.getCurrentWifiInfo();
			if (info != null) {
				String ssidString = info.getSSID();
				// The phone counts as already connected when the BSSIDs match and either SSID
				// contains the other, which tolerates the quotes getSSID may add.
				if(!TextUtils.isEmpty(ssidString)&&params[0].BSSID.equals(info.getBSSID())&&(params[0].SSID.contains(ssidString)||ssidString.contains(params[0].SSID))){
					isChangeWifiMode = false;
					return true;
				}
			}
			isChangeWifiMode = true;
			// Returns whether the connection request succeeded. Joining the network then happens
			// asynchronously, so onPostExecute starts a Watcher to wait for it.
			return mWifiAdmin.connectToNewNetwork(params[0], null, mNetworksKept);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On false, nothing further is scheduled from here.
			if (result && isChangeWifiMode) {
				watcher = new Watcher().execute(WATCHTIME); 
			}
			if (result && !isChangeWifiMode) {
				doNext();
			}
		}
	}


	protected class ScanWifiRunner extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			Log.d("test", "WifiListActivity.ScanWifiRunner running ");
			// Keeps the last non-null config if this query returns none, so the list and
			// onItemClick still have data.
			uSDKDeviceConfigInfo info = mDeviceManager.getDeviceConfigInfo();
			Log.d("test", "WifiListActivity. get uSDKDeviceConfigInfo is" + (info != null));
			if (info != null) {
				mCurrentConfig = info;
			}
			if (mCurrentConfig != null) {
				List<uSDKDeviceConfigInfoAP> wifi_lists = mCurrentConfig.getAplist();
				mHandler.obtainMessage(1, wifi_lists).sendToTarget();
				return true;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(result){
				dismissWaitLoadingDialog();
			}else if(refreshWifiCount > 2){
				if(loadingDialog!=null&&loadingDialog.isShowing()){
					dismissWaitLoadingDialog();
					ToastAlone.showToast(SoftApDeviceListActivity.this, R.string.string_toast_addDevices_notFindWifiList, Toast.LENGTH_SHORT);
				}
			}else{
				refreshWifiCount++;
				new ScanWifiRunner().execute();
			}
		}
	}
	private class Watcher extends AsyncTask<Integer, Integer, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			if (params != null && params.length > 0) {
				try {
					// An interrupt from cancel(true) in onDestroy returns before any message is
					// posted.
					Thread.sleep(params[0]);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return 0;
				}
			}
			isChangeWifiMode = false;
			mHandler.obtainMessage(5).sendToTarget();
			if (!ViewUtil.isNetworkAvailable(getApplicationContext())) {
				// Not yet on the device hotspot: message 4 schedules another 10-second round
				// unless the activity has finished.
				mHandler.obtainMessage(4).sendToTarget();
			}else {
				WifiInfo mWifiInfo1 =  mWifiAdmin.getCurrentWifiInfo();
				if(!mWifiInfo1.getSSID().contains(mCurrentAp.SSID)){
					mHandler.obtainMessage(4).sendToTarget();
				}else{
					mHandler.obtainMessage(10).sendToTarget();
				}
			}
			return 0;
		}
	}
	
	protected void doNext() { 
		isConfigWatting = false;
		if(!isFinished){
			// The device manager and adapter are created lazily, once, the first time doNext runs.
			if(mDeviceManager==null){
				mDeviceManager = uSDKDeviceManager.getSingleInstance();
			}
			if(mAdapter == null){
				mAdapter = new WifiListAdapters(SoftApDeviceListActivity.this);
				listView_wifiList.setAdapter(mAdapter);
				listView_wifiList.setOnItemClickListener(this);
			}
			new ScanWifiRunner().execute();
			if(loadingDialog != null && !loadingDialog.isShowing()){
				loadingDialog.show();
			}
		}		
	}
}
