/*
 * Adapts an RxJava error callback to MallPresenter.handleError, casting the emitted value to
 * Throwable and passing along the presenter given to create.
 */
package com.galdarix.diy.mall.ui.mall;

import rx.functions.Action1;

final class ErrorCallAction implements Action1 {
  private final MallPresenter presenter;

  private ErrorCallAction(MallPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(MallPresenter presenter) {
    return new ErrorCallAction(presenter);
  }

  @Override
  public void call(Object t0) {
    MallPresenter.handleError(presenter, (Throwable) t0);
  }
}
