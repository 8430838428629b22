/*
 * Wraps the uSDK singletons to start the SDK, log the user's appliances in remotely, subscribe to
 * their notifications and send commands. beginSdk starts a thread that retries startSDK every 500
 * ms until it returns RET_USDK_OK, then subscribes to device-list changes, and re-runs a remote
 * login that was requested while the SDK was down. setUserDeviceRemoteLogin collects devices from
 * the application's groups, builds remote uSDKDevice instances and passes them to setRemoteLogin,
 * which runs REMOTE_LOGIN_TASK; the task's callback then subscribes the devices' MACs. Commands
 * and attribute reads go through ItemControlManager, with devices looked up by MAC.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Device;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.task.DeviceCallBack;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.task.DeviceControlTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.galdarix.uhome.usdk.api.uSDKTransparentMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 使uSDK的控制工具类
 */
public class ControlManager {

	private Context mContext;
	private Handler mHandler;
	/**
	 * Rebuilt whenever the handler is replaced, so commands report to the current handler.
	 */
	public ItemControlManager mItemControlManager;
	private final String TAG = ControlManager.class.getSimpleName();
	/**
	 * Last startSDK result. It is null before the first start and after stopSdk, and RET_USDK_OK
	 * here is what beginSdk and setRemoteLogin treat as started.
	 */
	private uSDKErrorConst mCommondResult;
	private final uSDKManager mUsdkManager = uSDKManager.getSingleInstance();
	private final uSDKDeviceManager mDeviceManager = uSDKDeviceManager.getSingleInstance();
    public static boolean isConfigMode;
	/**
	 * This constructor stores the given context and handler.
	 */
	public ControlManager(Context context, Handler handler) {
		super();
		mContext = context;
		mHandler = handler;
		mItemControlManager = new ItemControlManager(handler);
	}
	/**
	 * Leaves the handler null until setControlHandler is called; subscriptions and the SDK thread
	 * pass mHandler as it is at that moment.
	 */
	public ControlManager(Context context) {
		this(context, null);
		mContext=context;
		mItemControlManager = new ItemControlManager(mHandler);
	}

	/**
	 * Subscriptions already made keep the handler they were given; only later subscribeDevices
	 * calls use the new one.
	 */
	public void setControlHandler(Handler handler) {
		mHandler = handler;
		mItemControlManager = new ItemControlManager(handler);
	}


	public uSDKDeviceManager getDeviceManager()
	{
		return mDeviceManager;
	}

	/**
	 * MACs to subscribe, with no empty values or duplicates. subscribeDevices(list) replaces it,
	 * addUsdkDevice appends to it, and unSubscribeDeviceMessage reads it.
	 */
	private final List<String> mMacList = new ArrayList<String>();

	 protected void unSubscribeDeviceList()
	  {
	      // 取消注册接收该类设备列表变化通知
	      uSDKNotificationCenter.defaultCenter()
	              .unSubscribeDeviceListChanged();
	  }
	 
	/**
	 * Only records the MAC; the subscription takes effect on the next subscribeDevices() call.
	 */
	public void addUsdkDevice(uSDKDevice device)
	{
		if(device != null)
		{
		    String mac = device.getDeviceMac();
			if(!TextUtils.isEmpty(mac))
			{
			     if (!mMacList.contains(mac)) 
			     		{
				         mMacList.add(mac);
				         Log.e(TAG, "addUsdkDevice Add subscribe mMacList, mac:"+mac);
			           } 
			        else 
			          {
				             Log.e(TAG, "addUsdkDevice Subscribe mMacList is exists, mac:"+mac);
			          }
			       }
			     }
			else 
			{
				Log.e(TAG, "addUsdkDevice device is null.");
			}	
	}
	
