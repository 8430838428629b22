/*
 * Success handler for the cart-info request. It reads the shop list, the price string and two item
 * counts from the JSON response's data object and passes them together to the view's showCartInfo.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import java.util.List;

import rx.functions.Action1;

final class CartInfoSuccessAction implements Action1 {
  private final CartPresenter presenter;

  private CartInfoSuccessAction(CartPresenter instance) {
    presenter = instance;
  }

  @Override
  public void call(Object result) {
    com.galdarix.diy.util.JsonPathDocument document = (com.galdarix.diy.util.JsonPathDocument) result;
    List<com.galdarix.diy.mall.data.model.ShoppingCart.Shop> shopList;
      // The anonymous TypeRef subclass keeps the generic element type at runtime, so entries under
      // $.data.shopList are mapped to Shop objects rather than raw maps.
      shopList = document.readList("$.data.shopList",
              new com.jayway.jsonpath.TypeRef<List<com.galdarix.diy.mall.data.model.ShoppingCart.Shop>>() {
          });
              String warePrice = document.readStringAt("$.data.warePrice");
    int choGoodsNum = document.readIntegerAt("$.data.choGoodsNum");
    int goodsNum = document.readIntegerAt("$.data.goodsNum");
    // presenter.view is package-visible, which is how this class reaches the view without a
    // getter.
    presenter.view.showCartInfo(shopList, warePrice, choGoodsNum, goodsNum);
  }

  public static Action1 create(CartPresenter instance) {
    return new CartInfoSuccessAction(instance);
  }
}
