/*
 * Presenter for the goods-list screen that turns DataManager calls into view updates. Each request
 * builds an Observable and lets the view's observableOnScheduler wrap it. It then subscribes,
 * sending success to a view method and errors to view.handleMessage, and gives the Subscription to
 * view.manageSubscription. Construction alone does not connect it to the view: the injected
 * attachView must run afterwards so the view receives this presenter. The nested classes are plain
 * data holders, and Spec and ProductModel are the element types read from responses.
 */
package com.galdarix.diy.mall.ui.goodslist;

import com.galdarix.diy.mall.base.NotProguard;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.data.model.ProductType;
import com.jayway.jsonpath.TypeRef;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

public class GoodsListPresenter implements GoodsListContract.Presenter {
    DataManager dataManager;
    GoodsListContract.ContainerView view;

    @Inject
    public GoodsListPresenter(DataManager dataManager,
                              GoodsListContract.ContainerView view) {
        this.dataManager = dataManager;
        this.view = view;
    }

    /**
     * Run by GoodsListPresenterMembersInjector after the constructor, not by the constructor
     * itself, so a presenter made with plain new is never handed to the view.
     */
    @Inject
    void attachView() {
        view.setPresenter(this);
    }

    /**
     * start and stop do nothing; requests begin only through the get methods below.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    /**
     * Tree node for a specification: diySpecificationItems holds child Spec nodes of the same
     * shape, which may nest further.
     */
    public static class Spec implements NotProguard{

        private long id;

        private String name;

        private List<Spec> diySpecificationItems;

        public Spec(long id, String name, List<Spec> diySpecificationItems) {
            this.id = id;
            this.name = name;
            this.diySpecificationItems = diySpecificationItems;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Spec> getDiySpecificationItems() {
            return diySpecificationItems;
        }

        public void setDiySpecificationItems(List<Spec> diySpecificationItems) {
            this.diySpecificationItems = diySpecificationItems;
        }
    }

    public static class SortOption{

        private String code;

        private String label;

        private int order;

        /**
         * Takes order before label, unlike the field order, so callers must pass (code, order,
         * label).
         */
        public SortOption(String code, int order, String label) {
            this.code = code;
            this.label = label;
            this.order = order;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Pairs a Product with one Product.Model; getProductsByCondition reads each element of the
     * response list as one of these.
     */
    public static class ProductModel implements NotProguard{

        private Product product;

        private Product.Model productModel;

        public ProductModel(Product product, Product.Model productModel) {
            this.product = product;
            this.productModel = productModel;
        }

        public ProductModel() {
        }

        public Product getProduct() {
            return product;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public Product.Model getProductModel() {
            return productModel;
        }

        public void setProductModel(Product.Model productModel) {
            this.productModel = productModel;
        }
    }

    @Override
    public void getProductsByCondition(final String keyword, final long typeId, final long shopId, final String model, final String specIds, final String sort, final String priceSort, final int pageNum) {
        // The list at $.data.result is read as ProductModel objects. Every filter argument and
        // pageNum is passed through unchanged, and the last argument is fixed at 10 for every
        // call.
        Observable<List<ProductModel>> observable = dataManager.fetchFilteredItems(keyword, typeId, shopId, model, specIds, sort, priceSort, pageNum, 10)
                .map(ediyWrapper -> ediyWrapper.readList("$.data.result", new TypeRef<List<ProductModel>>() {
                }));
        // Products go to showProducts, and any error, whether from fetching or from parsing in
        // map, goes to handleMessage.
        Subscription subscription = view.observableOnScheduler(observable).subscribe(productModels -> {
                    view.showProducts(productModels);
                },
                throwable -> {
                    view.handleMessage(throwable);
                }
        );

        view.manageSubscription(subscription);
    }

    @Override
    public void getProductTypes() {
        // Local types are sent to the view through its scheduler wrapper.
        Subscription subscription = view.observableOnScheduler(dataManager.loadLocalProductTypes())
                .subscribe(
                        productTypes -> {
                            view.getProductTypes(productTypes);
                        }
                        , throwable -> {
                            view.handleMessage(throwable);
                        }
                );
        view.manageSubscription(subscription);

        // The remote parent types only refresh the cache via cacheProductTypes, and the view is
        // not given them in this call. This chain is subscribed without observableOnScheduler, so
        // it runs on whatever scheduler getParentProductType uses.
        Subscription subscription2 = dataManager.getParentProductType()
                .map(e -> e.readList("$.data.result", new TypeRef<List<ProductType>>() {
                }))
                .subscribe(
                        productTypes -> {
                            dataManager.cacheProductTypes(productTypes);
                        }
                        , throwable -> {
                            view.handleMessage(throwable);
                        }
                );
        view.manageSubscription(subscription2);

    }

    @Override
    public void getProductSpec(long typeId) {
        // The response is read at "$.data.result" as a list of Spec trees for the type.
        Observable<List<Spec>> o = dataManager.getSpecificationByTypeId(typeId)
                .map(e -> e.readList("$.data.result", new TypeRef<List<Spec>>() {
                }));
        // Each list of Spec trees goes to the view's getProductSpec; errors go to handleMessage
        // like the other requests.
        Subscription subscription =  view.observableOnScheduler(o).subscribe(
                spec -> view.getProductSpec(spec),
                throwable -> view.handleMessage(throwable)
        );

        view.manageSubscription(subscription);

    }
}
