/*
 * Row holder for a cancelled-order info item whose view is just the inflated layout, with no
 * binding or state.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galdarix.diy.mall.R;

public class OrderCancelInfoHolder extends RecyclerView.ViewHolder {

  public OrderCancelInfoHolder(ViewGroup parent) {
    // attachToRoot is false, so the RecyclerView attaches the row itself later.
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_cancel_info, parent, false));
  }
}
