package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.base.BaseMVPView;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.data.model.ProductSelectSpec;
import com.galdarix.diy.util.JsonPathDocument;

import java.util.List;

/**
 * The older goods detail: a product with its topics, comments, specs, collection and designer.
 */
public interface GoodsDetailContract {

    interface Presenter extends BaseMVPPresenter {
        void getProductInfo(long productId, long designerId);

        void getProductTopic(long productId, int page, int pageSize);

        void getGoodComment(long productId, int page, int pageSize, int type);

        void createProductTopic(long productId, String topic);

        void selectProduct(long productId, long designerId, String key);

        void changeCollectState(long productId, long packageId, boolean isCollected);

        void addDesignerAttention(long designerId);
    }

    interface ContainerView extends BaseMVPView<Presenter> {
        void generateProductInfo(JsonPathDocument response);

        /**
         * @param items   the topics as detail rows, or null after a new topic was posted
         * @param created true when a topic was posted and the list should start again
         * @param error   the load's failure, or null
         */
        void showProductTopic(List<GoodsDetailPresenter.IProductDetailData> items, boolean created, Throwable error);

        void loadComment(JsonPathDocument response);

        void showProductSpec(List<ProductSelectSpec> specs, Product.PackageUnit packageUnit);

        void changeCollectState(boolean collected);

        void showDesignerAttention();
    }
}
