/*
 * A mall home section that shows one advert position's items in a nested RecyclerView, as a list,
 * a three-column grid, a two-column grid or a banner list, depending on the advert type and the
 * item count. bind records that choice in layoutType together with decoration settings, then
 * rebuilds the layout manager, the decoration and a new PlateAdapter. The inner row holders and
 * the adapter read layoutType from this outer instance when rows are created. Product rows post
 * detail intents on the RxBus, banner rows start activities directly, and the More label posts the
 * advert position for MallFragment.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.view.GridSpaceDecoration;
import com.galdarix.diy.mall.data.model.AdverInfos;
import com.galdarix.diy.mall.data.model.AdverPosition;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.ui.mall.MallFragment;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.util.FormatUtil;
import com.galdarix.diy.view.DividerItemDecoration;
import com.galdarix.diy.view.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class AirHomePlateHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Row style for the nested list: 0 is a plain list for fewer than three items, 1 a
     * three-column grid for exactly three, 2 a two-column grid for more than three, and 3 a banner
     * list for advert type 4.
     */
    private int layoutType = 0;

    /**
     * Divider colour and size used by the next setup call; both are still 0 when the constructor
     * runs its first setup.
     */
    private int decorationColor;
    private int decorationSize;

    private PlateAdapter adapter;

    private AdverPosition adverPosition;

    /**
     * The decoration currently attached, kept so the next setup can remove it before adding a new
     * one; without that, every rebind would stack another divider.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Items from the last bind; each setup hands this list to a new PlateAdapter, so bind assigns
     * it before calling setup.
     */
    private List<AdverInfos> adverInfos = new ArrayList<>();

    private int spanCount = 3;

    public AirHomePlateHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.air_item_mall_home_plate, parent, false));
        ButterKnife.bind(this, itemView);
        setupLinearLayout();
    }

    private void setupLinearLayout() {
        recyclerView.removeItemDecoration(itemDecoration);
        itemDecoration = new DividerItemDecoration(LinearLayout.VERTICAL, decorationColor, decorationSize);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // Replacing the adapter makes the RecyclerView build new rows, which pick up the current
        // layoutType in onCreateViewHolder and in the PlateItemHolder constructor.
        adapter = new PlateAdapter(adverInfos);
        recyclerView.setAdapter(adapter);
    }

    private void setupGridLayout() {
        recyclerView.removeItemDecoration(itemDecoration);
        // Grid spacing comes from decorationSize and spanCount, so bind sets both before it calls
        // this method.
        itemDecoration = new GridSpaceDecoration(0, decorationSize, spanCount);
        recyclerView.addItemDecoration(itemDecoration);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PlateAdapter(adverInfos);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Passing true hides the title, the More label and both divider views; passing false shows all
     * four, and bind then narrows the title and More further by their own conditions.
     */
    private void setHeaderVisible(boolean isVisible) {
        tvTitle.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        tvMore.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        view.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        view1.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }


    /**
     * Rebinds the section for one advert group. For example, 2 items give layoutType 0, a vertical
     * list with gray dividers of the air_item_decoration_one size; 3 items give a three-column
     * grid; 5 items give a two-column grid. A null item list counts as 0 and shows an empty list.
     */
    public void bind(MallFragment.AdverGroupData adverGroupData) {
        adverPosition = adverGroupData.getAdverPosition();
        adverInfos = adverGroupData.getAdverInfos();
        //banner bar 的背景色
        if (adverPosition.getAdverType() == 4) {
            // Banner sections hide the header and use a transparent divider twice the
            // air_item_decoration_eight dimension, so the divider acts only as a gap between
            // banners.
            setHeaderVisible(true);
            layoutType = 3;
            decorationColor = ResourcesCompat.getColor(itemView.getResources(), android.R.color.transparent, itemView.getContext().getTheme());
            decorationSize = (int) (2 * itemView.getResources().getDimension(R.dimen.air_item_decoration_eight));
            setupLinearLayout();
        } else {
            setHeaderVisible(false);
            if (TextUtils.isEmpty(adverPosition.getShowName())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(adverPosition.getShowName());
            }
            // More is shown only when both a display name and a URL are present; a URL without a
            // name still hides it.
            if (TextUtils.isEmpty(adverPosition.getShowName()) || TextUtils.isEmpty(adverPosition.getUrl())) {
                tvMore.setVisibility(View.GONE);
            } else {
                tvMore.setVisibility(View.VISIBLE);
            }
            int adverInfosCount = adverInfos == null ? 0 : adverInfos.size();
            if (adverInfosCount < 3) {
                layoutType = 0;
                decorationColor = ResourcesCompat.getColor(itemView.getResources(), R.color.air_gray_1, itemView.getContext().getTheme());
                decorationSize = (int) (itemView.getResources().getDimension(R.dimen.air_item_decoration_one));
                setupLinearLayout();
            } else if (adverInfosCount == 3) {
                layoutType = 1;
                spanCount = 3;
                decorationSize = (int) (itemView.getResources().getDimension(R.dimen.air_item_decoration_six));
                setupGridLayout();
            } else {
                layoutType = 2;
                spanCount = 2;
                decorationSize = (int) (itemView.getResources().getDimension(R.dimen.air_item_decoration_eight));
                setupGridLayout();
            }
        }

    }


    @OnClick(R.id.tv_more)
    void tvMoreIsClicked() {
        // Sends the whole advert position to MallFragment over the RxBus; adverPosition is null
        // until the first bind.
        PayloadEvent payloadEvent = new PayloadEvent(adverPosition, MallFragment.class);
        RxBus.getInstance().post(payloadEvent);
    }

    /**
     * Non-static so that it can read the outer layoutType; that value is read once in the
     * constructor, so a row keeps the sizing of the layout that was current when the row was
     * created.
     */
    class PlateItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product)
        ImageView ivProduct;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.ll_root)
        ViewGroup llRoot;
        @BindView(R.id.tv_text)
        TextView tvText;

        private long productId;
        private Context context;

        public PlateItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
            context = view.getContext();
            // The two-column grid uses the same compact sizing as AirHomeGoodHolder: a one-line
            // title that wraps its height, a fixed image height and price margins taken from
            // resources.
            if (layoutType == 2) {
                tvTitle.setMaxLines(1);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvTitle.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ivProduct.getLayoutParams();
                layoutParams1.height = itemView.getResources().getDimensionPixelSize(R.dimen.air_item_image_view_height);
                ivProduct.setLayoutParams(layoutParams1);

                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tvPrice.getLayoutParams();
                layoutParams2.setMargins(itemView.getResources().getDimensionPixelSize(R.dimen.product_comment_divider_size), 0, 0, itemView.getResources().getDimensionPixelSize(R.dimen.setting_relativeLayout_left));
                tvPrice.setLayoutParams(layoutParams2);
            }

        }

        public void bind(Product product) {
            productId = product.getId();
            com.bumptech.glide.Glide.with(ivProduct.getContext())
                    .load(FieldValidator.formatImageUrl(product.getCover()))
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.ic_default_square)
                    .error(R.drawable.ic_default_square)
                    .into(ivProduct);
            tvTitle.setText(product.getName() + "\n");
            // The price string is styled in two parts: its first character gets the small price
            // style and every character after it gets the big one, so for a six-character string
            // the spans cover 0 to 1 and 1 to 6.
            String temp = itemView.getResources().getString(R.string.get_price, FormatUtil.formatFloat(Float.valueOf(product.getPrice())));
            int length = temp.length();
            Spannable span = new SpannableString(temp);
            span.setSpan(new TextAppearanceSpan(context, R.style.price_text_style_small), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new TextAppearanceSpan(context, R.style.price_text_style_big), 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(span);

            // Only the plain list layout fills the extra text line, using the product title; grid
            // rows never set tvText.
            if (layoutType == 0) {
                tvText.setText(product.getTitle() + "\n");
            }
        }

        @OnClick(R.id.ll_root)
        void gotoProductDetail() {
            // The detail intent is posted on the RxBus, addressed to MallFragment, instead of
            // being started by this row.
            Intent intent = ProductDetailActivity.createIntent(itemView.getContext(), productId, 0L);
            RxBus.getInstance().post(new IntentEvent(intent, MallFragment.class));
        }
    }

    class PlateItemHolderBar extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_banner)
        ImageView ivBanner;

        private AdverInfos.Adver adver;

        private Context context;

        public PlateItemHolderBar(View view) {
            super(view);
            ButterKnife.bind(this, itemView);

            context = view.getContext();
            // The banner height follows the screen width at a 260 to 720 ratio, using integer
            // division; a screen 1080 pixels wide gives 1080 * 260 / 720 = 390 pixels.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = (width * 260) / 720;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            ivBanner.setLayoutParams(linearParams);

        }

        public void bind(AdverInfos.Adver adver) {
            // The advert is kept for the click handler, which reads its URL, content type and
            // relation id.
            this.adver = adver;
            com.bumptech.glide.Glide.with(ivBanner.getContext())
                    .load(FieldValidator.formatImageUrl(adver.getCover()))
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.ic_default_rectangle)
                    .error(R.drawable.ic_default_rectangle)
                    .into((ivBanner));
        }

        @OnClick(R.id.iv_banner)
        void ivBannerClicked() {
            // Nothing happens without a URL. When a content type is set, only "product" opens the
            // product detail with the relation id, and any other type is ignored; with no content
            // type, the URL opens in the web view.
            if (!TextUtils.isEmpty(adver.getUrl())) {

                if (!TextUtils.isEmpty(adver.getContentType())) {
                    if (adver.getContentType().equals("product")) {
                        context.startActivity(ProductDetailActivity.createIntent(context, adver.getRelationId().longValue(), 0L));
                    }
                } else {
                    context.startActivity(WebViewActivity.createIntent(context, adver.getUrl()));
                }
            }
        }
    }

    /**
     * Adapter over the list handed in by setup; it ignores the view type argument, and the kind of
     * row follows the outer layoutType instead.
     */
    class PlateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<AdverInfos> adverInfos;

        public PlateAdapter(List<AdverInfos> adverInfos) {
            this.adverInfos = adverInfos;
        }

        public void setAdverInfos(List<AdverInfos> adverInfos) {
            this.adverInfos = adverInfos;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // Type 3 inflates banner bar rows; type 0 inflates the horizontal product row, and
            // types 1 and 2 inflate the vertical one, all bound by PlateItemHolder.
            if (layoutType == 3) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.air_item_mall_home_banner_bar, parent, false);
                viewHolder = new PlateItemHolderBar(view);
            } else {
                View view = layoutType == 0 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.air_item_mall_home_horizontal, parent, false)
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.air_item_mall_home_vertical, parent, false);
                viewHolder = new PlateItemHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Banner rows take the item's Adver and product rows take its Product, both looked up
            // by position in the list the adapter holds.
            if (holder instanceof PlateItemHolderBar) {
                ((PlateItemHolderBar) holder).bind(adverInfos.get(position).getAdver());
            } else if (holder instanceof PlateItemHolder) {
                ((PlateItemHolder) holder).bind(adverInfos.get(position).getProduct());
            }
        }

        @Override
        public int getItemCount() {
            return adverInfos == null ? 0 : adverInfos.size();
        }
    }


}
