/*
 * List row for a followed designer, showing avatar, nickname, work count and fan count, with a
 * swipe-to-reveal delete button. bind stores the designer and adapter position that later delete
 * taps report. Open and close events from the swipe layout and delete taps all go to one listener,
 * which must be set before the user touches the row.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.Designer;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.view.RoundImageView;
import com.galdarix.diy.view.ScrollViewLayout;

public class AttentionHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.btn_delete)
	Button btnDelete;
	@BindView(R.id.riv_picture)
	RoundImageView rivPicture;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_works)
	TextView tvWorks;
	@BindView(R.id.tv_fans)
	TextView tvFans;
	@BindView(R.id.scrollview_layout)
	ScrollViewLayout scrollViewLayout;
	private Designer designer;
	/**
	 * Called without a null check in both swipe callbacks and deleteAttention, so it must be set
	 * before the row can be swiped or tapped.
	 */
	private OnItemViewClickListener onItemViewClickListener;
	/**
	 * Position as of the last bind; it is not refreshed when rows move, so it can be stale after
	 * inserts or removals above this row.
	 */
	private int position;
	// 表示scrollview打开
	public static final int STATE_OPEN = 1;
	// 表示scrollview关闭
	public static final int STATE_CLOSE = 2;
	/**
	 * Holds STATE_OPEN or STATE_CLOSE for the last swipe event and is passed to the listener with
	 * it.
	 */
	private int scrollState;

	public AttentionHolder(Context context) {
		// Inflated with no parent, so the root's layout_ attributes in item_attention_view are not
		// applied.
		super(LayoutInflater.from(context).inflate(R.layout.item_attention_view, null));
		ButterKnife.bind(this, itemView);
		// Each swipe change records the new state first, then reports it together with the layout
		// so the listener can close other open rows.
		scrollViewLayout.setOnLayoutListener(new ScrollViewLayout.OnLayoutListener() {
			@Override
			public void onOpen(ScrollViewLayout scrollViewLayout) {
				scrollState = STATE_OPEN;
				onItemViewClickListener.onItemScrollOpenOrClose(scrollState, scrollViewLayout);
			}

			@Override
			public void onClose(ScrollViewLayout scrollViewLayout) {
				scrollState = STATE_CLOSE;
				onItemViewClickListener.onItemScrollOpenOrClose(scrollState, scrollViewLayout);
			}
		});
	}

	/**
	 * Must run before any delete tap, since deleteAttention reads the stored designer and
	 * position.
	 */
	public void bind(Designer designer, int position) {
		this.designer = designer;
		this.position = position;
		// FieldValidator turns the stored head image value into a loadable URL; the default user
		// icon shows while loading and on failure.
		Glide.with(itemView.getContext())
				.load(FieldValidator.getImageUrl(designer.getHeadImg()))
				.placeholder(R.drawable.ic_default_user)
				.error(R.drawable.ic_default_user)
				.into(rivPicture);
		tvName.setText(designer.getNickname());
		// The counts are turned into strings and placed into the works_num and fans_num format
		// resources.
		tvWorks.setText(itemView.getResources().getString(R.string.works_num, String.valueOf(designer.getProductNum())));
		tvFans.setText(itemView.getResources().getString(R.string.fans_num, String.valueOf(designer.getFansNum())));
	}

	@OnClick(R.id.btn_delete)
	void deleteAttention() {
		onItemViewClickListener.onItemDeleteClicked(designer.getId(), position);
	}

	public interface OnItemViewClickListener {
		void onItemScrollOpenOrClose(int state, ScrollViewLayout scrollViewLayout);

		void onItemDeleteClicked(long id, int position);
	}

	public void setOnItemViewClickListener(OnItemViewClickListener listener) {
		onItemViewClickListener = listener;
	}
}
