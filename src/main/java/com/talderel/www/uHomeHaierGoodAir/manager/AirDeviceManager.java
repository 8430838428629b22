/*
 * Gives screens one place to reach the web calls for air conditioners, air cubes, purifiers, sleep
 * lines, scenes, timings, home location and registration. Each public method ends in a call on one
 * of three provider objects that the manager creates for itself, and the answer comes back through
 * an IUiCallback. Many methods hand the caller's callback straight to the provider, so the
 * provider decides what counts as success. The others wrap it in an anonymous IUiCallback that
 * checks the reply's code, mostly "00000", and turns any other code into a BaseException for
 * onFailure. Some of these wrappers also reshape the payload into a line id, an int or a list. The
 * manager keeps no per-call state beyond the three provider fields.
 */
package com.talderel.www.uHomeHaierGoodAir.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.talderel.www.uHomeHaierGoodAir.AdvertPicInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.SettingTimingRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.SleepLineInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.request.TimeDeleteOpenCloseRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.request.TimeGetOpenCloseRequst;
import com.talderel.www.uHomeHaierGoodAir.bean.request.TimeSetOpenCloseRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.request.WeekTimingTaskChange;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AMDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AddSleepLineResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AdvertPicInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirMagicFilterEelmentLifeTimeResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirPowerDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AppVersionInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseAResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ChangeWeekingTimingStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DelWeekingTimingResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceFilterGetSelfCleaningResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceFilterStateResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DevicerRunning;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GainAroundTempResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetActiveInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAirInformationResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAirQualityRankResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAutoPurifyStatus;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetDevStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSelfCleanPositionResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSelfCleanTimeResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepStatus;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetWeekingTimingResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.HomeLocationResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.MidPicInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.OpenOptimizeResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.OptimizeStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.PersonAutoStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.PersonConsumptionResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.QueryEnergyStatus;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SetWeekTimingInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ShowImageResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SleepLineListCheckResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SleepLineListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose.TimeDeleteOpenCloseResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose.TimeGetOpenCloseResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose.TimeSetOpenCloseResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TopPicResult;
import com.talderel.www.uHomeHaierGoodAir.service.EnergyConservationService;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirDataApi;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.GoodAirApiProvider;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.List;

/**
 * Each instance builds its own three provider objects through field initialisers, and the class
 * declares no constructor and no static state.
 */
public class AirDeviceManager {
	/**
	 * Serves the sleep-line, week-timing, scene, class, home-location, device-status, timed
	 * open/close and registration calls.
	 */
	private GoodAirApiProvider commonProvider = new GoodAirApiProvider();
	/**
	 * Serves the device detail, power, filter, self-cleaning, picture, ranking, person-linkage and
	 * app-version calls.
	 */
	private AirDataApi airProvider = new AirDataApi();
	/**
	 * Only getEnergyStatus uses this provider.
	 */
	private EnergyConservationService energyProvider = new EnergyConservationService();
	
	//获取空调数据
	public void getAcDetailList(Context ct,List<String> macs,IUiCallback<ACDetailDataResult> callback){
		// The whole mac list goes out in one provider call, and the caller's callback is passed
		// through unchanged, so the result or failure is exactly what the provider reports.
		airProvider.getAcDetailData(ct, macs, callback);
	}
	
	/**
	 * Takes the same arguments as getAcDetailList but calls the provider's separate
	 * getSampleAcDetail request.
	 */
	public void getSampleAcDetail(Context ct,List<String> macs,IUiCallback<ACDetailDataResult> callback){
		airProvider.getSampleAcDetail(ct, macs, callback);
	}
	
	//获取使用空气魔方的指标数据
	public void queryAmDetailList(Context ct,List<String> macs,IUiCallback<AMDetailDataResult> callback){
		// This is the air-cube counterpart of getAcDetailList, with the callback passed through
		// unwrapped.
		airProvider.getAmDetailData(ct, macs, callback);
	}
	
	/**
	 * Takes the same arguments as queryAmDetailList but calls getSampleAmDetail on the provider.
	 */
	public void getSampleAmDetail(Context ct,List<String> macs,IUiCallback<AMDetailDataResult> callback){
		airProvider.getSampleAmDetail(ct, macs, callback);
	}
	
