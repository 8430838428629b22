package com.talderel.www.uHomeHaierGoodAir.widget;

/**
 * 微博常用常量定义类
 */
public interface Constants {

    // 授权回调页
    public static final String REDIRECT_URL    = "http://www.appvendor.example";
    // 支持 Scope，多个以 , 分隔
    public static final String SCOPE           =
            "email,"
                    + "direct_messages_read,"
                    + "direct_messages_write,"
                    + "friendships_groups_read,"
                    + "friendships_groups_write,"
                    + "statuses_to_me_read,"
                    + "follow_app_official_microblog,"
                    + "invitation_write";

    // App Key
    public static final String APP_KEY           = "YOUR_APP_KEY";


}
