/*
 * Presenter for the product detail screen. Each request method takes an Observable from
 * DataManager, lets the container view wrap it with observableOnScheduler, subscribes one success
 * and one error callback, and gives the Subscription to manageSubscription. The callbacks are
 * small Action classes in this package that read the package-private containerView, so every
 * result and error ends at the view. The nested item classes pair an int type code from getType
 * with a payload through IProductDetailData.
 */
package com.galdarix.diy.mall.ui.productdetail;

import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.model.DeliveryAddress;
import com.galdarix.diy.mall.data.model.Designer;
import com.galdarix.diy.mall.data.model.GrowthStory;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.data.model.ProductSpecification;
import com.galdarix.diy.mall.data.model.ProductComment;
import com.galdarix.diy.mall.data.model.ProductTopic;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class ProductDetailPresenter implements ProductDetailContract.Presenter {
    private static final String TAG = ProductDetailPresenter.class.getSimpleName();

    /**
     * Package-private so the Action and Func classes in this package can call the view; the
     * constructor sets it before bindView runs.
     */
    ProductDetailContract.ContainerView containerView;

    private DataManager dataManager;

    /**
     * Dagger builds this with the DataManager from the parent component and the activity as the
     * view.
     */
    @Inject
    public ProductDetailPresenter(DataManager dataManager, ProductDetailContract.ContainerView view) {
        this.dataManager = dataManager;
        this.containerView = view;
    }

    @Inject
    void bindView() {
        containerView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
    }

    /**
     * The JsonPathDocument goes whole to the view's generateProductInfo, and errors are shown with
     * handleMessage.
     */
    @Override
    public void getProductInfo(long productId, long packageId) {
        Subscription subscription = containerView.observableOnScheduler(dataManager.getProductDetail(productId, packageId))
                .subscribe(GenerateProductInfoAction.create(this), LoadTopicsErrorAction.create(this));
        // Handed to the view; the presenter itself keeps no reference to it.
        containerView.manageSubscription(subscription);
    }

    @Override
    public void getProductTopic(long productId, int page, int limit) {
        // The map sits inside the observable passed to observableOnScheduler, so the success
        // callback gets the flattened topic list and not the raw document.
        Subscription subscription = containerView.observableOnScheduler(dataManager.getProductTopicByPage(productId, page, limit)
                .map(TopicListFunc.create(this)))
                .subscribe(AddTopicsAction.create(this), PresenterThrowableAction.create(this));
        containerView.manageSubscription(subscription);
    }

    @Override
    public void getGoodComment(long productId, int page, int limit, int type) {
        // DataManager takes type before page and limit, which differs from this method's parameter
        // order.
        Subscription subscription = containerView.observableOnScheduler(dataManager.getCommentsByPage(productId, type, page, limit))
                .subscribe(PresenterResultAction.create(this), PresenterErrorAction.create(this));
        containerView.manageSubscription(subscription);
    }

    @Override
    public void createProductTopic(long productId, String topicContent) {
        Subscription subscription = containerView.observableOnScheduler(dataManager.createProductTopic(productId, topicContent))
                .subscribe(PresenterMessageAction.create(this), PresenterFailureAction.create(this));
        containerView.manageSubscription(subscription);
    }

    @Override
    public void selectProduct(long productId, long packageId, String attrItemIds) {
        // ProductSpecAction reads the response into spec items and an optional package, and the
        // view shows any failure.
        Subscription subscription = containerView.observableOnScheduler(
                dataManager.selectPackage(productId, packageId, attrItemIds)).subscribe(ProductSpecAction.create(this), ProductErrorAction.create(this));
        containerView.manageSubscription(subscription);
    }

    @Override
    public void changeCollectState(long productId, long packageId, boolean collected) {
        // The current state goes both to the request and to CollectStateAction, which on success
        // shows the opposite state and the returned message.
        Subscription subscription = containerView.observableOnScheduler(dataManager.setProductCollected(productId, packageId, collected)).subscribe(CollectStateAction.create(this, collected), CollectErrorAction.create(this));
        containerView.manageSubscription(subscription);
    }

    @Override
    public void submitProductTopic(long productId, long parentId, String topicContent) {
        // replyProductTopic takes parentId before productId, the reverse of this method's order.
        Subscription subscription = containerView.observableOnScheduler(dataManager.replyProductTopic(parentId, productId, topicContent))
                .subscribe(SubmitTopicAction.create(this), SubmitErrorAction.create(this));
        containerView.manageSubscription(subscription);
    }

    @Override
    public void addGoodsToCart(long packageId, int quantity) {
        // As with every request here, each call subscribes anew, so repeated calls start repeated
        // requests and each Subscription is handed to the view.
        Subscription subscription = containerView.observableOnScheduler(dataManager.addGoodsToCart(packageId, quantity)).subscribe(HandleMessageAction.create(this), HandleErrorAction.create(this));
        containerView.manageSubscription(subscription);
    }

    /** Topics could not be loaded. */
    void onTopicsError(Throwable throwable) {
        containerView.handleMessage(throwable);
    }

    /** A page of comments: the comments, how many there are and how many are positive. */
    void showComments(JsonPathDocument document) {
        // Reads $.data.result as a list of ProductComment and reads $.data.total and
        // $.data.positive as ints, then passes all three to addComment in that order.
        List<ProductComment> comments = document.readList("$.data.result", new TypeRef<List<ProductComment>>() {
        });
        containerView.addComment(comments, document.readIntAt("$.data.total"), document.readIntAt("$.data.positive"));
    }

    void onCommentsError(Throwable throwable) {
        containerView.handleMessage(throwable);
    }

    /** A topic was created: tell the user and show the topics again. */
    void showMessage(String message) {
        // The message is shown first. The topics are then refreshed with a null list and the flag
        // true, which is the same view call that SubmitTopicAction makes.
        containerView.handleMessage(message, false);
        containerView.addTopics(null, true);
    }

    void onCreateTopicError(Throwable throwable) {
        containerView.handleMessage(throwable);
    }

    /**
     * Common shape of the detail items: a fixed int from getType and a typed payload from getData.
     */
    interface IProductDetailData<T> {
        int getType();

        T getData();
    }

    public static class ProductItem implements IProductDetailData<Product> {
        private Product product;

        public ProductItem(Product product) {
            this.product = product;
        }

        @Override
        public int getType() {
            return 3;
        }

        @Override
        public Product getData() {
            return getProduct();
        }

        public Product getProduct() {
            return product;
        }
    }

    /**
     * Has no field, so getData and getText return null.
     */
    public static class TextItem implements IProductDetailData<String> {
        @Override
        public int getType() {
            return 4;
        }

        @Override
        public String getData() {
            return getText();
        }

        public String getText() {
            return null;
        }
    }

    public static class DesignerItem implements IProductDetailData<Designer> {
        private Designer designer;

        public DesignerItem(Designer designer) {
            this.designer = designer;
        }

        @Override
        public int getType() {
            return 5;
        }

        @Override
        public Designer getData() {
            return getDesigner();
        }

        public Designer getDesigner() {
            return designer;
        }
    }

    public static class AddressItem implements IProductDetailData<DeliveryAddress.DetailAddress> {
        private DeliveryAddress.DetailAddress address;

        public AddressItem(DeliveryAddress.DetailAddress address) {
            this.address = address;
        }

        @Override
        public int getType() {
            return 6;
        }

        @Override
        public DeliveryAddress.DetailAddress getData() {
            return getAddress();
        }

        public DeliveryAddress.DetailAddress getAddress() {
            return address;
        }
    }


    /**
     * getData, getLabel and getTitle all return label. The counts and the description are set only
     * through setters and start at 0 and null.
     */
    public static class SpecItem implements IProductDetailData<String> {
        private int minCount;
        private int maxCount;
        private String label;
        private String description;

        @Override
        public int getType() {
            return 11;
        }

        @Override
        public String getData() {
            return getLabel();
        }

        public int getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public String getLabel() {
            return label;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTitle() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getMinCount() {
            return minCount;
        }

        public void setMinCount(int minCount) {
            this.minCount = minCount;
        }
    }

    /**
     * Wraps one ProductSpecification with type 13; fromList builds these from a response list.
     */
    public static class SpecificationItem implements IProductDetailData<ProductSpecification> {

        private ProductSpecification specification;

        public SpecificationItem(ProductSpecification data) {
            this.specification = data;
        }

        /**
         * Wraps each specification in order, one item per element. An empty list gives an empty
         * list, and a null list throws NullPointerException from the loop.
         */
        public static List<SpecificationItem> fromList(List<ProductSpecification> list) {
            List<SpecificationItem> items = new ArrayList<>();
            for (ProductSpecification specification : list) {
                items.add(new SpecificationItem(specification));
            }
            return items;
        }

        @Override
        public int getType() {
            return 13;
        }

        @Override
        public ProductSpecification getData() {
            return getSpecification();
        }

        public ProductSpecification getSpecification() {
            return specification;
        }
    }

    public static class TopicItem implements IProductDetailData<ProductTopic> {
        private ProductTopic topic;

        public TopicItem(ProductTopic topic) {
            this.topic = topic;
        }

        @Override
        public int getType() {
            return 8;
        }

        @Override
        public ProductTopic getData() {
            return getTopic();
        }

        public ProductTopic getTopic() {
            return topic;
        }
    }

    /**
     * Carries no data, so getData returns null.
     */
    public static class EmptyItem implements IProductDetailData<Object> {
        @Override
        public int getType() {
            return 7;
        }

        @Override
        public Object getData() {
            return null;
        }
    }

    public static class TagItem implements IProductDetailData<List<String>> {
        private List<String> tags;

        public TagItem(List<String> tagList) {
            this.tags = tagList;
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public List<String> getData() {
            return getTags();
        }

        public List<String> getTags() {
            return tags;
        }
    }

    public static class GrowthStoryItem implements IProductDetailData<List<GrowthStory>> {
        private List<GrowthStory> growthStories;

        public GrowthStoryItem(List<GrowthStory> growthStoryList) {
            this.growthStories = growthStoryList;
        }

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public List<GrowthStory> getData() {
            return getGrowthStories();
        }

        public List<GrowthStory> getGrowthStories() {
            return growthStories;
        }
    }

    /**
     * The only item whose type code comes from the caller, so it can take any int, including one
     * that another item already returns; getData returns null.
     */
    public static class TypedPlaceholderItem implements IProductDetailData<String> {
        private int type;

        public TypedPlaceholderItem(int pType) {
            type = pType;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public String getData() {
            return getText();
        }

        public String getText() {
            return null;
        }
    }
}
