/*
 * Collects the intent action strings and the permission name that senders and receivers of
 * app-wide broadcasts must agree on. It holds only constants and has no behaviour.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

public class BroadcastActions {

    /**
     * Held only by apps signed as this one: receivers of the account and device actions take
     * broadcasts only from senders holding it.
     */
    public static final String PERMISSION = "com.talderel.www.uHomeHaierGoodAir.permission.BROADCAST";

    /**
     * Mixed prefixes: some actions use com.talderel and others com.haieruhom.
     */
    public static final String ACTION_LOGIN = "com.talderel.ACTION.login";
    /**
     * Actions are matched as exact strings, so a receiver registered for ACTION_LOGIN does not get
     * ACTION_LOGIN_HAIER, even though both end in "login".
     */
    public static final String ACTION_LOGOUT = "com.talderel.ACTION.logout";
    public static final String ACTION_USER_INFO_SUCCESS = "com.talderel.ACTION.userInfoSuccess";
    public static final String ACTION_DEVICE_CHANGED = "com.haieruhom.ACTION.device_changed";
    public static final String ACTION_SCENE_CHANGED = "com.haieruhom.ACTION.scene_changed";
    public static final String ACTION_SCENE_EDIT = "com.haieruhom.ACTION.scene_edit";
    public static final String ACTION_SCENE_APPOINTMENT_CHANGED = "com.talderel.ACTION.scene_appointment_changed";
    public static final String ACTION_SCENE_IFTTT_CHANGED = "com.talderel.ACTION.scene_ifttt_changed";
    public static final String ACTION_LOGIN_HAIER = "com.haieruhom.ACTION.login";
    public static final String ACTION_CHANGE_LOCATION = "com.haieruhom.ACTION.change_location";
    public static final String ACTION_UNBIND_DEVICE_SUCCESS = "com.haieruhom.ACTION.unbind_device_success";
    public static final String ACTION_REFRESH_DEVICE_SUCCESS = "com.haieruhom.ACTION.refresh_device_success";
    public static final String ACTION_CHANGE_CLASS_TYPE = "com.talderel.ACTION.change_class_type";
    public static final String ACTION_CHANGE_NAME_TYPE = "com.talderel.ACTION.change_name_type";
    /**
     * This action differs from ACTION_DEVICE_CHANGED only by its suffix, so each one needs its own
     * intent filter entry.
     */
    public static final String ACTION_DEVICE_CHANGED_REFRESH = "com.haieruhom.ACTION.device_changed_refresh";
    public static final String ACTION_GOTO_INTELLIGENCE = "com.haieruhom.ACTION.goto_intelligence";
    /**
     * The constant's name differs from its string value, which ends in smart_page_mark_show.
     * Receivers match on that string, not on the name, and the same holds for the hide action
     * below.
     */
    public static final String ACTION_SN_CHANGED_SHOW = "com.haieruhom.ACTION.smart_page_mark_show";
    public static final String ACTION_SN_CHANGED_HIDE = "com.haieruhom.ACTION.smart_page_mark_gone";
}
