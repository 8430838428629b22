package com.galdarix.diy.mall.ui.collection;

import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.base.BaseMVPView;
import com.galdarix.diy.mall.base.NotProguard;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.model.Product;
import com.jayway.jsonpath.TypeRef;

import java.util.List;

/**
 * Loads the products the user collected and removes them from the collection.
 */
public class CollectionPresenter implements BaseMVPPresenter {
    private static final int PAGE_SIZE = 10;

    /** The screen that shows the collection. */
    public interface ContainerView extends BaseMVPView<BaseMVPPresenter> {
        void showCollections(List<CollectionInfo> collections, int page);
    }

    private final DataManager dataManager;
    private final ContainerView view;

    public CollectionPresenter(DataManager dataManager, ContainerView view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        loadCollections(1);
    }

    @Override
    public void stop() {
    }

    public void loadCollections(int page) {
        view.manageSubscription(view.observableOnScheduler(dataManager.getProductCollectByPage(page, PAGE_SIZE)
                .map(document -> document.readList("$.data.result", new TypeRef<List<CollectionInfo>>() {
                })))
                .subscribe(list -> view.showCollections(list, page), view::handleMessage));
    }

    public void cancelCollect(long productId) {
        view.manageSubscription(view.observableOnScheduler(dataManager.setProductCollected(productId, 0, true))
                .subscribe(message -> {
                    view.handleMessage(message, true);
                    loadCollections(1);
                }, view::handleMessage));
    }

    /** A collected product with its collection record. */
    public static class CollectionInfo implements NotProguard {
        public Product product;
        public ProductCollect productCollect;
    }

    /** When and what the user collected. */
    public static class ProductCollect implements NotProguard {
        private long id;
        private long productId;
        private long packageId;
        private String createTime;
        private boolean select;

        public long getId() {
            return id;
        }

        public long getProductId() {
            return productId;
        }

        public long getPackageId() {
            return packageId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
