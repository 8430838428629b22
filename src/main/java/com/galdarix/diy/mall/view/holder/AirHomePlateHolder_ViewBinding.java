/*
 * Generated ButterKnife binding that fills the plate holder's view fields from the inflated layout
 * and routes taps on the "more" view to the holder's tvMoreIsClicked. The constructor does all
 * lookups at once, and unbind later clears the fields and that one listener, so a binding can be
 * unbound once.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class AirHomePlateHolder_ViewBinding<T extends AirHomePlateHolder> implements Unbinder {
	protected T target;
	private View tvMoreView;

	@UiThread
	public AirHomePlateHolder_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		// One lookup serves both the field and the click method, so the View is kept in tvMoreView
		// for unbind to detach the listener later.
		view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'tvMoreIsClicked'");
		target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
		tvMoreView = view;
		// DebouncingOnClickListener collapses rapid repeat taps, so tvMoreIsClicked does not run
		// twice for one double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.tvMoreIsClicked();
			}
		});
		target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
		target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
		target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws rather than silently succeeding.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.tvTitle = null;
		target.tvMore = null;
		target.view = null;
		target.view1 = null;
		target.recyclerView = null;
		target.rlRoot = null;

		// The listener is removed before the reference is dropped; otherwise the anonymous
		// listener would keep the old target reachable through the view.
		tvMoreView.setOnClickListener(null);
		tvMoreView = null;

		this.target = null;
	}
}
