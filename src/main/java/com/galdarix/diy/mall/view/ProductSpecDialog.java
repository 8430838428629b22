package com.galdarix.diy.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.data.model.ProductSelectSpec;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailPresenter;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.util.FormatUtil;
import com.galdarix.diy.view.FlowLayout;
import com.galdarix.diy.view.RoundImageView;
import com.galdarix.diy.view.ScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Picks the spec values and the quantity of a product, then adds it to the cart or buys it now.
 * Every choice goes to the product screen as an event; the screen asks the server for the
 * package of the chosen values and hands it back through {@link #updatePackageUnit}.
 */
public class ProductSpecDialog extends Dialog {
    private static final int TYPE_SPEC = 0;
    private static final int TYPE_NUM = 1;

    @BindView(R.id.goods_riv)
    RoundImageView goodsRiv;
    @BindView(R.id.goods_money)
    TextView goodsMoney;
    @BindView(R.id.goods_title)
    TextView goodsTitle;
    @BindView(R.id.close)
    ImageButton close;
    @BindView(R.id.nsv_ll)
    RecyclerView recyclerView;
    @BindView(R.id.join_btn)
    Button joinBtn;
    @BindView(R.id.buy_btn)
    Button buyBtn;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.btn_ll)
    LinearLayout btnLl;
    @BindView(R.id.exclusive_layout)
    LinearLayout exclusiveLayout;

    private final Product product;
    private final List<ProductSelectSpec> specs;
    private int quantity = 1;

    public ProductSpecDialog(Context context, Product product, List<ProductSelectSpec> specs) {
        super(context, R.style.Dialog_Fullscreen);
        this.product = product;
        this.specs = specs == null ? new ArrayList<ProductSelectSpec>() : specs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_spec);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ButterKnife.bind(this);
        exclusiveLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new SpecAdapter());
        updatePackageUnit(product.getPackageUnit());
        // the amount shown at first is a choice too
        RxBus.getInstance().post(new PayloadEvent<>(quantity, ProductDetailActivity.class));
    }

    /** Shows the package the chosen spec values make. */
    public void updatePackageUnit(Product.PackageUnit unit) {
        if (goodsTitle == null) {
            return;
        }
        goodsTitle.setText(unit != null && unit.getTitle() != null ? unit.getTitle() : product.getName());
        Float price = unit != null ? Float.valueOf(unit.getVipPrice()) : product.getPrice();
        goodsMoney.setText(getContext().getString(R.string.money_icon, FormatUtil.formatFloat(price == null ? 0f : price)));
        String image = unit != null && unit.getUrl() != null ? unit.getUrl() : product.getCover();
        Glide.with(getContext()).load(FieldValidator.toImageUrl(image))
                .placeholder(R.drawable.ic_default_square)
                .into(goodsRiv);
        boolean onShelf = unit == null || unit.getBeShelves() == null || "Y".equals(unit.getBeShelves());
        joinBtn.setEnabled(onShelf);
        buyBtn.setEnabled(onShelf);
        if (unit != null && unit.getUrl() != null) {
            post(ProductDetailActivity.MSG_UPDATE_SPEC, unit.getUrl());
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void post(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        RxBus.getInstance().post(new PayloadEvent<>(message, ProductDetailActivity.class));
    }

    /** Tells the product screen the values chosen: their names as label, their ids as description. */
    private void specChanged() {
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (ProductSelectSpec spec : specs) {
            for (ProductSelectSpec.AttrItemsEntity item : spec.getAttrItems()) {
                if (item.isSelected()) {
                    names.append(names.length() > 0 ? " / " : "").append(item.getName());
                    ids.append(ids.length() > 0 ? "," : "").append(item.getId());
                }
            }
        }
        ProductDetailPresenter.SpecItem specItem = new ProductDetailPresenter.SpecItem();
        specItem.setLabel(names.toString());
        specItem.setDescription(ids.toString());
        RxBus.getInstance().post(new PayloadEvent<>(specItem, ProductDetailActivity.class));
    }

    @OnClick({R.id.close, R.id.view_top})
    void closeDialog() {
        dismiss();
    }

    @OnClick(R.id.join_btn)
    void add2ShoppingCart() {
        post(ProductDetailActivity.MSG_ADD_TO_CART, null);
    }

    @OnClick(R.id.buy_btn)
    void buyNow() {
        post(ProductDetailActivity.MSG_BUY_NOW, null);
    }

    private class SpecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return position < specs.size() ? TYPE_SPEC : TYPE_NUM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_SPEC) {
                return new ProductSpecHolder(inflater.inflate(R.layout.item_product_spec, parent, false));
            }
            return new ProductNumHolder(inflater.inflate(R.layout.item_product_num, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ProductSpecHolder) {
                ((ProductSpecHolder) holder).bind(specs.get(position));
            } else {
                ((ProductNumHolder) holder).amountAv.setAmount(quantity);
            }
        }

        @Override
        public int getItemCount() {
            return specs.size() + 1;
        }
    }

    class ProductSpecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.spec_tv)
        TextView specTv;
        @BindView(R.id.spec_fl)
        FlowLayout specFl;

        ProductSpecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(ProductSelectSpec spec) {
            specTv.setText(spec.getName());
            specFl.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (ProductSelectSpec.AttrItemsEntity item : spec.getAttrItems()) {
                TextView value = (TextView) inflater.inflate(R.layout.item_spec_value, specFl, false);
                value.setText(item.getName());
                value.setSelected(item.isSelected());
                value.setEnabled(item.isEnable());
                value.setOnClickListener(v -> {
                    for (ProductSelectSpec.AttrItemsEntity other : spec.getAttrItems()) {
                        other.setSelected(other == item && !item.isSelected());
                    }
                    bind(spec);
                    specChanged();
                });
                specFl.addView(value);
            }
        }
    }

    class ProductNumHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.amount_av)
        AmountView amountAv;

        ProductNumHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            amountAv.setOnChangeAmountListener(amount -> {
                quantity = amount;
                RxBus.getInstance().post(new PayloadEvent<>(amount, ProductDetailActivity.class));
            });
        }
    }

    class ExclusiveHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.style_gv)
        ScrollViewGridView styleGv;

        ExclusiveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
