/*
 * Mediates between the cart screen and DataManager. Each request method takes an observable from
 * the repository, has the view wrap it with observableOnScheduler, and subscribes a pair of small
 * Action1 classes: one handles the result and one handles the error, and both push the outcome
 * back to the view. After construction, attachToView must run so that the view holds this
 * presenter. Only collectProducts and collectSingleProduct pass their Subscription to
 * view.manageSubscription; the other requests discard it.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import com.galdarix.diy.mall.data.DataManager;

import javax.inject.Inject;

import rx.Subscription;

public class CartPresenter implements ShoppingCartContract.Presenter {

    private DataManager repository;

    /**
     * Package-visible so the result and error actions in this package can call the view directly.
     */
    ShoppingCartContract.ContainerView view;

    @Inject
    public CartPresenter(DataManager repository, ShoppingCartContract.ContainerView view) {
        this.repository = repository;
        this.view = view;
    }

    @Inject
    void attachToView() {
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void requestCartInfo() {
        // On success, CartInfoSuccessAction redraws the cart; on failure,
        // RequestCartInfoErrorAction routes the error to view.handleMessage.
        view.observableOnScheduler(repository.getCurrentCart())
                .subscribe(CartInfoSuccessAction.create(this),
                        RequestCartInfoErrorAction.create(this));
    }

    @Override
    public void choiceGoodsStatus(String cartIds, String checkedIds) {
        // cartIds and checkedIds are passed to the repository exactly as given; no parsing or
        // validation happens here.
        view.observableOnScheduler(repository.chooseGoods(cartIds, checkedIds))
                .subscribe(ChoiceGoodsAction.create(this),
                        ChoiceGoodsErrorAction.create(this));
    }

    @Override
    public void deleteCartGoods(String cartIds) {

        view.observableOnScheduler(repository.deleteCartGoods(cartIds))
                .subscribe(DeleteCartGoodsAction.create(this),
                        DeleteCartGoodsErrorAction.create(this));

    }

    @Override
    public void checkCartNum(long cartId, long packageId, int num) {
        // A successful quantity check re-renders the whole cart from the response, the same way
        // the cart-info request does.
        view.observableOnScheduler(repository.checkCartNum(cartId, packageId, num))
                .subscribe(CheckCartNumAction.create(this),
                        CheckCartNumErrorAction.create(this));
    }

    @Override
    public void collectProducts(String productIds, String packageIds) {
        Subscription subscription = view.observableOnScheduler(
                repository.collectProducts(productIds, packageIds))
                .subscribe(CollectProductsAction.create(this),
                        CollectProductsErrorAction.create(this));
        // Handing the subscription to the view lets the view end it later; without this line, the
        // request would run on with nothing able to cancel it.
        view.manageSubscription(subscription);
    }

    /**
     * Sends the IDs to deleteCartGoods. CollectResultAction then shows either the refreshed cart
     * or only a message, depending on the response's $.success flag.
     */
    private void collectSingleProduct(String cartIds) {
        Subscription subscription = view.observableOnScheduler(
                repository.deleteCartGoods(cartIds))
                .subscribe(CollectResultAction.create(this),
                        CollectErrorAction.create(this));

        view.manageSubscription(subscription);
    }

}
