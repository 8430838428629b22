/*
 * Generated ButterKnife binding that assigns the add-picture tile's ImageView and routes taps on
 * it to addPic. The View is kept so unbind can remove the listener before releasing the holder.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class CommentAddPicHolder_ViewBinding<T extends CommentAddPicHolder> implements Unbinder {
	protected T target;
	private View styleRivView;

	@UiThread
	public CommentAddPicHolder_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The same view serves as field and click source; the descriptor names both so a missing
		// style_riv error names both.
		view = Utils.findRequiredView(source, R.id.style_riv, "field 'styleRiv' and method 'addPic'");
		target.styleRiv = Utils.castView(view, R.id.style_riv, "field 'styleRiv'", ImageView.class);
		styleRivView = view;
		// Debounced, so rapid taps post a single add-picture event in the same frame.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.addPic();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) {
			// A second unbind throws instead of passing silently.
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.styleRiv = null;

		// Detaches the listener that holds the final target, so the holder is no longer reachable
		// from the view.
		styleRivView.setOnClickListener(null);
		styleRivView = null;

		this.target = null;
	}
}
