/*
 * Shared stateless FuncN that passes the array of combined values straight to
 * OrderCommentActivity.combineResults and returns its result.
 */
package com.galdarix.diy.mall.ui.orderextra;

import rx.functions.FuncN;

final class CombineResultsFunc implements FuncN {
  private static final CombineResultsFunc INSTANCE = new CombineResultsFunc();

  private CombineResultsFunc() {
  }

  @Override
  public Object call(Object[] p0) {
    return OrderCommentActivity.combineResults(p0);
  }

  public static FuncN getInstance() {
    return INSTANCE;
  }
}
