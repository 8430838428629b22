/*
 * Shared stateless mapping step: casts each value to JsonPathDocument and returns whatever
 * OrderCommentActivity.extractResponse produces from it.
 */
package com.galdarix.diy.mall.ui.orderextra;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Func1;

final class ExtractResponseFunc implements Func1 {
  private static final ExtractResponseFunc INSTANCE = new ExtractResponseFunc();

  private ExtractResponseFunc() {
  }

  @Override
  public Object call(Object p0) {
    return OrderCommentActivity.extractResponse((JsonPathDocument) p0);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
