/*
 * Turns raw server response bodies into typed result beans and turns failures the server reports
 * into the HTTP client's network exception. Each public method serves one response type: it skips
 * parsing when the body is null or empty, builds the bean and, in most cases, hands the text to
 * that bean's parseJSON together with the shared Gson. Most methods then check a status field
 * under one of two conventions: a top-level retCode that must equal 00000, or a nested
 * per-endpoint result object whose error must equal ERROR_OK. Apart from the Gson and Context set
 * in the constructor, no state is kept between calls, so the methods can be called in any order.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Device;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.JDLoginInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LoginInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.NoDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetHaierSayRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AddSleepCurveResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AirAutoCancelResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AirAutoSetResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AirChartPageValueResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AirChartUserFeedbackResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AirQualityPKResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AirStatementsDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AppVersionQuerryResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AvatarResourceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.BindDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.ChangeClassNameResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.ChangeClassResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.ChangeTimerResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.CheckUserInfoResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.ConsumableLifeTimeResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.DeleteClassResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.DeleteSleepLineResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.DeleteTimerTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.ExecuteSleepLineByMacResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.ExecuteSleepLineResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.FeedbackImageviewResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetAPFunlistResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetActiveCurveInfoByMacResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetActiveCurveResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetBigDataElectricResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetDeviceGradeResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetElectricWeekResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetExtrasfunlistResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetLifeServiceDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetSettingWeektimingResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetSleepPointResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetSleepSelectResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetTemperatureHousingResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetUairconSleepCurveResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetUsdkIPResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetUserDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetWeatherDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetWeekingTimingTaskResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.MessageResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.OperateDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.OutGoHomeSendMessageResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.OutGoInfoResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.PushDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.QueryDeviceStatusResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.RequestInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.SaveOutGoInfoResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.SendRepairsResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.SendSuggestionResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UnExecuteSleepLineByMacResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UnExecuteSleepLineResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UnbindDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UpdateDeviceGradeResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UpdateDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UpdateSleepLineResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.VerificationCodeResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.CheckIRVersionResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.CustomSetUserIRCodeResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.DeleteCustomUserIRCodeResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.DownloadIRDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.GetCustomUserIRCodeResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.GetIRDeviceListByDeviceIDResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.IRDeviceBindOrUnbindResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.IRDeviceModelListResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.MatchIrDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.SetDefaultIRDataResult;
import com.iss.httpclient.core.HaierNetException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析网络请求返回值
 */
public class HaierAirParse {
	/**
	 * A single Gson instance serves every parse call. Gson keeps no per-call state and caches its
	 * type adapters, so reusing it avoids rebuilding them for each response.
	 */
	protected Gson mGson;
	protected Context mContext;

	/**
	 * Creates the shared Gson eagerly, so every method that guards on mGson finds it non-null
	 * unless a subclass replaces the field.
	 */
	public HaierAirParse(Context context) {
		this.mContext = context;
		this.mGson = new Gson();
	}