	/**
	 * The list is rebuilt from the argument. For example, MACs ["A", "A", ""] leave ["A"].
	 * Subscription runs even for a null or empty argument, in which case it uses an empty list.
	 */
	public void subscribeDevices(ArrayList<uSDKDevice> mSdkDevices)
	{
		if (mMacList.size() > 0) 
		{
		    mMacList.clear();
		}
		 if (mSdkDevices != null && mSdkDevices.size() > 0) 
		{
		for (uSDKDevice device : mSdkDevices) {
		String mac = device.getDeviceMac();
		if (!TextUtils.isEmpty(mac)) 
		{
		      if (!mMacList.contains(mac)) 
		      {
		         mMacList.add(mac);
		        Log.e(TAG, "Add subscribe mMacList, mac:"+mac);
		       } 
		      else 
		      {
		     Log.e(TAG, "Subscribe mMacList is exists, mac:"+mac);
		     }
		    }
		else {
			Log.e(TAG, "Get uSDKDevice mac is empty.");
		}
		}
		} else {
			Log.e(TAG, "Remote login devices list is null.");
		}
		subscribeDevices();
	}

	/**
	 * Registers mHandler for SDK and business messages, then subscribes device status for every
	 * MAC in mMacList. The result is only logged.
	 */
	public void subscribeDevices(){
		Log.e(TAG, "订阅设备MacList:"+mMacList.toString());
		//注册接收系统通知
		uSDKNotificationCenter.defaultCenter()
		.subscribeSDKMessage(mHandler);

		uSDKNotificationCenter.defaultCenter()
		.subscribeBusissnessMessage(mHandler);
		
		// 订阅已登陆设备状态
		uSDKErrorConst result = uSDKNotificationCenter.defaultCenter().subscribeDevice(mHandler, mMacList);
		Log.e(TAG, "订阅设备结果:"+result);
	}

	/**
	 * Flattens every group's DeviceSettings into one device list, skipping null groups, settings
	 * and devices.
	 */
	public void setUserDeviceRemoteLogin()
	{
		 uSDKDevice mDevice;
		 ArrayList<Device> deviceArrayList = new ArrayList<Device>();
		 ArrayList<LocalGroupBean> localGroupBeans = HaierApplication.getIntenst().getDeviceGroupArrayList();
		if(localGroupBeans != null && localGroupBeans.size() > 0){
			for(LocalGroupBean localGroupBean : localGroupBeans){
				if(localGroupBean != null && localGroupBean.deviceSettings != null){
					for(DeviceSettings deviceSettings:localGroupBean.deviceSettings){
						if(deviceSettings != null && deviceSettings.device != null){
							deviceArrayList.add(deviceSettings.device);
						}
					}
				}
			}
		}

	        // An empty stored port falls back to a fixed default. A non-numeric stored port makes
	        // parseInt throw, and the catch below then drops the whole login without logging.
	        String portString = SharedPreferencesUtil.getinstance(mContext).
	        		  getString("haier.usdk.login.port");
			
	        if(TextUtils.isEmpty(portString))
	        		portString ="56701";
	        if(!TextUtils.isEmpty(portString))
	        {
	        	  try
		            {
		                int et_port = Integer.parseInt(portString);
		                // The login is sent with an empty username and password, and the
		                // application's access token as its session.
		                String et_username = "";
		                String et_password = "";
		                String et_ip =
		                		SharedPreferencesUtil.getinstance(mContext).
		                		  getString("haier.usdk.login.ip");
		                String et_session = HaierApplication.getIntenst().getAccessToken();
		                // An empty stored IP falls back to a fixed default.
		                if(TextUtils.isEmpty(et_ip))
	        		            et_ip ="203.0.113.10";
		                ArrayList<uSDKDevice> mSdkDevices = new ArrayList<uSDKDevice>();
		                if (deviceArrayList != null&& deviceArrayList.size() > 0)
		                {
		                    for (Device device_p : deviceArrayList) 
		                    {
		                        if (device_p != null) 
		                        {
		                            String mac = device_p.mac;

		                            // Missing type or version data become empty strings before the
		                            // remote instance is built. Every instance is created as
		                            // STATUS_ONLINE, whatever the device's real state.
		                            String typeToken = "";
		                            if (device_p.type != null)
		                                typeToken = device_p.type.typeIdentifier;

		                            String softname = "";
		                            if (device_p.version != null && device_p.version.smartlink != null)
		                                softname = device_p.version.smartlink.smartLinkSoftwareVersion;

		                            String hardversion = "";
		                            if (device_p.version != null && device_p.version.smartlink != null)
		                                hardversion = device_p.version.smartlink.smartLinkPlatform;

		                            mDevice = uSDKDevice.newRemoteDeviceInstance(mac,typeToken, uSDKDeviceStatusConst.STATUS_ONLINE, softname,hardversion);
		                            mSdkDevices.add(mDevice); 

		                        }

		                    }
		                }
		                else
		                {
		                    Log.e(TAG,"setUserDeviceRemoteLogin deviceArrayList=null!");
		                }
		                // Called even when no devices were found, so the login runs with an empty
		                // device list.
		                setRemoteLogin(et_username, et_password, et_ip, et_port, et_session, mSdkDevices);
		            }
		            catch (Exception e)
		            {
		              
		            }
	        }
	        else
	        {
	            Log.e(TAG,"setUserDeviceRemoteLogin portString=null");
	        }
	}
	
	
	/**
	 * Unsubscribes the MACs currently in mMacList, so it must run before mMacList is replaced for
	 * those devices to be covered.
	 */
	public void unSubscribeDeviceMessage()
	{
		uSDKNotificationCenter.defaultCenter()
		.unSubscribeDeviceMessage(mMacList);
	}
	/**
	 * 获取设备
	 * @param macString
	 * @return
	 */
	public uSDKDevice getSDKDevice(String macString) {
		// Returns null when the SDK knows no device with this MAC; it only logs when one is found.
		uSDKDevice mCurrentDevice = mDeviceManager.getDeviceByMac(macString);
		if (mCurrentDevice != null) {
			Log.e(TAG, "getDeviceMac() =" + mCurrentDevice.getDeviceMac());
			Log.e(TAG, "getSDKDevice =" + mCurrentDevice.toString());
		}
		return mCurrentDevice;
	}

