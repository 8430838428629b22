/*
 * Row for a collected product, shown in either browse mode or edit mode. bind stores the
 * collection entry, mode and position, switches the checkbox and image margins, swaps the touch
 * listener and fills image, name, price and collect time. In edit mode checkbox taps flip the
 * entry's select flag and report it. Outside edit mode tapping the row posts an intent to open the
 * product detail screen over RxBus. Swipe open and close and delete taps go to one listener that
 * must be set first.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.ui.collection.CollectionActivity;
import com.galdarix.diy.mall.ui.collection.CollectionPresenter;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.util.FormatUtil;
import com.galdarix.diy.view.RoundImageView;
import com.galdarix.diy.view.ScrollViewLayout;

public class CollectionHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.rl_item_collection)
	RelativeLayout rlItemCollection;
	@BindView(R.id.cb_product)
	CheckBox cbProduct;
	@BindView(R.id.riv_product)
	RoundImageView rivProduct;
	@BindView(R.id.tv_product_name)
	TextView tvProductName;
	@BindView(R.id.tv_money)
	TextView tvMoney;
	@BindView(R.id.tv_status)
	TextView tvStatus;
	@BindView(R.id.btn_delete)
	Button btnDelete;
	@BindView(R.id.scrollview_layout)
	ScrollViewLayout scrollViewLayout;

	/**
	 * Entry from the last bind; the click handlers read and change its productCollect select flag.
	 */
	private CollectionPresenter.CollectionInfo collectionInfo;
	/**
	 * Checkbox state as this holder tracks it, loaded from the model in bind when editing and
	 * flipped on each tap.
	 */
	private boolean selected = false;
	private OnItemViewClickListener onItemViewClickListener;
	private int position;
	/**
	 * Mode from the last bind; it decides whether row taps open the detail screen.
	 */
	private boolean isEdit;
	private Context context;
	/**
	 * Left margin of the product image; set to one of two dimensions depending on whether the
	 * checkbox is shown.
	 */
	private int marginLeft;
	private int marginTop;
	private int marginRight;
	private int productImageSize;

	// 表示scrollview打开
	public static final int STATE_OPEN = 1;
	// 表示scrollview关闭
	public static final int STATE_CLOSE = 2;
	private int scrollState;

	public CollectionHolder(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.item_collection_view, null));
		ButterKnife.bind(this, itemView);
		this.context = context;
		// Image size and the top and right margins are read once here; only the left margin
		// changes between modes.
		productImageSize = context.getResources().getDimensionPixelSize(R.dimen.collection_riv_size);
		marginTop = context.getResources().getDimensionPixelSize(R.dimen.collection_riv_margin_top);
		marginRight = context.getResources().getDimensionPixelSize(R.dimen.setting_relativeLayout_left);
		// Each swipe change stores the new state, then reports it with the layout; the listener
		// has no null check.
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
	 * Shows the checkbox and gives the image a new square layout params with the wider left margin
	 * so it sits beside the checkbox.
	 */
	private void showCheckBox(){
		cbProduct.setVisibility(View.VISIBLE);
		marginLeft = context.getResources().getDimensionPixelSize(R.dimen.collection_riv_margin_left);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(productImageSize, productImageSize);
		// The top margin is used for both top and bottom, so the image is inset evenly.
		layoutParams.setMargins(marginLeft, marginTop, marginRight, marginTop);
		rivProduct.setLayoutParams(layoutParams);
	}

	/**
	 * Hides the checkbox with GONE so it takes no space, and rebuilds the image params with the
	 * other left margin.
	 */
	private void hideCheckBox(){
		cbProduct.setVisibility(View.GONE);
		marginLeft = context.getResources().getDimensionPixelSize(R.dimen.product_detail_comment_margin_left);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(productImageSize, productImageSize);
		layoutParams.setMargins(marginLeft, marginTop, marginRight, marginTop);
		rivProduct.setLayoutParams(layoutParams);
	}

	/**
	 * Called again for each reused row, so both mode branches reset the checkbox, margins and
	 * touch listener instead of relying on earlier state.
	 */
	public void bind(CollectionPresenter.CollectionInfo collectionInfo, boolean isEdit, int position) {
		this.collectionInfo = collectionInfo;
		this.isEdit = isEdit;
		this.position = position;
		if (isEdit) {
			showCheckBox();
			// Selection is read from the model, so a reused row shows the checkbox of its new
			// entry and not of the previous one.
			selected = collectionInfo.productCollect.isSelect();
			cbProduct.setChecked(selected);
			// 编辑状态下拦截触摸，禁止侧滑
			scrollViewLayout.setOnTouchListener(CollectionItemTouchListener.getInstance());
		}else{
			hideCheckBox();
			// Outside edit mode a different shared touch listener is set, so a row that was in
			// edit mode gets swiping back after rebinding.
			scrollViewLayout.setOnTouchListener(CollectionTouchListener.getInstance());
		}
		Glide.with(itemView.getContext())
				.load(FieldValidator.getImageUrl(collectionInfo.product.getCover()))
				.placeholder(R.drawable.ic_default_square)
				.error(R.drawable.ic_default_square)
				.into(rivProduct);
		tvProductName.setText(collectionInfo.product.getName());
		// Price is formatted by FormatUtil and put into the money_icon format resource.
		tvMoney.setText(itemView.getResources().getString(R.string.money_icon, FormatUtil.formatFloat(collectionInfo.product.getProductPrice())));
		// The raw createTime value is turned into a string as is, with no date formatting.
		tvStatus.setText(itemView.getResources().getString(R.string.collect_time, String.valueOf(collectionInfo.productCollect.getCreateTime())));
	}

	/**
	 * Returning true consumes the touch event.
	 */
	static boolean onItemTouch(View v, MotionEvent event) {
		return true;
	}

	/**
	 * Returning false leaves the event for the view's normal handling.
	 */
	static boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * The CheckBox toggles itself on click, so the state is set again from the holder's own flag
	 * to keep the view, flag and model equal.
	 */
	@OnClick(R.id.cb_product)
	void cbProductClicked() {
		selected = !selected;
		cbProduct.setChecked(selected);
		collectionInfo.productCollect.setSelect(selected);
		// The collection entry id is passed as a string alongside the new state.
		onItemViewClickListener.onItemCheckBoxClicked(selected, (String.valueOf(collectionInfo.productCollect.getId())));
	}

	@OnClick(R.id.btn_delete)
	void deleteCollection() {
		// Marks the entry selected before notifying, so code that later collects selected entries
		// includes this one.
		collectionInfo.productCollect.setSelect(true);
		onItemViewClickListener.onItemDeleteClicked(collectionInfo.productCollect.getProductId());
	}

	@OnClick(R.id.rl_item_collection)
	void gotoGoodsDetailActivity() {
		// In edit mode a row tap does nothing, so only the checkbox reacts.
		if (!isEdit) {
			Intent intent = ProductDetailActivity.createIntent(itemView.getContext(), collectionInfo.productCollect.getProductId(), collectionInfo.productCollect.getPackageId());
			// The intent is posted on the bus tagged with CollectionActivity, not started here, so
			// the holder needs no Activity reference.
			RxBus.getInstance().post(new IntentEvent(intent, CollectionActivity.class));
		}
	}

	public interface OnItemViewClickListener {
		void onItemCheckBoxClicked(boolean isSelected, String id);

		void onItemScrollOpenOrClose(int state, ScrollViewLayout scrollViewLayout);

		void onItemDeleteClicked(long productId);
	}

	public void setOnItemViewClickListener(OnItemViewClickListener listener) {
		onItemViewClickListener = listener;
	}
}