	//获取空气净化器的数据
	public void queryAirPowerData(Context ct,List<String> macs,String period,String endDate,int cursor,IUiCallback<AirPowerDataResult> callback){
		// period and endDate stay strings and cursor stays an int, and none of them is checked
		// here before being forwarded in this order.
		airProvider.getAirPowerData(ct, macs, period, endDate,cursor,callback);
	}

	/** The older energy screen's name for queryAirPowerData (period, end date, cursor). */
	public void queryPowerPeriods(Context ct, List<String> macs, String period, String endDate, int cursor, IUiCallback<AirPowerDataResult> callback) {
		// Goes through queryAirPowerData rather than the provider, so any change made there also
		// applies to this name.
		queryAirPowerData(ct, macs, period, endDate, cursor, callback);
	}
	
	//获取滤芯的使用时间
	public void queryFilterLifeTime(Context ct,String devMac,IUiCallback<AirMagicFilterEelmentLifeTimeResult> callback){
		// Takes a single device mac, unlike the detail queries above, which take lists.
		airProvider.getAirMagicFilterLifeTime(ct, devMac, callback);
	}
	//获取周边温度
	public void getAroundTemp(Context ct,String mac,IUiCallback<GainAroundTempResultResult> callback){
		// Wraps the callback so it can judge the reply itself. Unlike most wrappers in this class,
		// it also accepts an empty or null retCode as success.
		commonProvider.getAroundTemp(ct, mac, new IUiCallback<GainAroundTempResultResult>() {

			@Override
			public void onSuccess(GainAroundTempResultResult data) {
				handleAroundTemp(data);
			}
			public void handleAroundTemp(GainAroundTempResultResult data){
				// Examples: a retCode of null or "" succeeds, and so does "00000". A retCode of
				// "10001" goes to onFailure with that code and the reply's retInfo.
				if (data!=null && (TextUtils.isEmpty(data.getRetCode()) || "00000".equals(data.getRetCode()))) {
					callback.onSuccess(data);
				} else {
					if (data == null) {
						// A null reply becomes an HttpException with code "-1", because there is
						// no server code to pass on.
						callback.onFailure(new HttpException(
								"请求失败", "-1"));
					} else {
						callback.onFailure(new HttpException(data.getRetInfo(), data.getRetCode()));
					}
				}
			}
			@Override
			public void onFailure(BaseException error) {
				// Transport errors from the provider are passed on unchanged.
				callback.onFailure(error);
			}
		});
	}
	
	public void getShowImage(Context ct,String mac, IUiCallback<ShowImageResult> callback){
		// The callback is passed through, so the provider alone decides success.
		commonProvider.showImage(ct, mac, callback);
	}
	
	//获取编排列表	
	public void getSleepLineList(Context ct,String mac,final IUiCallback<SleepLineListResult> callback){
		// Only "00000" counts as success, and the whole SleepLineListResult, not a part of it,
		// goes to the caller.
		commonProvider.getDoubleSleepLines(ct, mac, new IUiCallback<SleepLineListResult>() {

			@Override
			public void onSuccess(SleepLineListResult data) {
				handleSleepLineList(data);
			}
			public void handleSleepLineList(SleepLineListResult data){
				if(data!=null && "00000".equals(data.getRetCode())){

					callback.onSuccess(data);
				}else{
					BaseException ex = null;
					// A null reply is reported as code "90003". A non-null reply with any other
					// code is reported with just its retCode as the exception's argument.
					if(data==null)
						ex = new BaseException("Json数据格式有误","90003");
					else
						ex = new BaseException(data.getRetCode());
					callback.onFailure(ex);
				}

			}
			
			@Override
			public void onFailure(BaseException error) {
				// Provider errors are forwarded unchanged, or dropped when callback is null.
				if(callback!=null)
					callback.onFailure(error);
			}
		});
	
	}

	//通过MAC编排线
	public void checkSleepLineList(Context ct,String uid,String mac,final IUiCallback<SleepLineListCheckResult> callback){
		// Looks the lines up by uid and mac. The reply is handled as in getSleepLineList, with
		// "90003" for a null reply.
		commonProvider.getSleepLinesByMac(ct, uid,mac, new IUiCallback<SleepLineListCheckResult>() {

			@Override
			public void onSuccess(SleepLineListCheckResult data) {
				handleSleepLineCheck(data);
			}
			public void handleSleepLineCheck(SleepLineListCheckResult data){
				if(data!=null && "00000".equals(data.getRetCode())){

					callback.onSuccess(data);
				}else{
					BaseException ex = null;
					if(data==null)
						ex = new BaseException("Json数据格式有误","90003");
					else
						ex = new BaseException(data.getRetCode());
					callback.onFailure(ex);
				}

			}
			
			@Override
			public void onFailure(BaseException error) {
				if(callback!=null)
					callback.onFailure(error);
			}
		});
	
	}
	
