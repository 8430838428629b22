package com.galdarix.diy.mall.ui.goodsdetail;

import rx.functions.Action1;

/**
 * One instance serves one outcome: succeed is fixed at creation and passed with each string to
 * onCollectStateChanged.
 */
final class PresenterStringFlagAction implements Action1 {
  private final GoodsDetailPresenter presenter;
  private final boolean succeed;

  private PresenterStringFlagAction(GoodsDetailPresenter presenter, boolean succeed) {
    this.presenter = presenter;
    this.succeed = succeed;
  }

  public static Action1 create(GoodsDetailPresenter presenter, boolean succeed) {
    return new PresenterStringFlagAction(presenter, succeed);
  }

  @Override public void call(Object o) {
    presenter.onCollectStateChanged(succeed, ((String) o));
  }
}
