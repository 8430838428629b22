/*
 * Shows one chosen specification line on the product page and reacts to taps on it. bindData
 * builds the label from the item's title and minimum count; a tap either warns that pre-sale
 * quantity is limited or posts an event to the product-detail screen over the shared RxBus. The
 * pre-sale flag is fixed at construction.
 */
package com.galdarix.diy.mall.view.holder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.diy.base.BaseViewHolder;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailPresenter;

public class ProductDetailSelectedHolder extends BaseViewHolder {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    private boolean preSale;

    public ProductDetailSelectedHolder(ViewGroup parent, boolean preSale) {
        super(parent, R.layout.item_product_detail_selected);
        this.preSale = preSale;
    }

    public void bindData(ProductDetailPresenter.SpecItem item) {
        // The title is added only when the description is non-empty, and the quantity label only
        // when the minimum count is positive; e.g. an empty description with count 2 gives " 数量：2"
        // with a leading space, and if neither part applies the plain title is shown.
        StringBuilder sbContent = new StringBuilder();
        if (!TextUtils.isEmpty(item.getDescription())) {
            sbContent.append(item.getTitle());
        }
        if (item.getMinCount() > 0) {
            sbContent.append(" 数量：").append(item.getMinCount());
        }
        if (sbContent.length() > 0) {
            tvContent.setText(sbContent.toString());
        } else {
            tvContent.setText(item.getTitle());
        }
    }

    @OnClick(R.id.ll_root)
    void itemClicked() {
        if (preSale) {
            Toast.makeText(itemView.getContext(),
                    R.string.pre_sale_quantity_limit_note, Toast.LENGTH_SHORT).show();
        } else {
            // The event's item carries only this row's adapter position, stored in its max-count
            // field, and is addressed to ProductDetailActivity.
            ProductDetailPresenter.SpecItem item = new ProductDetailPresenter.SpecItem();
            item.setMaxCount(getAdapterPosition());

            PayloadEvent<ProductDetailPresenter.SpecItem> event =
                    new PayloadEvent<>(item, ProductDetailActivity.class);
            RxBus.getInstance().post(event);
        }
    }
}