	/** 解析登陆结果 */
	public LoginInfo parseLoginInfo(String content)
			throws JSONException, HaierNetException {
		// An empty or null body skips parsing and returns this freshly built LoginInfo with
		// default fields, so an empty response never yields null. When there is text, the bean
		// returned by parseJSON replaces it.
		LoginInfo info = new LoginInfo();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
			}
		}
		return info;
	}

	/** 解析京东登陆结果 */
	public JDLoginInfo parseJDLoginInfo(String content)
			throws JSONException, HaierNetException {
		// Empty-body handling matches the login parser. No status field is inspected, so any
		// parsed body comes back as parseJSON produced it, and the caller judges success.
		JDLoginInfo info = new JDLoginInfo();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
		}
		return info;
	}

	/** 解析查询用户信息返回结果 */
	public RequestInfo parseQueryUserInfo(String content) throws JSONException {
		// Parses through org.json rather than Gson, so a body that is not a JSON object makes the
		// JSONObject constructor throw JSONException. The value returned by parseJSON is not used;
		// this same RequestInfo instance is what the caller receives.
		RequestInfo info = new RequestInfo();
		if (!TextUtils.isEmpty(content)) {
			JSONObject object = new JSONObject(content);
			info.parseJSON(object);
		}
		return info;
	}

	/** 解析获取用户设备列表 */
	public GetUserDeviceResult parseGetUserDeviceResult(String content)
			throws JSONException, HaierNetException {
		// The success flag sits inside get_devlist_result rather than at the top level. When that
		// nested object is missing from the body, no check runs and the bean is returned as
		// parsed.
		GetUserDeviceResult info = new GetUserDeviceResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.get_devlist_result != null &&
					!"ERROR_OK".equals(info.get_devlist_result.error)) {
				// For example, a body {"get_devlist_result":{"error":"E1","error_info":"msg"}}
				// throws an exception carrying E1 and msg, while error ERROR_OK lets the device
				// list through.
				throw new HaierNetException(info.get_devlist_result.error, info.get_devlist_result.error_info);
			}
		}
		return info;
	}

	/** 解析绑定设备 */
	public BindDeviceResult parseBindDeviceResult(String content)
			throws JSONException, HaierNetException {
		// Two codes count as success here, ERROR_OK and ERROR_BIND_AREADY. Binding a device that
		// the server reports as already bound therefore returns normally instead of throwing.
		BindDeviceResult info = new BindDeviceResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.dev_bind_result != null &&
					!"ERROR_OK".equals(info.dev_bind_result.error) &&
					!"ERROR_BIND_AREADY".equals(info.dev_bind_result.error)) {
				throw new HaierNetException(info.dev_bind_result.error, info.dev_bind_result.error_info);
			}
		}
		return info;
	}

	/** 解析解绑定设备 */
	public UnbindDeviceResult parseUnbindDeviceResult(String content)
			throws JSONException, HaierNetException {
		// Unlike binding, only ERROR_OK passes. Any other error in dev_unbind_result is thrown
		// together with its error_info.
		UnbindDeviceResult info = new UnbindDeviceResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.dev_unbind_result != null &&
					!"ERROR_OK".equals(info.dev_unbind_result.error)) {
				throw new HaierNetException(info.dev_unbind_result.error, info.dev_unbind_result.error_info);
			}
		}
		return info;
	}

	/** 解析仅含状态的返回结果，不做错误判断 */
	public NoDataResult parseState(String content) throws JSONException,
			HaierNetException {
		// Like parseQueryUserInfo, this goes through org.json and ignores parseJSON's return
		// value, so this NoDataResult instance is returned whatever status it holds. A body that
		// is not a JSON object throws JSONException.
		NoDataResult result = new NoDataResult();
		if (!TextUtils.isEmpty(content)) {
			JSONObject object = new JSONObject(content);
			result.parseJSON(object);
		}
		return result;
	}

	/** 解析获取短消息返回结果 */
	public VerificationCodeResult parseGetVerification(String content)
			throws JSONException, HaierNetException {
		// An empty body returns this default VerificationCodeResult. Otherwise the bean produced
		// by parseJSON replaces it, and that bean may be null.
		VerificationCodeResult info = new VerificationCodeResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
			}
		}
		return info;
	}

	/** 解析测试获取短消息返回结果 */
	public NoDataResult parseTestGetVerification(String content)
			throws JSONException, HaierNetException {
		// Same shape as the verification parser: an empty body returns the blank NoDataResult, and
		// otherwise the Gson-parsed bean, possibly null, is returned.
		NoDataResult info = new NoDataResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				if (!"22821".equals(info.retCode)) {
				}
			}
		}
		return info;
	}

	/** 服务器直接在返回结果里通过retCode判断是否正确 */
	public NoDataResult parseNoDataResult(String content)
			throws JSONException, HaierNetException {
		// This is the general retCode rule. 00000 means success, and anything else, including a
		// retCode absent from the body (null), throws with the server's retCode and retInfo. For
		// example, retCode 00000 returns the bean and retCode 12345 throws.
		NoDataResult info = new NoDataResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 获取 查询设备状态请求 */
	public QueryDeviceStatusResult parseQueryDeviceStatusResult(String content)
			throws JSONException, HaierNetException {
		// Uses the retCode rule. If parseJSON returns null, that null passes straight through,
		// because the check only runs on a non-null bean.
		QueryDeviceStatusResult info = new QueryDeviceStatusResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 获取 查询设备请求 */
	public Device parseQueryDeviceResult(String content)
			throws JSONException, HaierNetException {
		// The Device bean is parsed from the whole top-level response, so it carries retCode and
		// retInfo itself. A code other than 00000 throws before the caller can see any device
		// fields.
		Device info = new Device();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 获取消息列表 */
	public MessageResult parseGetMessageResult(String content)
			throws JSONException, HaierNetException {
		// The message list uses the top-level retCode rule. On 00000 the whole parsed
		// MessageResult, list included, goes back to the caller.
		MessageResult info = new MessageResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 获取check用户信息 */
	public CheckUserInfoResult parseGetCheckUserInfoResult(String content)
			throws JSONException, HaierNetException {
		// The variable starts as null, so unlike the parsers above, an empty body yields null and
		// callers must null-check. Only a non-empty body creates the bean that parseJSON is called
		// on.
		CheckUserInfoResult info = null;
		if (!TextUtils.isEmpty(content)) {
			info = new CheckUserInfoResult();
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 获取头像列表信息 */
	public AvatarResourceResult parseAvatarResourceResult(String content)
			throws JSONException, HaierNetException {
		// Same null-on-empty behaviour as the user-check parser. A non-empty body whose retCode is
		// not 00000 throws.
		AvatarResourceResult info = null;
		if (!TextUtils.isEmpty(content)) {
			info = new AvatarResourceResult();
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 设置用户信息 */
	public CheckUserInfoResult parseGetSetUserInfoResult(String content)
			throws JSONException, HaierNetException {
		// Reuses CheckUserInfoResult for the set-user-info response, so both endpoints share one
		// bean shape and one retCode rule. An empty body again returns null.
		CheckUserInfoResult info = null;
		if (!TextUtils.isEmpty(content)) {
			info = new CheckUserInfoResult();
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 查询设备等级 */
	public GetDeviceGradeResult parseGetDeviceGradeResult(String content)
			throws JSONException, HaierNetException {
		// Combines the null-on-empty start with the nested rule. The status lives in
		// device_grade_list_info, and when that object is absent the bean is returned without any
		// check.
		GetDeviceGradeResult info = null;
		if (!TextUtils.isEmpty(content)) {
			info = new GetDeviceGradeResult();
			info = info.parseJSON(mGson, content);
			if (info != null && info.device_grade_list_info != null &&
					!"ERROR_OK".equals(info.device_grade_list_info.error)) {
				throw new HaierNetException(info.device_grade_list_info.error, info.device_grade_list_info.error_info);
			}
		}
		return info;
	}

	/** 修改设备等级 */
	public UpdateDeviceGradeResult parseUpdateDeviceGradeResult(String content) throws JSONException, HaierNetException {
		// An empty body gives null. Otherwise device_grade_update_result.error must be ERROR_OK,
		// or that object's error and error_info are thrown.
		UpdateDeviceGradeResult info = null;
		if (!TextUtils.isEmpty(content)) {
			info = new UpdateDeviceGradeResult();
			info = info.parseJSON(mGson, content);
			if (info != null && info.device_grade_update_result != null &&
					!"ERROR_OK".equals(info.device_grade_update_result.error)) {
				throw new HaierNetException(info.device_grade_update_result.error, info.device_grade_update_result.error_info);
			}
		}
		return info;
	}

	/* 设置周期定时任务 */
	public GetSettingWeektimingResult parseGetSettingWeektimingResult(String content) throws JSONException, HaierNetException {
		// Unlike the other nested checks, success here is read from set_weektiming_result.retCode,
		// which must equal the string ERROR_OK.
		GetSettingWeektimingResult info = new GetSettingWeektimingResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.set_weektiming_result != null &&
					!"ERROR_OK".equals(info.set_weektiming_result.retCode)) {
				throw new HaierNetException(info.error, info.error_info);
			}
		}
		return info;
	}

	/* 提交用户需求 */
	public GetHaierSayRequest parseGetHaierSayResultResult(String content) throws JSONException, HaierNetException {
		// The bean parsed here is the request class, which also carries a get_feedback_result
		// status object. That object's error must be ERROR_OK for the bean to be returned.
		GetHaierSayRequest info = new GetHaierSayRequest();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.get_feedback_result != null &&
					!"ERROR_OK".equals(info.get_feedback_result.error)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 获取居室温度 */
	public GetTemperatureHousingResult parseTemperatureHousingResult(String content) throws JSONException, HaierNetException {
		// around_temp_result holds the status. A body without that object is returned unchecked.
		GetTemperatureHousingResult info = new GetTemperatureHousingResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.around_temp_result != null &&
					!"ERROR_OK".equals(info.around_temp_result.error)) {
				throw new HaierNetException(info.around_temp_result.error, info.around_temp_result.error_info);
			}
		}
		return info;
	}

	/** 获取额外的功能 */
	public GetExtrasfunlistResult parseEetExtrasfunlistResult(String content) throws JSONException, HaierNetException {
		// Checks get_extrasfunlist_result.error against ERROR_OK. The comparison is
		// case-sensitive, so a lowercase error_ok would throw.
		GetExtrasfunlistResult info = new GetExtrasfunlistResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.get_extrasfunlist_result != null &&
					!"ERROR_OK".equals(info.get_extrasfunlist_result.error)) {
				throw new HaierNetException(info.get_extrasfunlist_result.error, info.get_extrasfunlist_result.error_info);
			}
		}
		return info;
	}

	/** 获取热点的功能 */
	public GetAPFunlistResult parseGetAPFunlistResult(String content) throws JSONException, HaierNetException {
		// get_fun_result carries the status. If parseJSON yields null, both the check and the
		// throw are skipped and null is returned.
		GetAPFunlistResult info = new GetAPFunlistResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.get_fun_result != null &&
					!"ERROR_OK".equals(info.get_fun_result.error)) {
				throw new HaierNetException(info.get_fun_result.error, info.get_fun_result.error_info);
			}
		}
		return info;
	}

	/** 应用版本查询 */
	public AppVersionQuerryResult parseAppUpload(String content) throws JSONException, HaierNetException {
		// The version query uses the top-level retCode. 00000 returns the bean, and any other code
		// throws before the caller can read version data.
		AppVersionQuerryResult info = new AppVersionQuerryResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 解析外出信息 */
	public OutGoInfoResult parseOutGoInfoResult(String content) throws JSONException, HaierNetException {
		// getstatus_result is the nested status object. A failure throws its error and error_info,
		// and a missing object skips the check.
		OutGoInfoResult info = new OutGoInfoResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.getstatus_result != null &&
					!"ERROR_OK".equals(info.getstatus_result.error)) {
				throw new HaierNetException(info.getstatus_result.error, info.getstatus_result.error_info);
			}
		}
		return info;
	}

	/** 查询用户反馈的图片 */
	public FeedbackImageviewResult parseFeedbackImageviewResult(String content) throws JSONException, HaierNetException {
		// The picture list status sits in get_suggestion_pic_result. ERROR_OK returns the bean,
		// and other values throw with that object's error_info.
		FeedbackImageviewResult info = new FeedbackImageviewResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.get_suggestion_pic_result != null &&
					!"ERROR_OK".equals(info.get_suggestion_pic_result.error)) {
				throw new HaierNetException(info.get_suggestion_pic_result.error, info.get_suggestion_pic_result.error_info);
			}
		}
		return info;
	}

	/** 更改周期定时任务状态 */
	public ChangeTimerResult parseChangeTimerResult(String content)
			throws JSONException, HaierNetException {
		// change_weektiming_status_result must report ERROR_OK. Its error and error_info become
		// the exception's two arguments.
		ChangeTimerResult info = new ChangeTimerResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.change_weektiming_status_result != null &&
					!"ERROR_OK".equals(info.change_weektiming_status_result.error)) {
				throw new HaierNetException(info.change_weektiming_status_result.error, info.change_weektiming_status_result.error_info);
			}
		}
		return info;
	}

	/** 分类管理修改名称 */
	public ChangeClassNameResult parseChangeClassNameResult(String content)
			throws JSONException, HaierNetException {
		// Renaming a group reports through change_classname_result. Only ERROR_OK returns, and the
		// check is skipped if the object is absent.
		ChangeClassNameResult info = new ChangeClassNameResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.change_classname_result != null &&
					!"ERROR_OK".equals(info.change_classname_result.error)) {
				throw new HaierNetException(info.change_classname_result.error, info.change_classname_result.error_info);
			}
		}
		return info;
	}

	/** 分类管理删除分组 */
	public DeleteClassResult parseDeleteClassResult(String content)
			throws JSONException, HaierNetException {
		// Deleting a group reports through del_class_result. Any error other than ERROR_OK is
		// thrown with its error_info.
		DeleteClassResult info = new DeleteClassResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.del_class_result != null &&
					!"ERROR_OK".equals(info.del_class_result.error)) {
				throw new HaierNetException(info.del_class_result.error, info.del_class_result.error_info);
			}
		}
		return info;
	}

	/** 分类管理将设备拖入到分组 */
	public ChangeClassResult parseChangeClassResult(String content)
			throws JSONException, HaierNetException {
		// Moving a device into a group reports through change_class_result, and the nested
		// ERROR_OK rule applies.
		ChangeClassResult info = new ChangeClassResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.change_class_result != null &&
					!"ERROR_OK".equals(info.change_class_result.error)) {
				throw new HaierNetException(info.change_class_result.error, info.change_class_result.error_info);
			}
		}
		return info;
	}

	/** 查询用户空调匹配睡眠曲线 */
	public GetUairconSleepCurveResult parseGetUairconSleepCurveResult(String content) throws JSONException, HaierNetException {
		// The sleep-curve query is checked through get_uaircon_sleep_curve_result.error. An empty
		// body returns the blank bean rather than null.
		GetUairconSleepCurveResult info = new GetUairconSleepCurveResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.get_uaircon_sleep_curve_result != null &&
					!"ERROR_OK".equals(info.get_uaircon_sleep_curve_result.error)) {
				throw new HaierNetException(info.get_uaircon_sleep_curve_result.error, info.get_uaircon_sleep_curve_result.error_info);
			}
		}
		return info;
	}

	/** 用户添加睡眠曲线 */
	public AddSleepCurveResult parseAddSleepCurveResult(String content) throws JSONException, HaierNetException {
		// Adding a curve is confirmed only when add_uaircon_sleep_curve_result.error is ERROR_OK.
		// Otherwise that object's fields are thrown.
		AddSleepCurveResult info = new AddSleepCurveResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.add_uaircon_sleep_curve_result != null &&
					!"ERROR_OK".equals(info.add_uaircon_sleep_curve_result.error)) {
				throw new HaierNetException(info.add_uaircon_sleep_curve_result.error, info.add_uaircon_sleep_curve_result.error_info);
			}
		}
		return info;
	}

	/** 修改睡眠曲线 */
	public UpdateSleepLineResult parseUpdateSleepLine(String content) throws JSONException, HaierNetException {
		// Updating a curve follows the same nested rule, keyed on
		// update_uaircon_sleep_curve_result.
		UpdateSleepLineResult info = new UpdateSleepLineResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.update_uaircon_sleep_curve_result != null &&
					!"ERROR_OK".equals(info.update_uaircon_sleep_curve_result.error)) {
				throw new HaierNetException(info.update_uaircon_sleep_curve_result.error, info.update_uaircon_sleep_curve_result.error_info);
			}
		}
		return info;
	}

	/** 删除睡眠曲线 */
	public DeleteSleepLineResult parseDeleteSleepLineResult(String content) throws JSONException, HaierNetException {
		// Deleting a curve follows the same nested rule, keyed on
		// delete_uaircon_sleep_curve_result.
		DeleteSleepLineResult info = new DeleteSleepLineResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.delete_uaircon_sleep_curve_result != null &&
					!"ERROR_OK".equals(info.delete_uaircon_sleep_curve_result.error)) {
				throw new HaierNetException(info.delete_uaircon_sleep_curve_result.error, info.delete_uaircon_sleep_curve_result.error_info);
			}
		}
		return info;
	}

	/** 执行睡眠曲线 */
	public ExecuteSleepLineResult parseExecuteSleepLineResult(String content) throws JSONException, HaierNetException {
		// Executing a curve follows the same nested rule, keyed on
		// execute_uaircon_sleep_curve_result.
		ExecuteSleepLineResult info = new ExecuteSleepLineResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.execute_uaircon_sleep_curve_result != null &&
					!"ERROR_OK".equals(info.execute_uaircon_sleep_curve_result.error)) {
				throw new HaierNetException(info.execute_uaircon_sleep_curve_result.error, info.execute_uaircon_sleep_curve_result.error_info);
			}
		}
		return info;
	}

	/** 根据mac执行睡眠曲线 */
	public ExecuteSleepLineByMacResult parseExecuteSleepLineByMacResult(String content) throws JSONException, HaierNetException {
		// The MAC-based execute response uses a different status object, sleep_exec_by_mac_result,
		// so it needs its own bean and parser.
		ExecuteSleepLineByMacResult info = new ExecuteSleepLineByMacResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.sleep_exec_by_mac_result != null &&
					!"ERROR_OK".equals(info.sleep_exec_by_mac_result.error)) {
				throw new HaierNetException(info.sleep_exec_by_mac_result.error, info.sleep_exec_by_mac_result.error_info);
			}
		}
		return info;
	}

	/** 取消执行睡眠曲线 */
	public UnExecuteSleepLineResult parseUnExecuteSleepLineResult(String content) throws JSONException, HaierNetException {
		// Cancelling execution is checked through unexecute_uaircon_sleep_curve_result.error.
		UnExecuteSleepLineResult info = new UnExecuteSleepLineResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.unexecute_uaircon_sleep_curve_result != null &&
					!"ERROR_OK".equals(info.unexecute_uaircon_sleep_curve_result.error)) {
				throw new HaierNetException(info.unexecute_uaircon_sleep_curve_result.error, info.unexecute_uaircon_sleep_curve_result.error_info);
			}
		}
		return info;
	}

	/** 根据mac取消执行睡眠曲线 */
	public UnExecuteSleepLineByMacResult parseUnExecuteSleepLineByMacResult(String content) throws JSONException, HaierNetException {
		// The MAC-based cancel response reports through sleep_unexec_by_mac_result, which is
		// separate from the non-MAC cancel object.
		UnExecuteSleepLineByMacResult info = new UnExecuteSleepLineByMacResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.sleep_unexec_by_mac_result != null &&
					!"ERROR_OK".equals(info.sleep_unexec_by_mac_result.error)) {
				throw new HaierNetException(info.sleep_unexec_by_mac_result.error, info.sleep_unexec_by_mac_result.error_info);
			}
		}
		return info;
	}

	/** 查询用户某空调当前使用的睡眠曲线 */
	public GetActiveCurveResult parseGetActiveCurveResult(String content) throws JSONException, HaierNetException {
		// The active-curve query succeeds only when get_uaircon_sleep_curve_active_result.error
		// equals ERROR_OK.
		GetActiveCurveResult info = new GetActiveCurveResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.get_uaircon_sleep_curve_active_result != null &&
					!"ERROR_OK".equals(info.get_uaircon_sleep_curve_active_result.error)) {
				throw new HaierNetException(info.get_uaircon_sleep_curve_active_result.error, info.get_uaircon_sleep_curve_active_result.error_info);
			}
		}
		return info;
	}

	/** 根据MAC地址查询用户某空调当前使用的睡眠曲线信息 */
	public GetActiveCurveInfoByMacResult parseGetActiveCurveInfoByMacResult(String content) throws JSONException, HaierNetException {
		// The MAC-based active-curve query reports through get_active_info_result under the same
		// nested rule.
		GetActiveCurveInfoByMacResult info = new GetActiveCurveInfoByMacResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.get_active_info_result != null &&
					!"ERROR_OK".equals(info.get_active_info_result.error)) {
				throw new HaierNetException(info.get_active_info_result.error, info.get_active_info_result.error_info);
			}
		}
		return info;
	}

	/** 查询睡眠曲线的点 */
	public GetSleepPointResult parseGetSleepPointResult(String content) throws JSONException, HaierNetException {
		// Curve points come back with get_sleep_point_result as their status. A missing status
		// object skips the check.
		GetSleepPointResult info = new GetSleepPointResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.get_sleep_point_result != null &&
					!"ERROR_OK".equals(info.get_sleep_point_result.error)) {
				throw new HaierNetException(info.get_sleep_point_result.error, info.get_sleep_point_result.error_info);
			}
		}
		return info;
	}

	/** 查询睡眠曲线选择结果 */
	public GetSleepSelectResult parseGetSleepSelectResult(String content) throws JSONException, HaierNetException {
		// The selection result is checked through sleep_select_result.error. ERROR_OK returns the
		// bean, and other values throw.
		GetSleepSelectResult info = new GetSleepSelectResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.sleep_select_result != null &&
					!"ERROR_OK".equals(info.sleep_select_result.error)) {
				throw new HaierNetException(info.sleep_select_result.error, info.sleep_select_result.error_info);
			}
		}
		return info;
	}

	/** 一键设置 */
	public AirAutoSetResult parseAirAutoSetResult(String content) throws JSONException, HaierNetException {
		// Status is read from the weather_info object of this response. A missing weather_info
		// skips the check, and the bean is returned.
		AirAutoSetResult info = new AirAutoSetResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.weather_info != null &&
					!"ERROR_OK".equals(info.weather_info.error)) {
				throw new HaierNetException(info.weather_info.error, info.weather_info.error_info);
			}
		}
		return info;
	}

	/** 发送用户建议 */
	public SendSuggestionResult parseSendSuggestionResult(String content) throws JSONException, HaierNetException {
		// Suggestion submission is checked through send_suggestion_result. A failure throws that
		// object's error and error_info.
		SendSuggestionResult info = new SendSuggestionResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.send_suggestion_result != null &&
					!"ERROR_OK".equals(info.send_suggestion_result.error)) {
				throw new HaierNetException(info.send_suggestion_result.error, info.send_suggestion_result.error_info);
			}
		}
		return info;
	}

	/** 发送报修消息 */
	public SendRepairsResult parseSendRepairsResult(String content) throws JSONException, HaierNetException {
		// Repair submission is checked through send_repairs_result under the same nested rule.
		SendRepairsResult info = new SendRepairsResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.send_repairs_result != null &&
					!"ERROR_OK".equals(info.send_repairs_result.error)) {
				throw new HaierNetException(info.send_repairs_result.error, info.send_repairs_result.error_info);
			}
		}
		return info;
	}

	/** 取消一键设置 */
	public AirAutoCancelResult parseAirAutoCancelResult(String content) throws JSONException, HaierNetException {
		// Cancelling the setting is checked through air_auto_cancel_result.error against ERROR_OK.
		AirAutoCancelResult info = new AirAutoCancelResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.air_auto_cancel_result != null &&
					!"ERROR_OK".equals(info.air_auto_cancel_result.error)) {
				throw new HaierNetException(info.air_auto_cancel_result.error, info.air_auto_cancel_result.error_info);
			}
		}
		return info;
	}

	/** 查询耗电量大数据 */
	public GetBigDataElectricResult parseGetBigDataElectricResult(String content) throws JSONException, HaierNetException {
		// The electricity data uses the top-level retCode rule rather than a nested status object.
		GetBigDataElectricResult info = new GetBigDataElectricResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 修改设备信息 */
	public UpdateDeviceResult parseUpdateDeviceResult(String content)
			throws JSONException, HaierNetException {
		// Device info updates report through upd_devinfo_result. Only ERROR_OK returns normally.
		UpdateDeviceResult info = new UpdateDeviceResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.upd_devinfo_result != null &&
					!"ERROR_OK".equals(info.upd_devinfo_result.error)) {
				throw new HaierNetException(info.upd_devinfo_result.error, info.upd_devinfo_result.error_info);
			}
		}
		return info;
	}

	/** 周耗电量图表 */
	public GetElectricWeekResult parseGetElectricWeekResult(String content)
			throws JSONException, HaierNetException {
		// The weekly chart data is checked through get_electric_week_result.error before it
		// reaches the caller.
		GetElectricWeekResult info = new GetElectricWeekResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.get_electric_week_result != null &&
					!"ERROR_OK".equals(info.get_electric_week_result.error)) {
				throw new HaierNetException(info.get_electric_week_result.error, info.get_electric_week_result.error_info);
			}
		}
		return info;
	}

	/** 周期定时任务查询 */
	public GetWeekingTimingTaskResult parseGetWeekingTimingTaskResult(String content)
			throws JSONException, HaierNetException {
		// get_weektiming_result.error decides failure. When that object is absent, the bean is
		// returned without a check.
		GetWeekingTimingTaskResult info = new GetWeekingTimingTaskResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.get_weektiming_result != null &&
					!"ERROR_OK".equals(info.get_weektiming_result.error)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 删除周期定时任务 */
	public DeleteTimerTask parseDeleteTimerTaskResult(String content)
			throws JSONException, HaierNetException {
		// del_weektiming_result.error decides failure for the delete response.
		DeleteTimerTask info = new DeleteTimerTask();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.del_weektiming_result != null &&
					!"ERROR_OK".equals(info.del_weektiming_result.error)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 外出回家推送消息 */
	public OutGoHomeSendMessageResult parseOutGoHomeSendMessageResult(String content)
			throws JSONException, HaierNetException {
		// leave_remind_result is the status object. A non-ERROR_OK value throws with its error and
		// error_info.
		OutGoHomeSendMessageResult info = new OutGoHomeSendMessageResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.leave_remind_result != null &&
					!"ERROR_OK".equals(info.leave_remind_result.error)) {
				throw new HaierNetException(info.leave_remind_result.error, info.leave_remind_result.error_info);
			}
		}
		return info;
	}

	/** 操作设备 */
	public OperateDeviceResult parseOperateDeviceResult(String content)
			throws JSONException, HaierNetException {
		// operate_device_result.error decides failure for device operations.
		OperateDeviceResult info = new OperateDeviceResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.operate_device_result != null &&
					!"ERROR_OK".equals(info.operate_device_result.error)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 保存外出消息 */
	public SaveOutGoInfoResult parseSaveOutGoInfoResult(String content)
			throws JSONException, HaierNetException {
		// savestatus_result.error decides failure when the away-from-home info is saved.
		SaveOutGoInfoResult info = new SaveOutGoInfoResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && info.savestatus_result != null &&
					!"ERROR_OK".equals(info.savestatus_result.error)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 获取天气服务数据 */
	public GetWeatherDataResult parseGetWeatherDataResult(String content)
			throws JSONException, HaierNetException {
		// Success is judged by the code field here rather than retCode. Code 00000 returns the
		// weather bean.
		GetWeatherDataResult info = new GetWeatherDataResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.code)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 获取生活服务数据 */
	public GetLifeServiceDataResult parseGetLifeServiceDataResult(String content)
			throws JSONException, HaierNetException {
		// Life-service data follows the top-level retCode rule.
		GetLifeServiceDataResult info = new GetLifeServiceDataResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/**
	 * 解析空气报表数据
	 */
	public AirStatementsDataResult parseAirStatementsDataResult(String content)
			throws JSONException, HaierNetException {
		// Air report data follows the top-level retCode rule. A null bean from parseJSON passes
		// through unchecked.
		AirStatementsDataResult info = new AirStatementsDataResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}
	
	/**
	 * 解析空气图表用户反馈
	 */
	public AirChartUserFeedbackResult parseAirChartUserFeedbackResult(String content) throws JSONException, HaierNetException {
		// Chart feedback follows the top-level retCode rule.
		AirChartUserFeedbackResult info = new AirChartUserFeedbackResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 空气图表页面数值 */
	public AirChartPageValueResult parseAirChartPageValueResult(String content) throws JSONException, HaierNetException {
		// Chart page values follow the top-level retCode rule.
		AirChartPageValueResult info = new AirChartPageValueResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 解析推送数据 */
	public PushDataResult parsePushDataResult(String content) throws JSONException, HaierNetException {
		// Push data follows the top-level retCode rule, so a push body without retCode 00000
		// throws.
		PushDataResult info = new PushDataResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/**
	 * 解析获取uSDK ip
	 */
	public GetUsdkIPResult parseGetUsdkIPResult(String content) throws JSONException, HaierNetException {
		// The IP lookup follows the top-level retCode rule.
		GetUsdkIPResult info = new GetUsdkIPResult();
		if (!TextUtils.isEmpty(content)) {
			info = info.parseJSON(mGson, content);
			if (info != null && !"00000".equals(info.retCode)) {
				throw new HaierNetException(info.retCode, info.retInfo);
			}
		}
		return info;
	}

	/** 获取耗材寿命 */
	public final ConsumableLifeTimeResult parseConsumableLifeTime(String body) throws HaierNetException {
		// Guards on mGson as well as the body, so a null Gson returns the blank result instead of
		// parsing. Because 00000 has no letters, equalsIgnoreCase accepts exactly what equals
		// would. Only the network exception is declared, so this bean's parseJSON throws no
		// checked JSONException.
		ConsumableLifeTimeResult result = new ConsumableLifeTimeResult();
		if (mGson != null &&!TextUtils.isEmpty(body)) {
			result = result.parseJSON(mGson, body);
			if (result != null && !"00000".equalsIgnoreCase(result.retCode)) {
				throw new HaierNetException(result.retCode, result.retInfo);
			}
		}
		return result;
	}

	/** 获取空气质量 PK 结果 */
	public final AirQualityPKResult parseAirQualityPK(String body) throws  HaierNetException {
		// Same guard and case-insensitive retCode check as the consumable parser.
		AirQualityPKResult result = new AirQualityPKResult();
		if (mGson != null &&!TextUtils.isEmpty(body)) {
			result = result.parseJSON(mGson, body);
			if (result != null && !"00000".equalsIgnoreCase(result.retCode)) {
				throw new HaierNetException(result.retCode, result.retInfo);
			}
		}
		return result;
	}

	/** 查询红外设备机型列表 */
	public final IRDeviceModelListResult getIRDeviceModelList(String retBody) throws Exception {
		// The infrared parsers declare throws Exception, so callers must catch Exception even
		// though this body raises only the network exception. Otherwise they follow the mGson
		// guard and the retCode rule.
		IRDeviceModelListResult result = new IRDeviceModelListResult();
		if (mGson != null &&!TextUtils.isEmpty(retBody)) {
			result = result.parseJSON(mGson, retBody);
			if (result != null && !"00000".equals(result.retCode)) {
				throw new HaierNetException(result.retCode, result.retInfo);
			}
		}
		return result;
	}

	/** 根据用户设备ID查询其绑定的红外设备列表 */
	public final GetIRDeviceListByDeviceIDResult getIRDeviceListByDeviceID(String retBody) throws Exception {
		// The list of infrared devices bound to a device is returned only when retCode is 00000.
		GetIRDeviceListByDeviceIDResult result = new GetIRDeviceListByDeviceIDResult();
		if (mGson != null &&!TextUtils.isEmpty(retBody)) {
			result = result.parseJSON(mGson, retBody);
			if (result != null && !"00000".equals(result.retCode)) {
				throw new HaierNetException(result.retCode, result.retInfo);
			}
		}
		return result;
	}

	/** 用户绑定红外设备到用户设备 */
	public final IRDeviceBindOrUnbindResult bindIRDevice(String retBody) throws Exception {
		// Binding and unbinding share IRDeviceBindOrUnbindResult, so both responses have the same
		// shape and the same retCode check.
		IRDeviceBindOrUnbindResult result = new IRDeviceBindOrUnbindResult();
		if (mGson != null &&!TextUtils.isEmpty(retBody)) {
			result = result.parseJSON(mGson, retBody);
			if (result != null && !"00000".equals(result.retCode)) {
				throw new HaierNetException(result.retCode, result.retInfo);
			}
		}
		return result;
	}

	/** 用户解绑红外设备到用户设备 */
	public final IRDeviceBindOrUnbindResult unbindIRDevice(String retBody) throws Exception {
		// Unbinding uses the same bean and check as binding. A retCode other than 00000 throws.
		IRDeviceBindOrUnbindResult result = new IRDeviceBindOrUnbindResult();
		if (mGson != null &&!TextUtils.isEmpty(retBody)) {
			result = result.parseJSON(mGson, retBody);
			if (result != null && !"00000".equals(result.retCode)) {
				throw new HaierNetException(result.retCode, result.retInfo);
			}
		}
		return result;
	}

	/** 红外地址库版本查询 */
	public final CheckIRVersionResult checkIRVersion(String retBody) throws Exception {
		// The version check response follows the retCode rule. A blank result comes back for an
		// empty body.
		CheckIRVersionResult result = new CheckIRVersionResult();
		if (mGson != null &&!TextUtils.isEmpty(retBody)) {
			result = result.parseJSON(mGson, retBody);
			if (result != null && !"00000".equals(result.retCode)) {
				throw new HaierNetException(result.retCode, result.retInfo);
			}
		}
		return result;
	}

	/** 匹配红外数据 */
	public final MatchIrDataResult matchIRData(String retBody) throws Exception {
		// The matching response follows the retCode rule.
		MatchIrDataResult result = new MatchIrDataResult();
		if (mGson != null &&!TextUtils.isEmpty(retBody)) {
			result = result.parseJSON(mGson, retBody);
			if (result != null && !"00000".equals(result.retCode)) {
				throw new HaierNetException(result.retCode, result.retInfo);
			}
		}
		return result;
	}

	/** 下载红外数据 */
	public final DownloadIRDataResult downloadIRData(String retBody) throws Exception {
		// The download response follows the retCode rule, so no data reaches the caller unless
		// retCode is 00000.
		DownloadIRDataResult result = new DownloadIRDataResult();
		if (mGson != null &&!TextUtils.isEmpty(retBody)) {
			result = result.parseJSON(mGson, retBody);
			if (result != null && !"00000".equals(result.retCode)) {
				throw new HaierNetException(result.retCode, result.retInfo);
			}
		}
		return result;
	}

	/** 设置默认红外Code */
	public final SetDefaultIRDataResult setDefaultIRData(String retBody) throws Exception {
		// The default-code response follows the retCode rule.
		SetDefaultIRDataResult result = new SetDefaultIRDataResult();
		if (mGson != null &&!TextUtils.isEmpty(retBody)) {
			result = result.parseJSON(mGson, retBody);
			if (result != null && !"00000".equals(result.retCode)) {
				throw new HaierNetException(result.retCode, result.retInfo);
			}
		}
		return result;
	}

	/** 用户设置自定义红外Code */
	public final CustomSetUserIRCodeResult setUserIRCode(String retBody) throws Exception {
		// The custom-code save response follows the retCode rule.
		CustomSetUserIRCodeResult result = new CustomSetUserIRCodeResult();
		if (mGson != null &&!TextUtils.isEmpty(retBody)) {
			result = result.parseJSON(mGson, retBody);
			if (result != null && !"00000".equals(result.retCode)) {
				throw new HaierNetException(result.retCode, result.retInfo);
			}
		}
		return result;
	}

	/** 用户删除自定义红外Code */
	public final DeleteCustomUserIRCodeResult deleteUserIRCode(String retBody) throws Exception {
		// The custom-code delete response follows the retCode rule.
		DeleteCustomUserIRCodeResult result = new DeleteCustomUserIRCodeResult();
		if (mGson != null &&!TextUtils.isEmpty(retBody)) {
			result = result.parseJSON(mGson, retBody);
			if (result != null && !"00000".equals(result.retCode)) {
				throw new HaierNetException(result.retCode, result.retInfo);
			}
		}
		return result;
	}

	/** 获取用户设置自定义红外Code */
	public final GetCustomUserIRCodeResult getUserIRCode(String retBody) throws Exception {
		// The custom-code query follows the retCode rule. With a null mGson or an empty body, the
		// blank result is returned.
		GetCustomUserIRCodeResult result = new GetCustomUserIRCodeResult();
		if (mGson != null &&!TextUtils.isEmpty(retBody)) {
			result = result.parseJSON(mGson, retBody);
			if (result != null && !"00000".equals(result.retCode)) {
				throw new HaierNetException(result.retCode, result.retInfo);
			}
		}
		return result;
	}

}
