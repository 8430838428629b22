/*
 * Handles Wi-Fi scanning and the smart-config step used to put appliances on a network.
 * ScanWifiRunner reads the scan list, keeps access points whose SSID passes checkHaierAP, and
 * posts the result to the handler as message 1. initSmartLayout starts a DeviceControlTask running
 * SMART_CONFIG_TASK with the given SSID and password. The one-argument constructor leaves the
 * handler null, so setWIFIManagerHandler must be called before the runner or a task posts
 * anything. The constructor registers a receiver through BaseBinder, and onStop unregisters it.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.service.BaseBinder;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.task.DeviceCallBack;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.task.DeviceControlTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.task.SingleExecutor;
import com.galdarix.internet.conditioner.haierinternetconditioner2.wifi.WifiAdmin;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.wifi.WifiUtil;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.List;

public class BinderWIFIManager extends BaseBinder {

	private SingleExecutor mWorker;
	public String Tag="BinderWIFIManager";

	private boolean isChangeWifiMode;

	private Handler mHandler;
	private Context context;
	private WifiAdmin mWifiAdmin;

	/**
	 * The access point that onNetWorkChange compares against the current connection's SSID.
	 */
	private ScanResult mCurrentAp;
	
	

	private DeviceControlTask mDeviceControlTask;
	
	public BinderWIFIManager(Context context,Handler handler) {
		super(context);
		this.context=context;
		this.mHandler=handler;
		wifiBaseInit();
		registerReceiver();
	}
	public BinderWIFIManager(Context context) {
		this(context,null);
	}

	/**
	 * Every run sends message 1 with a non-null list: an empty list when Wi-Fi is not enabled,
	 * otherwise the filtered scan, with null replaced by an empty list.
	 */
	protected class ScanWifiRunner implements Runnable {
		public void run() {
		   Log.d(Tag, "ScanWifiRunner is running");
		  ArrayList<ScanResult> result =splitConfigList(getWifiList());
		    if(!isWiFiActive(context.getApplicationContext()))
		      {
 			  Log.d(Tag, "isWiFiActive--------false");
		       // mHandler is used without a null check, so a handler must have been set by this
		       // point.
		       mHandler.obtainMessage(1, new ArrayList<ScanResult>()).sendToTarget();
			  }
		    else
		      {
			  if(result == null)
			      result = new ArrayList<ScanResult>();
			  Log.d(Tag, "results------"+result.size());
			  mHandler.obtainMessage(1, result).sendToTarget();
		      }
		}
	}
	
	public void setWIFIManagerHandler(Handler handler) {
		this.mHandler = handler;
	}
 
	public void setWIFISidPassword(String sid,String password) {
	    init(sid, password);
	}
	
	/**
	 * Returns the SSID of the current connection as WifiInfo reports it, and throws if
	 * getCurrentWifiInfo returns null.
	 */
	public String getWifiSsi()
	{
		WifiInfo mWifiInfo=WifiAdmin.getInstance(context.getApplicationContext())
		.getCurrentWifiInfo();
		String sid=mWifiInfo.getSSID();
		return sid;
	}
	
	
	public void init(String sid, String password)
	{
		initSmartLayout(sid,password);
		
	}
	
	public List<ScanResult> getWifiList() {
		return this.mWifiAdmin.getWifiList();
	}
	
	
	
	/**
	 * Only one smart-config task runs at a time: a new one starts when none exists or the previous
	 * one has FINISHED, and otherwise the call is ignored.
	 */
	public void initSmartLayout(final String sid, final String password) {
		if (mDeviceControlTask == null
				|| mDeviceControlTask.getStatus() == AsyncTask.Status.FINISHED)
		{

			DeviceCallBack sc = new DeviceCallBack() {

			
				public void onTaskStart() {
					
				}

				
				// The result is compared with RET_USDK_OK, but neither branch acts on it, so this
				// callback has no effect on the outcome.
				public void onTaskFinish(uSDKErrorConst result,
						uSDKDeviceConfigInfo currentInfo) {
					if(result.equals(uSDKErrorConst.RET_USDK_OK))
					{
						
					}
				}
			};
			sc.userName = sid;
			sc.password = password;
			sc.isWait=false;
			mDeviceControlTask = new DeviceControlTask(context, sc,
					mHandler);
			mDeviceControlTask.execute(DeviceControlTask.SMART_CONFIG_TASK);
		}
	}
	
 
	/**
	 * Only acts in Wi-Fi-change mode with a network available. When the connected SSID equals
	 * mCurrentAp's SSID, it disposes the worker if that worker is still alive.
	 */
	public void onNetWorkChange() {
		if (isChangeWifiMode
				&& WifiUtil.isNetworkAvailable(context.getApplicationContext())) {
			WifiInfo info = mWifiAdmin.getCurrentWifiInfo();
			if (info.getSSID().equals(mCurrentAp.SSID)) {
				if (mWorker.isAlive())
					mWorker.dispose();
			}
		}
	}
	
	/**
	 * Returns null, not an empty list, for null or empty input. For example, scan SSIDs ["U-AC1",
	 * "Home"] yield ["U-AC1"], and ["Home"] yields an empty list.
	 */
	public ArrayList<ScanResult> splitConfigList(List<ScanResult> list) {
		ArrayList<ScanResult> haierLists;
		if (list == null || list.size() == 0) {
			haierLists = null;
		} else {
			haierLists = new ArrayList<ScanResult>();
			for (ScanResult r : list) {
				if (checkHaierAP(r.SSID)) {
					haierLists.add(r);
				}
			}
		}
		return haierLists;
	}
	 
	public static boolean isWiFiActive(Context inContext) {
        Context context = inContext.getApplicationContext();
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        int state=wifiManager.getWifiState();
        // Enabling, disabling and unknown states all count as inactive.
        if(WifiManager.WIFI_STATE_ENABLED==state){
        	return true;
        }
 
		return false;
    }
	
	/**
	 * Matching is prefix-based and case-sensitive: "U-AC1" passes and "u-AC1" fails. Null or empty
	 * names return false without checking any prefix.
	 */
	public boolean checkHaierAP(String apName) {
		boolean isSmartHost = !TextUtils.isEmpty(apName) &&
							  (apName.startsWith("Haier-U")||apName.startsWith("Haier-u")||apName.startsWith("haier")||apName.startsWith("U-"));
		return isSmartHost;
	}
	public void onStop() {
		this.unregisterReceiver();
	}
}
