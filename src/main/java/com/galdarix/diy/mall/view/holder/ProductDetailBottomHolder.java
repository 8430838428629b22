/*
 * Row holder for the bottom of the product detail list. It wraps its inflated view in a
 * ProductDetailTitleBar and sets up the tabs once from the constructor arguments. Each later bind
 * only checks a tab by index.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.GrowthStory;
import com.galdarix.diy.mall.data.model.ProductSpecification;
import com.galdarix.diy.mall.view.ProductDetailTitleBar;

import java.util.List;

public class ProductDetailBottomHolder extends RecyclerView.ViewHolder {

  /**
   * This initializer runs after super() returns, so itemView is already the inflated row when the
   * title bar is built.
   */
  private ProductDetailTitleBar titleBar = new ProductDetailTitleBar(itemView);

  public ProductDetailBottomHolder(ViewGroup parent,
      List<GrowthStory> growthStories,
      String productDesc,
      List<ProductSpecification> productSpecification,
      boolean decoratePlan,
      boolean arEnable) {
    super(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_product_detail_bottom_content, parent, false));
    titleBar.setupTabs(growthStories, productDesc, productSpecification, decoratePlan, arEnable);
  }

  /**
   * Called on every bind; it only moves the checked tab and never rebuilds the tabs.
   */
  public void bindTitleIndex(int index) {
    titleBar.checkTab(index);
  }
}
