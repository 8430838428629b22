/*
 * Presenter for the mall screen. Each request method loads data from DataManager, runs it through
 * the view's scheduler wrapper and delivers the result to a matching show method on the view.
 * Failures go through ErrorCallAction. Every subscription is handed to the view to manage. start()
 * also clears the temporary camera image directory when the stored week differs from the current
 * one.
 */
package com.galdarix.diy.mall.ui.mall;

import java.util.Calendar;

import javax.inject.Inject;

import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.util.CameraImageUtil;
import com.galdarix.diy.util.Logger;
import com.galdarix.diy.util.SecurePrefs;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class MallPresenter implements MallFragmentContract.Presenter {
    private static final String TAG = MallPresenter.class.getSimpleName();

    private DataManager repository;
    /**
     * Package-private so that the static handleError can reach the view through a presenter
     * reference.
     */
    MallFragmentContract.ContainerView view;

    @Inject
    public MallPresenter(DataManager repository, MallFragmentContract.ContainerView view) {
        this.repository = repository;
        this.view = view;
    }

    /**
     * Dagger calls this method after construction, so setPresenter receives a fully built
     * presenter.
     */
    @Inject
    void bindView() {
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // A missing key reads as 0. Weeks of the year start at 1, so the first run always clears
        // the directory.
        final int key = SecurePrefs.getIntOrZero("last_week");
        final int currentWeek = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);

        // Clears the temporary image directory once per week of the year
        final Subscription subscription = Observable.just(key != currentWeek)
                .observeOn(Schedulers.io())
                .map(shouldClearTempDir -> {
                    // This runs on the IO scheduler, keeping disk work off the main thread. For
                    // example, a stored week of 12 and a current week of 13 clears the directory.
                    if (shouldClearTempDir) {
                        CameraImageUtil.clearTempDir();
                    }
                    return shouldClearTempDir;
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(success -> SecurePrefs.putInt("last_week", currentWeek), error -> Logger.error(String.valueOf(error.getMessage())));
        // The view owns the subscription, so it can unsubscribe it with its own lifecycle.
        this.view.manageSubscription(subscription);
    }

    @Override
    public void stop() {

    }

    /**
     * This forwards a failure to the view's handleMessage, which lets error callbacks built
     * outside the presenter report through it.
     */
    static void handleError(MallPresenter presenter, Throwable error) {
        presenter.view.handleMessage(error);
    }

    /**
     * 获取商城接口
     */
    @Override
    public void requestBannerByKey(String key) {
        // Banners for the given key are shown on success, and errors are routed through an
        // ErrorCallAction bound to this presenter.
        Subscription shoppingHomeSubscription = view.observableOnScheduler(repository.loadRemoteBanners(key)).subscribe(data -> {
            view.showShoppingHomeBanner(data);
        }, ErrorCallAction.create(this));
        view.manageSubscription(shoppingHomeSubscription);
    }

    /**
     * 获取广告位接口
     */
    @Override
    public void requestAdverGroup(long shopId) {
        Subscription adverGroupSubscription = view.observableOnScheduler(repository.loadAdverGroups(shopId)).subscribe(data -> {
            view.showAdverGroup(data);
        }, ErrorCallAction.create(this));
        view.manageSubscription(adverGroupSubscription);

    }

    @Override
    public void requestRecommendation(long shopId) {
        // Recommendation data goes to showGroupPlateData, the same view method that
        // requestGroupDataByGroupId uses.
        Subscription recommendationSubscription = view.observableOnScheduler(repository.getRecommendationData(shopId)).subscribe(data -> {
            view.showGroupPlateData(data);
        }, ErrorCallAction.create(this));
        view.manageSubscription(recommendationSubscription);
    }

    /**
     * 获取其余中分类的标题
     */

    @Override
    public void requestGroupDataByGroupId(long groupId) {
        Subscription desktopBackgroundSubscription = view.observableOnScheduler(repository.getGroupDataByGroupId(groupId)).subscribe(data -> {
            view.showGroupPlateData(data);
        }, ErrorCallAction.create(this));
        view.manageSubscription(desktopBackgroundSubscription);

    }

    /**
     * 每个中分类的商品信息
     */
    @Override
    public void requestGroupProductsByGroupId(long groupId, int page) {
        // The page size is fixed at 10 items, and the page number is passed through unchanged.
        Subscription commodityDateSubscription = view.observableOnScheduler(repository.getGroupProductsByGroupId(groupId, page, 10)).subscribe(data -> {
            view.showGroupProductionsData(data);
        }, ErrorCallAction.create(this));
        view.manageSubscription(commodityDateSubscription);

    }
}
