/*
 * Shows promotion info in a full-width popup that dims the activity behind it. The constructor
 * inflates and binds the layout, sizes and sets up the window, then fills a horizontal list and
 * wires the close button. Binding has to come before the list and button steps, and sizing before
 * window setup. The close button, outside touches and other dismissals all end in dismiss, and
 * onDismiss returns the activity window to full opacity.
 */
package com.galdarix.diy.mall.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.view.holder.GroupPurchaseHolder;
import com.galdarix.diy.view.DividerItemDecoration;

/**
 * 促销信息
 */

public class SalesPromotionPopupWindow extends PopupWindow {

    /**
     * The width is the screen width in pixels; the height holds the WRAP_CONTENT constant, not a
     * pixel count.
     */
    private int popupHeight;
    private int popupWidth;

    private View contentView;
    private FragmentActivity activity;
    private LayoutInflater inflater;

    @BindView(R.id.sales_amount)
    TextView salesAmountTv;
    @BindView(R.id.sales_rv)
    RecyclerView salesRecyclerView;
    @BindView(R.id.close)
    ImageButton closeImageButton;


    public SalesPromotionPopupWindow(FragmentActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        contentView = inflater.inflate(R.layout.pop_sales_promotion, null);
        setContentView(contentView);

        ButterKnife.bind(this, contentView);
        initScreenSize();
        setupWindow();

        initRecyclerView();

        initCloseButton();
    }


    private void setupWindow() {
        setWidth(popupWidth);
        setHeight(popupHeight);

        setFocusable(true);
        setTouchable(true);
        // Being focusable and outside-touchable with a background drawable lets touches outside
        // the popup reach it, so it can close.
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.bottom_sheet_anim_style);

        // The dimming starts here at construction, not when the popup is shown.
        setBackgroundAlpha(0.2f);
        setOnDismissListener(SalesPromotionDismissListener.create(this));

        // 点击窗口外部时关闭
        setTouchInterceptor(SalesPromotionTouchListener.create(this));
    }

    void onDismiss() {
        setBackgroundAlpha(1.0f);
    }

    boolean onTouch(View v, MotionEvent event) {
        // ACTION_OUTSIDE is consumed after dismissing; every other event returns false, so the
        // popup handles it normally.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Only exactly 1 clears FLAG_DIM_BEHIND; any other value sets it. Example: 0.2 turns dimming
     * on with a low window alpha, and 1.0 restores the normal state.
     */
    final void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    private void initScreenSize() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        popupWidth = outMetrics.widthPixels;
        popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void initRecyclerView() {

        // Horizontal and not reversed, so promotions scroll left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, false);
        salesRecyclerView.setLayoutManager(layoutManager);

        //add divider
        int color = ResourcesCompat.getColor(activity.getResources(), android.R.color.transparent, activity.getTheme());
        int size = activity.getResources().getDimensionPixelSize(R.dimen.sales_promotion_divider_size);
        salesRecyclerView.addItemDecoration(new DividerItemDecoration(0, color,
                size));

        //set adapter
        salesRecyclerView.setAdapter(new PromotionAdapter());
    }

    private void initCloseButton() {
        closeImageButton.setOnClickListener(SalesPromotionClickListener.create(this));
    }

    /**
     * dismiss also fires the dismiss listener set in setupWindow.
     */
    void onClick(View v) {
        dismiss();
    }


    public class PromotionAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type gets a GroupPurchaseHolder created for the list as parent.
            return new GroupPurchaseHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }
}
