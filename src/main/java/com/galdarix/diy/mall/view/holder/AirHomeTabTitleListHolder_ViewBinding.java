/*
 * Generated ButterKnife binding that assigns the tab-title holder's one recycler view field from
 * the inflated layout and clears it again on unbind.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.SuperRecyclerView;

public class AirHomeTabTitleListHolder_ViewBinding<T extends AirHomeTabTitleListHolder> implements Unbinder {
	protected T target;

	@UiThread
	public AirHomeTabTitleListHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Fails right away when the layout lacks recycler_view1 or the view is not a
		// SuperRecyclerView, instead of leaving a null field.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView'", SuperRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against unbinding twice; the second call throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.recyclerView = null;

		this.target = null;
	}
}