	public void updateSleepLineStatus(Context ct,String lineId,String status,final IUiCallback<BaseBResult> callback){
		// lineId and status are forwarded as strings, and the provider decides success.
		commonProvider.updateSleepLineStatus(ct, lineId, status, callback);
	}
	
	public void execSleepLineByStatus(Context ct,String status,String sceneId,String userId,final IUiCallback<BaseBResult> callback){
		// The arguments go out in the order status, sceneId, userId, which differs from the order
		// used by execDoubleSleep.
		commonProvider.execSleepLineByStatus(ct, status, sceneId, userId, callback);
	}
	
	//新增编排线
	public void addSleepLine(Context ct,SleepLineInfo sleepLine,final IUiCallback<String> callback){
		// The wrapper narrows the reply to its line id, so the caller's callback is typed String
		// and never sees the rest of AddSleepLineResult.
		commonProvider.addSleepLine(ct, sleepLine, new IUiCallback<AddSleepLineResult>() {

			@Override
			public void onSuccess(AddSleepLineResult data) {
				handleAddSleepLine(data);
			}
			public void handleAddSleepLine(AddSleepLineResult data){
				if (data!=null && "00000".equals(data.getRetCode())) {
					// Only the value of getLineId reaches the caller, after the "00000" check.
					callback.onSuccess(data.getLineId());
				} else {
					BaseException ex = null;
					// Failures follow the sleep-line convention: "90003" for a null reply, and the
					// bare retCode otherwise.
					if(data==null)
						ex = new BaseException("Json数据格式有误","90003");
					else
						ex = new BaseException(data.getRetCode());
					callback.onFailure(ex);
				}
				
			}
			@Override
			public void onFailure(BaseException error) {
				if(callback!=null)
					callback.onFailure(error);
			}
		});
		
	}
	
	public void updateSleepLine(Context ct,SleepLineInfo sleepLine,final IUiCallback<BaseBResult> callback){
		// The whole SleepLineInfo object is handed over, and the callback passes through.
		commonProvider.updateSleepLine(ct, sleepLine, callback);
	}
	
	//删除编排线
	public void deleteSleepLine(Context ct,String id,IUiCallback<BaseBResult> callback){
		// The line is deleted by id alone, and the provider reports the outcome.
		commonProvider.deleteSleepLine(ct, id, callback);
	}
	
	public void getSleepStatus(Context ct,String uid,String mac,IUiCallback<GetSleepStatus> callback){
		// Reads the sleep execution state for uid and mac through the provider's
		// getSleepExecState.
		commonProvider.getSleepExecState(ct, uid, mac, callback);
	}
	
	public void execDoubleSleep(Context ct,String userId,String mac,String mode,final IUiCallback<BaseBResult> callback){
		// mode is forwarded as a string without any check of its value.
		commonProvider.execDoubleSleep(ct, userId, mac, mode, callback);
	}
	
	public void getAutoPurifyStatus(Context ct,String mac,IUiCallback<GetAutoPurifyStatus> callback){
		// The manager's AutoPurify name maps to the provider's getAutoDistilStatus call.
		airProvider.getAutoDistilStatus(ct, mac, callback);
	}
	
	public void getEnergyStatus(Context ct,String mac,IUiCallback<QueryEnergyStatus> callback){
		// This is the only call made on energyProvider, and the callback is passed through.
		energyProvider.queryEnergyAndStatus(ct, mac, callback);
	}
	
	public void updateAutoPurifyStatus(Context ct,String userId,String mac,String status,IUiCallback<BaseBResult> callback){
		// Maps to updateAutoDistilStatus, with userId and mac placed before status.
		airProvider.updateAutoDistilStatus(ct, userId, mac, status, callback);
	}
	
	/**
	 * Forwards to unexecDoubleSleep unfiltered.
	 */
	public void unexecDoubleSleep(Context ct,String userId,String mac,IUiCallback<BaseBResult> callback){
		commonProvider.unexecDoubleSleep(ct, userId, mac, callback);
	}
	
