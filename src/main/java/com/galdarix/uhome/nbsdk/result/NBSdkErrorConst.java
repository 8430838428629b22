/*
 * Lists the SDK's result codes, each pairing a string code with a description. A static map
 * indexes every constant by its code, so a code string received elsewhere can be turned back into
 * a constant.
 */
package com.galdarix.uhome.nbsdk.result;

import java.util.HashMap;

public enum NBSdkErrorConst {
    SUCCESS("00000", "成功"),
    INITSUCCESS("20000", "初始化成功"),
    INITFAILED("1000", "初始化环境变量不是APPlication"),
    INVALIDPARAM("20011", "参数异常"),

    OTHER_ERROR("20012", "未知错误"),
    FAILED("20099", "操作失败"),

    SERVER_NULL_ERROR("9002", "服务器数据返回数据为空"),
    THROWABLE_NULL("9000", "throwable null"),
    TIME_OUT("600", "请求超时"),
    HTTP_404("404", "NOT FOUND"),
    HTTP_400("400", "bad request"),
    DEVICE_REGISTER_FAIL("20013", "设备注册失败"),
    DEVICE_REGISTER_REPEAT("20014", "设备已注册"),
    DEVICE_REGISTER_NO_MESSAGE("20015", "云平台无该设备产品相关信息"),
    DEVICE_REGISTER_CHANGE_FAIL("20016", "设备信息修改失败"),
    DEVICE_REGISTER_LOSE_MESSAGE("20017", "该设备的产品相关信息缺失"),
    DEVICE_BIND_LOSE_MESSAGE("20018", "该设备的产品相关信息缺失"),
    DEVICE_BIND_NO_MESSAGE("20019", "设备信息不存在"),
    DEVICE_BIND_REPEATE("20020", "设备已被绑定"),
    DEVICE_BIND_FROZEN("20021", "设备已被绑定"),
    ;

    NBSdkErrorConst(String code, String describe) {
        this.code = code;
        this.describe = describe;
    }

    /**
     * Filled once by the static block below, which runs after all constants exist. Each code
     * appears on only one constant, so no map entry overwrites another.
     */
    private static HashMap<String, NBSdkErrorConst> mMap = new HashMap();

    static {
        NBSdkErrorConst[] nbsecs = NBSdkErrorConst.values();
        for (NBSdkErrorConst nbsec : nbsecs) {
            mMap.put(nbsec.code, nbsec);
        }
    }

    private String code;
    private String describe;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * A known code returns its own constant. Any other code returns OTHER_ERROR after that shared
     * constant's code and description are overwritten with the arguments, so every later user of
     * OTHER_ERROR sees the new values.
     */
    public static NBSdkErrorConst getErrorConstById(String code, String describe) {
        NBSdkErrorConst nbesc = OTHER_ERROR;
        if (mMap.get(code) == null) {
            nbesc.code = code;
            nbesc.setDescribe(describe);
        } else {
            nbesc = mMap.get(code);
        }
        return nbesc;
    }
}
