/*
 * Gives one entry point for the app's air-device and content requests. Each method takes a Context
 * and an IUiCallback and hands the call to one of two service objects held in fields. Most methods
 * pass the caller's callback through untouched, so the caller sees whatever the service reports.
 * Five methods (gainAroundTemp, getAirQualityRank, setClassType, changeClassName, getAdvertPic)
 * wrap the callback instead: they check the returned body, turn a non-success code or missing
 * payload into onFailure, and pass transport errors through. Every method is void, so results
 * reach the caller only through the callback.
 */
package com.talderel.www.uHomeHaierGoodAir.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talderel.www.uHomeHaierGoodAir.AdvertPicInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.Curve;
import com.talderel.www.uHomeHaierGoodAir.bean.SettingTimingRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.request.WeekTimingTaskChange;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AMDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AddSleepLineResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AdvertPicInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirMagicFilterEelmentLifeTimeResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirPowerDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseAResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ChangeWeekingTimingStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DelWeekingTimingResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeleteSleepLineResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ExecSleepByMacResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ExecuteSleepLineResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GainAroundTempResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetActiveInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAirInformationResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAirQualityRankResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetDevStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepLineExecuteResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepLineInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepPointResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepSelectResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetWeekingTimingResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.MidPicInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.PersonAutoStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.PersonConsumptionResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SetWeekTimingInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ShowImageResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TopPicResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UnexecSleepByMacResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UnexecuteSleepLineResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UpdateSleepLineResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.RequestManager;
import com.talderel.www.uHomeHaierGoodAir.netProvider.AirBusinessService;
import com.talderel.www.uHomeHaierGoodAir.netProvider.BigDataService;

import java.util.List;

/**
 * Holds no request state of its own, only the two service instances, which every call on this
 * manager shares.
 */
public class AirBusinessManager {
    /**
     * Backend for temperature, start-page image, sleep-curve, weekly-timing, scene, device-status
     * and class calls. It is created with the manager, so each manager instance owns its own
     * service.
     */
    private AirBusinessService airBusinessService = new AirBusinessService();
    /**
     * Backend for detection data, power and filter data, home-page images, air information,
     * linkage, address-book and PMV calls. It is created eagerly, like the other service.
     */
    private BigDataService bigDataService = new BigDataService();


    // 获取探测仪每日最后一次检测时的检测信息
    public void gerAirDetailData(Context context, List<String> deviceMacs, IUiCallback<ACDetailDataResult> callback) {
        bigDataService.gerAirDetailData(context, deviceMacs, callback);
    }

    // 获取空气魔方每日最后一次检测时的检测信息
    public void getAirMagicDetailData(Context context, List<String> deviceMacs, IUiCallback<AMDetailDataResult> callback) {
        bigDataService.getAirMagicDetailData(context, deviceMacs, callback);
    }

    // 获取空气魔方的系统功率数据
    public void getAirPowerData(Context context, List<String> deviceMacs, String measurementPeriod, String currentTime, int cursor, IUiCallback<AirPowerDataResult> callback) {
        // The period, time and cursor values are forwarded as given, with no range or format check
        // here.
        bigDataService.getAirPowerData(context, deviceMacs, measurementPeriod, currentTime, cursor, callback);
    }

    // 空气魔方各滤芯使用时长累计
    public void getAMFilterEelmentLifeTime(Context context, String deviceMac, IUiCallback<AirMagicFilterEelmentLifeTimeResult> callback) {
        bigDataService.getAMFilterEelmentLifeTime(context, deviceMac, callback);
    }


    // 获取设备周边温度
    public void gainAroundTemp(Context context, String mac, final IUiCallback<GainAroundTempResultResult> callback) {
        // Wraps the caller's callback so the body's return code decides between success and
        // failure before the caller sees it.
        airBusinessService.gainAroundTemp(context, mac, new IUiCallback<GainAroundTempResultResult>() {
            @Override
            public void onSuccess(GainAroundTempResultResult result) {
                // A result counts as success when it is non-null and its retCode is empty or null
                // (TextUtils.isEmpty is true for both) or exactly "00000". For example, retCode
                // null gives success, while retCode "10001" falls to the last branch.
                if (result != null && (TextUtils.isEmpty(result.getRetCode()) || "00000".equals(result.getRetCode()))) {
                    callback.onSuccess(result);
                } else if (result == null) {
                    // A null body becomes a generic failure with code "-1".
                    callback.onFailure(new HttpException("请求失败", "-1"));
                } else {
                    // Any other code is passed back with the server's retInfo as message and
                    // retCode as code.
                    callback.onFailure(new HttpException(result.getRetInfo(), result.getRetCode()));
                }
            }

            @Override
            public void onFailure(BaseException error) {
                // Transport-level errors go to the caller unchanged. Unlike the later wrappers,
                // this one does not check the callback for null.
                callback.onFailure(error);
            }
        });

    }