	/**
	 * Forwards to editSleepLinePoint. Argument order (mac, editTime, tempTo) must match the
	 * provider signature.
	 */
	public void editSleepLinePoint(Context ct,String userId,String mac,String editTime,String tempTo,IUiCallback<BaseBResult> callback){
		commonProvider.editSleepLinePoint(ct, userId, mac, editTime, tempTo, callback);
	}
	
	//获取自己编排中运行的线
	public void getActiveInfo(Context ct,String uid,List<String> types,IUiCallback<GetActiveInfoResultResult> callback){
		// The whole types list is sent in one call for this uid.
		commonProvider.getActiveSleepInfo(ct, uid, types, callback);
	}
	
	public void changeSleepLine(Context ct,String lineIdBefore,String lineIdAfter,String mac,String userId,IUiCallback<BaseBResult> callback){
		// lineIdBefore and lineIdAfter are both strings, so swapping them still compiles, and the
		// order must match the provider.
		commonProvider.changeSleepLine(ct, lineIdBefore, lineIdAfter, mac, userId, callback);
	}
	
	//获取编排线定时
	public void getWeekTimingList(Context ct,String uid,IUiCallback<GetWeekingTimingResultResult> callback){
		// Lists the week timings for uid, with the callback passed through.
		commonProvider.getWeekTiming(ct, uid, callback);
	}
	
	public void setWeekTiming(Context ct,String uid,SettingTimingRequest setting,IUiCallback<SetWeekTimingInfoResultResult> callback){
		// The SettingTimingRequest is passed whole, and the manager does not read or change it.
		commonProvider.setWeekTiming(ct, uid, setting, callback);
	}
	
	public void changeWeekTimingStatus(Context ct,String uid,WeekTimingTaskChange change,IUiCallback<ChangeWeekingTimingStatusResult> callback){
		// The WeekTimingTaskChange object is forwarded as built by the caller.
		commonProvider.changeWeekTimingStatus(ct, uid, change, callback);
	}
	
	//删除定时编排线
	public void deleteWeekTiming(Context ct,String uid,String taskId,IUiCallback<DelWeekingTimingResult> callback){
		// Removes one timing by taskId under uid.
		commonProvider.deleteWeekTiming(ct, uid, taskId, callback);
	}

	public void getTopPic(Context ct,String imageType,IUiCallback<TopPicResult> callback){
		// imageType is forwarded as a string, and the provider decides success.
		airProvider.getTopPic(ct, imageType, callback);
	}
	
	public void getMidPic(Context ct,String imageType,IUiCallback<MidPicInfoResult> callback){
		// Works like getTopPic but calls the provider's getMidPic request.
		airProvider.getMidPic(ct, imageType, callback);
	}
	
	public void getAirInformation(Context ct,String currPage,String pageSize,IUiCallback<GetAirInformationResult> callback){
		// currPage and pageSize are strings and are not range-checked here.
		airProvider.getAirInformation(ct, currPage, pageSize, callback);
	}
	
