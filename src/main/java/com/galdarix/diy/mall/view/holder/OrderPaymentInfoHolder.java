/*
 * Renders the payment summary row of an order detail list: the constructor inflates
 * item_order_payment_info and binds its views, and bind fills them from a PriceDetailItem. The
 * isZcOrder flag picks one of two blocks inside the same row: the pre-sale block with total,
 * deposit, tail and coupon amounts, or the plain block with total and coupon. Both paths share the
 * create-time text and the actual-pay title and amount views. In the pre-sale path, statusNo and
 * stage together decide which amount and title land in those shared views.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.ui.orderdetail.OrderDetailPresenter;
import com.galdarix.diy.util.FormatUtil;

public class OrderPaymentInfoHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_first_amount)
    TextView tvFirstAmount;
    @BindView(R.id.tv_second_amount)
    TextView tvSecondAmount;
    @BindView(R.id.tv_second_info)
    TextView tvSecondInfo;
    @BindView(R.id.tv_coupon_title)
    TextView tvCouponTitle;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.ll_pre_sale)
    LinearLayout llPreSale;
    @BindView(R.id.tv_com_total_amount)
    TextView tvComTotalAmount;
    @BindView(R.id.tv_com_coupon_amount)
    TextView tvComCouponAmount;
    @BindView(R.id.tv_actual_pay)
    TextView tvActualPay;
    @BindView(R.id.tv_actual_pay_title)
    TextView tvActualPayTitle;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.tv_actual_first_pay)
    TextView tvActualFirstPay;
    @BindView(R.id.tv_actual_first_pay_title)
    TextView tvActualFirstPayTitle;

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches it itself;
     * ButterKnife.bind runs after super so itemView exists, and it must finish before bind touches
     * any field.
     */
    public OrderPaymentInfoHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_payment_info, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(OrderDetailPresenter.PriceDetailItem item) {
        Resources resources = itemView.getResources();
        boolean isZcOrder = item.isZcOrder;
        int statusNo = item.statusNo;
        // 支付金额信息
        llPreSale.setVisibility(isZcOrder ? View.VISIBLE : View.GONE);
        // The two blocks toggle opposite to each other, so for any item exactly one of the
        // pre-sale block and the comment block is visible.
        rlComment.setVisibility(isZcOrder ? View.GONE : View.VISIBLE);
        // 下单时间
        String timeInfo = resources.getString(R.string.order_create_time_format, item.createTime);
        // The failure message and the tail deadline are each appended on a new line only when
        // non-empty; TextUtils.isEmpty treats null and "" alike, so with neither present the text
        // is just the create time.
        String failureReason = item.zcFailureMsg;
        if (!TextUtils.isEmpty(failureReason)) {
            timeInfo += "\n" + failureReason;
        }
        String endTime = item.endTime;
        if (!TextUtils.isEmpty(endTime)) {
            timeInfo += "\n" + resources.getString(R.string.order_tail_time_format, endTime);
        }
        // 尾款支付截止时间等
        tvCreateTime.setText(timeInfo);
        if (isZcOrder) {
            tvTotalAmount.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(item.totalMoney)));
            tvFirstAmount.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(item.firstPrice)));
            // The tail amount shown is the tail sum minus the coupon, e.g. secondPriceSum 300 and
            // ecouponMoney 50 give 250; several status branches below reuse this value as the
            // amount to pay.
            Float secondPrice = item.secondPriceSum - item.ecouponMoney;
            tvSecondAmount.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(secondPrice)));
            tvCouponAmount.setText(resources.getString(R.string.get_negative_price, FormatUtil.formatFloat(item.ecouponMoney)));
            // sb stays empty unless the coupon is positive, so the tail note then gets an empty
            // second argument; otherwise it receives the negative coupon text already set on
            // tvCouponAmount plus the discount label, which is why tvCouponAmount is filled first.
            StringBuilder sb = new StringBuilder();
            if (item.ecouponMoney > 0) {
                sb.append(tvCouponAmount.getText()).append(" (").append(resources.getString(R.string.discount)).append(")");
            }
            tvSecondInfo.setText(resources.getString(R.string.tail_pay_note_format, FormatUtil.formatFloat(item.secondPriceSum), sb.toString()));
            // 下定折扣卷后需要支付的金额
            switch (statusNo) {
                // For statuses -10, -2 and -1 the deposit line is shown, and the coupon-reduced
                // tail follows; it is titled as still due only when stage is 1, otherwise as
                // already paid.
                case -10:
                case -2:
                case -1:
                    // 用来区分定金和尾款的
                    tvActualFirstPay.setVisibility(View.VISIBLE);
                    tvActualFirstPayTitle.setVisibility(View.VISIBLE);
                    tvActualFirstPay.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(item.firstPrice)));
                    // 需要支付的金额
                    tvActualPayTitle.setText(item.stage == 1 ? R.string.need_pay_second_title : R.string.has_paid_second_title);
                    tvActualPay.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(secondPrice)));
                    break;
                // For -7 and -6, stage 1 shows only the deposit as due; any other stage shows the
                // deposit line plus the coupon-reduced tail as due.
                case -7:
                case -6:
                    if (item.stage == 1) {
                        // 需要支付的金额
                        tvActualPayTitle.setText(R.string.need_pay_first);
                        tvActualPay.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(item.firstPrice)));
                    } else {
                        // 用来区分定金和尾款的
                        tvActualFirstPay.setVisibility(View.VISIBLE);
                        tvActualFirstPayTitle.setVisibility(View.VISIBLE);
                        tvActualFirstPay.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(item.firstPrice)));
                        // 需要支付的金额
                        tvActualPayTitle.setText(R.string.need_pay_second_title);
                        tvActualPay.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(secondPrice)));
                    }
                    break;
                // Status 0 shows payMoney titled as the first payment due, without the deposit
                // line.
                case 0:
                    // 需要支付的金额
                    tvActualPayTitle.setText(R.string.need_pay_first_title);
                    tvActualPay.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(item.payMoney)));
                    break;
                // 15 and 99 show the deposit line like -10/-2/-1, but the amount is payMoney
                // rather than the computed tail, always titled as second payment due.
                case 15:
                case 99:
                    // 用来区分定金和尾款的
                    tvActualFirstPay.setVisibility(View.VISIBLE);
                    tvActualFirstPayTitle.setVisibility(View.VISIBLE);
                    tvActualFirstPay.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(item.firstPrice)));
                    // 需要支付的金额
                    tvActualPayTitle.setText(R.string.need_pay_second_title);
                    tvActualPay.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(item.payMoney)));
                    break;
                // Any other status: stage 1 shows the deposit as the first payment due; stage 2
                // shows the coupon-reduced tail as due; any other stage shows it as already paid.
                default:
                    if (item.stage != 1) {
                        // 用来区分定金和尾款的
                        tvActualFirstPay.setVisibility(View.VISIBLE);
                        tvActualFirstPayTitle.setVisibility(View.VISIBLE);
                        tvActualFirstPay.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(item.firstPrice)));
                        // 需要支付的金额
                        tvActualPayTitle.setText(item.stage == 2 ? R.string.need_pay_second_title : R.string.has_paid_second_title);
                        tvActualPay.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(secondPrice)));
                    } else {
                        // 需要支付的金额
                        tvActualPayTitle.setText(R.string.need_pay_first_title);
                        tvActualPay.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(item.firstPrice)));
                    }
                    break;
            }
        } else {
            tvComTotalAmount.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(item.totalMoney)));
            tvComCouponAmount.setText(resources.getString(R.string.get_negative_price, FormatUtil.formatFloat(item.ecouponMoney)));
            // 需付款（已付款）
            boolean needPay = statusNo == 0 || statusNo == -6 || statusNo == -7;
            tvActualPayTitle.setText(resources.getString(needPay ? R.string.need_pay : R.string.already_pay) + "：");
            tvActualPay.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(item.payMoney)));
        }
    }
}
