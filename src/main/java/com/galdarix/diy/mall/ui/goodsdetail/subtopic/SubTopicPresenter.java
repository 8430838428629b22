/*
 * Loads pages of child topics and submits replies through DataManager, reporting results back to
 * the container view. Each request is scheduled by the view's observableOnScheduler, and its
 * subscription is handed to manageSubscription. A loaded page is read from the JSON response and
 * given to showTopic as an append. A successful submit calls showTopic(null, true) to reload from
 * page 1, and failures go to handleMessage.
 */
package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.model.ProductTopic;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

public class SubTopicPresenter implements SubTopicContract.Presenter {
    private DataManager dataManager;
    SubTopicContract.ContainerView containerView;

    @Inject
    public SubTopicPresenter(final DataManager dataManager, final SubTopicContract.ContainerView view) {
        this.dataManager = dataManager;
        this.containerView = view;
    }

    /**
     * Injected methods run after construction, so the view gets the presenter only once both
     * fields are set.
     */
    @Inject
    void attachToView() {
        containerView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void getProductTopic(long productId, long parentId, int page, int pageSize) {
        // getChildTopicByPage takes parentId before productId, the reverse of this method's
        // parameters.
        Subscription s = containerView
                .observableOnScheduler(dataManager.getChildTopicByPage(parentId, productId, page, pageSize))
                .flatMap(TopicLoadMapper.create(this))
                .subscribe(TopicsLoadedConsumer.create(this), TopicsErrorConsumer.create(this));

        containerView.manageSubscription(s);
    }

    // Emits the topic list read from the response's data.result
    static void emitTopics(SubTopicPresenter presenter, JsonPathDocument document, Subscriber subscriber) {
        // The TypeRef subclass carries the generic List<ProductTopic> type to the JSON reader.
        subscriber.onNext(document.read("$.data.result", new TypeRef<List<ProductTopic>>() {}));
    }

    @Override
    public void submitProductTopic(final long productId, final long currentParentId, final String content) {
        // replyProductTopic also takes the parent id first; onTopicSubmitted ignores the returned
        // string.
        Subscription s = containerView.observableOnScheduler(dataManager.replyProductTopic(currentParentId, productId, content))
                .subscribe(SubTopicStringAction.create(this), SubTopicErrorAction.create(this));
        containerView.manageSubscription(s);
    }

    // Reloads the list after a successful submit
    static void onTopicSubmitted(SubTopicPresenter presenter, String result) {
        presenter.containerView.showTopic(null, true);
    }

    /**
     * Sends the error to the view, which shows it as text and dismisses the loading dialog.
     */
    static void onTopicSubmitFailed(SubTopicPresenter presenter, Throwable throwable) {
        presenter.containerView.handleMessage(throwable);
    }
}
