/*
 * Success handler for deleting cart goods. It reads the remaining shop list, price and counts from
 * the response and redraws the cart through showCartInfo.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import java.util.List;

import rx.functions.Action1;

final class DeleteCartGoodsAction implements Action1 {
  private final CartPresenter presenter;

  private DeleteCartGoodsAction(CartPresenter instance) {
    presenter = instance;
  }

  @Override
  public void call(Object result) {
    com.galdarix.diy.util.JsonPathDocument document = (com.galdarix.diy.util.JsonPathDocument) result;
      List<com.galdarix.diy.mall.data.model.ShoppingCart.Shop> shopList;
      // The response must contain the cart after deletion at these paths, because the view is
      // redrawn from them alone.
      shopList = document.readList("$.data.shopList",
              new com.jayway.jsonpath.TypeRef<List<com.galdarix.diy.mall.data.model.ShoppingCart.Shop>>() {
          });
              String warePrice = document.readStringAt("$.data.warePrice");
    int choGoodsNum = document.readIntegerAt("$.data.choGoodsNum");
    int goodsNum = document.readIntegerAt("$.data.goodsNum");
    // The whole cart is replaced, so removed items disappear only if the response no longer lists
    // them.
    presenter.view.showCartInfo(shopList, warePrice, choGoodsNum, goodsNum);
  }

  public static Action1 create(CartPresenter instance) {
    return new DeleteCartGoodsAction(instance);
  }
}