	/**
	 * 根据Mac地址获取当前设备
	 * @param mDeviceMac
	 * @return
	 */

	public uSDKDevice getMacSDKDevice(String mDeviceMac){
		uSDKDevice mCurrentDevice = uSDKDeviceManager.getSingleInstance().getDeviceByMac(mDeviceMac);
		return mCurrentDevice;
	}

	/**
	 * 根据主键设置设备值
	 * @param macString 设备Mac
	 * @param deviceKey 主键
	 * @param value 设置值
	 * @param mContext Context
	 */
	public void sendCommand(String macString, String deviceKey, String value,Context mContext) {
		// Always asks for the dialog. The device lookup result, null included, is passed straight
		// to ItemControlManager.
		if (mItemControlManager != null){
			mItemControlManager.sendCommand(getDevice(macString), deviceKey, value,mContext , true);
		}
	}

	public void sendCommand(String macString, String deviceKey, String value,Context mContext,boolean isShowingDialog) {
		if (mItemControlManager != null){
			mItemControlManager.sendCommand(getDevice(macString), deviceKey, value,mContext,isShowingDialog);
		}
	}

	/**
	 * 设置设备组
	 * @param context Context
	 * @param macString 设备的Mac地址
	 * @param commandLists 设置的值
	 * @param groupName 设备组名字
	 */
	public void sendGroupCommand(Context context,String macString, ArrayList<uSDKDeviceAttribute> commandLists, String groupName){
		if(mItemControlManager != null){
			mItemControlManager.sendGroupCommand(context,getDevice(macString), commandLists, groupName);
		}
	}
	
	public uSDKDevice getDevice(String macString) {
		return mDeviceManager.getDeviceByMac(macString);
	}

