/*
 * Receives JPush broadcasts and turns each into app behaviour: registration, rich-push and
 * connection events are only logged, while custom messages and opened notifications are routed by
 * the numeric "nType" field in the JSON extras. A custom message usually becomes an in-app dialog
 * when the app is in the foreground, or a JPush local notification carrying the same extras when
 * it is not. Opening that notification later delivers those extras back to this receiver, where
 * the same nType picks the screen to open. Shared state lives in static fields of
 * AirDeviceApplication and in AppPreferences, and it links the receive step with the open step.
 */
package com.talderel.www.uHomeHaierGoodAir.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.cicue.toast.SpUtils;
import com.google.gson.Gson;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.constant.IntentKeys;
import com.talderel.www.uHomeHaierGoodAir.activity.PostWebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SimpleContentActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.message.PushMessageDialogActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepLineCallbackListResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepLineCallbackResultResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.GoodAirApiProvider;
import com.talderel.www.uHomeHaierGoodAir.utils.ByteEncodeUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.Md5Utils;
import com.talderel.www.uHomeHaierGoodAir.utils.NotificationUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.ServiceUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
	
	private static final String TAG = "JPushReceiver";

	/**
	 * Set to AUTO_CLEAN_TYPE when an nType 1 notification is posted in the background, and cleared
	 * again when such a notification is opened.
	 */
	private static String pendingAction = "";
	private static final String AUTO_CLEAN_TYPE = "autoclean";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
			    // Every broadcast is logged with its full extras, so printBundle runs before any
			    // branching.
			    LogUtil.logVerbose(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		
		// The registration id is only logged here; nothing is stored.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			LogUtil.logVerbose(TAG, "接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			LogUtil.logVerbose(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// Custom (pass-through) message: the text comes from EXTRA_MESSAGE and the routing
			// data from the JSON string in EXTRA_EXTRA.
			String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String  extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Map<String,String> map = null;
			Gson  gson ;
			// Defaults to "0", so extras without an "nType" key fall to the default case and are
			// shown as a plain local notification.
			String type= "0";
			if(!TextUtils.isEmpty(extra)){
				if(extra.contains("nType")){
					gson = new Gson();
					// Gson parses the extras into a raw Map, and nType is read from it; the map
					// stays null when "nType" is absent, which only the default case tolerates.
					map = gson.fromJson(extra, Map.class);
					type = map.get("nType");
				}
				// Most cases follow one pattern: in the foreground a dialog or activity is shown
				// at once, and in the background a local notification is posted so the user can
				// open it later.
				switch(type){
				case "1":
					// The device mac from the extras is kept globally for the auto-clean flow.
					AirDeviceApplication.autoCleanMac =  map.get("mac").toString();
					
					// "\d*" also matches empty strings between non-digits, so only non-empty
					// matches count and the last run of digits wins; e.g. "filter used 30 of 90
					// days" sets autoCleanValue to "90".
					Pattern p = Pattern.compile("\\d*"); 
					Matcher m = p.matcher(msg);
					String str = null;
					 while(m.find()) {
						    if(!"".equals(m.group())){
						    	str = m.group();
						    	AirDeviceApplication.autoCleanValue = str;
					    	}  
					  }
					
					// The pending flag is set even when HomeMainActivity.activity is null, in
					// which case no dialog is shown right now.
					if (ServiceUtils.isAppForeground(context)) {
						AirDeviceApplication.autoCleanDialogPending = true;
						
						if(HomeMainActivity.activity != null){
							DeviceFragment.showSelfCleanDialog();
						}
					} else {
						// Builds the same local notification that showLocalNotification does, but
						// also marks the auto-clean as notified and records pendingAction.
						AirDeviceApplication.autoCleanNotified = true;
						pendingAction = AUTO_CLEAN_TYPE;
						JPushLocalNotification ln = new JPushLocalNotification();
						ln.setBuilderId(0);
						ln.setContent(msg);
						ln.setTitle("清风管家");
						ln.setNotificationId(100000);
						if (!TextUtils.isEmpty(extra)) {
							ln.setExtras(extra);
						}
						JPushInterface.addLocalNotification(context, ln);
					}
					break;
				case "2":// 当地城市空气信息推送
					if (ServiceUtils.isAppForeground(context)) {
						Intent intent2  = new Intent();
						// Started by an implicit action string rather than a class;
						// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not
						// an Activity.
						intent2.setAction("com.talderel.ACTION.simple_dialog");
						intent2.putExtra("title",context.getString(R.string.city_air_quality_anomaly));
						intent2.putExtra("bt_name",context.getString(R.string.view_details));
						intent2.putExtra("content",msg);
						intent2.putExtra("task","city_air_quality");
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
					}else{
						// In the background this type uses NotificationUtils with
						// SimpleContentActivity instead of a JPush local notification, so opening
						// it does not come back through this receiver.
						NotificationUtils.showActivityNotification(context,SimpleContentActivity.class,null,msg,R.drawable.welcome_icon);
					}
					break;
				case "3"://用电量权益优惠通知的推送
					if (ServiceUtils.isAppForeground(context)) {
						Intent intent2  = new Intent();
						intent2.setAction("com.talderel.ACTION.simple_dialog");
						intent2.putExtra("title",msg);
						intent2.putExtra("bt_name",context.getString(R.string.view_details));
						intent2.putExtra("task","intelligent_energy_push");
						// The savings URL is optional; the extra is added only when the pushed map
						// holds a non-empty value.
						String urls = map.get("mySavingUrl");
						if(!TextUtils.isEmpty(urls)){
							intent2.putExtra("my_url",urls);
						}
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
					}else{
						if(!TextUtils.isEmpty(msg)){
							showLocalNotification(context, msg, "清风管家", extra);
						}
					}
					break;
				case "4":
					if (ServiceUtils.isAppForeground(context)) {
						if(BaseActivity.currentActivity != null){
							// A status of "0" gets its own dialog, and any other value gets the
							// general status dialog; nothing is shown when no activity is current.
							String status = map.get("status").toString();
							if(status != null){
								if(status.equals("0")){
									BaseActivity.showZeroStatusDialog(msg);
								}else{
									BaseActivity.showStatusDialog(msg);
								}
							}
						}
					}else{
						if(!TextUtils.isEmpty(msg)){
							showLocalNotification(context, msg, "清风管家", extra);
						}
					}
					break;
				case "5":
					if (ServiceUtils.isAppForeground(context)) {
						// In the foreground the server is asked for pending sleep-line callbacks
						// instead of showing the pushed text.
						querySleepLineCallbacks(context);
					}else{
						AirDeviceApplication.sleepLineNotified = true;
						// Stores the receive time as a string of epoch milliseconds; opening the
						// nType 5 notification resets it to "".
						AppPreferences.getInstance(context).setSleepLineCallbackTime(""+System.currentTimeMillis());
						if(!TextUtils.isEmpty(msg)){
							showLocalNotification(context, msg, "清风管家", extra);
						}
					}
					break;
				case  "6":
					//告警
					if (ServiceUtils.isAppForeground(context)) {
						DeviceFragment.showWarningDialog(msg); 
					}else{
						if(!TextUtils.isEmpty(msg)){
							showLocalNotification(context, msg, "清风管家", extra);
						}
					}
					break;
				case "7":
					// Read before the foreground check because both branches need the group id.
					String defaultGroupId = map.get("defaultGroupId").toString();
					if (ServiceUtils.isAppForeground(context)) {
						BaseActivity.showGroupDialog(context, "click", msg, defaultGroupId);
					} else {
						if(!TextUtils.isEmpty(msg)){
							Intent hi = new Intent(context, HomeMainActivity.class);
							// In the background the group id is saved under MALL_ID_KEY before
							// posting a notification that opens HomeMainActivity.
							SpUtils.putString(context,IntentKeys.MALL_ID_KEY, defaultGroupId);
							NotificationUtils.showIntentNotification(context, hi, msg);
						}
					}
					break;
				case "8":
					if (ServiceUtils.isAppForeground(context)) {
						BaseActivity.showMessageDialog(msg);
					} else {
						if(!TextUtils.isEmpty(msg)){
							showLocalNotification(context, msg, "清风管家", extra);
						}
					}
					break;
				case "9"://健康生活态信息推送
					String message1 = map.get("prefixMsg");
					String message2 = map.get("suffixMsg");
					String mac = map.get("mac");
					String flag = map.get("flag");
					LogUtil.logVerbose("devuser", "message1 = "+message1 +" message2 = "+message2+" mac = "+mac);
					if(ServiceUtils.isAppForeground(context)){
						// Flag "0" shows the device dialog built from the prefix text, suffix text
						// and mac, and flag "1" shows the plain message; any other flag shows
						// nothing in the foreground.
						if("0".equals(flag)){
							BaseActivity.showDeviceMessageDialog(message1,message2,mac);
						}else if("1".equals(flag)){
							BaseActivity.showMessageDialog(msg);
						}
					}else{
						if(!TextUtils.isEmpty(msg)){
							showLocalNotification(context, msg, "清风管家", extra);
						}
						
					}
					break;					
				case "10"://智能生活态信息推送
					String message3 = map.get("prefixMsg");
					String message4 = map.get("suffixMsg");
					String mac4 = map.get("mac");
					String flag9 = map.get("flag");
					if(ServiceUtils.isAppForeground(context)){
						if("0".equals(flag9)){
							BaseActivity.showDeviceMessageDialog(message3,message4,mac4);
						}else if("1".equals(flag9)){
							BaseActivity.showMessageDialog(msg);
						}
					}else{
						if(!TextUtils.isEmpty(msg)){
							showLocalNotification(context, msg, "清风管家", extra);
						}
					}
					break;					
				case "11":
					if (ServiceUtils.isAppForeground(context)) {
						BaseActivity.showMessageDialog(msg);
					} else {
						if(!TextUtils.isEmpty(msg)){
							showLocalNotification(context, msg, "清风管家", extra);
						}
					}
					break;	
				case "12":// 跳转H5页面的
					String url = map.get("url");
					if (ServiceUtils.isAppForeground(context)) {
						BaseActivity.showUrlDialog(context, url, msg);
					} else {
						if(!TextUtils.isEmpty(msg)){
							showLocalNotification(context, msg, "清风管家", extra);
						}
					}
					break;
				case "13":
					// The message text falls back to the raw extras string when EXTRA_MESSAGE is
					// empty; in the background msg stays the notification content and msg1 goes in
					// as its extras.
					String msg1 = extra;
					
					if(!TextUtils.isEmpty(msg)){
						msg1 = msg;
					}
					if(!TextUtils.isEmpty(msg1)){
						if (ServiceUtils.isAppForeground(context)) {
							EventReporter.reportClick(context, "1000000030");
							BaseActivity.showMessageDialog(msg1);
						} else {
							showLocalNotification(context, msg, "清风管家", msg1);
						}
					}
					break;
				default:
						if(!TextUtils.isEmpty(msg)){
							showLocalNotification(context, msg, "清风管家", extra);
						}
						break;
			}
		}else{
			// Custom messages with no extras at all become a plain local notification when they
			// have text.
			if(!TextUtils.isEmpty(msg)){
				showLocalNotification(context, msg, "清风管家", extra);
			}
		}
	} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			// The id is read but not used; received notifications need no handling here.
			bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// The user tapped a notification; the extras, including any local notification's
			// extras, decide where to go.
			String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String  extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// Default target is the home screen; every startActivity in this branch adds
			// FLAG_ACTIVITY_NEW_TASK because it runs from a receiver context.
			Intent hi = new Intent(context, HomeMainActivity.class); //点击应该进入的是我们的app；
			Intent  intentpP ;
			if(!TextUtils.isEmpty(extra)){
				String type = "0";
				Map<String,String> map = null;
				Gson  gson ;
				if(extra.contains("nType")){
					gson = new Gson();
					 map = gson.fromJson(extra, Map.class);
					 type = map.get("nType");
				}
				 switch(type){
				   case "1":
					   pendingAction = "";
						hi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(hi);
					   break;
				   case "2":
				   // Types 2 and 4 deliberately do nothing on open.
				   case "4":
				   		break;
				   case "3":
					    // A WebActivity opens only when the savings URL is non-empty; with no URL
					    // the tap has no effect.
					    String url = map.get("mySavingUrl");
						if(!TextUtils.isEmpty(url)){
							intentpP  = new Intent(context,WebActivity.class);
							intentpP.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				  			intentpP.putExtra("url",url);
				  			intentpP.putExtra("title", context.getString(R.string.ac_control_energy_save));
				  			intentpP.putExtra("type", 1);
				  			intentpP.putExtra("isShow",true);
				  			intentpP.putExtra("isPush",true);
				  			context.startActivity(intentpP);
						}
					   break;
				   case "5": 		//睡眠提醒  
					    hi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    context.startActivity(hi);
					    AppPreferences.getInstance(context).setSleepLineCallbackTime("");
					   
					   break;
					   case "9":  				
						   String message1 = map.get("prefixMsg");
							String message2 = map.get("suffixMsg");
							String mac = map.get("mac");
							String flag = map.get("flag");
						    hi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    context.startActivity(hi);
						    // The app is opened first, and then the device dialog is shown only
						    // for flag "0".
						    if("0".equals(flag)){
								BaseActivity.showDeviceMessageDialog(message1,message2,mac);
							} 
					   		break;	
					   case "10":  				
						   String message3 = map.get("prefixMsg");
							String message4 = map.get("suffixMsg");
							String mac4 = map.get("mac");
							String flag4 = map.get("flag");
						    hi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    context.startActivity(hi);
						    if("0".equals(flag4)){
								BaseActivity.showDeviceMessageDialog(message3,message4,mac4);
							} 
						    break;	
					   case "11":
						   hi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						   context.startActivity(hi);
						   break;
					   case "12":
						    String url1 = map.get("url");
						    // The pushed URL is routed by substring: the energy-activity page, the
						    // bbs page, or any other page opened as it is.
						    if(url1.contains("acbizCms/aircirclenew/energyActivity.do")){
								// When login info is missing, isUserLoggedIn has already started
								// LoginActivity, and the page is skipped.
								if(isUserLoggedIn(context)){
								 Intent intent2  = new Intent(context,PostWebActivity.class);
					 			 // The page URL comes from AirCircleUrlProvider, not from the
					 			 // push; the token and header ids are passed as a form string in
					 			 // "post_data", e.g. "accessToken=T&appId=X&clientId=Y".
					 			 intent2.putExtra("url", new AirCircleUrlProvider().getEnergyActivityUrl());
					 			 intent2.putExtra("title", msg);
					 			 String token = AppPreferences.getInstance(context).getToken();
					 			 Map<String, String> headerParams = HttpManager.getInstance().getHeaderMap();
					 			 StringBuffer sBuffer = new StringBuffer();
					 			 sBuffer.append("accessToken=").append(token).append("&").append("appId=").append(headerParams.get("appId")).append("&").append("clientId=").append(headerParams.get("clientId"));
					 			 intent2.putExtra("post_data", sBuffer.toString());
									intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent2);
								 } 
						    }else if(url1.contains("acbizCms/aircirclenew/bbs.do")){
						    	String  modualType = "";		 // 模块类型
						    	String informationType= "";		// 消息类型
						    	String  informationId= "";     // 消息Id
						    	// Keeps only the query string, then reads each "key=value" pair by
						    	// substring; e.g.
						    	// "...bbs.do?modualType=2&informationType=1&informationId=55"
						    	// yields "2", "1" and "55". "informationType" is tested before
						    	// "informationId", and keys that are missing stay "".
						    	url1 = url1.substring(url1.indexOf("?")+1);
						    	String[] messages = url1.split("&");
						    	if(messages != null){
						    		for(int i = 0;i<messages.length;i++){
						    			if(messages[i].contains("modualType")){
						    				modualType = messages[i].substring(messages[i].indexOf("=")+1);
						    			}else if(messages[i].contains("informationType")){
						    				informationType = messages[i].substring(messages[i].indexOf("=")+1);
						    			}else if(messages[i].contains("informationId")){
						    				informationId = messages[i].substring(messages[i].indexOf("=")+1);
						    			}
						    		}
						    	}
						    	String title = map.get("title");
						    	StringBuilder sb = new StringBuilder();
						    	// An empty signed query means encoding failed, and in that case no
						    	// page is opened.
						    	String strUrl = buildSignedUrl(modualType, informationType, informationId,context);
						    	if(!TextUtils.isEmpty(strUrl)){
									sb = sb.append(new AirCircleUrlProvider().getBbsUrl()).append(strUrl);
									intentpP  = new Intent(context,WebActivity.class);
									intentpP.putExtra("url", sb.toString());
									intentpP.putExtra("title", title);
									intentpP.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intentpP);
						    	}
						    }else{// 其他情况 ，跳转到第三方H5界面
						    	// Any other URL is opened in WebActivity unchanged, with the
						    	// message text as its title.
						    	intentpP = new Intent(context,WebActivity.class);
						    	intentpP.putExtra("url", url1);
						    	intentpP.putExtra("title", msg);
						    	intentpP.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    	context.startActivity(intentpP); 
						    }
						   break;
					 case "13":
						 // Opening type 13 only reports a click event and starts no screen.
						 EventReporter.reportClick(context, "1000000030");
						 break;
						 
					// Unknown types, including "0" when the extras lack nType, fall back to the
					// generic push dialog.
					default:   // 其余类型的消息做统一处理
						// 弹出Dialog 进行显示  统一
						showPushMessageDialog(context, bundle);
						break;
				 }
			
			}else{
				//  统一 弹Dialog处理
				showPushMessageDialog(context, bundle);

			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			LogUtil.logVerbose(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			LogUtil.logVerbose(TAG, intent.getAction() + " connected state change to "+ connected);
		} else {
			LogUtil.logVerbose(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Fetches the user's sleep-line callbacks only when a user id is stored and
	 * AirDeviceApplication.sleepLineQueryEnabled is still true. On retCode "00000" with a
	 * non-empty list, DeviceFragment shows the dialogs; retCode "34999" turns the flag off, so
	 * later nType 5 pushes skip the request until something sets it again. Failures are ignored.
	 */
	private void querySleepLineCallbacks(Context context) {
		GoodAirApiProvider  apiProvider  = new GoodAirApiProvider();
		String userId = AppPreferences.getInstance(context).getUserId();
		if(!TextUtils.isEmpty(userId)){
			if(AirDeviceApplication.sleepLineQueryEnabled){
				apiProvider.getSleepLineFeedbackList(context, userId, new IUiCallback<GetSleepLineCallbackListResultResult>() {
					
					@Override
					public void onSuccess(GetSleepLineCallbackListResultResult resultResult) {
						handleSleepLineList(resultResult);
					}

					private void handleSleepLineList(GetSleepLineCallbackListResultResult getSleepLineListBarResult)
							{
						String retCode = getSleepLineListBarResult.getRetCode();
						if("00000".equals(retCode)){
							ArrayList<GetSleepLineCallbackResultResult> list = getSleepLineListBarResult.getList();
							if(list != null && list.size() >0){
								DeviceFragment.showSleepLineCallbackDialogs(list, userId);
							}	
						}else if("34999".equals(retCode)){
							AirDeviceApplication.sleepLineQueryEnabled = false;
						}
					}

					@Override
					public void onFailure(BaseException e) {
					}
				});
			}
		}	
	}
	
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds the log text for the extras; the notification id is read as an int, the
		// connection flag as a boolean, the JSON extras one line per inner key, and every other
		// key as a String.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// Empty extras are logged and skipped, and extras that fail to parse as JSON only
				// log an error, so logging never stops onReceive.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					LogUtil.logVerbose(TAG, "This message has no Extra data");
					continue;
				}
				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();
					
					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - "	+ json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					LogUtil.logVerbose(TAG, "Get message extra JSON error!");
				}
			}else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	/**
	 * Shows the notification's title and alert text in PushMessageDialogActivity, marked with push
	 * type 100.
	 */
	private void showPushMessageDialog(Context context, Bundle bundle) {
		Intent dialogIntent = new Intent(context, PushMessageDialogActivity.class);
		dialogIntent.putExtra("_push_title", bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
		dialogIntent.putExtra("_push_message", bundle.getString(JPushInterface.EXTRA_ALERT));
		dialogIntent.putExtra("_push_type", 100);
		dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(dialogIntent);
	}
	
	/**
	 * Every local notification posted by this receiver uses builder 0 and the same notification
	 * id, 100000; the extras are attached only when non-empty, so the open handler can route them
	 * later.
	 */
	private void showLocalNotification(Context context, String message, String title, String extras) {
		JPushLocalNotification ln = new JPushLocalNotification();
		ln.setBuilderId(0);
		ln.setContent(message);
		ln.setTitle(title);
		ln.setNotificationId(100000);
		
		if (!TextUtils.isEmpty(extras)) {
			ln.setExtras(extras);
		}
		
		JPushInterface.addLocalNotification(context, ln);
	}

	/**
	 * Returns false and starts LoginActivity as a side effect when no usable login is stored.
	 */
	private boolean isUserLoggedIn(Context context){
		if(!hasLoginInfo(context)){
			Intent intent = new Intent(context,LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return false;
		}else{
			return true;
		}
	}
	public boolean hasLoginInfo(Context context){
		AppPreferences appPreferences = AppPreferences.getInstance(context);
		String userId = appPreferences.getUserId();
		String token = appPreferences.getToken();

        // Both the token and the user id must be longer than one character to count as logged in.
        return (token.length() > 1&& userId.length() > 1);
	}
	// 拼接用户信息后编码并签名，生成bbs页面的参数
	private String buildSignedUrl(String modualType, String informationType,
								  String informationId,Context context) {
		 // Fields are joined as "key=value" with "##" between them; an empty user id becomes "0"
		 // and an empty nickname a fixed anonymous name, while a null token or avatar becomes "".
		 StringBuilder sb = new StringBuilder();
		 String timestamp = ""+System.currentTimeMillis();
		 sb.append("userId=").append(TextUtils.isEmpty(AppPreferences.getInstance(context).getUserId())?"0":AppPreferences.getInstance(context).getUserId())
			 	.append("##")
			     .append("token=").append(AppPreferences.getInstance(context).getToken()==null?"":AppPreferences.getInstance(context).getToken())
			     .append("##")
			     .append("name=").append(TextUtils.isEmpty(AppPreferences.getInstance(context).getNickname())?"匿名用户":AppPreferences.getInstance(context).getNickname())
			     .append("##")
			     .append("headPic=").append(AppPreferences.getInstance(context).getAvatarUrl()==null?"":AppPreferences.getInstance(context).getAvatarUrl())
			     .append("##")
		 		.append("modualType=").append(modualType)
		  		.append("##")
		 		.append("informationType=").append(informationType)
		 		.append("##")
		 		.append("informationId=").append(informationId)
			  	.append("##")
		     .append("timestamp=").append(timestamp);
	     String   A = null;
	     try{
	     	// The plaintext bytes are hex-encoded with the platform default charset; any exception
	     	// leaves A null.
	     	A = ByteEncodeUtils.bytesToHex(sb.toString().getBytes(Charset.defaultCharset()));
	     }catch(Exception e){
	    	 e.printStackTrace();
	     }
	 	 String SIGN = null;
	 	 if (!TextUtils.isEmpty(A)) {
	 		 // Each "+" is replaced with "%2b" before A is placed in the query string.
	 		 while (A.contains("+")) {
	 			 A = A.replace("+", "%2b");
			 }
	 		 // The MD5 signature is computed over the plaintext, not the hex, together with the
	 		 // same timestamp and the app credentials, so the server can check both.
	 		 SIGN = Md5Utils.encryptMd5(sb.toString(),timestamp,getAppKey(context),getAppSecret(context));
	 		 sb = new StringBuilder();
	 		 // The result has the form "A=<hex>&B=<timestamp>&SIGN=<md5>", and it is appended to
	 		 // the bbs base URL.
	 		 sb.append("A=")
	         .append(A).append("&")
	         .append("B=").append(timestamp).append("&")
	         .append("SIGN=").append(SIGN);
		 }else{
			 // Returns A as it is, null or empty, so the caller opens nothing.
			 return A;
		 }
		return sb.toString();
	}
	private  String getAppKey(Context ctx){
		// Returns the application's getAppId() value, which is used as the key argument of the
		// signature.
		return  ((AirDeviceApplication) ctx.getApplicationContext()).getAppId();
	}
	private  String getAppSecret(Context ctx){
		// Returns the application's getAppKey() value, which is used as the secret argument of the
		// signature.
		return ((AirDeviceApplication) ctx.getApplicationContext()).getAppKey();
	}
}
