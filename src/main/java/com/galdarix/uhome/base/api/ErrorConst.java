/*
 * Enumerates uSDK result codes, each pairing an int id with a description: 0 for RET_USDK_OK,
 * otherwise negative ids in blocks from -10001 to -16001. A static map built once at class load
 * indexes the constants by id. getErrorConstById resolves an id through that map and falls back to
 * ERR_INTERNAL. Both id lookups also set a second id on the constant they return. Each constant is
 * one shared instance, so every setter and lookup changes what all holders of that constant see.
 */
package com.galdarix.uhome.base.api;

import com.galdarix.library.common.log.Logger;

import java.util.HashMap;

public enum ErrorConst {
    RET_USDK_OK(0, "接口执行成功"),
    ERR_USDK_INVALID_PARAM(-10001, "无效参数错误"),
    ERR_USDK_UNSTARTED(-10002, "SDK未启动"),
    ERR_USDK_TIMEOUT(-10003, "接口执行超时"),
    ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD(-10004, "主线程执行耗时操作"),
    ERR_USDK_NOT_CALL_INIT(-10005, "未调用SDK初始化"),
    ERR_INTERNAL(-10006, "内部错误"),
    ERR_USDK_ALREADY_STOPPED(-10007, "SDK已经停止"),
    ERR_USDK_CLOUD_COMMON_ERROR(-10008, "云平台通用错误"),
    ERR_USDK_INVALID_COMMAND(-10009, "非法命令"),
    ERR_MODULE_UNSTARTED(-10010, "模块未启动"),
    ERR_MODULE_STOPPED(-10011, "模块已经停止"),
    ERR_USDK_APPID_APPKEY_NULL(-10012, "APPID或APPKEY为空"),

    ERR_USDK_START_FAILED(-12001, "SDK启动失败"),
    ERR_USDK_STARTING(-12002, "SDK正在启动"),
    ERR_USDK_ROUTER_VERSION_TOO_LOW(-12003, "路由器版本过低"),
    ERR_USDK_ROUTER_TYPE_UNSPPORTED(-12004, "路由器型号不支持"),

    ERR_USDK_REMOTE_DEVICE_DUPLICATE(-13001, "远程设备重复"),
    ERR_USDK_REMOTE_DEVICE_NOT_EXIST(-13002, "远程设备不存在"),
    ERR_USDK_WIFI_NOT_ENABLE(-13003, "WIFI未打开"),
    ERR_USDK_DEVICE_SCANNING(-13004, "正在扫描设备"),
    ERR_USDK_DEVICE_SCANNER_LISTENER_NOT_REGIST(-13005, "未注册设备扫描监听器"),
    ERR_USDK_DEVICE_CONFIG_IN_PROGRESS(-13006, "设备正在配置中"),
    ERR_USDK_SMARTCONFIG_BE_CANCELED(-13007, "smartlink配置被取消"),
    ERR_USDK_RECV_ACK_BUT_NOT_FIND_DEVICE(-13008, "smartlink配置完成,但未找到上线设备"),
    ERR_USDK_SACONFIG_RECV_ACK_BUT_NOT_FIND_DEVICE(-13009, "softap配置完成,但未找到上线设备"),
    ERR_USDK_RECV_SOFTAP_ACK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID(-13010, "softap配置完成,但当前网络未切换到配置SSID上"),

    ERR_USDK_DEVICE_ALREADY_CONNECTED(-14001, "设备已连接"),
    ERR_USDK_DEVICE_READ_ATTR(-14002, "读取设备属性异常"),
    ERR_USDK_DEVICE_NOT_CONNECT(-14003, "设备未连接"),
    ERR_USDK_DEVICE_NOT_CONNECTED(-14004, "设备不可操作"),
    ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT(-14006, "子机设备不需要连接"),
    ERR_USDK_DEVICE_IS_BUSY(-14007, "设备状态繁忙"),
    ERR_USDK_DEVICE_NOT_LOCAL(-14009, "设备不是本地设备"),
    ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST(-14010, "请先调用connectToGateway接口"),
    ERR_USDK_GATEWAY_IS_CONNECTED(-14018, "云平台已连接，切换用户需先断开云平台连接，再使用新token连接云平台"),
    ERR_USDK_DEVICE_IS_NOT_READY_TO_BIND(-14019, "设备没有准备就绪，无法获取bindinfo"),
    ERR_USDK_NOT_SUPPORT(-14020, "不支持的操作"),
    ERR_USDK_DEVICE_NOT_NETQUALITY(-14021, "设备没有网络信号质量指标"),
    ERR_USDK_DEVICE_NOT_GET_NETQUALITY(-14022, "未获取到网络信号质量指标"),

    ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE(-14023, "设备不支持授权"),
    ERR_USDK_DEVICE_AUTHORIZE_ERROR(-14024, "授权失败"),
    ERR_USDK_DEVICE_AUTHORIZE_INVALID_ERROR(-14025, "取消授权失败"),
    ERR_USDK_DEVICE_QUERY_AUTHORIZE_STATUS_FAILURE(-14026, "查询设备授权状态失败"),

