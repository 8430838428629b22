/*
 * Event id strings for the analytics calls: ids starting with "t_" name the app load, app use,
 * page load and login durations plus the user click, and ids starting with "e_" name device bind,
 * unbind and command events. Callers can pass them as the eventId of MobEvent's event methods.
 */
package com.galdarix.uhome.uAnalytics;

public class EventIdConst 
{
	/**
	 * 启动时长
	 */
    public static final String APP_LOAD_DURATION = "t_app_load";
    
    /**
     * App使用时长
     */
    public static final String APP_USE_DURATION = "t_app_use";
    
    /**
     * 页面加载时长
     */
    public static final String PAGE_LOAD_DURATION = "t_page_load";
    
    /**
     * 用户登录时长
     */
    public static final String USER_LOGIN_DURATION = "t_user_login";
    
    /**
     * 用户事件
     */
    public static final String USER_CLICK_EVENT = "t_user_click";
    
    /**
     * 执行设备绑定
     */
    public static final String DEVICE_BIND_EVENT = "e_dev_bind";
    
    /**
     * 执行设备解绑
     */
    public static final String DEVICE_UNBIND_EVENT = "e_dev_unbind";
    
    /**
     * 执行设备统计命令
     */
    public static final String DEVICE_COMMAND_EVENT = "e_dev_cmd";
}
