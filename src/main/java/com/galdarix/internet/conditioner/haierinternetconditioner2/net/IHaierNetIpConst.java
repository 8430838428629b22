/*
 * Holds the service endpoint addresses. Each one is built from the shared host constant
 * TEMP_IP_STRING, a port that differs per service and a path. Login and register use https, and
 * the operation, logout, common, uSDK and bigData endpoints use http. URL_VOICE_SERVER and
 * RED_DEVICE are full literals that do not depend on TEMP_IP_STRING.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.net;

public class IHaierNetIpConst {
    public static final String TEMP_IP_STRING = "climate-api.example";
    public static final String URL_LOGIN = "https://" + TEMP_IP_STRING + ":7263/" + "uhome/acbiz/login";
    public static final String URL_REGISTER = "https://" + TEMP_IP_STRING + ":7263/" + "uhome/acbiz/register";
    public static final String url_operation = "http://" + TEMP_IP_STRING + ":7260/" + "uhome"; // 操作独立访问地址
    	public static final String url_logout = "http://" + TEMP_IP_STRING  +":9080/"+ "security/userlogout"; // 注销独立访问地址
    public static final String url_common = "http://" + TEMP_IP_STRING  +":6000/"+ "commonapp"; // 公共独立访问地址
    public static final String url_uSDK = "http://" + TEMP_IP_STRING  +":6080/"+ "pms"; // usdk独立访问地址
    public static final String url_bigData = "http://" + TEMP_IP_STRING  +":7250/"+ "acquisitionData"; // bigData独立访问地址
    public static final String URL_VOICE_SERVER = "http://speech-gateway.example:6082/"; // 语音服务地址
    public static final String RED_DEVICE = "http://" + "203.0.113.166:40000";
}
