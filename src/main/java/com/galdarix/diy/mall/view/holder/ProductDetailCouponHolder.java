/*
 * Shows a one-line coupon summary in the product detail list and reports taps on the row.
 * bindCoupon stores the coupon and product and writes either a no-usable text or a description
 * built from the coupon's threshold and value. itemClicked posts a MSG_SHOW_COUPON message to
 * ProductDetailActivity.
 */
package com.galdarix.diy.mall.view.holder;

import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.diy.base.BaseViewHolder;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;

public class ProductDetailCouponHolder extends BaseViewHolder {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    private CouponModel coupon;
    private Product product;

    public ProductDetailCouponHolder(ViewGroup parent) {
        super(parent, R.layout.item_product_detail_coupon);
    }

    public void bindCoupon(CouponModel coupon, Product product) {
        this.coupon = coupon;
        this.product = product;
        // A null coupon shows no_usable instead of a description.
        if (coupon == null) {
            tvContent.setText(R.string.no_usable);
        } else {
            // An isCut above 0 adds a limit text built from that number in front; otherwise the
            // no-limit text is used. Either way the value comes from getPrice truncated to int, so
            // 9.9 shows as 9.
            if (coupon.getIsCut() > 0) {
                String description = getFormattedString(R.string.coupon_limit_short_format,
                        coupon.getIsCut())
                        + getFormattedString(R.string.coupon_format, coupon.getPrice().intValue());
                tvContent.setText(description);
            } else {
                String description = getString(R.string.coupon_no_limit_short)
                        + getFormattedString(R.string.coupon_format, coupon.getPrice().intValue());
                tvContent.setText(description);
            }
        }
    }

    @OnClick(R.id.ll_root)
    void itemClicked() {
        Message message = Message.obtain();
        // MSG_SHOW_COUPON is the code the product detail screen reads as a coupon row tap; the
        // message carries no other data.
        message.what = ProductDetailActivity.MSG_SHOW_COUPON;
        RxBus.getInstance().post(new PayloadEvent(message, ProductDetailActivity.class));
    }
}