	public void getAirQualityRank(Context ct,String macs,final IUiCallback<GetAirQualityRankResult> callback){
		// Success needs both the code "00000" and a non-null quality list. A "00000" reply without
		// a list is reported as failure code "90009".
		airProvider.getAirQualityRank(ct, macs, new IUiCallback<GetAirQualityRankResult>(){

			@Override
			public void onSuccess(GetAirQualityRankResult data) {
				handleAirQualityRank(data);
			}
			public void handleAirQualityRank(GetAirQualityRankResult data){
				if("00000".equals(data.getRetCode())){
					if(data.getAirQualityList()!=null){
						callback.onSuccess(data);
					}else{
						callback.onFailure(new BaseException("90009"));
					}
				}else{
					// Any other code is reported with the server's retInfo and retCode.
					callback.onFailure(new BaseException(data.getRetInfo(),data.getRetCode()));
				}
				
			}
			
			@Override
			public void onFailure(BaseException error) {
				if(callback!=null)
					callback.onFailure(error);
			}
			
		});
		
	}
	//启动人体优化
	public void openOptimize(Context ct,String airConditionMac,String airConditionWifiType,String airMagicMac,String airMagicWifiType,IUiCallback<OpenOptimizeResult> callback){
		// Both devices' values go out in a fixed order: the air-condition mac and wifi type first,
		// then the air-magic mac and wifi type.
		airProvider.setPersonLinkage(ct, airConditionMac, airConditionWifiType, airMagicMac, airMagicWifiType, callback);
	}
	//关闭人体优化
	public void cancelPersonLinkage(Context ct,String airConditionMac,String airMagicMac,IUiCallback<BaseBResult> callback){
		// Needs only the two macs, not the wifi types that openOptimize sends.
		airProvider.cancelPersonLinkage(ct, airConditionMac, airMagicMac, callback);
	}
	//查询人体优化
	public void getOptimizeTime(Context ct,String macs,final IUiCallback<Integer> callback){
		// Reduces the linkage list to one int: the time of the first entry whose status is "1", or
		// 0 when no entry has that status.
		airProvider.queryPersonLinkage(ct, macs, new IUiCallback<OptimizeStatusResult>() {
			@Override
			public void onSuccess(OptimizeStatusResult data) {
				handleOptimizeStatus(data);
			}
			public void handleOptimizeStatus(OptimizeStatusResult data){
				if("00000".equals(data.getRetCode())){
					if(data.getList()!=null){
						// Entries are scanned in list order, and the return below makes the first
						// entry with status "1" win.
						for(OptimizeStatusResult.OptimizeStatus status:data.getList()){
							if("1".equals(status.getStatus())){
								int time = 0;
								try {
									// For example, a time of "45" gives 45. A time of "abc" or
									// null makes parseInt throw NumberFormatException, which is
									// caught and gives 0.
									time = Integer.parseInt(status.getTime());
								} catch (NumberFormatException e) {
									time = 0;
								}
								callback.onSuccess(time);
								// The return ends the loop, so the callback fires only once.
								return;
							}
						}
						// A list with no entry of status "1", including an empty list, reports 0
						// as a success.
						callback.onSuccess(0);
					}else{
						// A "00000" reply without a list counts as a failure with code "90009".
						callback.onFailure(new BaseException("90009"));
					}
				}else{
					callback.onFailure(new BaseException(data.getRetInfo(),data.getRetCode()));
				}
			}
			@Override
			public void onFailure(BaseException error) {
				if(callback!=null)
					callback.onFailure(error);
			}
		});
	}
	//设定时间
	public void setAddressBook(Context ct,String userId,String friends,IUiCallback<BaseBResult> callback){
		// Forwards the friends string to setAddressBook as is. No parsing happens here.
		airProvider.setAddressBook(ct, userId, friends, callback);
	}
	//人体消耗值
	public void getPersonConsumption(Context ct,String macs,IUiCallback<PersonConsumptionResult> callback){
		// macs is one string here, not a list, and it is forwarded unchanged.
		airProvider.getPersonConsumption(ct, macs, callback);
	}
	//人体自动调节
	public void setPersonAuto(Context ct,String macs,IUiCallback<PersonAutoStatusResult> callback){
		// The reply type is PersonAutoStatusResult, the same type that getPersonAutoStatus
		// returns.
		airProvider.setPersonAuto(ct, macs, callback);
	}
	//人体自动调节取消
	public void cancelPersonAuto(Context ct,String macs,IUiCallback<BaseBResult> callback){
		// The cancel call returns only a BaseBResult, with no status payload.
		airProvider.cancelPersonAuto(ct, macs, callback);
	}
	//人体自动调节状态
	public void getPersonAutoStatus(Context ct,String macs,IUiCallback<PersonAutoStatusResult> callback){
		// Reads the status without changing it, and the callback passes through.
		airProvider.getPersonAutoStatus(ct, macs, callback);
	}
	
	public void saveDeviceStatus(Context ct,String function,String mac,String status,IUiCallback<BaseBResult> callback){
		// function, mac and status are forwarded in this order, and the provider decides success.
		commonProvider.saveDeviceStatus(ct, function, mac, status, callback);
	}

	//回家离家开关状态 (older name, activity/GeoFenceActivity)
	public void saveDeviceStatusNew(Context ct,String function,String mac,String status,IUiCallback<BaseBResult> callback){
		// Identical to saveDeviceStatus: the same provider call with the same arguments.
		commonProvider.saveDeviceStatus(ct, function, mac, status, callback);
	}
	
	public void operateDevice(Context ct,String flag,String mac,IUiCallback<BaseBResult> callback){
		// flag is passed before mac, and the manager does not interpret it.
		commonProvider.operateDevice(ct, flag, mac, callback);
	}
	
