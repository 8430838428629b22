package com.galdarix.diy.mall.ui.shoppingcart;

import java.util.List;

import rx.functions.Action1;

/**
 * Shows the cart as the server gives it back after a selection changed.
 */
final class ChoiceGoodsAction implements Action1 {
  private final CartPresenter presenter;

  private ChoiceGoodsAction(CartPresenter instance) {
    presenter = instance;
  }

  @Override
  public void call(Object result) {
    com.galdarix.diy.util.JsonPathDocument document = (com.galdarix.diy.util.JsonPathDocument) result;
    List<com.galdarix.diy.mall.data.model.ShoppingCart.Shop> shopList = document.readList("$.data.shopList",
        new com.jayway.jsonpath.TypeRef<List<com.galdarix.diy.mall.data.model.ShoppingCart.Shop>>() {
        });
    String warePrice = document.readStringAt("$.data.warePrice");
    int choGoodsNum = document.readIntegerAt("$.data.choGoodsNum");
    int goodsNum = document.readIntegerAt("$.data.goodsNum");
    presenter.view.showCartInfo(shopList, warePrice, choGoodsNum, goodsNum);
  }

  public static Action1 create(CartPresenter instance) {
    return new ChoiceGoodsAction(instance);
  }
}
