/*
 * Connects GoodsListHolder's six view fields to the item view and turns taps on ll_root into
 * gotoProductDetail calls. unbind clears the fields and the listener. The lookups throw when an id
 * is missing or the view type differs. A second unbind throws IllegalStateException, since target
 * is set to null the first time.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class GoodsListHolder_ViewBinding<T extends GoodsListHolder> implements Unbinder {
	protected T target;

	/**
	 * The root layout is kept so unbind can detach its click listener after target.llRoot has been
	 * cleared.
	 */
	private View rootView;

	@UiThread
	public GoodsListHolder_ViewBinding(final T target, View source) {
		this.target = target;

		target.ivCover = Utils.findRequiredViewAsType(source, R.id.goods_riv, "field 'ivCover'", ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'tvTitle'", TextView.class);
		target.tvPrice = Utils.findRequiredViewAsType(source, R.id.goods_money, "field 'tvPrice'", TextView.class);
		View view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'gotoProductDetail'");
		target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
		this.rootView = view;
		// The debouncing listener drops rapid repeat clicks, so a double tap on the card posts one
		// intent event rather than two.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.gotoProductDetail();
			}
		});
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
		target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivCover = null;
		target.tvTitle = null;
		target.tvPrice = null;
		target.llRoot = null;
		target.progressBar = null;
		target.tvPercent = null;

		// Removing the listener breaks the listener's hold on target, letting the holder be
		// released once unbound.
		this.rootView.setOnClickListener(null);
		this.rootView = null;

		this.target = null;
	}
}
