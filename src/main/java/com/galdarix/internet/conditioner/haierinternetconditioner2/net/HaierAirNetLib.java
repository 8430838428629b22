/*
 * Exposes one shared client whose public methods each pair a call on the request helper with a
 * call on the parse helper. Each method passes its arguments to an mRequest method, takes the
 * String that comes back, and gives that String to a matching mParse method, whose typed object it
 * returns. The first getInstance call creates both helpers and stores the context, and every later
 * call reuses them. Nothing is caught here, so HttpRequestException, JSONException and
 * HaierNetException, or plain Exception for the final methods, reach the caller. getElectric and
 * getAirStatementsData also write the raw response to the log before parsing.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Device;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LoginInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.NoDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.UserLoginBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AddSleepCurveRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirAutoCancelRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirAutoSetRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirChartPageValueRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirChartUserFeedbackRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirQualityPKRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirStatementsDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AvatarResourceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.BindDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeAccountRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeClassNameRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeClassRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeTimingStatusRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.CheckUserInfoRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ConsumableLifeTimeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeleteClassRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeleteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeleteTimingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeviceContralRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ExecuteSleepLineByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ExecuteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.FeedSendRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetAPFunlistRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetActiveCurveInfoByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetActiveCurveRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetBigDataElectricRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetDeviceGradeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetElectricWeekRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetExtrasfunlistRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetHaierSayRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetHaierSendRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetLifeServiceDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetSleepPointRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetSleepSelectRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetTemperatureHousingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetUairconSleepCurveRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetUsdkIPRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetUserDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetVerificationRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetWeatherDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetWeekTimingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.MessagesRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.OperateDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.OutGoHomeSendInfoRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.OutGoStatusRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.PushDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.RegisterHttpsRequset;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.RenameDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SaveOutGoStatusRequset;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SendRepairsRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SetUserInfoRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SettingTimingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SuggestionPictureRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.TestVerificationRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnExecuteSleepLineByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnExecuteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnbindDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateAvatarRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateDeviceGradeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.CheckIRVersionRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.CustomSetUserIRCodeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.DeleteCustomUserIRCodeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.DownloadIRDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.GetCustomUserIRCodeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.IRDeviceBindOrUnbindRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.IRDeviceModelListRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.MatchIrDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.SetDefaultIRDataRequest;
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
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.IRDeviceListByDeviceIDRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.MessageResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.OperateDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.OutGoHomeSendMessageResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.OutGoInfoResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.PushDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.QueryDeviceStatusResult;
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
import com.iss.httpclient.core.HttpRequestException;

import org.json.JSONException;

/**
 * Its methods hold no logic of their own beyond delegation. Each leaves the transport step to
 * mRequest and the decoding step to mParse, so an endpoint added in the same style needs one
 * method on each helper plus a two-line wrapper here.
 */
public class HaierAirNetLib {
    /**
     * The single instance is created lazily and assigned only inside the synchronized getInstance,
     * so two threads making the first call at the same moment cannot build two instances.
     */
    private static HaierAirNetLib mLib;

    /**
     * Produces the raw response String for every wrapper. It is built with the context passed to
     * the first getInstance call and is never reassigned afterwards.
     */
    protected HaierAirRequest mRequest;
    /**
     * Turns each raw String from mRequest into the typed result the wrapper returns. It is created
     * from the same context as mRequest.
     */
    protected HaierAirParse mParse;
    /**
     * Holds the context captured at construction. Later getInstance calls that pass a different
     * context do not replace it.
     */
    protected Context mContext;

    /**
     * The constructor is private, so getInstance is the only way to obtain an instance. Both
     * helpers are assigned before the instance is published, so every wrapper sees non-null
     * mRequest and mParse.
     */
    private HaierAirNetLib(Context context) {
        mRequest = new HaierAirRequest(context);
        mParse = new HaierAirParse(context);
        mContext = context;
    }

    /**
     * Returns the one shared instance and creates it on the first call. Being static synchronized,
     * it locks the class, so the null check and the assignment cannot interleave between threads.
     * Only the first context counts: if an Activity is passed first and an Application context
     * later, the instance keeps the Activity for both helpers and mContext. A null context on the
     * first call goes straight into both helper constructors.
     */
    public synchronized static HaierAirNetLib getInstance(Context context) {
        if (mLib == null) {
            mLib = new HaierAirNetLib(context);
        }
        return mLib;
    }

    /**
     * Fetches the devices for userId. Both arguments go to mRequest.getUserDevice, and the String
     * it returns is decoded by parseGetUserDeviceResult. If either step throws, the exception
     * propagates and no partial result is returned.
     */
    public GetUserDeviceResult getUserDevice(GetUserDeviceRequest getUserDeviceRequest,
            String userId) throws HttpRequestException, JSONException,
            HaierNetException {
        String jsonString = mRequest.getUserDevice(getUserDeviceRequest, userId);
        return mParse.parseGetUserDeviceResult(jsonString);
    }

