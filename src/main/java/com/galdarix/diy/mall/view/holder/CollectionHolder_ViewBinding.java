/*
 * Generated ButterKnife binding that fills the collection row's eight view fields and wires three
 * click routes: row to gotoGoodsDetailActivity, checkbox to cbProductClicked and delete button to
 * deleteCollection. Each clickable View is kept in its own field so unbind can remove its
 * listener.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.RoundImageView;
import com.galdarix.diy.view.ScrollViewLayout;

public class CollectionHolder_ViewBinding<T extends CollectionHolder> implements Unbinder {
	protected T target;
	/**
	 * Kept only so unbind can detach the listeners; the target's own fields are nulled separately.
	 */
	private View rlItemCollectionView;
	private View cbProductView;
	private View btnDeleteView;

	@UiThread
	public CollectionHolder_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The row container is both a field and a click source, so one lookup is cast and also
		// gets a listener.
		view = Utils.findRequiredView(source, R.id.rl_item_collection, "field 'rlItemCollection' and method 'gotoGoodsDetailActivity'");
		target.rlItemCollection = Utils.castView(view, R.id.rl_item_collection, "field 'rlItemCollection'", RelativeLayout.class);
		rlItemCollectionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.gotoGoodsDetailActivity();
			}
		});
		// The checkbox's click goes through a debouncing listener, so a fast double tap flips the
		// selection only once.
		view = Utils.findRequiredView(source, R.id.cb_product, "field 'cbProduct' and method 'cbProductClicked'");
		target.cbProduct = Utils.castView(view, R.id.cb_product, "field 'cbProduct'", CheckBox.class);
		cbProductView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.cbProductClicked();
			}
		});
		target.rivProduct = Utils.findRequiredViewAsType(source, R.id.riv_product, "field 'rivProduct'", RoundImageView.class);
		target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
		target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
		target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
		// Same pattern for the delete button, which is reached after the row is swiped open.
		view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'deleteCollection'");
		target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
		btnDeleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.deleteCollection();
			}
		});
		target.scrollViewLayout = Utils.findRequiredViewAsType(source, R.id.scrollview_layout, "field 'scrollViewLayout'", ScrollViewLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Unbinding is allowed once; a second call throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.rlItemCollection = null;
		target.cbProduct = null;
		target.rivProduct = null;
		target.tvProductName = null;
		target.tvMoney = null;
		target.tvStatus = null;
		target.btnDelete = null;
		target.scrollViewLayout = null;

		// Each stored view has its listener removed before the reference is dropped, since each
		// listener holds the target.
		rlItemCollectionView.setOnClickListener(null);
		rlItemCollectionView = null;
		cbProductView.setOnClickListener(null);
		cbProductView = null;
		btnDeleteView.setOnClickListener(null);
		btnDeleteView = null;

		this.target = null;
	}
}