    // 获取启动页显示图片
    public void getStartPageShowImage(Context context, String userId, IUiCallback<ShowImageResult> callback) {
        airBusinessService.getStartPageShowImage(context, userId, callback);
    }

    // 获取用户睡眠曲线列表
    public void getSleepLineInfo(Context context, String userId, IUiCallback<GetSleepLineInfoResultResult> callback) {
        airBusinessService.getSleepLineInfo(context, userId, callback);
    }

    // 增加用户睡眠曲线
    public void addSleepLine(Context context, String userId, Curve curve, IUiCallback<AddSleepLineResultResult> callback) {
        airBusinessService.addSleepLine(context, userId, curve, callback);
    }

    // 修改用户睡眠曲线
    public void updateSleepLine(Context context, String userId, Curve curve, IUiCallback<UpdateSleepLineResult> callback) {
        airBusinessService.updateSleepLine(context, userId, curve, callback);
    }

    // 删除用户睡眠曲线
    public void delSleepLine(Context context, String userId, String curveId, IUiCallback<DeleteSleepLineResult> callback) {
        airBusinessService.delSleepLine(context, userId, curveId, callback);
    }

    // 一键执行
    public void executeSleepLine(Context context, String userId, String classid, String sleepid, IUiCallback<ExecuteSleepLineResult> callback) {
        airBusinessService.executeSleepLine(context, userId, classid, sleepid, callback);
    }

    // 获取睡眠曲线的执行
    public void getSleepLineExecute(Context context, String userId, String deviceId, IUiCallback<GetSleepLineExecuteResultResult> callback) {
        airBusinessService.getSleepLineExecute(context, userId, deviceId, callback);
    }

    // 获取睡眠曲线的点列表
    public void getSleepPoint(Context context, String userId, String curveId, IUiCallback<GetSleepPointResultResult> callback) {
        airBusinessService.getSleepPoint(context, userId, curveId, callback);
    }


    // 取消执行
    public void unexecuteSleepLine(Context context, String userId, String classid, String sleepid, IUiCallback<UnexecuteSleepLineResult> callback) {
        airBusinessService.unexecuteSleepLine(context, userId, classid, sleepid, callback);
    }

    // 睡眠曲线：一键执行（单台设备）
    public void execSleepByMac(Context context, String userId, String mac, String curveId, IUiCallback<ExecSleepByMacResult> callback) {
        airBusinessService.execSleepByMac(context, userId, mac, curveId, callback);
    }

    //睡眠曲线：取消执行（单台设备）
    public void unexecSleepByMac(Context context, String userId, String mac, String curveId, IUiCallback<UnexecSleepByMacResult> callback) {
        airBusinessService.unexecSleepByMac(context, userId, mac, curveId, callback);
    }

    //    获取睡眠曲线的执行（多台设备）
    public void getSleepSelect(Context context, String userId, List<String> macList, IUiCallback<GetSleepSelectResultResult> callback) {
        airBusinessService.getSleepSelect(context, userId, macList, callback);
    }

    //获取设备状态
    public void getActiveInfo(Context context, String userId, List<String> macList, IUiCallback<GetActiveInfoResultResult> callback) {
        airBusinessService.getActiveInfo(context, userId, macList, callback);
    }


    // 获取周间预约任务信息
    public void getWeekTimingInfo(Context context, String userId, IUiCallback<GetWeekingTimingResultResult> callback) {
        airBusinessService.getWeekTimingInfo(context, userId, callback);
    }

    // 设置周间预约任务信息
    public void setWeekTimingInfo(Context context, String userId, SettingTimingRequest reqObj, IUiCallback<SetWeekTimingInfoResultResult> callback) {
        airBusinessService.setWeekTimingInfo(context, userId, reqObj, callback);
    }


    // 改变周间预约任务状态
    public void changeWeekingTimingStatus(Context context, String userId, WeekTimingTaskChange reqObj, IUiCallback<ChangeWeekingTimingStatusResult> callback) {
        airBusinessService.changeWeekingTimingStatus(context, userId, reqObj, callback);
    }

    // 删除周间预约任务
    public void delWeekingTiming(Context context, String userId, String taskid, IUiCallback<DelWeekingTimingResult> callback) {
        airBusinessService.delWeekingTiming(context, userId, taskid, callback);
    }


