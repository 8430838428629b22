/*
 * Stateless touch listener, shared as one instance, that hands every item touch to
 * CollectionHolder's static item-touch handler.
 */
package com.galdarix.diy.mall.view.holder;

import android.view.MotionEvent;
import android.view.View;

final class CollectionItemTouchListener implements View.OnTouchListener {

  private static final CollectionItemTouchListener INSTANCE = new CollectionItemTouchListener();

  private CollectionItemTouchListener() {
  }

  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // The returned flag tells the view whether the event was consumed.
    return CollectionHolder.onItemTouch(v, event);
  }
}
