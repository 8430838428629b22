package com.galdarix.diy.mall.ui.goodslist;

import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.base.BaseMVPView;
import com.galdarix.diy.mall.data.model.ProductType;

import java.util.List;

/**
 * The goods list: products found by keyword, type, spec, sort and price, with the product types
 * and their specs that the filter offers.
 */
public interface GoodsListContract {

    interface Presenter extends BaseMVPPresenter {
        void getProductsByCondition(String keyword, long typeId, long shopId, String model, String specIds,
                                    String sort, String priceSort, int pageNum);

        void getProductTypes();

        void getProductSpec(long typeId);
    }

    interface ContainerView extends BaseMVPView<BaseMVPPresenter> {
        void showProducts(List<GoodsListPresenter.ProductModel> products);

        void getProductTypes(List<ProductType> productTypes);

        void getProductSpec(List<GoodsListPresenter.Spec> specs);
    }
}
