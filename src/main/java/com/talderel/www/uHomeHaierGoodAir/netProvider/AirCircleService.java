/*
 * Builds URL strings for the web pages and endpoints the app opens, without sending any request
 * itself. getBaseUrl picks a host on port 8470 from the environment mode held in BaseService, and
 * every getter except getAirMarket prefixes its path with it. The four score methods share one
 * scheme. Fields are joined as key=value pairs separated by ##, Base64-encoded, and each + is
 * rewritten as %2b. The query then carries A (the encoded payload), B (the timestamp) and SIGN,
 * which SignUtils computes from the unencoded payload, the timestamp, appId and appKey.
 */
package com.talderel.www.uHomeHaierGoodAir.netProvider;

import android.content.Context;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConsumptionScore;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassAirScore;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityDto;
import com.talderel.www.uHomeHaierGoodAir.utils.Base64Utils;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.utils.SignUtils;

/**
 * Each call reads the mode afresh and nothing is cached, so set the environment mode on the
 * instance before asking for any URL.
 */
public class AirCircleService extends BaseService {
    @Override
    protected String getBaseUrl() {
        String baseUrl = "";
        // The four cases cover every EnvironmentMode constant, so the empty initial value survives
        // only for a constant not listed here; a null mode makes this switch throw
        // NullPointerException.
        switch (getEnvironmentMode()) {
            case DEBUG:
                baseUrl = "http://203.0.113.10:8470";
                break;
            case DEVELOP:
                baseUrl = "http://203.0.113.20:8470";
                break;
            case YANSHOU:
                baseUrl = "http://203.0.113.30:8470";
                break;
            case PRODUCT:
                baseUrl = "http://api.service.example:8470";
                break;
        }
        return baseUrl;
    }

    /**
     * 空气控制网页
     */
    public String getAirControl() {
        String url = getBaseUrl() + "/acbizCms/view/html5/zhili.html";
        HaierDebug.log("getAirControl", url);
        return url;
    }

    /**
     * 空气监测网页
     */
    public String getAirMonitor() {
        String url = getBaseUrl() + "/acbizCms/view/html5/jiance.html";
        HaierDebug.log("getAirMonitor", url);
        return url;
    }

    /**
     * 空气圈列表
     */
    public String getAirList() {
        // The trailing ? lets the caller append query parameters directly without adding a
        // separator.
        String url = getBaseUrl() + "/acbizCms/aircircle/bbs.do?";
        HaierDebug.log("getAirList", url);
        return url;
    }

    /**
     * 后台帖子列表
     */
    public String getAirBBSList() {
        // Also ends in ? for caller-supplied parameters, but points at the bbsmanage path rather
        // than aircircle.
        String url = getBaseUrl() + "/acbizCms/bbsmanage/bbs.do?";
        HaierDebug.log("getAirBBSList", url);
        return url;
    }

    /**
     * 空气市集
     */
    public String getAirMarket() {
        // This address is fixed and ignores the environment mode, so switching to a test host does
        // not change it.
        String url = "http://weidian.com/?userid=100000000&wfr=app";
        HaierDebug.log("getAirMarket", url);
        return url;
    }

    /**
     * 支持设备
     */
    public String getSupportDeviceType() {
        String url = getBaseUrl() + "/acbizCms/view/html5/aircircle/deviceType.html";
        HaierDebug.log("getSupportDevice", url);
        return url;
    }

    /**
     * 常见问题
     */
    public String getCommonProblem() {
        // The threadId is fixed in the query, so only the host changes between environments.
        String url = getBaseUrl() + "/acbizCms/aircircle/post_detail_anonymity.do?threadId=ffc22606-5187-4cb3-b6e5-494dcbe4a92c";
        HaierDebug.log("getCommonProblem", url);
        return url;
    }

