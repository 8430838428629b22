package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * The result codes the SDK hands to the app: the same codes as the SDK's internal ErrorConst (by
 * name and id), plus the older API's RET_USDK_* codes.
 */
public enum uSDKErrorConst {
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
    ERR_USDK_UGW_DEVICE_ADDING(-16001, "UWG设备正在添加"),
    RET_USDK_OTHER(-1, "其他错误"),
    RET_USDK_TIMEOUT_ERR(-2, "超时"),
    RET_USDK_NOT_START_ERR(-3, "SDK未启动"),
    RET_USDK_SET_DEV_INFO_ERR(-4, "设置设备信息失败");

    private final int errorId;
    private final String errorInfo;
    private int secondErrorId;

    uSDKErrorConst(int errorId, String errorInfo) {
        this.errorId = errorId;
        this.errorInfo = errorInfo;
    }

    public int getErrorId() {
        return errorId;
    }

    /** The older API's name for the error id. */
    public int getValue() {
        return errorId;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getSecondErrorId() {
        return secondErrorId;
    }

    public void setSecondErrorId(int secondErrorId) {
        this.secondErrorId = secondErrorId;
    }

    /**
     * The app-facing constant for an internal result, carrying over its detail code. An internal
     * id with no constant of its own (ERR_INTERNAL rewritten to another id) is ERR_INTERNAL.
     */
    public static uSDKErrorConst getErrorConst(ErrorConst errorConst) {
        if (errorConst == null) {
            return ERR_INTERNAL;
        }
        uSDKErrorConst ec = getInstance(errorConst.name());
        ec.setSecondErrorId(errorConst.getSecondErrorId());
        return ec;
    }

    /** By id; ERR_INTERNAL for an id the SDK does not define. */
    public static uSDKErrorConst getErrorConst(int errorId) {
        for (uSDKErrorConst ec : values()) {
            if (ec.errorId == errorId) {
                return ec;
            }
        }
        return ERR_INTERNAL;
    }

    /** By name; ERR_INTERNAL for a name the SDK does not define. */
    public static uSDKErrorConst getInstance(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            return ERR_INTERNAL;
        }
    }
}