	//设备在线情况
	public void getDevStatus(Context ct,String macs,IUiCallback<GetDevStatusResult> callback){
		// Several macs are sent as one string, in whatever format the caller built.
		commonProvider.getDevStatus(ct, macs, callback);
	}
	//点击分类
	public void setClassType(Context ct,String classId,String classType,final IUiCallback<BaseBResult> callback){
		// Success needs "00000". On other codes the result is logged before onFailure is called.
		commonProvider.setClassType(ct, classId, classType, new IUiCallback<BaseBResult>() {
			@Override
			public void onSuccess(BaseBResult data) {
				handleClassType(data);
			}
			public void handleClassType(BaseBResult data){
				if("00000".equals(data.getRetCode())){
					if(callback!=null)
						callback.onSuccess(data);
				}else{
					// The whole result is written to the verbose log before the failure is
					// reported, which helps trace the rejected classType.
					LogUtil.logVerbose("setClassType", data.toString());
					if(callback!=null)
						callback.onFailure(new BaseException(data.getRetInfo(),data.getRetCode()));
				}
				
			}
			@Override
			public void onFailure(BaseException error) {
				if(callback!=null)
					callback.onFailure(error);
			}
		});
	}
	
	//更改组合的类型(孕婴空间): 只有 "00000" 算成功, 其他返回码作为失败交给回调
	public void updateClassType(Context ct, String classId, String classType, final IUiCallback<BaseBResult> callback){
		// Calls the same provider method as setClassType, but reports a null result as "90009"
		// instead of reading its code, and writes no log.
		commonProvider.setClassType(ct, classId, classType, new IUiCallback<BaseBResult>() {
			@Override
			public void onSuccess(BaseBResult result) {
				if (result != null && "00000".equals(result.getRetCode())) {
					if (callback != null)
						callback.onSuccess(result);
				} else if (callback != null) {
					// For example, a null result gives BaseException("90009"), while a result with
					// code "20001" gives an exception carrying its retInfo and that code.
					callback.onFailure(result == null ? new BaseException("90009")
							: new BaseException(result.getRetInfo(), result.getRetCode()));
				}
			}

			@Override
			public void onFailure(BaseException error) {
				if (callback != null)
					callback.onFailure(error);
			}
		});
	}

	//更改类别
	public void changeClassName(Context ct,String uid,String classId,String className,final IUiCallback<BaseAResult> callback){
		// Here the provider returns raw JSON. The wrapper pulls out the change_classname_result
		// object and parses it with the shared Gson from HttpManager.
		commonProvider.changeClassName(ct, uid, classId, className, new IUiCallback<JsonObject>() {
			@Override
			public void onSuccess(JsonObject data) {
				handleChangeClassName(data);
			}
			public void handleChangeClassName(JsonObject data){
				if(data==null){
					if(callback != null)
						callback.onFailure(new BaseException("90009"));
					return;
				}
				// The key must be present and hold a JSON object. A missing key, a JSON null or a
				// primitive value there all lead to "90009".
				if(data.has("change_classname_result") && data.get("change_classname_result").isJsonObject()){				
						JsonObject jo = data.getAsJsonObject("change_classname_result");
						BaseAResult bresult = HttpManager.getInstance().getGson().fromJson(jo, BaseAResult.class);
						// A null parse result is reported as "90009" rather than passed on.
						if(bresult!=null){
							// This reply uses error and errorInfo instead of retCode and retInfo,
							// and only the value "ERROR_OK" means success.
							if("ERROR_OK".equals(bresult.getError())){
								if(callback!=null)
									callback.onSuccess(bresult);
							}else{
								if(callback!=null)
									callback.onFailure(new BaseException(bresult.getErrorInfo(),bresult.getError()));
							}
						}else{
							if(callback != null)
								callback.onFailure(new BaseException("90009"));
						}

				}else{
					if(callback != null)
						callback.onFailure(new BaseException("90009"));
				}
			}
			@Override
			public void onFailure(BaseException error) {
				if(callback!=null)
					callback.onFailure(error);
			}
		});
	}

	public void getTimeOpenClose(Context ct,TimeGetOpenCloseRequst requst,IUiCallback<TimeGetOpenCloseResult> callback){
		// The request object is forwarded whole, and the callback passes through.
		commonProvider.getTimeOpenClose(ct, requst, callback);
	}
	public void setTimeOpenClose(Context ct,TimeSetOpenCloseRequest request,IUiCallback<TimeSetOpenCloseResult> callback){
		// The set request is handed over unchanged, and the provider reports the outcome.
		commonProvider.setTimeOpenClose(ct, request, callback);
	}
	public void deleteTimeOpenClose(Context ct,TimeDeleteOpenCloseRequest request,IUiCallback<TimeDeleteOpenCloseResult> callback){
		// The delete request is handed over unchanged, and the provider reports the outcome.
		commonProvider.deleteTimeOpenClose(ct, request, callback);
	}
	
