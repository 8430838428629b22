package com.galdarix.diy.mall.api;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Opens the customer chat screen; the arguments marked NonNull must not be null.
 */
public interface XNChatDelegate {
  /**
   * 跳转到小能客服
   *
   * @param activity  上下文
   * @param userId  用户id
   * @param nickName  自定义昵称
   * @param logoUrl  自定义头像
   * @param tags  对话标签
   * @param pageInfo 页面描述
   */
  void gotoXNChatActivity(@NonNull Activity activity, @NonNull String userId,
      @NonNull String nickName, @NonNull String logoUrl, @Nullable String userAvatar, @Nullable String userType,
      @NonNull String tags, @Nullable String pageInfo);
}
