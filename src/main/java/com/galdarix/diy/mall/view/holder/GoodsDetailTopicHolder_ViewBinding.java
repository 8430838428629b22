/*
 * Connects GoodsDetailTopicHolder's seven view fields to the item view and sends btn_reply taps to
 * reply; unbind nulls every field and detaches the listener. A missing id, or a view of the wrong
 * type, makes the matching lookup throw. unbind is allowed once; calling it again throws
 * IllegalStateException because target has already been cleared.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.RoundImageView;

public class GoodsDetailTopicHolder_ViewBinding<T extends GoodsDetailTopicHolder> implements Unbinder {
	protected T target;

	/**
	 * The reply button is retained here so its listener can be removed after target.btnReply has
	 * been set to null.
	 */
	private View replyView;

	@UiThread
	public GoodsDetailTopicHolder_ViewBinding(final T target, View source) {
		this.target = target;

		target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
		target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_post_time, "field 'tvTime'", TextView.class);
		View view = Utils.findRequiredView(source, R.id.btn_reply, "field 'btnReply' and method 'reply'");
		target.btnReply = Utils.castView(view, R.id.btn_reply, "field 'btnReply'", Button.class);
		this.replyView = view;
		// The debouncing listener ignores rapid repeat taps, so one burst of clicks posts a single
		// reply event.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.reply();
			}
		});
		// ivUserHeaderSmall must be the project's RoundImageView. Any other view type at this id
		// makes findRequiredViewAsType throw.
		target.ivUserHeaderSmall = Utils.findRequiredViewAsType(source, R.id.iv_user_header_small, "field 'ivUserHeaderSmall'", RoundImageView.class);
		target.flUser = Utils.findRequiredViewAsType(source, R.id.fl_user, "field 'flUser'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivUserHeader = null;
		target.tvUserName = null;
		target.tvComment = null;
		target.tvTime = null;
		target.btnReply = null;
		target.ivUserHeaderSmall = null;
		target.flUser = null;

		// Detaching the listener releases the anonymous class's captured reference to target.
		this.replyView.setOnClickListener(null);
		this.replyView = null;

		this.target = null;
	}
}
