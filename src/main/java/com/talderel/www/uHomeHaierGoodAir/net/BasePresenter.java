package com.talderel.www.uHomeHaierGoodAir.net;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the account presenters: the attached view, the account calls and the subscriptions of
 * the calls under way, which detachView cancels.
 */
public class BasePresenter<V extends IBaseView> {

    protected V view;
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    protected AccountService accountService = new AccountService();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        subscriptions.clear();
    }
}
