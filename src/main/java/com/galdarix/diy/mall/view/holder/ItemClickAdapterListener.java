/*
 * Bridges RecyclerViewClickSupport item clicks to a plain View.OnClickListener by passing the
 * stored listener, the list, the position and the clicked view to OrderInfoHolder's static
 * handler.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdarix.diy.view.RecyclerViewClickSupport;

final class ItemClickAdapterListener implements RecyclerViewClickSupport.OnItemClickListener {

  /**
   * Never called directly here; it is only handed on to OrderInfoHolder.
   */
  private final View.OnClickListener listener;

  private ItemClickAdapterListener(View.OnClickListener listener) {
    this.listener = listener;
  }

  public static RecyclerViewClickSupport.OnItemClickListener create(View.OnClickListener listener) {
    return new ItemClickAdapterListener(listener);
  }

  @Override public void onItemClicked(RecyclerView recyclerView, int position, View v) {
    OrderInfoHolder.onItemClicked(listener, recyclerView, position, v);
  }
}