    /**
     * Unlike most wrappers here, login takes no separate userId; the bean is the only input. The
     * reply is decoded straight into LoginInfo rather than into a result wrapper.
     */
    public LoginInfo loginInfo(UserLoginBean loginRequest) throws HttpRequestException, JSONException,
            HaierNetException {

        String json = mRequest.getLoginRequest(loginRequest);
        return mParse.parseLoginInfo(json);
    }

    /**
     * The registration reply is decoded by parseState, not by the parseNoDataResult used by
     * renameDevice and deviceContral. The methods that return NoDataResult therefore do not all
     * read the response the same way.
     */
    public NoDataResult getRegist(RegisterHttpsRequset requestJson) throws HttpRequestException, JSONException,
            HaierNetException {

        String json = mRequest.getRegist(requestJson);
        return mParse.parseState(json);
    }

    /**
     * Binds a device to userId. The String from mRequest.bindDevice is decoded by
     * parseBindDeviceResult into a BindDeviceResult rather than a NoDataResult.
     */
    public BindDeviceResult bindDevice(BindDeviceRequest bindDeviceRequest,
                                       String userId) throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.bindDevice(bindDeviceRequest, userId);
        return mParse.parseBindDeviceResult(jsonString);
    }

    /**
     * The mirror of bindDevice. It forwards the same kind of pair (request bean, userId) and uses
     * its own parser, parseUnbindDeviceResult.
     */
    public UnbindDeviceResult unbindDevice(UnbindDeviceRequest unbindDeviceRequest,
                                           String userId) throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.unbindDevice(unbindDeviceRequest, userId);
        return mParse.parseUnbindDeviceResult(jsonString);
    }

    /**
     * Requests a verification code. Only the application bean is sent, with no userId, and the
     * reply is decoded by parseGetVerification into a VerificationCodeResult.
     */
    public VerificationCodeResult getVerificationCodeResult(
            GetVerificationRequest dynamicVerificationCodeApplication)
            throws HttpRequestException, JSONException, HaierNetException {

        String json = mRequest.getUserVerificationCode(dynamicVerificationCodeApplication);

        return mParse.parseGetVerification(json);
    }

    /**
     * Checks a code: the code is sent as an argument separate from the request bean. The reply
     * goes through parseTestGetVerification, a parser of its own, even though the return type is
     * the shared NoDataResult.
     */
    public NoDataResult getTestVerificationCodeResult(
            TestVerificationRequest testVerificationRequest, String code)
            throws HttpRequestException, JSONException, HaierNetException {

        String json = mRequest
                .getTestUserVerificationCodeResult(testVerificationRequest, code);
        return mParse.parseTestGetVerification(json);
    }

    /**
     * Forwards both userId and deviceId alongside the bean, in that order. The reply only reports
     * status, so it is decoded by the generic parseNoDataResult.
     */
    public NoDataResult renameDevice(RenameDeviceRequest renameDeviceRequest, String userId,
                                     String deviceId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.renameDevice(renameDeviceRequest, userId, deviceId);
        return mParse.parseNoDataResult(jsonString);
    }

    /**
     * Takes only a deviceId and no request bean or userId. It calls the plural queryDeviceStatuses
     * on mRequest and decodes the reply with parseQueryDeviceStatusResult.
     */
    public QueryDeviceStatusResult queryDeviceStatus(String deviceId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.queryDeviceStatuses(deviceId);
        return mParse.parseQueryDeviceStatusResult(jsonString);
    }

    /**
     * Returns a Device itself rather than a result wrapper. Whatever parseQueryDeviceResult builds
     * from the response is what the caller receives.
     */
    public Device queryDevice(String deviceId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.queryDevice(deviceId);
        return mParse.parseQueryDeviceResult(jsonString);
    }

    /**
     * Sends a whole Device object instead of an id. The reply is decoded by parseNoDataResult, so
     * the caller gets status only and no updated Device.
     */
    public NoDataResult refreshDevice(Device device)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.refreshDevice(device);
        return mParse.parseNoDataResult(jsonString);
    }

    /**
     * Sends a control command to deviceId. The outcome comes back through parseNoDataResult as
     * status only, so no new device state is returned here.
     */
    public NoDataResult deviceContral(DeviceContralRequest deviceContralRequest, String deviceId)
            throws HttpRequestException, JSONException, HaierNetException {

        String jsonString = mRequest.deviceContral(deviceContralRequest, deviceId);
        return mParse.parseNoDataResult(jsonString);
    }

    /**
     * The exit call takes a ChangeAccountRequest as its body and calls mRequest.appExit. The reply
     * is decoded as a plain NoDataResult.
     */
    public NoDataResult getAppExitResult(ChangeAccountRequest jsonbody)
            throws HttpRequestException, JSONException, HaierNetException {

        String json = mRequest.appExit(jsonbody);
        return mParse.parseNoDataResult(json);
    }

    /**
     * Loads messages for userId. The String from getMessageRequest is decoded by
     * parseGetMessageResult.
     */
    public MessageResult getMessageResult(MessagesRequest messagesRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException {

        String jsonString = mRequest.getMessageRequest(messagesRequest, userId);
        return mParse.parseGetMessageResult(jsonString);
    }

    /**
     * Takes a device-type string, sends it through mRequest.getAppUpload, and decodes the reply as
     * an AppVersionQuerryResult with parseAppUpload.
     */
    public AppVersionQuerryResult getAppUpload(String devicetype)
            throws HttpRequestException, JSONException, HaierNetException {

        String json = mRequest.getAppUpload(devicetype);
        return mParse.parseAppUpload(json);
    }

    /**
     * Updates a device grade for userID. The reply is decoded by parseUpdateDeviceGradeResult
     * rather than the generic NoDataResult parser.
     */
    public UpdateDeviceGradeResult updateDeviceGradeResult(UpdateDeviceGradeRequest updateDeviceGradeRequest, String userID)
            throws HttpRequestException, JSONException, HaierNetException {

        String jsonString = mRequest.getUpdateDeviceGradeRequest(updateDeviceGradeRequest, userID);
        return mParse.parseUpdateDeviceGradeResult(jsonString);
    }

    /**
     * Reads grades using the same (bean, userID) pair as the update method. The reply is decoded
     * by parseGetDeviceGradeResult.
     */
    public GetDeviceGradeResult getDeviceGradeResult(GetDeviceGradeRequest getDeviceGradeRequest,
                                                     String userID)
            throws HttpRequestException, JSONException, HaierNetException {

        String jsonString = mRequest.getDeviceGradeRequest(getDeviceGradeRequest, userID);
        return mParse.parseGetDeviceGradeResult(jsonString);
    }

    /**
     * The request side is getUserInfoRequest, while the parser is parseGetCheckUserInfoResult. The
     * names differ, but the pairing is fixed here.
     */
    public CheckUserInfoResult getCheckUserInfoResult(CheckUserInfoRequest checkUserInfoRequest,
                                                      String userID)
            throws HttpRequestException, JSONException, HaierNetException {

        String jsonString = mRequest.getUserInfoRequest(checkUserInfoRequest, userID);
        return mParse.parseGetCheckUserInfoResult(jsonString);
    }

    /**
     * Takes only the bean, with no user id. The reply is decoded by parseAvatarResourceResult.
     */
    public AvatarResourceResult getAvatarResourceResult(
            AvatarResourceRequest avatarResourceRequest)
            throws HttpRequestException, JSONException, HaierNetException {

        String jsonString = mRequest.getAvatarResourceRequest(avatarResourceRequest);
        return mParse.parseAvatarResourceResult(jsonString);
    }

    /**
     * The second argument is a url string, not a userId; it is passed as-is to
     * updateAvatarRequest. The reply is status only, so parseNoDataResult is used.
     */
    public NoDataResult UpdateAvatarResult(
            UpdateAvatarRequest updateAvatarRequest, String url)
            throws HttpRequestException, JSONException, HaierNetException {

        String jsonString = mRequest.updateAvatarRequest(updateAvatarRequest, url);
        return mParse.parseNoDataResult(jsonString);
    }

    /**
     * Sends user settings for userID. The reply carries no data beyond status and is decoded by
     * parseNoDataResult.
     */
    public NoDataResult getSetUserInfoResult(
            SetUserInfoRequest setUserInfoRequest, String userID)
            throws HttpRequestException, JSONException, HaierNetException {

        String jsonString = mRequest.setUserInfoRequest(setUserInfoRequest, userID);
        return mParse.parseNoDataResult(jsonString);
    }

    /**
     * Renames a class for userId. Like deleteClass and changeClass below, it has a dedicated
     * parser and its own result type.
     */
    public ChangeClassNameResult changeClassname(ChangeClassNameRequest changeClassNameRequest,
                                                 String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.changeClassname(changeClassNameRequest, userId);
        return mParse.parseChangeClassNameResult(jsonString);
    }

    /**
     * Deletes a class for userId. The reply is decoded by parseDeleteClassResult into a
     * DeleteClassResult.
     */
    public DeleteClassResult deleteClass(DeleteClassRequest deleteClassRequest,
                                         String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.deleteClass(deleteClassRequest, userId);
        return mParse.parseDeleteClassResult(jsonString);
    }

    /**
     * Changes a class for userId. The reply is decoded by parseChangeClassResult into a
     * ChangeClassResult.
     */
    public ChangeClassResult changeClass(ChangeClassRequest changeClassRequest,
                                         String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.changeClass(changeClassRequest, userId);
        return mParse.parseChangeClassResult(jsonString);
    }

    /**
     * Each sleep-curve wrapper from here on sends a bean plus userId and decodes with a parser of
     * its own. Here the reply from getSleepLine goes through parseGetUairconSleepCurveResult.
     */
    public GetUairconSleepCurveResult getSleepLine(
            GetUairconSleepCurveRequest getUairconSleepCurveRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.getSleepLine(getUairconSleepCurveRequest, userId);
        return mParse.parseGetUairconSleepCurveResult(jsonString);
    }

    /**
     * Adds a sleep curve. The reply is decoded by parseAddSleepCurveResult.
     */
    public AddSleepCurveResult addSleepLine(
            AddSleepCurveRequest addSleepCurveRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.addSleepLine(addSleepCurveRequest, userId);
        return mParse.parseAddSleepCurveResult(jsonString);
    }

    /**
     * Updates a sleep curve. The parser here is parseUpdateSleepLine, which, unlike its
     * neighbours, has no Result suffix.
     */
    public UpdateSleepLineResult updateSleepLine(
            UpdateSleepLineRequest updateSleepLineRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.updateSleepLine(updateSleepLineRequest, userId);
        return mParse.parseUpdateSleepLine(jsonString);
    }

    /**
     * Deletes a sleep curve. The reply is decoded by parseDeleteSleepLineResult.
     */
    public DeleteSleepLineResult deleteSleepLine(
            DeleteSleepLineRequest deleteSleepLineRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.deleteSleepLine(deleteSleepLineRequest, userId);
        return mParse.parseDeleteSleepLineResult(jsonString);
    }

    /**
     * Executes a sleep curve. The reply is decoded by parseExecuteSleepLineResult.
     */
    public ExecuteSleepLineResult executeSleepLine(
            ExecuteSleepLineRequest executeSleepLineRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.executeSleepLine(executeSleepLineRequest, userId);
        return mParse.parseExecuteSleepLineResult(jsonString);
    }

    /**
     * Differs from executeSleepLine only in its request and result types and the ByMac methods on
     * both helpers. Mixing the two pairs would send one endpoint's reply to the other's parser.
     */
    public ExecuteSleepLineByMacResult executeSleepLineByMac(
            ExecuteSleepLineByMacRequest executeSleepLineRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException{
        String jsonString = mRequest.executeSleepLineByMac(executeSleepLineRequest, userId);
        return mParse.parseExecuteSleepLineByMacResult(jsonString);
    }

    /**
     * Cancels a running sleep curve. The reply is decoded by parseUnExecuteSleepLineResult.
     */
    public UnExecuteSleepLineResult unExecuteSleepLine(
            UnExecuteSleepLineRequest unExecuteSleepLineRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.unExecuteSleepLine(unExecuteSleepLineRequest, userId);
        return mParse.parseUnExecuteSleepLineResult(jsonString);
    }

    /**
     * The ByMac counterpart of unExecuteSleepLine. It keeps its own request method and parser,
     * parseUnExecuteSleepLineByMacResult.
     */
    public UnExecuteSleepLineByMacResult unExecuteSleepLineByMac(
            UnExecuteSleepLineByMacRequest unExecuteSleepLineRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.unExecuteSleepLineByMac(unExecuteSleepLineRequest, userId);
        return mParse.parseUnExecuteSleepLineByMacResult(jsonString);
    }

    /**
     * Reads the active curve. The reply is decoded by parseGetActiveCurveResult.
     */
    public GetActiveCurveResult getActiveCurve(
            GetActiveCurveRequest getActiveCurveRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.getActiveCurve(getActiveCurveRequest, userId);
        return mParse.parseGetActiveCurveResult(jsonString);
    }

    /**
     * The ByMac variant of getActiveCurve. It uses getActiveCurveInfoByMac on mRequest and
     * parseGetActiveCurveInfoByMacResult on mParse.
     */
    public GetActiveCurveInfoByMacResult getActiveCurveInfoByMac(
            GetActiveCurveInfoByMacRequest getActiveCurveRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.getActiveCurveInfoByMac(getActiveCurveRequest, userId);
        return mParse.parseGetActiveCurveInfoByMacResult(jsonString);
    }

    /**
     * Reads sleep points for userId. The reply is decoded by parseGetSleepPointResult.
     */
    public GetSleepPointResult getSleepPoint(GetSleepPointRequest getSleepPointRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.getSleepPoint(getSleepPointRequest, userId);
        return mParse.parseGetSleepPointResult(jsonString);
    }

    /**
     * Reads the sleep selection for userId. The reply is decoded by parseGetSleepSelectResult.
     */
    public GetSleepSelectResult getSleepSelect(GetSleepSelectRequest getSleepSelectRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.getSleepSelect(getSleepSelectRequest, userId);
        return mParse.parseGetSleepSelectResult(jsonString);
    }

    /**
     * Switches the automatic mode on for userId. The reply is decoded by parseAirAutoSetResult.
     */
    public AirAutoSetResult autoSet(AirAutoSetRequest airAutoSetRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException{
        String jsonString = mRequest.autoSet(airAutoSetRequest, userId);
        return mParse.parseAirAutoSetResult(jsonString);
    }

    /**
     * Switches the automatic mode off. This mirrors autoSet, with parseAirAutoCancelResult as the
     * parser.
     */
    public AirAutoCancelResult autoCancel(AirAutoCancelRequest airAutoCancelRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException{
        String jsonString = mRequest.autoCancel(airAutoCancelRequest, userId);
        return mParse.parseAirAutoCancelResult(jsonString);
    }

    /**
     * Fetches electricity data and, before parsing, writes the whole raw response to the error log
     * in pieces. Logging never changes jsonString, so the parser receives exactly what mRequest
     * returned.
     */
    public GetBigDataElectricResult getElectric(GetBigDataElectricRequest getElectricRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException{
        String jsonString = mRequest.getElectric(getElectricRequest, userId);
        // The logging is skipped for a null or empty response, so the substring calls below never
        // run on null. The unchanged value still goes to the parser.
        if (!TextUtils.isEmpty(jsonString)){
            // Logs the total length first, so the per-chunk lines that follow can be checked
            // against it.
            Log.e("NengHaoActivity","getElectric size:"+jsonString.length());
            // log the response in chunks of 3000 characters
            int i = 0;
            // Example with a length of 7000. At i=0 the tail of 7000 exceeds 3000, so chars 0 to
            // 3000 are logged; at i=1 the tail of 4000 exceeds 3000, so chars 3000 to 6000 are
            // logged; at i=2 the tail of 1000 is logged and the loop ends. It always terminates
            // because each pass shortens the tail by 3000.
            while (true) {
                // The test is strictly greater than 3000. A response of exactly 3000 characters,
                // or a last tail of exactly 3000, is therefore logged whole in the final branch,
                // so a 6000-character response gives two chunks, not three.
                if (jsonString.substring(i*3000).length()>3000) {
                    // The ternary gives the same start as i*3000 for every i, since i*3000 is 0
                    // when i is 0. The chunk is [i*3000, (i+1)*3000), and the end index exists
                    // because the tail from i*3000 is longer than 3000.
                    Log.e("NengHaoActivity", "getElectric" + (i + 1) + ":" + jsonString
                            .substring(i == 0 ? 0 : (i) * 3000, (i + 1) * 3000));
                    i++;
                } else {
                    // The last chunk runs from i*3000 to the end of the string, so no end index is
                    // needed, and it can be anywhere from 1 to 3000 characters.
                    Log.e("NengHaoActivity", "getElectric" + (i + 1) + ":" + jsonString
                            .substring(i * 3000 ));
                    // Recomputes the length as full chunks times 3000 plus the last tail. For 7000
                    // this gives 2*3000+1000 = 7000, matching the size logged before the loop.
                    Log.e("NengHaoActivity","getElectric sum size:"+(i*3000+jsonString.substring(i*3000).length()));
                    break;
                }
            }
        }
        // Parsing happens whether or not logging ran, and on the same string.
        return mParse.parseGetBigDataElectricResult(jsonString);
    }

    /**
     * Reads weekly electricity data for userId. Unlike getElectric, it does no logging and decodes
     * directly with parseGetElectricWeekResult.
     */
    public GetElectricWeekResult getElectricWeek(GetElectricWeekRequest getElectricWeekRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException {
        String jsonString = mRequest.getElectricWeek(getElectricWeekRequest, userId);
        return mParse.parseGetElectricWeekResult(jsonString);
    }

    /**
     * Sends userId and a token along with the bean. The value returned is whatever
     * parseGetHaierSayResultResult builds, typed as GetHaierSayRequest.
     */
    public GetHaierSayRequest getHaierSendResult(GetHaierSendRequest getHaierSendRequest, String userId, String token)
            throws JSONException, HaierNetException, HttpRequestException {

        String json = mRequest.getHaierSendRequest(getHaierSendRequest, userId, token);
        return mParse.parseGetHaierSayResultResult(json);
    }

    /**
     * Sends feedback with userId and token. The reply is decoded by parseSendSuggestionResult.
     */
    public SendSuggestionResult getSendSuggestionRequest(FeedSendRequest request, String userId, String token)
            throws JSONException, HaierNetException, HttpRequestException {

        String json = mRequest.getSendSuggestionRequest(request, userId, token);
        return mParse.parseSendSuggestionResult(json);
    }

    /**
     * The third argument is named content here, and it is passed in the position where the
     * neighbouring wrappers pass a token.
     */
    public SendRepairsResult getsendSendRepairsRequest(SendRepairsRequest request, String userId, String content)
            throws JSONException, HaierNetException, HttpRequestException {

        String json = mRequest.getSendRepairsRequest(request, userId, content);
        return mParse.parseSendRepairsResult(json);
    }

    /**
     * Sends a feedback picture with userId and token through getHaierSendMessageRequest. The reply
     * is decoded by parseFeedbackImageviewResult.
     */
    public FeedbackImageviewResult getHaierSendPictureResult(SuggestionPictureRequest getHaierSendRequest,
                                                             String userId, String token)
            throws JSONException, HaierNetException, HttpRequestException {

        String json = mRequest.getHaierSendMessageRequest(getHaierSendRequest, userId, token);
        return mParse.parseFeedbackImageviewResult(json);
    }

    /**
     * Reads the week timing tasks for userId. The reply is decoded by
     * parseGetWeekingTimingTaskResult.
     */
    public GetWeekingTimingTaskResult getWeekTimingResult(GetWeekTimingRequest getHaierSendRequest, String userId)
            throws JSONException, HaierNetException, HttpRequestException {
        String json = mRequest.getWeekTimingRequest(getHaierSendRequest, userId);
        return mParse.parseGetWeekingTimingTaskResult(json);
    }

    /**
     * Saves a timing task. The reply is decoded by parseGetSettingWeektimingResult into a
     * GetSettingWeektimingResult.
     */
    public GetSettingWeektimingResult setTimingResult(SettingTimingRequest request, String userId)
            throws JSONException, HaierNetException, HttpRequestException{
        String json = mRequest.setTimingResult(request, userId);
        return mParse.parseGetSettingWeektimingResult(json);
    }

    /**
     * Only toggles a task's status. It calls setTimingStatusResult on mRequest and decodes the
     * reply with parseChangeTimerResult.
     */
    public ChangeTimerResult settingTimingStatusResult(ChangeTimingStatusRequest request, String userId)
            throws JSONException, HaierNetException, HttpRequestException{

        String json = mRequest.setTimingStatusResult(request, userId);
        return mParse.parseChangeTimerResult(json);
    }

    /**
     * Deletes a timing task. The reply is decoded by parseDeleteTimerTaskResult into a
     * DeleteTimerTask.
     */
    public DeleteTimerTask delTimingResult(DeleteTimingRequest request, String userId) throws JSONException,
            HaierNetException, HttpRequestException{

        String json = mRequest.delTimingResult(request, userId);
        return mParse.parseDeleteTimerTaskResult(json);
    }

    /**
     * Takes only the request bean, with no userId. The reply is decoded by
     * parseTemperatureHousingResult.
     */
    public GetTemperatureHousingResult getTemperatureHousing(GetTemperatureHousingRequest getTemperatureHousingRequest)
            throws HttpRequestException, JSONException, HaierNetException{
        String jsonString = mRequest.getTemperatureHousing(getTemperatureHousingRequest);
        return mParse.parseTemperatureHousingResult(jsonString);
    }

    /**
     * The request goes to getExtrasfunlist, and the reply is decoded by
     * parseEetExtrasfunlistResult. That spelling must match the parser's method name exactly.
     */
    public GetExtrasfunlistResult getExtrasfunlist(GetExtrasfunlistRequest getEetExtrasfunlistRequest)
            throws HttpRequestException, JSONException, HaierNetException{
        String jsonString = mRequest.getExtrasfunlist(getEetExtrasfunlistRequest);
        return mParse.parseEetExtrasfunlistResult(jsonString);
    }

    /**
     * Fetches a function list from the request bean alone. The reply is decoded by
     * parseGetAPFunlistResult.
     */
    public GetAPFunlistResult getAPFunlist(GetAPFunlistRequest request)
            throws HttpRequestException, JSONException, HaierNetException{
        String jsonString = mRequest.getAPFunlist(request);
        return mParse.parseGetAPFunlistResult(jsonString);
    }

    /**
     * Reads the out/home status for userId. The reply is decoded by parseOutGoInfoResult.
     */
    public OutGoInfoResult getOutGoInfoResult(OutGoStatusRequest outGoStatusRequest, String userId)
            throws HttpRequestException, JSONException, HaierNetException{
        String jsonString = mRequest.getOutGoInfoResult(outGoStatusRequest,userId);
        return mParse.parseOutGoInfoResult(jsonString);
    }

    /**
     * Sends the out/home info for userId through getSendMessageResult. The reply is decoded by
     * parseOutGoHomeSendMessageResult.
     */
    public OutGoHomeSendMessageResult getSendMessage(OutGoHomeSendInfoRequest request, String userId)
            throws HttpRequestException, JSONException, HaierNetException{
        String jsonString = mRequest.getSendMessageResult(request,userId);
        return mParse.parseOutGoHomeSendMessageResult(jsonString);
    }

    /**
     * Operates a device for userId. The reply is decoded by parseOperateDeviceResult.
     */
    public OperateDeviceResult getOperateDeviceResult(OperateDeviceRequest request, String userId)
            throws HttpRequestException, JSONException, HaierNetException{
        String jsonString = mRequest.getOperateDeviceResult(request,userId);
        return mParse.parseOperateDeviceResult(jsonString);
    }

    /**
     * Saves the out/home status for userId. The reply is decoded by parseSaveOutGoInfoResult.
     */
    public SaveOutGoInfoResult getSaveOutGoResultBean(SaveOutGoStatusRequset request, String userId)
            throws HttpRequestException, JSONException, HaierNetException{
        String jsonString = mRequest.getSaveOutGoResultBean(request,userId);
        return mParse.parseSaveOutGoInfoResult(jsonString);
    }

    /**
     * Fetches weather data from the bean alone, with no userId. The reply is decoded by
     * parseGetWeatherDataResult.
     */
    public GetWeatherDataResult getWeatherData(GetWeatherDataRequest getWeatherDataRequest) throws HttpRequestException, JSONException, HaierNetException{

        String json = mRequest.getWeatherData(getWeatherDataRequest);
        return mParse.parseGetWeatherDataResult(json);
    }

    /**
     * Fetches life-service data from the bean alone. The reply is decoded by
     * parseGetLifeServiceDataResult.
     */
    public GetLifeServiceDataResult getLifeServiceData(GetLifeServiceDataRequest getLifeServiceDataRequest) throws HttpRequestException, JSONException, HaierNetException{

        String json = mRequest.getLifeServiceData(getLifeServiceDataRequest);

        return mParse.parseGetLifeServiceDataResult(json);
    }

    /**
     * Fetches air statements data, logs the raw reply, then decodes it with the same parser that
     * getSanHeYiAirStatementsData uses.
     */
    public AirStatementsDataResult getAirStatementsData(AirStatementsDataRequest airStatementsDataRequest) throws HttpRequestException, JSONException, HaierNetException{

        String json = mRequest.getAirStatementsData(airStatementsDataRequest);
        // Writes the full response at debug level under the tag json. Unlike getElectric, it does
        // not split long strings.
        Log.d("json", json);
        return mParse.parseAirStatementsDataResult(json);
    }

    /**
     * Sends the feedback bean alone. The reply is decoded by parseAirChartUserFeedbackResult.
     */
    public AirChartUserFeedbackResult getAirChartUserFeedback(AirChartUserFeedbackRequest airChartUserFeedbackRequest) throws HttpRequestException, JSONException, HaierNetException{

        String json = mRequest.getAirChartUserFeedback(airChartUserFeedbackRequest);

        return mParse.parseAirChartUserFeedbackResult(json);
    }

    /**
     * Reads chart page values from the bean. The reply is decoded by parseAirChartPageValueResult.
     */
    public AirChartPageValueResult getAirChartPageValue(AirChartPageValueRequest airChartPageValueRequest) throws HttpRequestException, JSONException, HaierNetException{

        String json = mRequest.getAirChartPageValue(airChartPageValueRequest);

        return mParse.parseAirChartPageValueResult(json);
    }

    /**
     * Fetches push data from the bean. The reply is decoded by parsePushDataResult.
     */
    public PushDataResult getPushData(PushDataRequest pushDataRequest) throws HttpRequestException, JSONException, HaierNetException{

        String json = mRequest.getPushData(pushDataRequest);

        return mParse.parsePushDataResult(json);
    }

    /**
     * Updates a device for userId. The reply is decoded by parseUpdateDeviceResult into an
     * UpdateDeviceResult.
     */
    public UpdateDeviceResult updateDevice(UpdateDeviceRequest updateDeviceRequest,
                                           String userId) throws HttpRequestException, JSONException,
            HaierNetException {
        String jsonString = mRequest.updateDevice(updateDeviceRequest, userId);
        return mParse.parseUpdateDeviceResult(jsonString);
    }

    /**
     * Takes only the IP request bean. The reply is decoded by parseGetUsdkIPResult.
     */
    public GetUsdkIPResult getUsdkIP(GetUsdkIPRequest ipRequest)
                   throws HttpRequestException, JSONException, HaierNetException{

        String jsonString = mRequest.getUsdkIP(ipRequest);

        return mParse.parseGetUsdkIPResult(jsonString);
    }

    /**
     * Shares its request type and parser with getAirStatementsData but uses a different request
     * method. It writes no log, so only the request step differs between the two.
     */
    public AirStatementsDataResult getSanHeYiAirStatementsData(AirStatementsDataRequest airStatementsDataRequest) throws HttpRequestException, JSONException, HaierNetException{
        String json = mRequest.getSanHeYiAirStatementsData(airStatementsDataRequest);

        return mParse.parseAirStatementsDataResult(json);
    }

    /**
     * From here on, every method is final and declares throws Exception. A caller must therefore
     * catch or rethrow Exception in general, not only the three specific types the earlier
     * wrappers declare.
     */
    public final AirQualityPKResult getAirQualityPK(AirQualityPKRequest airQualityPKRequest) throws Exception {
        String json = mRequest.getAirQualityPK(airQualityPKRequest);

        return mParse.parseAirQualityPK(json);
    }

    /**
     * Fetches consumable lifetime data. The reply is decoded by parseConsumableLifeTime.
     */
    public final ConsumableLifeTimeResult getConsumableLifeTime(ConsumableLifeTimeRequest consumableLifeTimeRequest) throws Exception {

        String json = mRequest.getConsumableLifeTime(consumableLifeTimeRequest);
        return mParse.parseConsumableLifeTime(json);
    }

    /**
     * The parser method has the same name as the request method, getIRDeviceModelList, but the
     * calls go to different objects: mRequest first, then mParse.
     */
    public final IRDeviceModelListResult getIRDeviceModelList(IRDeviceModelListRequest iRDeviceModelListRequest) throws Exception {
        String json = mRequest.getIRDeviceModelList(iRDeviceModelListRequest);
        return mParse.getIRDeviceModelList(json);
    }

    /**
     * The argument type lives in the result package, and only its deviceRequest field is passed
     * on. The wrapper object itself never reaches mRequest.
     */
    public final GetIRDeviceListByDeviceIDResult getIRDeviceResultByDeviceID(IRDeviceListByDeviceIDRequest irDeviceListByDeviceIDRequest) throws Exception {
        // Reads the deviceRequest field directly, so a null irDeviceListByDeviceIDRequest throws a
        // NullPointerException here, before any request is made.
        String json = mRequest.getIRDeviceListByDeviceID(irDeviceListByDeviceIDRequest.deviceRequest);
        return mParse.getIRDeviceListByDeviceID(json);
    }

    /**
     * Binding and unbinding share one request type and one result type. The direction is chosen
     * only by which method pair is called: bindIRDevice on both helpers.
     */
    public final IRDeviceBindOrUnbindResult bindIRDevice(IRDeviceBindOrUnbindRequest iRDeviceBindOrUnbindRequest) throws Exception {
        String json = mRequest.bindIRDevice(iRDeviceBindOrUnbindRequest);
        return mParse.bindIRDevice(json);
    }

    /**
     * The counterpart of bindIRDevice. It sends the same request type through unbindIRDevice on
     * both helpers.
     */
    public final IRDeviceBindOrUnbindResult unbindIRDevice(IRDeviceBindOrUnbindRequest iRDeviceBindOrUnbindRequest) throws Exception {
        String json = mRequest.unbindIRDevice(iRDeviceBindOrUnbindRequest);
        return mParse.unbindIRDevice(json);
    }

    /**
     * Checks the IR data version through checkIRVersion on both helpers.
     */
    public final CheckIRVersionResult checkIRVersion(CheckIRVersionRequest checkIRVersionRequest) throws Exception {
        String json = mRequest.checkIRVersion(checkIRVersionRequest);
        return mParse.checkIRVersion(json);
    }

    /**
     * Matches IR data. The method names on both helpers match this method's name, matchIRData.
     */
    public final MatchIrDataResult matchIRData(MatchIrDataRequest matchIRDataRequest) throws Exception {
        String json = mRequest.matchIRData(matchIRDataRequest);

        return mParse.matchIRData(json);
    }

    /**
     * Downloads IR data through downloadIRData on both helpers.
     */
    public final DownloadIRDataResult downloadIRData(DownloadIRDataRequest downloadIRDataRequest) throws Exception {
        String json = mRequest.downloadIRData(downloadIRDataRequest);
        return mParse.downloadIRData(json);
    }

    /**
     * Sets the default IR data through setDefaultIRData on both helpers.
     */
    public final SetDefaultIRDataResult setDefaultIRData(SetDefaultIRDataRequest setDefaultIRDataRequest) throws Exception {
        String json = mRequest.setDefaultIRData(setDefaultIRDataRequest);
        return mParse.setDefaultIRData(json);
    }

    /**
     * Saves a custom IR code through setUserIRCode on both helpers.
     */
    public final CustomSetUserIRCodeResult setUserIRCode(CustomSetUserIRCodeRequest customSetUserIRCodeRequest) throws Exception {
        String json = mRequest.setUserIRCode(customSetUserIRCodeRequest);
        return mParse.setUserIRCode(json);
    }

    /**
     * Deletes a custom IR code through deleteUserIRCode on both helpers.
     */
    public final DeleteCustomUserIRCodeResult deleteUserIRCode(DeleteCustomUserIRCodeRequest deleteCustomUserIRCodeRequest) throws Exception {
        String json = mRequest.deleteUserIRCode(deleteCustomUserIRCodeRequest);
        return mParse.deleteUserIRCode(json);
    }

    /**
     * Reads the custom IR codes. This is the last wrapper and follows the same request-then-parse
     * order as all the others.
     */
    public final GetCustomUserIRCodeResult getUserIRCode(GetCustomUserIRCodeRequest getCustomUserIRCodeRequest) throws Exception {
        String json = mRequest.getUserIRCode(getCustomUserIRCodeRequest);
        return mParse.getUserIRCode(json);
    }
}
