/*
 * Shared stateless Func1 that casts its input to Object[] and returns whatever
 * OrderCommentActivity.castArray makes of it.
 */
package com.galdarix.diy.mall.ui.orderextra;

import rx.functions.Func1;

final class CastArrayFunc implements Func1 {
  private static final CastArrayFunc INSTANCE = new CastArrayFunc();

  private CastArrayFunc() {
  }

  @Override
  public Object call(Object p0) {
    return OrderCommentActivity.castArray((Object[]) p0);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