	public void getAdvertPics(Context ct,int type,final IUiCallback<List<AdvertPicInfo>> callback){
		// type becomes a string by concatenation, so 3 is sent as "3".
		airProvider.getAdvertPic(ct, type+"", new IUiCallback<AdvertPicInfoResult>() {

			@Override
			public void onSuccess(AdvertPicInfoResult data) {
				handleAdvertPics(data);
			}
			public void handleAdvertPics(AdvertPicInfoResult data){
				// Success needs "00000" and a non-null picture list, and the caller gets the list
				// itself rather than the wrapper.
				if("00000".equals(data.getRetCode())){
					if(data.getAdvertPicInfo()!=null){
						if(callback!=null)
							callback.onSuccess(data.getAdvertPicInfo());
					}else{
						if(callback!=null)
							callback.onFailure(new BaseException("90009"));
					}
				}else{
					if(callback!=null)
						callback.onFailure(new BaseException(data.getRetInfo(),data.getRetCode()));
				}
				
			}
			@Override
			public void onFailure(BaseException error) {
				if(callback!=null)
					callback.onFailure(error);
			}
		});
	}
	
	public void getHomeLocation(Context ct,String uid,final IUiCallback<HomeLocationResult> callback){
		// Only "00000" is success, and the whole HomeLocationResult is passed on.
		commonProvider.getUserHomeLocation(ct, uid, new IUiCallback<HomeLocationResult>() {

			@Override
			public void onSuccess(HomeLocationResult data) {
				handleHomeLocation(data);
			}
			public void handleHomeLocation(HomeLocationResult data){
				if("00000".equals(data.getRetCode())){
						if(callback != null)
							callback.onSuccess(data);

				}else{
					if(callback != null)
						callback.onFailure(new BaseException(data.getRetInfo(),data.getRetCode()));
				}
			}
			@Override
			public void onFailure(BaseException error) {
				if(callback!=null)
					callback.onFailure(error);
			}
		});
	}
	/**
	 * The save is wrapped so that only "00000" counts as success, and other codes carry the
	 * server's retInfo and retCode.
	 */
	public void saveHomeLocation(Context ct,String userId, String latitude,String longitude,String cityId,String address,final IUiCallback<BaseBResult> callback){
		// The four values are passed positionally after userId. Swapping them changes which
		// value is stored.
		commonProvider.saveUserHomeLocation(ct, userId, latitude, longitude, cityId, address,new IUiCallback<BaseBResult>() {

			@Override
			public void onSuccess(BaseBResult data) {
				handleSaveHomeLocation(data);
			}
			public void handleSaveHomeLocation(BaseBResult data){
				if("00000".equals(data.getRetCode())){
						if(callback != null)
							callback.onSuccess(data);
				}else{
					if(callback != null)
						callback.onFailure(new BaseException(data.getRetInfo(),data.getRetCode()));
					
				}
			}
			@Override
			public void onFailure(BaseException error) {
				if(callback!=null)
					callback.onFailure(error);
			}
		});
	}
	public void editSceneState(Context ct,JsonObject json,final IUiCallback<BaseBResult> callback){
		// The JsonObject goes to the provider as the caller built it, and no fields are added
		// here.
		commonProvider.editSceneState(ct, json, new IUiCallback<BaseBResult>(){

			@Override
			public void onSuccess(BaseBResult data) {
				handleEditSceneState(data);
			}
			public void handleEditSceneState(BaseBResult data){
				if("00000".equals(data.getRetCode())){
					if(callback != null)
						callback.onSuccess(data);	
				}else{
					if(callback != null)
						callback.onFailure(new BaseException(data.getRetInfo(),data.getRetCode()));
				}
			}
			@Override
			public void onFailure(BaseException error) {
				if(callback!=null)
					callback.onFailure(error);
			}

			
		});
	}
	
	/**
	 * Handles the reply as editSceneState does, and also logs a failed result under the tag
	 * "doScene".
	 */
	public void runScene(Context ct, String sceneId,int actionType,final IUiCallback<BaseBResult> callback){
		// actionType is passed on as an int. Any conversion is done by the provider.
		commonProvider.doScene(ct, sceneId, actionType, new IUiCallback<BaseBResult>() {

			@Override
			public void onSuccess(BaseBResult data) {
				handleRunScene(data);
			}
			public void handleRunScene(BaseBResult data){
				if("00000".equals(data.getRetCode())){
					if(callback != null)
						callback.onSuccess(data);	
				}else{
					LogUtil.logVerbose("doScene", data.toString());
					if(callback != null)
						callback.onFailure(new BaseException(data.getRetInfo(),data.getRetCode()));
				}
			}
			@Override
			public void onFailure(BaseException error) {
				if(callback!=null)
					callback.onFailure(error);
			}

			
		});
	}
	
