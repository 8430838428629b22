/*
 * Lets the host app start its own user login flow.
 */
package com.galdarix.diy.mall.api;

import android.content.Context;

/**
 * 登录接口
 */
public interface UserLoginDelegate {
  void loginUser(Context context);
}