	/**
	 * Returns null when there is no ItemControlManager.
	 */
	public String getDeviceAttrvalue(String macString, String deviceKey) {
		String deviceAttrvalue = null;
		if (mItemControlManager != null) {
			deviceAttrvalue = mItemControlManager.getDeviceAttrvalue(
					getDevice(macString), deviceKey);
		}
		return deviceAttrvalue;
	}

	
	/**
	 * Static count of startSDK attempts across all instances and threads, never reset, and only
	 * used in logs.
	 */
	private static int mTime;
	/**
	 * Synchronized, so two calls cannot both start a thread. Nothing happens if the SDK already
	 * reported RET_USDK_OK, or if a start thread is alive and flagged as starting; otherwise a new
	 * start thread is created.
	 */
	public final synchronized void beginSdk() {
	
     if(uSDKErrorConst.RET_USDK_OK==mCommondResult){
		Log.e(TAG, "beginSdk() "+mCommondResult);
		isThreadStart = false;
    }else if(mStartSDK != null && mStartSDK.isAlive() && isThreadStart){
    	Log.e(TAG, "......beginSdk() uSDK正在启动中........");
    }else{
		mStartSDK = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "beginSdk() Start uSDK进程开始执行.");
					Log.e(TAG, "Start SDK Context Package:"
							+ mContext.getPackageName());
					// Retries until success. For example, if two attempts fail and the third
					// succeeds, mTime goes 1, 2, 3 and the thread sleeps twice, about one second,
					// before subscribing.
					while (uSDKErrorConst.RET_USDK_OK != mCommondResult) {
					    mTime++;
					    isThreadStart = true;
					    Log.e(TAG,"uSDKErrorConst.RET_USDK_OK != mCommondResult");
					    try{
						mCommondResult = mUsdkManager.startSDK(mContext); 
					 } catch (Exception e) {
						Log.e(TAG, "beginSdk() Start uSDK crash!!!!!!!");
						e.printStackTrace();
					} 
					   // If the first startSDK throws, mCommondResult is still null and is logged as such.
					   Log.e(TAG, "StartSDK time " + mTime+ ", CommondResult:" +(mCommondResult == null ? "null" : String.valueOf(mCommondResult.getValue())));
					   if (uSDKErrorConst.RET_USDK_OK != mCommondResult) 
					   {
					   	SystemClock.sleep(500);
					   }
					}
					   /**
					    * *******************************
					    * Here start SDK Success.订阅已登陆設備種類列表狀態
					    * *******************************
					    */
					    uSDKNotificationCenter.defaultCenter()
					   .subscribeDeviceListChanged(mHandler, uSDKDeviceTypeConst.ALL_TYPE);
					    // Cleared after startup so that a later beginSdk call, after stopSdk, can
					    // start a new thread even though this one is still alive in its loop.
					    isThreadStart = false;
					    try {
					     // Gives this thread a message loop before the deferred remote login.
					     // Looper.loop then blocks until the looper quits, so the thread does not
					     // end after startup.
					     Looper.prepare();
					     // isRemote is true only when setRemoteLogin ran before the SDK was up, so
					     // the login is rebuilt from current data and retried here.
					     if(isRemote)
					     	{
					      Log.e(TAG,"SDK重启成功后再次回调。");
					      setUserDeviceRemoteLogin();
					     	}
					     Looper.loop();
					    } catch (Exception e) {
					     e.printStackTrace();
					    }
					} catch (Exception e) 
					{
						e.printStackTrace();
					}
    			}});
				// Set before start() so that any later call sees this thread as still starting
				// while it loops.
				isThreadStart = true;
				mStartSDK.start();
			  }
	       }

	/**
	 * Clearing mCommondResult makes the next beginSdk start again and makes setRemoteLogin defer
	 * until then.
	 */
	public final String stopSdk() {
		uSDKErrorConst stopSdkResult = mUsdkManager.stopSDK();
		mCommondResult = null;
		if (stopSdkResult != null) {
			Log.e(TAG, "CommondResult 停止SDK:" + stopSdkResult.getValue());
		}
		return String.valueOf(stopSdkResult.getValue());
	}
  
	/**
	 * These accessors delegate directly to the device and throw NullPointerException for a null
	 * device.
	 */
	public String getDeviceMac(uSDKDevice mUSDKDevice)
	{
		return mUSDKDevice.getDeviceMac();
	}

	public String getEProtocolVer(uSDKDevice mUSDKDevice)
	{
		 return mUSDKDevice.getEProtocolVer();
	}

	public String getSmartLinkDevfileVersion(uSDKDevice mUSDKDevice)
	{
		 return mUSDKDevice.getSmartLinkDevfileVersion();
	}

	public String getSmartLinkHardwareVersion(uSDKDevice mUSDKDevice)
	{
		return mUSDKDevice.getSmartLinkHardwareVersion();
	}
	
	public String getSmartLinkPlatform(uSDKDevice mUSDKDevice)
	{
		 return mUSDKDevice.getSmartLinkPlatform();
	}
	
	public String  getSmartLinkSoftwareVersion(uSDKDevice mUSDKDevice)
	{
		return mUSDKDevice.getSmartLinkSoftwareVersion();
	}
	
	public uSDKDeviceStatusConst getStatus(uSDKDevice mUSDKDevice)
	{
		return mUSDKDevice.getStatus();
	}

	public uSDKTransparentMessage getTransparentMessage(uSDKDevice mUSDKDevice)
	{
	
	   return mUSDKDevice.getTransparentMessage();
	}

	public uSDKDeviceTypeConst getType(uSDKDevice mUSDKDevice)
	{
		return  mUSDKDevice.getType();
	}
	public String getTypeIdentifier(uSDKDevice mUSDKDevice)
	{
		return mUSDKDevice.getTypeIdentifier();
	}
	
	private Thread mStartSDK;
	private boolean isThreadStart = false;

	/**
	 * Allows only one remote-login task at a time.
	 */
	private DeviceControlTask mDeviceControlTask;

	/**
	 * Set when a login arrives before the SDK has started; the start thread checks it after
	 * success.
	 */
	private boolean isRemote;
	
	/**
	 * Callback of the remote login task; subscribes the logged-in devices.
	 */
	private final DeviceCallBack mCallback = new DeviceCallBack() {
        @Override
        public void onTaskStart() {
            Log.e(TAG, "onTaskStart.");
        }

        // Subscribes the devices stored by the last setRemoteLogin on any non-null result, whether
        // the login succeeded or failed.
        @Override
        public void onTaskFinish(uSDKErrorConst result, uSDKDeviceConfigInfo currentInfo){
            Log.e(TAG, "setRemoteLogin:" +result);
            if(result != null)
            {
                Log.e(TAG, "onTaskFinish:" +result);
                subscribeDevices(mSdkDevices);
            }
        }
    };
    
    /**
     * Writes the parameters into the shared callback first, so a task created now, or one already
     * running that still reads them, sees the latest values.
     */
    public void setRemoteLogin(String  et_username,String et_password,String et_ip,int et_port,
            String et_session,ArrayList<uSDKDevice> mSdkDevices )
    {
        Log.e(TAG, "setRemoteLogin start.");
        mCallback.userName = et_username;
        mCallback.password = et_password;
        mCallback.ip = et_ip;
        mCallback.port = et_port;
        mCallback.session = et_session;
        mCallback.mSdkDevices = mSdkDevices;

        // When the SDK is not started, the call only sets isRemote. beginSdk's thread later calls
        // setUserDeviceRemoteLogin, which rebuilds the devices and comes back here.
        if (uSDKErrorConst.RET_USDK_OK != mCommondResult)
        {
        	isRemote=true;
            Log.e(TAG, "uSDK 未启动 ---> "+ mCommondResult);
           
        }
        else
        {
            // If a task is still pending or running, no new one starts; only the callback fields
            // were updated above.
            if (mDeviceControlTask == null|| mDeviceControlTask.getStatus() == AsyncTask.Status.FINISHED)
            {
            	isRemote=false;
                Log.e(TAG, "DeviceControlTask execute.");
                mDeviceControlTask = new DeviceControlTask(mContext, mCallback,mHandler);
                mDeviceControlTask.execute(DeviceControlTask.REMOTE_LOGIN_TASK);
            } else
            {
                Log.e(TAG, "DeviceControlTask 正在执行。");
            }
        }
    }

}