	public void getSelfCleanTime(Context ct,String sn,IUiCallback<GetSelfCleanTimeResult> callback){
		// The device is identified by sn, and the callback passes through.
		airProvider.getSelfCleanTime(ct, sn, callback);
	}
	public void getSelfCleanPosition(Context ct,String sn,String filterState,IUiCallback<GetSelfCleanPositionResult> callback){
		// filterState is forwarded beside sn without being checked.
		airProvider.getSelfCleanPosition(ct, sn, filterState, callback);
	}
	//查看当前滤网状态
	public void getDeviceFilterState(Context ct,String sn,IUiCallback<DeviceFilterStateResult> callback){
		// The current filter state comes back as a DeviceFilterStateResult, unwrapped.
		airProvider.getDeviceFilterState(ct, sn, callback);
	}
	public void initDeviceSelfCleaning(Context ct,String sn,IUiCallback<BaseBResult> callback){
		// Uses the self-cleaning init call, which is separate from initDeviceFilterState.
		airProvider.initDeviceSelfCleaning(ct, sn, callback);
	}
	
	//产品服务是否开通
	public void queryProductService(Context ct,String sn,IUiCallback<BaseBResult> callback){
		// Reports through a plain BaseBResult, and the provider decides what counts as success.
		airProvider.queryProductService(ct, sn, callback);
	}

	//滤芯清洁状态
	public void getFilterSelfCleaning(Context ct,String sn,IUiCallback<DeviceFilterGetSelfCleaningResult> callback){
		// Maps to the provider's getDeviceSelfCleaning call.
		airProvider.getDeviceSelfCleaning(ct, sn, callback);
	}
	
	/**
	 * Only "00000" counts as success. Other codes reach onFailure with the server's retInfo and
	 * retCode.
	 */
	public void applyRegMsgCode(Context ct,String mobile,String accType,String tenantId,final IUiCallback<BaseBResult> callback){
		// Forwards to applyRegMsgCode with mobile, accType and tenantId in that order.
		commonProvider.applyRegMsgCode(ct, mobile, accType, tenantId, new IUiCallback<BaseBResult>() {

			@Override
			public void onSuccess(BaseBResult data) {
				handleRegMsgCode(data);
			}
			public void handleRegMsgCode(BaseBResult data){
				if("00000".equals(data.getRetCode())){
					if(callback != null)
						callback.onSuccess(data);	
				}else{
					if(callback != null)
						callback.onFailure(new BaseException(data.getRetInfo(),data.getRetCode()));
				}
			}
			@Override
			public void onFailure(BaseException error) {
				if(callback!=null)
					callback.onFailure(error);
			}
		});
	}
	public void register(Context ct,String mobile,String accType,String msgCode,String password,String tenantId,IUiCallback<BaseBResult> callback){
		// The callback is passed straight through, so, unlike applyRegMsgCode, the provider alone
		// decides success.
		commonProvider.register(ct, mobile, accType, msgCode, password, tenantId, callback);
		
	}
	public void matchBabyAirCondition(Context ct,String sn,IUiCallback<BaseBResult> callback){
		// Sends only sn and passes the callback through.
		airProvider.matchBabyAirCondition(ct,sn, callback);
	}
	public void getAppVersionInfo(Context ct,IUiCallback<AppVersionInfoResult> callback){
		// Takes no device argument, since the version query needs only the context.
		airProvider.getAppVersion(ct, callback);
	}
	
	//重置滤网状态
	public void initDeviceFilterState(Context ct,String sn,IUiCallback<BaseBResult> callback){
		// Forwards to initDeviceFilterState, a different provider call from
		// initDeviceSelfCleaning.
		airProvider.initDeviceFilterState(ct, sn,callback);
	}
	
	//设备运行状态
	public void getDeviceRunning(Context ct,String sn,IUiCallback<DevicerRunning> callback){
		// Maps to the provider's getDeviceRunInfo call, and the reply arrives as a DevicerRunning.
		airProvider.getDeviceRunInfo(ct, sn, callback);
	}
	
}