    // 首页大Banner图片
    public void getTopPics(Context context, String imageType, IUiCallback<TopPicResult> callback) {
        bigDataService.getTopPics(context, imageType, callback);
    }

    // 首页中间部分图片
    public void getMidPic(Context context, String imageType, IUiCallback<MidPicInfoResult> callback) {
        bigDataService.getMidPic(context, imageType, callback);
    }

    // 首页展示空气资讯列表
    public void getAirInformation(Context context, String currPage, String pageSize, IUiCallback<GetAirInformationResult> callback) {
        // Page number and page size are strings and are forwarded unchanged, so any paging
        // arithmetic happens outside this class.
        bigDataService.getAirInformation(context, currPage, pageSize, callback);
    }

    // 房间(组合)排序
    public void getAirQualityRank(Context context, String macs, final IUiCallback<GetAirQualityRankResult> callback) {
        // Wraps the callback so a success code without a list is still reported as a failure.
        bigDataService.getAirQualityRank(context, macs, new IUiCallback<GetAirQualityRankResult>() {
            @Override
            public void onSuccess(GetAirQualityRankResult result) {
                // Success needs retCode to equal "00000" exactly. Because equals is called on the
                // code itself, the body and its code must be non-null to reach either branch.
                if (result.getRetCode().equals("00000")) {
                    if (result.getAirQualityList() != null) {
                        callback.onSuccess(result);
                    } else {
                        Log.e("getAirQualityRank", "airQualityList is null");
                        // A successful code with a null airQualityList is downgraded to a failure
                        // carrying code 90009, so the caller never gets a success with no list.
                        callback.onFailure(new BaseException("90009"));
                    }
                } else {
                    // A non-success code is passed back with the server's retInfo and retCode.
                    callback.onFailure(new BaseException(result.getRetInfo(), result.getRetCode()));
                }
            }

            @Override
            public void onFailure(BaseException error) {
                // Transport failures are forwarded only when a callback was supplied. The success
                // path above calls it without this check.
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }


    // 空调与空气魔方联动设置
    public void personLinkageSet(Context context, String airConditionMac, String airMagicMac, IUiCallback<BaseBResult> callback) {
        bigDataService.personLinkageSet(context, airConditionMac, airMagicMac, callback);
    }


    // 取消空调与空气魔方联动设置
    public void personLinkageCancel(Context context, String airConditionMac, String airMagicMac, IUiCallback<BaseBResult> callback) {
        bigDataService.personLinkageCancel(context, airConditionMac, airMagicMac, callback);
    }

    //手机通讯录中的好友更新接口
    public void setAddressBook(Context context, String userId, String friends, IUiCallback<BaseBResult> callback) {
        bigDataService.setAddressBook(context, userId, friends, callback);
    }

    // 百科PMV热舒适，个人消耗量
    public void getPersonConsumption(Context context, String macs, IUiCallback<PersonConsumptionResult> callback) {
        bigDataService.getPersonConsumption(context, macs, callback);
    }

    // 百科PMV热舒适，自动设置温度
    public void personAutoSet(Context context, String macs, IUiCallback<PersonAutoStatusResult> callback) {
        bigDataService.personAutoSet(context, macs, callback);
    }

    // 取消自动设置温度
    public void personAutoCancel(Context context, String macs, IUiCallback<BaseBResult> callback) {
        bigDataService.personAutoCancel(context, macs, callback);
    }

    // 查询百科PMV热舒适自设置状态
    public void getPersonAutoStatus(Context context, String macs, IUiCallback<PersonAutoStatusResult> callback) {
        bigDataService.getPersonAutoStatus(context, macs, callback);
    }

    // 保存场景
    public void saveDeviceStatusNew(Context context, String function, String mac, String status, IUiCallback<BaseBResult> callback) {
        airBusinessService.saveDeviceStatusNew(context, function, mac, status, callback);
    }

    // 执行场景
    public void operateDeviceNew(Context context, String flag, String mac, IUiCallback<BaseBResult> callback) {
        airBusinessService.operateDeviceNew(context, flag, mac, callback);
    }

    // 获取多台设备状态，用于组合
    public void getDevStatus(Context context, String macs, IUiCallback<GetDevStatusResult> callback) {
        airBusinessService.getDevStatus(context, macs, callback);
    }

    // 更改组合的类型
    public void setClassType(Context context, String classId, String classType, final IUiCallback<BaseBResult> callback) {
        // Wraps the callback so only a "00000" return code reaches onSuccess. Both paths tolerate
        // a null callback.
        airBusinessService.setClassType(context, classId, classType, new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult result) {
                // The code is compared with equals on the result itself, so the result and its
                // retCode must be non-null here.
                if (result.getRetCode().equals("00000")) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    // The whole result is logged before the failure is reported, so the server's
                    // reply is visible in logcat.
                    Log.e("setClassType", result.toString());
                    if (callback != null) {
                        callback.onFailure(new BaseException(result.getRetInfo(), result.getRetCode()));
                    }
                }
            }

            @Override
            public void onFailure(BaseException error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    //更改组合名字
    public void changeClassName(Context context, String userId, String classId, String newName, final IUiCallback<BaseAResult> callback) {
        // Unlike the other calls, the service hands back a raw JsonObject, and this method decodes
        // the nested reply itself before answering the caller with a BaseAResult.
        airBusinessService.changeClassName(context, userId, classId, newName, new IUiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // A null body is reported as failure code 90009.
                if (result == null) {
                    Log.e("changeClassName", "result = null");
                    if (callback != null) {
                        callback.onFailure(new BaseException("90009"));
                    }
                } else {
                    // The reply must contain a change_classname_result member that is a JSON
                    // object. A missing member, or one that is a primitive, array or JSON null,
                    // goes to the 90009 branch below.
                    if (result.has("change_classname_result") && result.get("change_classname_result").isJsonObject()) {
                        JsonObject changeClassnameResult = result.getAsJsonObject("change_classname_result");
                        // Uses the Gson instance held by the RequestManager singleton, so decoding
                        // follows its configuration rather than a new default Gson.
                        Gson gson = RequestManager.getInstance().getGson();
                        // Only the nested object is mapped to BaseAResult. Fields outside
                        // change_classname_result are ignored.
                        BaseAResult baseResult = gson.fromJson(changeClassnameResult, BaseAResult.class);
                        if (baseResult != null) {
                            // This reply uses a different success marker: the error field must
                            // equal "ERROR_OK", not the "00000" retCode used elsewhere in this
                            // class. A null error fails this test and is reported as a failure.
                            if ("ERROR_OK".equals(baseResult.getError())) {
                                if (callback != null) {
                                    callback.onSuccess(baseResult);
                                }
                            } else {
                                if (callback != null) {
                                    // The failure carries the server's error_info as message and
                                    // error as code.
                                    callback.onFailure(new BaseException(baseResult.getError_info(), baseResult.getError()));
                                }
                            }
                        } else {
                            if (callback != null) {
                                // A null decode result is reported as code 90009, the same as the
                                // other missing-payload cases.
                                callback.onFailure(new BaseException("90009"));
                            }
                        }
                    } else {
                        // Reached when the nested result object is absent or not an object. It is
                        // logged and reported as 90009.
                        Log.e("changeClassName", "change_classname_result = null");
                        if (callback != null) {
                            callback.onFailure(new BaseException("90009"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseException error) {
                // Transport errors are forwarded unchanged when a callback exists.
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * The caller gets the bare list of AdvertPicInfo rather than the whole result object. A
     * success therefore always carries a non-null list.
     */
    public void getAdvertPic(Context context, int type, final IUiCallback<List<AdvertPicInfo>> callback) {
        // The int type is sent as its decimal string. For example, 3 becomes "3" and -1 becomes
        // "-1".
        bigDataService.getAdvertPic(context, "" + type, new IUiCallback<AdvertPicInfoResult>() {
            @Override
            public void onSuccess(AdvertPicInfoResult result) {
                // As in the other wrappers, the result and its retCode must be non-null for this
                // equals call.
                if (result.getRetCode().equals("00000")) {
                    if (result.getAdvertPicInfo() != null) {
                        if (callback != null) {
                            // Only the list is passed on. The rest of the result, such as retInfo,
                            // is dropped on success.
                            callback.onSuccess(result.getAdvertPicInfo());
                        }
                    } else {
                        Log.e("getAdvertPic", "advertPicInfo is null");
                        if (callback != null) {
                            // A "00000" reply with no list is reported as failure code 90009.
                            callback.onFailure(new BaseException("90009"));
                        }
                    }
                } else {
                    Log.e("setClassType", result.toString());
                    if (callback != null) {
                        // A non-success reply is passed back with the server's retInfo and
                        // retCode.
                        callback.onFailure(new BaseException(result.getRetInfo(), result.getRetCode()));
                    }
                }
            }

            @Override
            public void onFailure(BaseException error) {
                // Transport errors are forwarded unchanged when a callback exists.
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

}
