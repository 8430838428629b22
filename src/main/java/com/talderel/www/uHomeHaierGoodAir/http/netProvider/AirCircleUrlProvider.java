/*
 * Builds the web addresses the app opens for its air-circle pages, and posts two JSON requests for
 * sign-in and score. Most addresses start from getBaseUrl, which picks a host by the environment
 * mode kept in BaseService, so setEnvironmentMode must be called before a getter for the mode to
 * affect that getter's result. The score, filter-state and product-manual addresses share one
 * scheme. Fields are joined into a "##"-separated plain text and encoded with ByteEncodeUtils to
 * form A. The timestamp goes out as B, and a SignUtils signature of the plain text goes out as
 * SIGN.
 */
package com.talderel.www.uHomeHaierGoodAir.http.netProvider;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConsumptionScore;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassAirScore;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityDto;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SignInfoResult;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.utils.ByteEncodeUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.SignUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import java.nio.charset.Charset;

public class AirCircleUrlProvider extends BaseService {

    @Override
    protected String getBaseUrl() {
        // Starts empty, so a mode with no case below, such as TEST, returns an empty base, and
        // every getter built on it yields only its path.
        String baseUrl = "";
        EnvironmentMode mode = getEnvironmentMode();
        switch (mode) {
            case DEBUG:
                baseUrl = "http://" + DEBUG_HOST + ":8470";
                break;
            case DEVELOP:
                baseUrl = "http://" + DEVELOP_HOST + ":8470";
                break;
            case YANSHOU:
                baseUrl = "http://" + YANSHOU_HOST + ":8470";
                break;
            case PRODUCT:
                // Production uses a fixed host, while the other modes take their hosts from the
                // BaseService constants; all use port 8470.
                baseUrl = "http://portal.example:8470";
                break;
        }
        return baseUrl;
    }

    public String getZhiliUrl() {
        return getBaseUrl() + "/acbizCms/view/H5/web/aircircle/zhili/zhili.html";
    }

    public String getInstallUrl() {
        // The install, repair, forum, notice and shop addresses are fixed strings and ignore the
        // environment mode.
        return "http://service-test.example/vendor/portal/anzhuang/go_anzhuang?a=2";
    }

    public String getRepairUrl() {
        return "http://service-test.example/vendor/portal/weixiu/go_weixiu?a=2";
    }

    public String getDetectionUrl() {
        return getBaseUrl() + "/acbizCms/view/H5/web/aircircle/jiance/jiance.html";
    }

    public String getBbsUrl() {
        // The trailing "?" lets callers append their own query parameters directly; the other
        // getters that end in "?" work the same way.
        return getBaseUrl() + "/acbizCms/aircirclenew/bbs.do?";
    }

    public String getForumUrl(){
        return "http://portal.example/acbizbbs/forum.php?";
    }

    public String getNoticeUrl(String user_id){
        // user_id is concatenated as given, so a null becomes the text null in the query.
        return "http://portal.example/acbizbbs/api/mobile/index.php?version=4&module=getnotice&userId="+user_id;
    }

    public String getPregnancyUrl() {
        return getBaseUrl() + "/acbizCms/bbspergnancynew/bbs.do?";
    }

    public String getShopUrl() {
        return "http://shop.example/unicorn/index?shopId=20";
    }

    public String getDeviceTypeUrl() {
        return getBaseUrl() + "/acbizCms/view/html5/aircircle/deviceType.html";
    }

    public String getPostDetailUrl() {
        return getBaseUrl() + "/acbizCms/aircircle/post_detail_anonymity.do?threadId=ffc22606-5187-4cb3-b6e5-494dcbe4a92c";
    }

    public String getEnergySavingUrl(String mac, String accToken, String appId, String clientId) {
        String energySavingIndex = getBaseUrl() + "/acbizCms/view/H5/web/aircircle/energy_saving/index.html";
        // Builds the same query as getEnergySavingUrlForProvince but with a fixed province value;
        // all values are inserted exactly as given.
        String params = "?mac=" +mac
                +"&accToken=" + accToken
                +"&appId=" + appId
                +"&clientId=" + clientId
                +"&provinceCode=" + "广东";
        return  energySavingIndex + params;
    }

    public String getEnergySavingUrlForProvince(String mac, String accToken, String appId, String clientId, String provinceCode) {
        String energySavingIndex = getBaseUrl() + "/acbizCms/view/H5/web/aircircle/energy_saving/index.html";
        String params = "?mac=" +mac
                +"&accToken=" + accToken
                +"&appId=" + appId
                +"&clientId=" + clientId
                +"&provinceCode=" + provinceCode;
        return  energySavingIndex + params;
    }

