/*
 * Handles the response of the delete request made after collecting an item. When $.success is
 * true, it redraws the cart from $.data and then shows the longer fixed message. Otherwise it
 * shows only the shorter message and leaves the displayed cart unchanged.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import java.util.List;

import rx.functions.Action1;

final class CollectResultAction implements Action1 {
  private final CartPresenter presenter;

  private CollectResultAction(CartPresenter instance) {
    presenter = instance;
  }

  @Override
  public void call(Object result) {
    com.galdarix.diy.util.JsonPathDocument document = (com.galdarix.diy.util.JsonPathDocument) result;
      // A successful response carries the updated cart contents
      if (document.readBooleanAt("$.success")) {
          List<com.galdarix.diy.mall.data.model.ShoppingCart.Shop> shopList;
          // These reads happen only inside the success branch, so a failed response does not need
          // a data object.
          shopList = document.readList("$.data.shopList",
                  new com.jayway.jsonpath.TypeRef<List<com.galdarix.diy.mall.data.model.ShoppingCart.Shop>>() {
              });
          String warePrice = document.readStringAt("$.data.warePrice");
          int choGoodsNum = document.readIntegerAt("$.data.choGoodsNum");
          int goodsNum = document.readIntegerAt("$.data.goodsNum");
          presenter.view.showCartInfo(shopList, warePrice, choGoodsNum, goodsNum);
          // Called after showCartInfo, so the message appears alongside the updated cart.
          presenter.view.handleMessage("商品收藏成功，并已从购物车中移除", false);
      } else {
          // No cart data is read on this branch, so a response without $.data is handled here
          // without error.
          presenter.view.handleMessage("商品收藏成功", false);
      }
  }

  public static Action1 create(CartPresenter instance) {
    return new CollectResultAction(instance);
  }
}
