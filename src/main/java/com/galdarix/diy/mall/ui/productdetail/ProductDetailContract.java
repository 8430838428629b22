package com.galdarix.diy.mall.ui.productdetail;

import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.base.BaseMVPView;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.data.model.ProductComment;
import com.galdarix.diy.mall.data.model.ProductSelectSpec;
import com.galdarix.diy.mall.data.model.ProductTopic;
import com.galdarix.diy.util.JsonPathDocument;

import java.util.List;

/**
 * A product: its details, specs, topics and comments; collect it, add it to the cart.
 */
public interface ProductDetailContract {

    interface Presenter extends BaseMVPPresenter {
        void getProductInfo(long productId, long packageId);

        void getProductTopic(long productId, int page, int limit);

        void getGoodComment(long productId, int page, int limit, int type);

        void createProductTopic(long productId, String content);

        void selectProduct(long productId, long packageId, String attrItemIds);

        void changeCollectState(long productId, long packageId, boolean collected);

        void submitProductTopic(long productId, long parentId, String content);

        /** Adds the package to the cart. */
        void addGoodsToCart(long packageId, int quantity);
    }

    interface ContainerView extends BaseMVPView<BaseMVPPresenter> {
        void generateProductInfo(JsonPathDocument document);

        void addTopics(List<ProductTopic> topics, boolean refresh);

        void addComment(List<ProductComment> comments, int positiveTotal, int positiveCount);

        void showProductSpec(List<ProductSelectSpec> specs, Product.PackageUnit unit);

        void changeCollectState(boolean collected);
    }
}
