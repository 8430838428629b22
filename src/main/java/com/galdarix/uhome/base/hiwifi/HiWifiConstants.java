/*
 * Values shared by the router service: the lowest firmware major.minor it accepts, three app error
 * codes after which the stored client secret is discarded, and endpoint URLs, where CALL_URL is a
 * format string filled with the router MAC and a request signature.
 */
package com.galdarix.uhome.base.hiwifi;

public class HiWifiConstants {

    public static final int MIN_MAJOR_VERSION = 1; // 版本号主板本
    public static final int MIN_MINOR_VERSION = 4; // 版本号次版本
    public static final String DEVICE_MODEL = "HC5661A"; // 机型ID

    public static final int ROUTER_ERROR_100005 = 100005;
    public static final int ROUTER_ERROR_100012 = 100012;
    public static final int ROUTER_ERROR_100015 = 100015;

    public static final String ROUTER_INFO_URL = "https://client.openapi.hiwifi.com/router_info?local=1";

    public static final String GENERATE_TOKEN_URL = "https://client.openapi.hiwifi.com/generate_iot_local_token?local=1";

    public static final String IOT_BIND_URL = "https://m.hiwifi.com/api/Open/IotLocalBind";

    public static final String CALL_URL = "https://client.openapi.hiwifi.com/v1/call?dev_id=%s&sign=%s";

}
