/*
 * Implements ButterKnife's Unbinder for OrderPaymentInfoHolder: ButterKnife.bind in the holder's
 * constructor finds this class by name and calls its constructor, which looks up each of the
 * holder's fifteen annotated views in the row and writes them into the holder's package-private
 * fields. unbind later sets every one of those fields back to null. The binding keeps the holder
 * in target between the two calls; unbind works once, and a second call throws because target is
 * already null.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class OrderPaymentInfoHolder_ViewBinding<T extends OrderPaymentInfoHolder> implements Unbinder {
    /**
     * Holds the holder so unbind can reach its fields; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Every lookup is required: findRequiredViewAsType throws if the id is missing from the row or
     * the view has another type, and the quoted description names the field in that error.
     */
    @UiThread
    public OrderPaymentInfoHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
        target.tvFirstAmount = Utils.findRequiredViewAsType(source, R.id.tv_first_amount, "field 'tvFirstAmount'", TextView.class);
        target.tvSecondAmount = Utils.findRequiredViewAsType(source, R.id.tv_second_amount, "field 'tvSecondAmount'", TextView.class);
        target.tvSecondInfo = Utils.findRequiredViewAsType(source, R.id.tv_second_info, "field 'tvSecondInfo'", TextView.class);
        target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
        target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
        target.llPreSale = Utils.findRequiredViewAsType(source, R.id.ll_pre_sale, "field 'llPreSale'", LinearLayout.class);
        target.tvComTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_com_total_amount, "field 'tvComTotalAmount'", TextView.class);
        target.tvComCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_com_coupon_amount, "field 'tvComCouponAmount'", TextView.class);
        target.tvActualPay = Utils.findRequiredViewAsType(source, R.id.tv_actual_pay, "field 'tvActualPay'", TextView.class);
        target.tvActualPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_actual_pay_title, "field 'tvActualPayTitle'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.tvActualFirstPay = Utils.findRequiredViewAsType(source, R.id.tv_actual_first_pay, "field 'tvActualFirstPay'", TextView.class);
        target.tvActualFirstPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_actual_first_pay_title, "field 'tvActualFirstPayTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local lets the null check and the clearing use one snapshot;
        // clearing this.target last is what makes the check fail on any later call.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTotalAmount = null;
        target.tvFirstAmount = null;
        target.tvSecondAmount = null;
        target.tvSecondInfo = null;
        target.tvCouponTitle = null;
        target.tvCouponAmount = null;
        target.llPreSale = null;
        target.tvComTotalAmount = null;
        target.tvComCouponAmount = null;
        target.tvActualPay = null;
        target.tvActualPayTitle = null;
        target.tvCreateTime = null;
        target.rlComment = null;
        target.tvActualFirstPay = null;
        target.tvActualFirstPayTitle = null;

        this.target = null;
    }
}
