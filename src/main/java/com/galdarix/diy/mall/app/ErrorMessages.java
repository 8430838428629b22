/*
 * Turns a throwable into a user-facing message by delegating to AppUtils with the mall's login
 * delegate. It requires MallAPI.init() first, because getInstance() throws otherwise.
 */
package com.galdarix.diy.mall.app;

import android.content.Context;

import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.util.AppUtils;

/**
 * 根据异常获取对应的错误提示消息。
 */
public class ErrorMessages {

    public static String getErrorMessage(Context context, Throwable throwable) {
        return AppUtils.getErrorMessage(context, throwable, MallAPI.getInstance().getUserLoginDelegate());
    }
}
