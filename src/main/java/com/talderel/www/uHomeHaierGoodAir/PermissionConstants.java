package com.talderel.www.uHomeHaierGoodAir;

/**
 * 权限常量
 */
public final class PermissionConstants {

    // 推送（极光）权限
    public static final class PushPermissions {
        // 极光推送用户自行定义的广播权限
        public static final String jpushMessagePermission = "com.talderel.www.uHomeHaierGoodAir.permission.JPUSH_MESSAGE";
        // 个推
        public static final String getuiServicePermission = "getui.permission.GetuiService.com.talderel.www.uHomeHaierGoodAir";
    }
}
