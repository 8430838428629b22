package com.galdarix.diy.mall.ui.shoppingcart;

import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.base.BaseMVPView;
import com.galdarix.diy.mall.data.model.ShoppingCart;

import java.util.List;

/**
 * The shopping cart: shops with their products, selection, amounts, delete and collect.
 */
public interface ShoppingCartContract {

    interface Presenter extends BaseMVPPresenter {
        void requestCartInfo();

        void choiceGoodsStatus(String cartIds, String checkedIds);

        void deleteCartGoods(String cartIds);

        void checkCartNum(long cartId, long packageId, int num);

        void collectProducts(String productIds, String packageIds);
    }

    interface ContainerView extends BaseMVPView<BaseMVPPresenter> {
        void showCartInfo(List<ShoppingCart.Shop> shops, String price, int chosen, int total);
    }
}
