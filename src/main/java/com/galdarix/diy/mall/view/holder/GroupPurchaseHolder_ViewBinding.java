/*
 * Looks up group_id and group_ll for GroupPurchaseHolder and clears both on unbind. Each lookup
 * throws if the id is missing or the view has another type. unbind may run once; afterwards target
 * is null and another call throws IllegalStateException.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class GroupPurchaseHolder_ViewBinding<T extends GroupPurchaseHolder> implements Unbinder {
	protected T target;

	@UiThread
	public GroupPurchaseHolder_ViewBinding(final T target, View source) {
		this.target = target;

		target.groupIdTv = Utils.findRequiredViewAsType(source, R.id.group_id, "field 'groupIdTv'", TextView.class);
		target.groupLinearLayout = Utils.findRequiredViewAsType(source, R.id.group_ll, "field 'groupLinearLayout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.groupIdTv = null;
		// Nulling the layout field also lets go of the tiles and plus icons that addImageViews
		// added to it.
		target.groupLinearLayout = null;

		this.target = null;
	}
}
