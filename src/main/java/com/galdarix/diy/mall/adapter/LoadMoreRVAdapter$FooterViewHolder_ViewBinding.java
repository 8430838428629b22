/*
 * Looks up the footer holder's text view and loading indicator by id inside its item view and
 * stores them in the holder's fields. unbind clears both fields and the stored holder, so a second
 * unbind call throws IllegalStateException.
 */
package com.galdarix.diy.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.loadingview.LoadingIndicatorView;

public class LoadMoreRVAdapter$FooterViewHolder_ViewBinding<T extends LoadMoreRVAdapter
    .FooterViewHolder>
    implements Unbinder {

  protected T target;

  @UiThread
  public LoadMoreRVAdapter$FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another type, so the
    // footer layout must hold both views.
    target.textView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.loadingMoreView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadingMoreView'", LoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.textView = null;
    target.loadingMoreView = null;

    this.target = null;
  }
}