    /**
     * @param mac       当前查询的空调mac
     * @param className 此mac的昵称
     * @param rank      此mac的排名详情
     * @param score     此mac的空气质量评分
     */
    public String getAirQualityScoreUrl(Context context, String mac, String className, AirQualityDto rank, ClassAirScore score) {
        // The placeholder text replaces the whole rank object, not single fields, so a non-null
        // rank with a null field still appends the word null to the payload.
        if (rank == null) {
            rank = new AirQualityDto();
            rank.setFriendsRanking("暂无排名");
            rank.setCityRanking("暂无排名");
            rank.setNationalRanking("暂无排名");
        }
        // A null score becomes a default ClassAirScore, whose getters then supply its field
        // defaults.
        if (score == null) {
            score = new ClassAirScore();
        }
        String url = getBaseUrl() + "/acbizCms/aircircle/airQualityScore.do";

        String userName = HaierPreference.getInstance(context).getUserNickname();
        String userAvatarUrl = HaierPreference.getInstance(context).getUserAvatarUrl();

        // One timestamp is reused in the payload, in B and in the signature, so all three agree.
        String timestamp = "" + System.currentTimeMillis();
        // The context must be the AirDeviceApplication instance; passing an Activity fails this
        // cast with ClassCastException.
        String appId = ((AirDeviceApplication) context).getAppId();
        String appKey = ((AirDeviceApplication) context).getAppKey();

        StringBuffer pramBuffer = new StringBuffer();
        // Values are not escaped, so a ## or = inside a nickname or class name is copied into the
        // payload as is.
        pramBuffer.append("headPic=").append(userAvatarUrl).append("##").
                append("username=").append(userName).append("##").
                append("classname=").append(className).append("##").
                append("friendsRanking=").append(rank.getFriendsRanking()).append("##").
                append("cityRanking=").append(rank.getCityRanking()).append("##").
                append("nationalRanking=").append(rank.getNationalRanking()).append("##").
                append("mac=").append(mac).append("##").
                append("airQualityavg=").append(score.getAverageScore()).append("##").
                append("score_temp=").append(score.getTemperatureScore()).append("##").
                append("score_humidity=").append(score.getHumidityScore()).append("##").
                append("score_cascophen=").append(score.getFormaldehydeScore()).append("##").
                append("score_VOC=").append(score.getVocScore()).append("##").
                append("score_PM25=").append(score.getPm25ValueScore()).append("##").
                append("timestamp=").append(timestamp);


        String request = pramBuffer.toString();
        String tempString = "";
        try {
            // A failure is only printed and leaves tempString empty.
            tempString = Base64Utils.encode(request.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When encoding produced nothing, no A, B or SIGN parameters are added, and the result is
        // just the URL followed by ?.
        if (!TextUtils.isEmpty(tempString)) {
            // Base64 output may contain +, which a query decoder reads as a space; writing it as
            // %2b keeps it, e.g. ab+c becomes ab%2bc. The characters / and = are not rewritten.
            while (tempString.contains("+")) {
                tempString = tempString.replace("+", "%2b");
            }
            // SIGN is computed from the raw payload text, not from the encoded value sent in A.
            tempString = "A=" + tempString + "&B=" + timestamp + "&SIGN=" + SignUtils.getSign(request, timestamp, appId, appKey);
        }
        HaierDebug.log("getAirQualityScoreUrl", url + "?" + tempString);

        return url + "?" + tempString;
    }

    /**
     * 空气指数（评分）分享链接
     */
    public String getAirQualityScoreShareUrl(Context context, String shareContent) {
        // Uses the same endpoint and encoding as getAirQualityScoreUrl, but the payload is just
        // str= plus the caller's text, and the timestamp appears only in B and the signature.
        String url = getBaseUrl() + "/acbizCms/aircircle/airQualityScore.do";

        String timestamp = "" + System.currentTimeMillis();
        String appId = ((AirDeviceApplication) context).getAppId();
        String appKey = ((AirDeviceApplication) context).getAppKey();

        StringBuffer pramBuffer = new StringBuffer();
        pramBuffer.append("str=").append(shareContent);


        String request = pramBuffer.toString();
        String tempString = "";
        try {
            tempString = Base64Utils.encode(request.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(tempString)) {
            while (tempString.contains("+")) {
                tempString = tempString.replace("+", "%2b");
            }
            tempString = "A=" + tempString + "&B=" + timestamp + "&SIGN=" + SignUtils.getSign(request, timestamp, appId, appKey);
        }
        HaierDebug.log("getAirQualityScoreShareUrl", url + "?" + tempString);

        return url + "?" + tempString;
    }


    /**
     * 空气用电量（电费）
     */
    public String getaAirConsumptionScore(AirConsumptionScore airConsumptionScore, String appId, String appKey) {
        // appId and appKey come from the caller and every value comes from the bean, so no Context
        // is needed.
        String url = getBaseUrl() + "/acbizCms/aircircle/airConsumptionScore.do";

        StringBuffer pramBuffer = new StringBuffer();
        // A null bean throws NullPointerException at its first getter, before any URL is built.
        pramBuffer.append("mac=").append(airConsumptionScore.getMac()).append("##").
                append("classname=").append(airConsumptionScore.getClassname()).append("##").
                append("username=").append(airConsumptionScore.getUsername()).append("##").
                append("headPic=").append(airConsumptionScore.getHeadPic()).append("##").
                append("energyConsumeTtotal=").append(airConsumptionScore.getEnergyConsumeTtotal()).append("##").
                append("energyConsumePerHour=").append(airConsumptionScore.getEnergyConsumePerHour()).append("##").
                append("energyTimeTotal=").append(airConsumptionScore.getEnergyTimeTotal()).append("##").
                append("rank=").append(airConsumptionScore.getRank()).append("##").
                append("timestamp=").append(airConsumptionScore.getTimestamp());


        String request = pramBuffer.toString();
        String tempString = "";
        try {
            tempString = Base64Utils.encode(request.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(tempString)) {
            while (tempString.contains("+")) {
                tempString = tempString.replace("+", "%2b");
            }
            // The bean's own timestamp is used for B and the signature, matching its timestamp=
            // entry in the payload.
            tempString = "A=" + tempString + "&B=" + airConsumptionScore.getTimestamp() + "&SIGN=" + SignUtils.getSign(request, airConsumptionScore.getTimestamp(), appId, appKey);
        }
        HaierDebug.log("airConsumptionScore", url + "?" + tempString);

        return url + "?" + tempString;
    }

    /**
     * 空气用电量电费分享链接
     */
    public String getaAirConsumptionScoreShare(String shareContent, String timeStamp, String appId, String appKey) {
        // Same endpoint as getaAirConsumptionScore; the caller-supplied timeStamp goes only into B
        // and the signature.
        String url = getBaseUrl() + "/acbizCms/aircircle/airConsumptionScore.do";

        StringBuffer pramBuffer = new StringBuffer();
        pramBuffer.append("str=").append(shareContent);

        String request = pramBuffer.toString();
        String tempString = "";
        try {
            tempString = Base64Utils.encode(request.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(tempString)) {
            while (tempString.contains("+")) {
                tempString = tempString.replace("+", "%2b");
            }
            tempString = "A=" + tempString + "&B=" + timeStamp + "&SIGN=" + SignUtils.getSign(request, timeStamp, appId, appKey);
        }
        HaierDebug.log("airConsumptionScore", url + "?" + tempString);

        return url + "?" + tempString;
    }
}
