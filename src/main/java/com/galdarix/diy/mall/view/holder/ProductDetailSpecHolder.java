/*
 * Shows one specification as a name and value pair in a product-detail list row, filled each time
 * bindData is called.
 */
package com.galdarix.diy.mall.view.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.diy.base.BaseViewHolder;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.ProductSpecification;

public class ProductDetailSpecHolder extends BaseViewHolder {

    @BindView(R.id.tv_spec_name)
    TextView tvSpecName;
    @BindView(R.id.tv_spec_value)
    TextView tvSpecValue;

    public ProductDetailSpecHolder(ViewGroup parent) {
        super(parent, R.layout.item_product_detail_specification);
    }

    /**
     * Both texts are replaced on every bind, so a recycled row keeps nothing from its previous
     * spec.
     */
    public void bindData(ProductSpecification item) {
        tvSpecName.setText(item.getSpecName());
        tvSpecValue.setText(item.getSpecValue());
    }

}
