/*
 * Connects GoodsDetailSubTopicHolder's fields to views looked up in the item view and routes taps
 * on btn_reply to the holder's reply method; unbind undoes both. Each lookup throws, naming the
 * field, if the id is missing or the view has a different type. A binding can be unbound only
 * once: after that target is null and a second unbind throws IllegalStateException.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class GoodsDetailSubTopicHolder_ViewBinding<T extends GoodsDetailSubTopicHolder> implements Unbinder {
	protected T target;

	/**
	 * The reply button is kept here so unbind can still remove its click listener after the
	 * holder's btnReply field has been cleared.
	 */
	private View replyView;

	@UiThread
	public GoodsDetailSubTopicHolder_ViewBinding(final T target, View source) {
		this.target = target;

		target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
		target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_post_time, "field 'tvTime'", TextView.class);
		View view = Utils.findRequiredView(source, R.id.btn_reply, "field 'btnReply' and method 'reply'");
		target.btnReply = Utils.castView(view, R.id.btn_reply, "field 'btnReply'", Button.class);
		replyView = view;
		// DebouncingOnClickListener suppresses rapid repeat clicks before calling reply, so a
		// quick double tap does not post two reply events.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.reply();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// This null check is what makes a second unbind fail fast instead of dereferencing cleared
		// fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivUserHeader = null;
		target.tvUserName = null;
		target.tvComment = null;
		target.tvTime = null;
		target.btnReply = null;

		// Removing the listener drops the anonymous listener's reference to target, so the button
		// no longer keeps the holder reachable.
		replyView.setOnClickListener(null);
		replyView = null;

		this.target = null;
	}
}
