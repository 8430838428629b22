/*
 * Shows the money summary of an order being filled in: goods price, prepaid deposit, the tail
 * amount still owed after deductions, coupon, time-bonus and combine discounts, and the chosen
 * invoice. The owner calls bindAmounts with every figure. It stores the invoice data for later
 * clicks, shows the prepay and tail rows only when the order flag is 1, and writes each price
 * through FormatUtil into a string resource. Tapping the invoice row opens InvoiceActivity with
 * the stored invoice data. Tapping the coupon text posts a PayloadEvent through RxBus, addressed
 * to FillOrderActivity.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.mall.ui.fillorder.FillOrderActivity;
import com.galdarix.diy.mall.ui.invoice.InvoiceActivity;
import com.galdarix.diy.util.FormatUtil;

public class OrderAmountDetailHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;

    @BindView(R.id.tv_coupon)
    TextView tvCoupon;

    @BindView(R.id.tv_amount_title)
    TextView tvAmountTitle;

    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;

    @BindView(R.id.tv_pre_pay_title)
    TextView tvPrePayTitle;

    @BindView(R.id.tv_pre_pay_info)
    TextView tvPrePayInfo;

    @BindView(R.id.tv_actual_tail_title)
    TextView tvActualTailTitle;

    @BindView(R.id.tv_actual_tail_info)
    TextView tvActualTailInfo;

    @BindView(R.id.tv_discount_title)
    TextView tvDiscountTitle;

    @BindView(R.id.tv_coupon_info)
    TextView tvCouponInfo;

    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;

    @BindView(R.id.tv_combine_info)
    TextView tvCombineInfo;

    @BindView(R.id.ll_combine)
    LinearLayout llCombine;

    @BindView(R.id.tv_time_bonus_info)
    TextView tvTimeBonusInfo;

    @BindView(R.id.ll_time_bonus)
    LinearLayout llTimeBonus;

    @BindView(R.id.tv_tail_info_note)
    TextView tvTailInfoNote;

    @BindView(R.id.ll_invoice_type)
    LinearLayout llInvoiceType;

    /**
     * Read by invoiceTypeClicked, so the invoice screen opens with whatever bindAmounts last
     * received; null until then, or when null was passed.
     */
    private InvoiceActivity.InvoiceData invoiceData;

    private int couponCount;

    private int flag;

    public OrderAmountDetailHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fill_order_amount_detail, parent, false));
        // Fills every @BindView field from itemView; until this runs the fields are null, so it
        // must precede any bindAmounts call.
        ButterKnife.bind(this, itemView);
    }

    /**
     * When totalAmount is non-null, tailTotalAmount, discountAmount, timeBonusAmount and
     * combineAmount are unboxed for arithmetic and comparisons, so a null in any of them throws
     * NullPointerException.
     */
    public void bindAmounts(int order_flag, int couponCount, Float totalAmount, Float prePayAmount, Float tailTotalAmount,
                            Float discountAmount, Float timeBonusAmount,
                            Float combineAmount, InvoiceActivity.InvoiceData invoiceData) {
        Resources res = itemView.getResources();
        this.invoiceData = invoiceData;
        this.couponCount = couponCount;
        if (invoiceData != null) {
            tvInvoiceType.setText(invoiceData.getTitle());
        }
        setTailVisibility(order_flag == 1 ? View.VISIBLE : View.GONE);

        // A null total updates only the invoice title and row visibility; texts from an earlier
        // bind stay as they were.
        if (totalAmount == null) {
            return;
        }

        // A count above zero shows the formatted count; zero or a negative count shows the
        // no-usable text.
        tvCoupon.setText(couponCount > 0 ? res.getString(R.string.coupon_available_format, couponCount) : res.getString(R.string.no_usable));
        tvProductPrice.setText(res.getString(R.string.get_price, FormatUtil.formatFloat(totalAmount)));
        tvPrePayInfo.setText(res.getString(R.string.get_price, FormatUtil.formatFloat(prePayAmount)));
        // Example: tail 100, discount 10, time bonus 5, combine 0 gives 85. The value is not
        // clamped, so deductions larger than the tail produce a negative figure.
        float realTailAmount = tailTotalAmount - discountAmount - timeBonusAmount - combineAmount;
        tvActualTailInfo.setText(res.getString(R.string.get_price, FormatUtil.formatFloat(realTailAmount)));
        tvCouponInfo.setText(res.getString(R.string.get_negative_price, FormatUtil.formatFloat(discountAmount)));

        // True only when order_flag was 1, because setTailVisibility above controls this note
        // together with the tail rows.
        if (tvTailInfoNote.getVisibility() == View.VISIBLE) {

            StringBuilder info = new StringBuilder();
            // With no discount, info stays empty and the note's second placeholder receives an
            // empty string.
            if (discountAmount > 0) {
                info.append(tvCouponInfo.getText())
                        .append(" (").append(res.getString(R.string.discount)).append(")");
            }
            tvTailInfoNote.setText(
                    res.getString(R.string.tail_pay_note_format, FormatUtil.formatFloat(tailTotalAmount), info.toString())
            );
        }

        // These branches only hide the time-bonus and combine rows and never show them again. A
        // row hidden in one bind therefore stays hidden in later binds of the same holder.
        if (timeBonusAmount > 0) {
            tvTimeBonusInfo.setText(res.getString(R.string.get_negative_price, FormatUtil.formatFloat(timeBonusAmount)));
        } else {
            llTimeBonus.setVisibility(View.GONE);
        }
        if (combineAmount > 0) {
            tvCombineInfo.setText(res.getString(R.string.get_negative_price, FormatUtil.formatFloat(combineAmount)));
        } else {
            llCombine.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the pre-pay pair, the actual-tail pair and the tail note together, so they always
     * share one visibility.
     */
    private void setTailVisibility(int visibility) {
        tvActualTailTitle.setVisibility(visibility);
        tvActualTailInfo.setVisibility(visibility);
        tvPrePayTitle.setVisibility(visibility);
        tvPrePayInfo.setVisibility(visibility);
        tvTailInfoNote.setVisibility(visibility);
    }

    @OnClick(R.id.ll_invoice_type)
    void invoiceTypeClicked() {
        Context context = itemView.getContext();

        context.startActivity(InvoiceActivity.newIntent(context, true, invoiceData));
    }

    @OnClick(R.id.tv_coupon)
    void gotoCouponList() {
        PayloadEvent event = new PayloadEvent<>(new CouponModel(), FillOrderActivity.class);
        RxBus.getInstance().post(event);
    }
}
