/*
 * Generated ButterKnife binding that assigns the big-image holder's ImageView from the layout and
 * clears it on unbind.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class BigImageViewHolder_ViewBinding<T extends BigImageViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public BigImageViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Fails immediately when image_view is missing or is not an ImageView.
		target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.imageView = null;

		this.target = null;
	}
}