    ERR_USDK_DEVICE_NOT_FOUND(-14028, "找不到设备"),

    ERR_USDK_TRACE_IS_NOT_STARTED(-15001, "链式跟踪未创建起点"),
    ERR_USDK_TRACE_NODE_DUPLICATED(-15002, "链式跟踪重复打点"),
    ERR_USDK_TRACE_NODE_STEP_DISORDER(-15003, "链式跟踪打点顺序错误"),

    ERR_USDK_UGW_DEVICE_ADDING(-16001, "UWG设备正在添加")
    ;

    private ErrorConst(int errorId, String errorInfo) {
        this.errorId = errorId;
        this.errorInfo = errorInfo;
    }

    private static HashMap<Integer, ErrorConst> mMap;

    static {
        // Runs after all constants are built, so values() is complete; put replaces on a repeated
        // id, so each id must be unique for its constant to be found. The map keeps the ids as
        // they stood at load time, and setErrorId never updates it.
        mMap = new HashMap<Integer, ErrorConst>();
        for (ErrorConst ec : ErrorConst.values()) {
            mMap.put(ec.errorId, ec);
        }
    }

    private int errorId;

    private String errorInfo;

    /**
     * Defaults to 0 and changes only through setSecondErrorId, which both id lookups call on every
     * result.
     */
    private int secondErrorId;

    public void setSecondErrorId(int secondErrorId) {
        this.secondErrorId = secondErrorId;
    }

    public int getSecondErrorId() {
        return secondErrorId;
    }

    public void setErrorId(int errorId) {
        this.errorId = errorId;
    }

    public int getErrorId() {
        return errorId;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * getInstance by index is dangerous, every time you added a ErrorConst define you may break other one's error's value.
     * recommend getErrorConstById instead of it
     * */
    @Deprecated
    public static ErrorConst getInstance(int index) {
        // Looks up by declaration position, not by id: index 0 gives RET_USDK_OK and 6 gives
        // ERR_INTERNAL. A negative or too-large index throws ArrayIndexOutOfBoundsException, which
        // is caught and also yields ERR_INTERNAL.
        ErrorConst ec;
        try {
            ec = ErrorConst.values()[index];
        } catch (Exception e) {
            ec = ERR_INTERNAL;
        }
        return ec;
    }

    /**
     * getErrorConstById
     * @param errorId usdk内部定义的错误返回值
     * */
    public static ErrorConst getErrorConstById(int errorId) {
        // Passing 0 clears any second id an earlier call left on the same constant.
        return getErrorConstById(errorId, 0);
    }

    /**
     * getErrorConstById
     * @param secondErrorId usdk内部的错误信息
     * */
    public static ErrorConst getCustomInternalErrorConst(int secondErrorId) {
        // Looks up ERR_INTERNAL by its own id, not by its current one, which an earlier
        // unknown-id lookup may have changed from -10006.
        return getErrorConstById(-10006, secondErrorId);
    }

    /**
     * getErrorConstById
     * @param errorId usdk内部定义的错误返回值
     * @param secondErrorId usdk内部的错误信息
     * */
    public static ErrorConst getErrorConstById(int errorId, int secondErrorId) {
        // Unknown ids reuse the shared ERR_INTERNAL constant and overwrite its errorId, which the
        // caller reads; a lookup of a known id, -10006 among them, sets that constant's id back.
        ErrorConst ec = ERR_INTERNAL;

        // Known ids come back as their own constant, e.g. -13003 returns ERR_USDK_WIFI_NOT_ENABLE;
        // an id absent from the map, such as -99, returns ERR_INTERNAL carrying -99 and is logged
        // at debug level.
        if(mMap.get(errorId) == null)
        {
            ec.errorId = errorId;
            Logger.d("internal uSDK error id :" + errorId);
        }
        else
        {
            ec = mMap.get(errorId);
            ec.errorId = errorId;
        }

        // Applied in both branches, so the returned constant carries the secondErrorId of the
        // latest lookup.
        ec.setSecondErrorId(secondErrorId);

        return ec;
    }
}