    public String getMyScoreUrl() {
        String myScoreUrl = getBaseUrl() + "/acbizCms/view/H5/web/aircircle/myscore/index.html";
        return myScoreUrl + "?";
    }
    public String getEnergySavingIndexUrl() {
        String energySavingIndexUrl = getBaseUrl() + "/acbizCms/view/H5/web/aircircle/energy_saving/index_saving.html";
        return energySavingIndexUrl + "?";
    }

    public String getConsumptionScoreUrl(AirConsumptionScore airConsumptionScore, String appId, String clientId) {
        String requestUrl = getBaseUrl() + "/acbizCms/aircircle/airConsumptionScore.do";

        // Requires a non-null bean. Its timestamp is used inside the plain text, again as B, and
        // as the timestamp passed to the signature.
        String timestamp = airConsumptionScore.getTimestamp();
        String mac = airConsumptionScore.getMac();
        String className = airConsumptionScore.getClassname();
        String userName = airConsumptionScore.getUsername();
        String userId = airConsumptionScore.getUserId();
        String headPic = airConsumptionScore.getHeadPic();
        String energyConsumeTtotal = airConsumptionScore.getEnergyConsumeTtotal();
        String energyConsumePerHour = airConsumptionScore.getEnergyConsumePerHour();

        String energyTimeTotal = airConsumptionScore.getEnergyTimeTotal();
        String rank = airConsumptionScore.getRank();

        // The field order and the "##" separator fix the exact text that is both encoded and
        // signed, so reordering changes both A and SIGN. A null field appears as the text null.
        String planText = "userid="+ userId + "##"
                + "mac=" + mac + "##"
                + "classname=" + className +"##"
                + "username=" + userName + "##"
                + "headPic=" +headPic + "##"
                + "energyConsumeTtotal=" + energyConsumeTtotal+ "##"
                + "energyConsumePerHour=" + energyConsumePerHour+ "##"
                + "energyTimeTotal=" + energyTimeTotal+ "##"
                + "rank=" + rank+ "##"
                + "timestamp=" + timestamp;

        // Stays empty if encoding throws; the exception is only printed, so the method still
        // returns a URL.
        String A = "";

        try {
            A = ByteEncodeUtils.encode(planText.getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String B = "";
        String SIGN = "";
        // If A is empty, result stays empty and the URL ends in a bare "?" with no A, B or SIGN
        // parameters.
        String result = A;

        //加密结果为空时，不附带加密参数
        if(!TextUtils.isEmpty(A)){
            // Replaces each "+" in the encoded text with "%2b", its percent-encoded form, because
            // a bare "+" in a query string is commonly decoded as a space. For example, "ab+c+d"
            // becomes "ab%2bc%2bd"; the loop exits once no "+" remains.
            while(A.contains("+")) {
                A = A.replace("+", "%2b");
            }
            B = "" + timestamp + "";
            // The signature covers the plain text, not the encoded A, together with the timestamp,
            // appId and clientId.
            SIGN = SignUtils.getSign(planText, timestamp, appId, clientId);
            result = "A=" + A + "&B=" + B + "&SIGN=" + SIGN;
        }

        requestUrl = requestUrl + "?" + result;

        return requestUrl;
    }

    public String getAirQualityScoreUrl(Context mApp, String macId, String mClass_name, AirQualityDto mAirQualityDto, ClassAirScore mClassAirScore) {
        // A null ranking object is replaced by one whose three rankings read "no ranking yet", and
        // a null score object by a default instance, so the getters below are never called on
        // null.
        if (mAirQualityDto == null) {
            mAirQualityDto = new AirQualityDto();
            mAirQualityDto.setFriendsRanking("暂无排名");
            mAirQualityDto.setCityRanking("暂无排名");
            mAirQualityDto.setNationalRanking("暂无排名");
        }
        if (mClassAirScore == null) {
            mClassAirScore = new ClassAirScore();
        }

        String requestUrl = getBaseUrl() + "/acbizCms/aircirclenew/airQualityScore.do";

        // The user name, avatar and id come from stored preferences, not from the arguments.
        String userName = AppPreferences.getInstance(mApp).getNickname();
        String headPic = AppPreferences.getInstance(mApp).getAvatarUrl();
        String userId = AppPreferences.getInstance(mApp).getUserId();
        // One timestamp feeds the plain text, B and the signature, so all three agree; the
        // signature receives its string form.
        long currentTimestamp = System.currentTimeMillis();
        String currentTimestampString = currentTimestamp + "";
        // mApp must itself be the AirDeviceApplication instance, or this cast throws
        // ClassCastException, so passing an Activity fails here.
        String appId = ((AirDeviceApplication)mApp).getAppId();
        String appKey = ((AirDeviceApplication)mApp).getAppKey();


        // The scores are ints and enter the text as decimal numbers; for example, an average of 85
        // becomes "airQualityavg=85".
        int pm25value = mClassAirScore.getPm25ValueScore();
        int airQualityAvg = mClassAirScore.getAverageScore();
        int temperatureScore = mClassAirScore.getTemperatureScore();
        int cascophenScore = mClassAirScore.getFormaldehydeScore();
        int humidityScore = mClassAirScore.getHumidityScore();
        int vocScore = mClassAirScore.getVocScore();

        String friendsRanking = mAirQualityDto.getFriendsRanking();
        String cityRanking = mAirQualityDto.getCityRanking();
        String nationalRanking = mAirQualityDto.getNationalRanking();

        // These keys and their order differ from the consumption-score text and fix the exact
        // string that is encoded and signed.
        String planText = "userid="+ userId + "##"
                + "headPic=" +headPic + "##"
                + "username=" + userName + "##"
                + "classname=" + mClass_name +"##"
                + "friendsRanking=" + friendsRanking + "##"
                + "cityRanking=" + cityRanking+ "##"
                + "nationalRanking=" + nationalRanking+ "##"
                + "mac=" + macId+ "##"
                + "airQualityavg=" + airQualityAvg+ "##"
                + "score_temp=" + temperatureScore+ "##"
                + "score_humidity=" + humidityScore+ "##"
                + "score_cascophen=" + cascophenScore+ "##"
                + "score_VOC=" + vocScore+ "##"
                + "score_PM25=" + pm25value+ "##"
                + "timestamp=" + currentTimestamp;

        String A = "";

        try {
            // The bytes use the platform default charset, so any non-ASCII names or rankings are
            // encoded in whatever charset the device reports.
            A = ByteEncodeUtils.encode(planText.getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String B = "";
        String SIGN = "";
        String result = A;

        //加密结果为空时，不附带加密参数
        if(!TextUtils.isEmpty(A)){
            while(A.contains("+")) {
                A = A.replace("+", "%2b");
            }
            B = "" + currentTimestamp + "";
            // Passes appKey in the slot where getConsumptionScoreUrl passes clientId.
            SIGN = SignUtils.getSign(planText, currentTimestampString, appId, appKey);
            result = "A=" + A + "&B=" + B + "&SIGN=" + SIGN;
        }

        requestUrl = requestUrl + "?" + result;

        return requestUrl;
    }

    public String getAirQualityScoreByStrUrl(Context mApp, String amScoreString) {
        // The path is under aircircle rather than the aircirclenew path used by
        // getAirQualityScoreUrl. The caller's prepared string is sent as the single field "str",
        // and a fresh timestamp is used only for B and the signature, never inside the text.
        String requestUrl = getBaseUrl() + "/acbizCms/aircircle/airQualityScore.do";

        long currentTimestamp = System.currentTimeMillis();
        String currentTimestampString = currentTimestamp + "";
        String appId = ((AirDeviceApplication)mApp).getAppId();
        String appKey = ((AirDeviceApplication)mApp).getAppKey();

        String planText = "str="+ amScoreString;

        String A = "";

        try {
            A = ByteEncodeUtils.encode(planText.getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String B = "";
        String SIGN = "";
        String result = A;

        //加密结果为空时，不附带加密参数
        if(!TextUtils.isEmpty(A)){
            while(A.contains("+")) {
                A = A.replace("+", "%2b");
            }
            B = currentTimestampString;
            SIGN = SignUtils.getSign(planText, currentTimestampString, appId, appKey);
            result = "A=" + A + "&B=" + B + "&SIGN=" + SIGN;
        }

        requestUrl = requestUrl + "?" + result;

        return requestUrl;
    }

    public String getConsumptionScoreByStrUrl(String amScoreString, String currentTimestampString, String appId, String clientId) {
        // Works like getAirQualityScoreByStrUrl, except that the caller supplies the timestamp,
        // appId and clientId, so nothing here depends on a Context.
        String requestUrl = getBaseUrl() + "/acbizCms/aircircle/airConsumptionScore.do";

        String planText = "str="+ amScoreString;

        String A = "";

        try {
            A = ByteEncodeUtils.encode(planText.getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String B = "";
        String SIGN = "";
        String result = A;

        //加密结果为空时，不附带加密参数
        if(!TextUtils.isEmpty(A)){
            while(A.contains("+")) {
                A = A.replace("+", "%2b");
            }
            B = currentTimestampString;
            SIGN = SignUtils.getSign(planText, currentTimestampString, appId, clientId);
            result = "A=" + A + "&B=" + B + "&SIGN=" + SIGN;
        }

        requestUrl = requestUrl + "?" + result;

        return requestUrl;
    }

    public String getFilterStateUrl(Context mApp, String algoMac, String currentTimestamp) {
        String requestUrl = getBaseUrl() + "/acbizCms/airfilternew/getDeviceFilterState.do";
        // Casting getApplicationContext() lets any Context from this app be passed, unlike
        // getAirQualityScoreUrl, which casts mApp itself.
        String appId = ((AirDeviceApplication) mApp.getApplicationContext()).getAppId();
        String appKey = ((AirDeviceApplication) mApp.getApplicationContext()).getAppKey();
        // The caller's timestamp string goes into the text, into B and into the signature, so a
        // single value serves all three; the mac is used as given.
        String planText = "mac=" + algoMac
                +"##timestamp=" + currentTimestamp;

        String A = "";

        try {
            A = ByteEncodeUtils.encode(planText.getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String B = "";
        String SIGN = "";
        String result = A;

        //加密结果为空时，不附带加密参数
        if(!TextUtils.isEmpty(A)){
            while(A.contains("+")) {
                A = A.replace("+", "%2b");
            }
            B = "" + currentTimestamp + "";
            SIGN = SignUtils.getSign(planText, currentTimestamp, appId, appKey);
            result = "A=" + A + "&B=" + B + "&SIGN=" + SIGN;
        }

        requestUrl = requestUrl + "?" + result;
        return requestUrl;
    }


    public String getProductManualUrl(Context mApp, String algoMac, String userId) {
        String requestUrl = getBaseUrl() + "/acbizCms/aircirclenew/requestProductManual.do";
        String appId = ((AirDeviceApplication) mApp).getAppId();
        String appKey = ((AirDeviceApplication) mApp).getAppKey();
        // The timestamp is taken here, so two calls for the same user produce different A, B and
        // SIGN values.
        String currentTimestamp = "" + System.currentTimeMillis();
        String planText = "userId=" + userId
                +"##timestamp=" + currentTimestamp;

        String A = "";

        try {
            A = ByteEncodeUtils.encode(planText.getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String B = "";
        String SIGN = "";
        String result = A;

        //加密结果为空时，不附带加密参数
        if(!TextUtils.isEmpty(A)){
            while(A.contains("+")) {
                A = A.replace("+", "%2b");
            }
            B = "" + currentTimestamp + "";
            SIGN = SignUtils.getSign(planText, currentTimestamp, appId, appKey);
            result = "A=" + A + "&B=" + B + "&SIGN=" + SIGN;
        }

        requestUrl = requestUrl + "?" + result;
        return requestUrl;
    }


    /**
     * description: 签到接口
     */
    public void requestSignIn(Context context, String user_id, final IUiCallback<SignInfoResult> callback) {
        // user_id is appended right after "?" as the whole query string, with no parameter name,
        // and the request body is an empty JSON object.
        String url = getBaseUrl() + "/acbizCms/bbs/signIn.do?"+user_id;

        JsonObject jsonObject = new JsonObject();
        // The anonymous TypeToken subclass keeps the generic type SignInfoResult at runtime, which
        // Gson needs in order to build the result passed to callback.
        TypeToken<SignInfoResult> type = new TypeToken<SignInfoResult>() {
        };

        HttpManager.getInstance().postJson(context, url, null, jsonObject, type, callback);
    }

    public void requestMyScore(Context context, String user_id, final IUiCallback<SignInfoResult> callback) {
        String url = getBaseUrl() + "/acbizCms/bbs/getMyScore.do";

        JsonObject jsonObject = new JsonObject();
        // Unlike requestSignIn, this request carries the user id in the JSON body as "userId".
        jsonObject.addProperty("userId", user_id);
        TypeToken<SignInfoResult> type = new TypeToken<SignInfoResult>() {
        };

        HttpManager.getInstance().postJson(context, url, null, jsonObject, type, callback);
    }

    public String getAirPkUrl(){
        String requestUrl = getBaseUrl() + "/acbizCms/aircirclenew/requestAirPK.do?";
        return requestUrl;
    }

    public String getSelfMeshPlayerUrl() {
        // Has no trailing "?", unlike getAirPkUrl and getEnergyActivityUrl.
        String requestUrl = getBaseUrl() + "/acbizCms/view/H5/web/aircircle/self_mesh_player/index.html";
        return requestUrl;
    }

    public String getEnergyActivityUrl(){
        String requestUrl = getBaseUrl() + "/acbizCms/aircirclenew/energyActivity.do?";
        return requestUrl;
    }
}
