/*
 * Generated ButterKnife binding that fills the attention row's views and routes delete-button taps
 * to deleteAttention. The delete button is looked up once for both the field and the click method,
 * and its View is kept so unbind can remove the listener.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.RoundImageView;
import com.galdarix.diy.view.ScrollViewLayout;

public class AttentionHolder_ViewBinding<T extends AttentionHolder> implements Unbinder {
	protected T target;
	private View btnDeleteView;

	@UiThread
	public AttentionHolder_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The descriptor text names both the field and the method, so a missing btn_delete fails
		// with a message naming both.
		view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'deleteAttention'");
		target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
		btnDeleteView = view;
		// Debounced, so a quick double tap on delete reaches deleteAttention only once in the same
		// frame.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.deleteAttention();
			}
		});
		target.rivPicture = Utils.findRequiredViewAsType(source, R.id.riv_picture, "field 'rivPicture'", RoundImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvWorks = Utils.findRequiredViewAsType(source, R.id.tv_works, "field 'tvWorks'", TextView.class);
		target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
		target.scrollViewLayout = Utils.findRequiredViewAsType(source, R.id.scrollview_layout, "field 'scrollViewLayout'", ScrollViewLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Clearing is allowed once; a repeat call throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.btnDelete = null;
		target.rivPicture = null;
		target.tvName = null;
		target.tvWorks = null;
		target.tvFans = null;
		target.scrollViewLayout = null;

		// The listener holds the final target captured by the constructor, so it is detached here
		// to release the holder.
		btnDeleteView.setOnClickListener(null);
		btnDeleteView = null;

		this.target = null;
	}
}
