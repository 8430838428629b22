/*
 * Runs the requests of the goods detail screen and passes their results to the view. Each public
 * request method takes an observable from DataManager, passes it through the view's
 * observableOnScheduler, subscribes it with a pair of callback objects created with this
 * presenter, and hands the resulting Subscription to view.manageSubscription. The package-private
 * methods next to each request take a success value or a Throwable and forward it to the view,
 * usually through handleMessage. Method injection links the view to this presenter after
 * construction. The nested IProductDetailData classes are list rows, each tagged by an integer
 * type code and carrying one payload.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.model.DeliveryAddress;
import com.galdarix.diy.mall.data.model.Designer;
import com.galdarix.diy.mall.data.model.GrowthStory;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.data.model.ProductSelectSpec;
import com.galdarix.diy.mall.data.model.ProductTopic;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class GoodsDetailPresenter implements GoodsDetailContract.Presenter {

    private static final String TAG = GoodsDetailPresenter.class.getSimpleName();

    private DataManager dataSource;
    /**
     * Shared by every request and handler; it is set once in the constructor and never reassigned.
     */
    GoodsDetailContract.ContainerView view;

    @Inject
    public GoodsDetailPresenter(DataManager dataSource, GoodsDetailContract.ContainerView view) {
        this.dataSource = dataSource;
        this.view = view;
    }

    /**
     * javax.inject runs this injected method after the constructor, so the view receives a fully
     * built presenter.
     */
    @Inject
    void registerPresenter() {
        view.setPresenter(this);
    }

    @Override
    public void getProductInfo(long productId, long designerId) {
        // The result and the failure each go to a callback built from this presenter; only the
        // Subscription is kept, and the view takes it over.
        Subscription subscription = view
                .observableOnScheduler(dataSource.getProductDetail(productId, designerId))
                .subscribe(PresenterEventConsumer.create(this), PresenterFailureAction.create(this));
        view.manageSubscription(subscription);
    }

    void showProductInfo(JsonPathDocument response) {
        view.generateProductInfo(response);
    }

    void handleProductFailure(Throwable throwable) {
        view.handleMessage(throwable);
    }

    @Override
    public void getProductTopic(long productId, int page, int pageSize) {
        // Unlike the other requests, this response is mapped before subscribing: the flatMap turns
        // one response into an observable of row lists, and the subscriber receives lists, not the
        // raw document.
        Subscription subscription = view
                .observableOnScheduler(dataSource.getProductTopicByPage(productId, page, pageSize))
                // Wraps every topic of the response into a detail item
                .flatMap(PresenterEventMapper.create(this))
                .subscribe(PresenterListAction.create(this), PresenterThrowableAction.create(this));
        view.manageSubscription(subscription);
    }

    /**
     * Builds that inner observable from an OnSubscribe created with this presenter and the
     * response.
     */
    Observable<List<IProductDetailData>> parseServerResponse(JsonPathDocument response) {
        return Observable.<List<IProductDetailData>>create(PresenterSubscribeFunc.create(this, response));
    }

    /**
     * Reads the array at $.data.result as ProductTopic objects and wraps each in a TopicItem (type
     * 8), then emits the whole page as one list through onNext. For example, three topics give one
     * list of three items; an empty array gives an empty list.
     */
    void emitTopicItems(JsonPathDocument response, Subscriber<? super List<IProductDetailData>> subscriber) {
        List<ProductTopic> topics = response.readList("$.data.result", new TypeRef<List<ProductTopic>>() {});
        List<IProductDetailData> items = new ArrayList<>();
        for (ProductTopic topic : topics) {
            items.add(new TopicItem(topic));
        }
        subscriber.onNext(items);
    }

    /**
     * The view tells apart three outcomes by the last two arguments: a loaded page passes the
     * items with false and null, a created topic passes null with true, and a failure passes null,
     * false and the throwable.
     */
    void showTopics(List<IProductDetailData> items) {
        view.showProductTopic(items, false, null);
    }

    void onTopicsError(Throwable throwable) {
        view.handleMessage(throwable);
        // The error is reported as a message first, then passed again so the view can end its
        // topic loading state.
        view.showProductTopic(null, false, throwable);
    }

    @Override
    public void getGoodComment(long productId, int page, int pageSize, int type) {
        Subscription subscription = view
                .observableOnScheduler(dataSource.getCommentsByPage(productId, type, page, pageSize))
                .subscribe(PresenterEventAction.create(this), PresenterThrowableConsumer.create(this));
        view.manageSubscription(subscription);
    }

    void showComments(JsonPathDocument response) {
        view.loadComment(response);
    }

    void onServerError(Throwable throwable) {
        view.handleMessage(throwable);
    }

    @Override
    public void createProductTopic(long productId, String topic) {
        Subscription subscription = view
                .observableOnScheduler(dataSource.createProductTopic(productId, topic))
                .subscribe(PresenterStringConsumer.create(this), PresenterThrowableHandler.create(this));
        view.manageSubscription(subscription);
    }

    /**
     * The server message is not shown here; the view only learns that creation succeeded.
     */
    void onTopicCreated(String message) {
        view.showProductTopic(null, true, null);
    }

    void onError(Throwable throwable) {
        view.handleMessage(throwable);
    }

    @Override
    public void selectProduct(long productId, long designerId, String key) {
        Subscription subscription = view
                .observableOnScheduler(dataSource.selectPackage(productId, designerId, key))
                .subscribe(PresenterEventHandler.create(this), PresenterErrorConsumer.create(this));
        view.manageSubscription(subscription);
    }

    /**
     * Spec options come from $.data.attrItems; the package is read only when $.data.package
     * exists, otherwise the view receives null for it.
     */
    void showProductSpec(JsonPathDocument response) {
        List<ProductSelectSpec> specs = response.readList("$.data.attrItems", new TypeRef<List<ProductSelectSpec>>() {});
        Product.PackageUnit packageUnit = response.hasPath("$.data.package")
                ? response.read("$.data.package", Product.PackageUnit.class) : null;
        view.showProductSpec(specs, packageUnit);
    }

    void onSelectProductError(Throwable throwable) {
        view.handleMessage(throwable);
    }

    @Override
    public void changeCollectState(long productId, long packageId, boolean isCollected) {
        Subscription subscription = view
                .observableOnScheduler(dataSource.setProductCollected(productId, packageId, isCollected))
                .subscribe(PresenterStringFlagAction.create(this, isCollected), PresenterErrorAction.create(this));
        view.manageSubscription(subscription);
    }

    /**
     * isCollected is the state sent with the request, so on success the view is switched to its
     * opposite; for example true gives changeCollectState(false), and then the server message is
     * shown.
     */
    void onCollectStateChanged(boolean isCollected, String message) {
        view.changeCollectState(!isCollected);
        view.handleMessage(message, false);
    }

    void handleAddCollectionError(Throwable throwable) {
        view.handleMessage(throwable);
    }

    @Override
    public void addDesignerAttention(long designerId) {
        Subscription subscription = view
                .observableOnScheduler(dataSource.addDesignerAttention(designerId))
                .subscribe(PresenterStringHandler.create(this), PresenterFailureHandler.create(this));
        view.manageSubscription(subscription);
    }

    /**
     * The message is shown before the view updates its follow state.
     */
    void onDesignerAttentionAdded(String message) {
        view.handleMessage(message, false);
        view.showDesignerAttention();
    }

    void onFailure(Throwable throwable) {
        view.handleMessage(throwable);
    }

    /**
     * Sends the package id and quantity to DataManager; the server's reply text is shown on
     * success.
     */
    public void addGoodsToCart(long packageId, int num) {
        Subscription subscription = view
                .observableOnScheduler(dataSource.addGoodsToCart(packageId, num))
                .subscribe(PresenterStringAction.create(this), PresenterErrorHandler.create(this));
        view.manageSubscription(subscription);
    }

    void onAddedToCart(String message) {
        view.handleMessage(message, false);
    }

    void handleCartError(Throwable throwable) {
        view.handleMessage(throwable);
    }

    /**
     * No work is started or stopped here; every request runs only when its method is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * A row of the detail list: getType gives the code used to tell row kinds apart and getData
     * the payload. Codes in this file are 1 keywords, 2 growth stories, 3 or 10 product, 4 text, 5
     * designer, 6 address, 7 empty, 8 topic, 9 blank text and 11 spec.
     */
    interface IProductDetailData<T> {
        int getType();
        T getData();
    }

    /**
     * Item of keyword which product dedicated to.
     */
    public static class KeywordItem implements IProductDetailData {

        private List<String> keywords;

        public KeywordItem(List<String> keywords) {
            this.keywords = keywords;
        }

        @Override
        public int getType() {
            // Payload is the keyword list passed in, returned as given.
            return 1;
        }

        @Override
        public Object getData() {
            return getKeywords();
        }

        public List<String> getKeywords() {
            return keywords;
        }
    }

    /**
     * Item without text
     */
    public static class BlankTextItem implements IProductDetailData {

        @Override
        public int getType() {
            return 9;
        }

        @Override
        public Object getData() {
            return getText();
        }

        /**
         * Always null, so this row carries no payload and only its type matters.
         */
        public String getText() {
            return null;
        }
    }

    /**
     * Item of delivery address
     */
    public static class AddressItem implements IProductDetailData {

        private DeliveryAddress.DetailAddress address;

        public AddressItem(DeliveryAddress.DetailAddress address) {
            this.address = address;
        }

        @Override
        public int getType() {
            return 6;
        }

        @Override
        public Object getData() {
            // Payload is the DetailAddress passed to the constructor.
            return getAddress();
        }

        public DeliveryAddress.DetailAddress getAddress() {
            return address;
        }
    }

    /**
     * Item of designer
     */
    public static class DesignerItem implements IProductDetailData {

        private Designer designer;

        public DesignerItem(Designer designer) {
            this.designer = designer;
        }

        @Override
        public int getType() {
            return 5;
        }

        @Override
        public Object getData() {
            return getDesigner();
        }

        public Designer getDesigner() {
            return designer;
        }

    }


    /**
     * Item of product
     */
    public static class ProductItem implements IProductDetailData {

        private Product product;

        public ProductItem(Product product) {
            this.product = product;
        }

        @Override
        public int getType() {
            // A product whose model is exactly "ZC" gets code 10, any other model code 3; the
            // model must not be null, since equals is called on it.
            return product.getModel().equals("ZC") ? 10 : 3;
        }

        @Override
        public Object getData() {
            return getProduct();
        }

        public Product getProduct() {
            return product;
        }

    }

    /**
     * Item of story
     */
    public static class GrowthStoryItem implements IProductDetailData {

        private List<GrowthStory> growthStories;

        public GrowthStoryItem(List<GrowthStory> growthStories) {
            this.growthStories = growthStories;
        }

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public Object getData() {
            // The whole story list forms one row, not one row per story.
            return getGrowthStories();
        }

        public List<GrowthStory> getGrowthStories() {
            return growthStories;
        }
    }


    /**
     * A mutable row filled through setters; count and index stay 0 until set, and title stays null
     * until setTitle.
     */
    public static class SpecItem implements IProductDetailData {

        private String title;
        private String subtitle;
        private int count;
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public int getType() {
            return 11;
        }

        @Override
        public Object getData() {
            // The payload is the title, the same value getTitleText returns.
            return getTitle();
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTitleText() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Created by emitTopicItems, one per topic in a response page.
     */
    public static class TopicItem implements IProductDetailData {

        private ProductTopic topic;

        public TopicItem(ProductTopic topic) {
            this.topic = topic;
        }

        @Override
        public int getType() {
            return 8;
        }

        @Override
        public Object getData() {
            return getTopic();
        }

        public ProductTopic getTopic() {
            return topic;
        }
    }

    /**
     * Default empty item
     */
    public static class EmptyItem implements IProductDetailData {

        @Override
        public int getType() {
            // Neither this row nor its payload holds data; only code 7 marks it.
            return 7;
        }

        @Override
        public Object getData() {
            return null;
        }
    }

    /**
     * Text information
     */
    public static class TextItem implements IProductDetailData {

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public Object getData() {
            return getDescription();
        }

        /**
         * Always null, so getData of this row is null as well.
         */
        public String getDescription() {
            return null;
        }
    }

}
