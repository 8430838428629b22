/*
 * Performs GoodsListPresenter's only member injection by calling attachView, so the presenter
 * registers with its view. The instance method rejects null with NullPointerException, while the
 * static variant calls attachView without that check.
 */
package com.galdarix.diy.mall.ui.goodslist;

import dagger.MembersInjector;

public final class GoodsListPresenterMembersInjector
        implements MembersInjector<GoodsListPresenter> {
    @Override
    public void injectMembers(GoodsListPresenter instance) {
        injectPresenter(instance);
    }

    public static MembersInjector<GoodsListPresenter> create() {
        return new GoodsListPresenterMembersInjector();
    }

    public void injectPresenter(GoodsListPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.attachView();
    }

    public static void injectPresenterStatic(GoodsListPresenter instance) {
        instance.attachView();
    }
}
