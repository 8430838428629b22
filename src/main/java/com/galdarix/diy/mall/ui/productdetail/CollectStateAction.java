/*
 * Success callback of changeCollectState; it keeps the state that was sent with the request.
 */
package com.galdarix.diy.mall.ui.productdetail;

import rx.functions.Action1;

final class CollectStateAction implements Action1 {
    private final ProductDetailPresenter presenter;
    private final boolean collected;

    private CollectStateAction(ProductDetailPresenter presenter, boolean collected) {
        this.presenter = presenter;
        this.collected = collected;
    }

    public static Action1 create(ProductDetailPresenter presenter, boolean collect) {
        return new CollectStateAction(presenter, collect);
    }

    @Override
    public void call(Object p1) {
        // Shows the flipped state: if it was created with collected true, the view is set to
        // false, and then the returned String is shown with the flag false.
        presenter.containerView.changeCollectState(!collected);
        presenter.containerView.handleMessage((String) p1, false);
    }
}
