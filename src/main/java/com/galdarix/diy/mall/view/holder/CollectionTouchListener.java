/*
 * Single shared, stateless touch listener that passes each touch event to CollectionHolder's
 * static onTouch and returns its consumed flag to the view.
 */
package com.galdarix.diy.mall.view.holder;

import android.view.MotionEvent;
import android.view.View;

final class CollectionTouchListener implements View.OnTouchListener {

  private static final CollectionTouchListener INSTANCE = new CollectionTouchListener();

  private CollectionTouchListener() {
  }

  /**
   * One instance is enough because the listener has no fields.
   */
  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return CollectionHolder.onTouch(v, event);
  }
}
