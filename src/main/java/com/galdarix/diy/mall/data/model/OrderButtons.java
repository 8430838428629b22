/*
 * Carries one order's action-button flags and turns them into visible buttons. An instance is
 * filled elsewhere and can pass between Android components as a Parcelable, whose write side and
 * read side share one fixed field order. To render, a caller passes the instance and a stage to
 * initButtons, which returns ordered integer type codes for the flags that are true in that stage.
 * The caller then hands those codes and a list of Button views to bindButtons, which shows, tags
 * and labels the buttons from the end of the list backwards and hides the rest.
 */
package com.galdarix.diy.mall.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import com.galdarix.diy.mall.base.NotProguard;
import com.galdarix.diy.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单常用按钮实体类
 */
public class OrderButtons implements Parcelable, NotProguard {

    /**
     * Unlike the other flags, this one starts as false rather than null, which matters because
     * initButtons unboxes it directly instead of comparing it with Boolean.TRUE.
     */
    private Boolean reBuyBtn = false; //重新购买按钮

    /**
     * These flags are nullable, and initButtons reads the ones it uses (all but reBuyBtn) through
     * Boolean.TRUE.equals, so null counts as false.
     */
    private Boolean secondPayBtn; //支付尾款按钮
    private Boolean payBtn; //支付按钮
    private Boolean addCartBtn; //加入购物车按钮
    private Boolean refuseDesignBtn; //拒绝设计方案按钮
    private Boolean confirmDesignBtn; //确认设计方案按钮
    private Boolean preSaleFail; //预售失败
    private Boolean firstPayBtn; //支付定金按钮
    private Boolean thirdRefundBtn; //退款按钮
    private Boolean returnOrChangeBtn; // 退货按钮
    private Boolean delayBtn; //延长收货按钮
    private Boolean showBtn; //晒单按钮
    private Boolean cancelBtn; //取消订单按钮
    private Boolean isSingle;
    private String endTime; // 自动收货时间
    /**
     * Defaults to 0, but initButtons takes the stage as a parameter and does not read this field.
     */
    private Integer stage = 0; //阶段
    private Boolean thirdAfterSalesBtn; // 申请售后（阶段三）
    private Boolean endTimeBtn;
    private Boolean afterSalesBtn; // 申请售后
    private Boolean logisticsBtn; // 查看物流
    private Boolean refundBtn; // 申请退款
    private Boolean deliveryMsg; // 物流信息
    private String zcFailureMsg; //众筹失败原因
    private Boolean returnBtn; // 退货
    private Boolean confirmBtn; //确认收货
    private Boolean viewShowBtn; //查看评价按钮

    public OrderButtons() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; a Parcel holds no field names,
     * so adding, removing or moving a field here without the same change in writeToParcel shifts
     * every later value into the wrong field. readValue gives back a null Boolean as null.
     */
    protected OrderButtons(Parcel in) {
        secondPayBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        payBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        addCartBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        refuseDesignBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        confirmDesignBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        preSaleFail = (Boolean) in.readValue(Boolean.class.getClassLoader());
        firstPayBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        thirdRefundBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        returnOrChangeBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        delayBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        showBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cancelBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSingle = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // endTime and zcFailureMsg go through readString and writeString, which also carry null.
        endTime = in.readString();
        stage = (Integer) in.readValue(Integer.class.getClassLoader());
        thirdAfterSalesBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        endTimeBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        afterSalesBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        logisticsBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        refundBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        deliveryMsg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        zcFailureMsg = in.readString();
        returnBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        confirmBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        viewShowBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // reBuyBtn is read last although it is declared first, to match its last place in
        // writeToParcel; a null written there replaces the false default.
        reBuyBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null flags survive the round trip; keep
        // this sequence in step with the Parcel constructor.
        dest.writeValue(secondPayBtn);
        dest.writeValue(payBtn);
        dest.writeValue(addCartBtn);
        dest.writeValue(refuseDesignBtn);
        dest.writeValue(confirmDesignBtn);
        dest.writeValue(preSaleFail);
        dest.writeValue(firstPayBtn);
        dest.writeValue(thirdRefundBtn);
        dest.writeValue(returnOrChangeBtn);
        dest.writeValue(delayBtn);
        dest.writeValue(showBtn);
        dest.writeValue(cancelBtn);
        dest.writeValue(isSingle);
        dest.writeString(endTime);
        dest.writeValue(stage);
        dest.writeValue(thirdAfterSalesBtn);
        dest.writeValue(endTimeBtn);
        dest.writeValue(afterSalesBtn);
        dest.writeValue(logisticsBtn);
        dest.writeValue(refundBtn);
        dest.writeValue(deliveryMsg);
        dest.writeString(zcFailureMsg);
        dest.writeValue(returnBtn);
        dest.writeValue(confirmBtn);
        dest.writeValue(viewShowBtn);
        dest.writeValue(reBuyBtn);
    }

    /**
     * The Parcelable contract finds this field by the name CREATOR, so it must stay public, static
     * and named as is even though no code here refers to it.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<OrderButtons> CREATOR = new Parcelable.Creator<OrderButtons>() {
        @Override
        public OrderButtons createFromParcel(Parcel in) {
            return new OrderButtons(in);
        }

        @Override
        public OrderButtons[] newArray(int size) {
            // Returns an array of nulls of the requested size for Parcel to fill.
            return new OrderButtons[size];
        }
    };

    /**
     * Type codes returned by initButtons and stored as each button's tag by bindButtons;
     * bindButtons maps each code to a label, and some pairs share one label (4 and 10, 13 and 17,
     * 14 and 15).
     */
    private static final int INIT_MALL_BTN_TYPE_PAY = 1;
    private static final int INIT_MALL_BTN_TYPE_CANCEL = 2;
    private static final int INIT_MALL_BTN_TYPE_LOGISTICS = 3;
    private static final int INIT_MALL_BTN_TYPE_REFUND_OR_RETURN = 4;
    private static final int INIT_MALL_BTN_TYPE_COMPLETE = 5;
    private static final int INIT_MALL_BTN_TYPE_BUY_AGAIN = 6;//重新购买
    private static final int INIT_MALL_BTN_TYPE_SECOND_PAY = 7;//支付尾款
    private static final int INIT_MALL_BTN_TYPE_FIRST_PAY = 8;//支付定金
    private static final int INIT_MALL_BTN_TYPE_REFUSE_DESIGN = 9;//拒绝设计方案
    private static final int INIT_MALL_BTN_TYPE_REFUND_OR_RETURN_STAGE_THREE = 10;//申请售后（阶段三）
    private static final int INIT_MALL_BTN_TYPE_CONFIRM_ORDER = 11;//确认收货
    private static final int INIT_MALL_BTN_TYPE_DELAY_ORDER = 12;//延长收货
    private static final int INIT_MALL_BTN_TYPE_REFUND_MONEY = 13;//申请退款
    private static final int INIT_MALL_BTN_TYPE_REFUND_PRODUCT = 14;//退货
    private static final int INIT_MALL_BTN_TYPE_APPLY_DELIVERY = 15;//退货或换货
    private static final int INIT_MALL_BTN_TYPE_VIEW_COMMENT = 16;//查看评论(已评价)
    private static final int INIT_MALL_BTN_TYPE_REFUND_APPLY_MONEY = 17;//申请退款
    private static final int INIT_MALL_BTN_TYPE_CONFIRM_DESIGN = 18;//确认设计

    /**
     * @param stage        阶段
     * @param buttonStatus 按钮状态
     * @return 包含哪些按钮的集合
     */
    public static List<Integer> initButtons(OrderButtons buttonStatus, int stage) {
        // Builds the list in the order the buttons should appear, and each case adds only the
        // flags that are true for that stage. A stage with no case, such as 4, gives an empty
        // list. Example: stage 0 with payBtn true, firstPayBtn null and cancelBtn true gives [1,
        // 2].
        List<Integer> result = new ArrayList<>();
        switch (stage) {
            // Stages -10, -7, -6 and -2 offer only buy-again.
            case -10:
            case -7:
            case -6:
            case -2:
                // This is the one check that unboxes the flag directly, so reBuyBtn must be
                // non-null here; a new instance gets that from the field's false default.
                if (buttonStatus.getReBuyBtn()) {
                    result.add(INIT_MALL_BTN_TYPE_BUY_AGAIN);
                }
                break;
            case -5:
            case -4:
            case -3:
                if (Boolean.TRUE.equals(buttonStatus.isLogisticsBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_LOGISTICS);
                }
                break;
            // Pay and first pay are checked independently, so stage 0 can list both before cancel.
            case 0:
                if (Boolean.TRUE.equals(buttonStatus.isPayBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_PAY);
                }
                if (Boolean.TRUE.equals(buttonStatus.isFirstPayBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_FIRST_PAY);
                }
                if (Boolean.TRUE.equals(buttonStatus.isCancelBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_CANCEL);
                }
                break;
            case 1:
                // Refund and third-stage refund are alternatives: thirdRefundBtn is checked only
                // when refundBtn is not true, so at most one refund code is added.
                if (Boolean.TRUE.equals(buttonStatus.isRefundBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_REFUND_MONEY);
                } else if (Boolean.TRUE.equals(buttonStatus.isThirdRefundBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_REFUND_APPLY_MONEY);
                }
                break;
            // Stage 2 can produce up to five codes in this fixed order; bindButtons drops any
            // codes beyond the number of Button views it is given.
            case 2:
                if (Boolean.TRUE.equals(buttonStatus.isConfirmBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_CONFIRM_ORDER);
                }
                if (Boolean.TRUE.equals(buttonStatus.isLogisticsBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_LOGISTICS);
                }
                if (Boolean.TRUE.equals(buttonStatus.isDelayBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_DELAY_ORDER);
                }
                if (Boolean.TRUE.equals(buttonStatus.isReturnBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_REFUND_PRODUCT);
                }
                if (Boolean.TRUE.equals(buttonStatus.isReturnOrChangeBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_APPLY_DELIVERY);
                }
                break;
            case 3:
                // Comment and view-comment are alternatives, as are afterSalesBtn and
                // thirdAfterSalesBtn below, so stage 3 yields at most three codes. Example:
                // showBtn true, logisticsBtn true, afterSalesBtn null and thirdAfterSalesBtn true
                // give [5, 3, 10].
                if (Boolean.TRUE.equals(buttonStatus.isShowBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_COMPLETE);
                } else if (Boolean.TRUE.equals(buttonStatus.isViewShowBtn())) { //已评价，查看评论
                    result.add(INIT_MALL_BTN_TYPE_VIEW_COMMENT);
                }
                if (Boolean.TRUE.equals(buttonStatus.isLogisticsBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_LOGISTICS);
                }
                if (Boolean.TRUE.equals(buttonStatus.isAfterSalesBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_REFUND_OR_RETURN);
                } else if (Boolean.TRUE.equals(buttonStatus.isThirdAfterSalesBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_REFUND_OR_RETURN_STAGE_THREE);
                }
                break;
            // Stage 99 offers only the tail-amount payment.
            case 99:
                if (Boolean.TRUE.equals(buttonStatus.isSecondPayBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_SECOND_PAY);
                }
                break;
            case 100:
                if (Boolean.TRUE.equals(buttonStatus.isCancelBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_CANCEL);
                }
                break;
            case 101:
                if (Boolean.TRUE.equals(buttonStatus.isConfirmDesignBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_CONFIRM_DESIGN);
                }
                if (Boolean.TRUE.equals(buttonStatus.isRefuseDesignBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_REFUSE_DESIGN);
                }
                // Cancel is checked in stages 0, 100 and 101, and in each it comes last.
                if (Boolean.TRUE.equals(buttonStatus.isCancelBtn())) {
                    result.add(INIT_MALL_BTN_TYPE_CANCEL);
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Applies the codes from initButtons to a fixed set of Button views, filling from the last
     * view towards the first so that the first code lands on the last button. Example: three
     * buttons and codes [1, 2] show pay on buttons[2] with tag 1 and cancel order on buttons[1]
     * with tag 2, and hide buttons[0].
     */
    public static void bindButtons(List<Integer> buttonTypes, List<Button> buttons) {
        int buttonsCount = buttons.size();
        for (int i = 0; i < buttonsCount; i++) {
            // The index runs backwards, so i = 0 picks the last button.
            Button button = buttons.get(buttonsCount - 1 - i);
            if (i < buttonTypes.size()) {
                button.setVisibility(View.VISIBLE);
                int buttonType = buttonTypes.get(i);
                // The tag keeps the type code, boxed as an Integer, on the view, so code that
                // receives the view can tell which action the button stands for.
                button.setTag(buttonType);
                // Stays 0 for a code with no label below. Android resource ids are non-zero, so
                // the later check leaves that button's existing text unchanged while still showing
                // it.
                int resId = 0;
                switch (buttonType) {
                    case INIT_MALL_BTN_TYPE_PAY:
                        resId = R.string.pay;
                        break;
                    case INIT_MALL_BTN_TYPE_CANCEL:
                        resId = R.string.cancel_order;
                        break;
                    case INIT_MALL_BTN_TYPE_LOGISTICS:
                        resId = R.string.request_delivery_info;
                        break;
                    case INIT_MALL_BTN_TYPE_REFUND_OR_RETURN:
                    case INIT_MALL_BTN_TYPE_REFUND_OR_RETURN_STAGE_THREE:
                        resId = R.string.request_service;
                        break;
                    case INIT_MALL_BTN_TYPE_COMPLETE:
                        resId = R.string.comment;
                        break;
                    case INIT_MALL_BTN_TYPE_BUY_AGAIN:
                        resId = R.string.re_buy;
                        break;
                    case INIT_MALL_BTN_TYPE_SECOND_PAY:
                        resId = R.string.pay_tail_amount;
                        break;
                    case INIT_MALL_BTN_TYPE_FIRST_PAY:
                        resId = R.string.pay_first_amount;
                        break;
                    case INIT_MALL_BTN_TYPE_REFUSE_DESIGN:
                        resId = R.string.refuse_design;
                        break;
                    case INIT_MALL_BTN_TYPE_CONFIRM_DESIGN:
                        resId = R.string.confirm_design;
                        break;
                    case INIT_MALL_BTN_TYPE_REFUND_PRODUCT:
                    case INIT_MALL_BTN_TYPE_APPLY_DELIVERY:
                        resId = R.string.request_back_product;
                        break;
                    case INIT_MALL_BTN_TYPE_REFUND_MONEY:
                    case INIT_MALL_BTN_TYPE_REFUND_APPLY_MONEY:
                        resId = R.string.request_back_money;
                        break;
                    case INIT_MALL_BTN_TYPE_DELAY_ORDER:
                        resId = R.string.delay_delivery;
                        break;
                    case INIT_MALL_BTN_TYPE_CONFIRM_ORDER:
                        resId = R.string.confirm_delivery;
                        break;
                    case INIT_MALL_BTN_TYPE_VIEW_COMMENT:
                        resId = R.string.view_comment;
                        break;
                    default:
                        break;
                }
                if (resId > 0)
                    button.setText(resId);
            } else {
                // GONE rather than INVISIBLE, so unused buttons take no layout space; each call
                // sets the visibility of every button in the list.
                button.setVisibility(View.GONE);
            }
        }
    }

    public Boolean isSecondPayBtn() {
        return secondPayBtn;
    }

    public void setSecondPayBtn(Boolean secondPayBtn) {
        this.secondPayBtn = secondPayBtn;
    }

    public Boolean isPayBtn() {
        return payBtn;
    }

    public void setPayBtn(Boolean payBtn) {
        this.payBtn = payBtn;
    }

    public Boolean isAddCartBtn() {
        return addCartBtn;
    }

    public void setAddCartBtn(Boolean addCartBtn) {
        this.addCartBtn = addCartBtn;
    }

    public Boolean isRefuseDesignBtn() {
        return refuseDesignBtn;
    }

    public void setRefuseDesignBtn(Boolean refuseDesignBtn) {
        this.refuseDesignBtn = refuseDesignBtn;
    }

    public Boolean isConfirmDesignBtn() {
        return confirmDesignBtn;
    }

    public void setConfirmDesignBtn(Boolean confirmDesignBtn) {
        this.confirmDesignBtn = confirmDesignBtn;
    }

    public Boolean isPreSaleFail() {
        return preSaleFail;
    }

    public void setPreSaleFail(Boolean preSaleFail) {
        this.preSaleFail = preSaleFail;
    }

    public Boolean isFirstPayBtn() {
        return firstPayBtn;
    }

    public void setFirstPayBtn(Boolean firstPayBtn) {
        this.firstPayBtn = firstPayBtn;
    }

    public Boolean isThirdRefundBtn() {
        return thirdRefundBtn;
    }

    public void setThirdRefundBtn(Boolean thirdRefundBtn) {
        this.thirdRefundBtn = thirdRefundBtn;
    }

    public Boolean isReturnOrChangeBtn() {
        return returnOrChangeBtn;
    }

    public void setReturnOrChangeBtn(Boolean returnOrChangeBtn) {
        this.returnOrChangeBtn = returnOrChangeBtn;
    }

    public Boolean isDelayBtn() {
        return delayBtn;
    }

    public void setDelayBtn(Boolean delayBtn) {
        this.delayBtn = delayBtn;
    }

    public Boolean isShowBtn() {
        return showBtn;
    }

    public void setShowBtn(Boolean showBtn) {
        this.showBtn = showBtn;
    }

    public Boolean isCancelBtn() {
        return cancelBtn;
    }

    public void setCancelBtn(Boolean cancelBtn) {
        this.cancelBtn = cancelBtn;
    }

    public Boolean isIsSingle() {
        return isSingle;
    }

    public void setIsSingle(Boolean isSingle) {
        this.isSingle = isSingle;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Unboxes the Integer field, which is 0 unless it was set or read from a parcel.
     */
    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public Boolean isThirdAfterSalesBtn() {
        return thirdAfterSalesBtn;
    }

    public void setThirdAfterSalesBtn(Boolean thirdAfterSalesBtn) {
        this.thirdAfterSalesBtn = thirdAfterSalesBtn;
    }

    public Boolean isEndTimeBtn() {
        return endTimeBtn;
    }

    public void setEndTimeBtn(Boolean endTimeBtn) {
        this.endTimeBtn = endTimeBtn;
    }

    public Boolean isAfterSalesBtn() {
        return afterSalesBtn;
    }

    public void setAfterSalesBtn(Boolean afterSalesBtn) {
        this.afterSalesBtn = afterSalesBtn;
    }

    public Boolean isLogisticsBtn() {
        return logisticsBtn;
    }

    public void setLogisticsBtn(Boolean logisticsBtn) {
        this.logisticsBtn = logisticsBtn;
    }

    public Boolean isRefundBtn() {
        return refundBtn;
    }

    public void setRefundBtn(Boolean refundBtn) {
        this.refundBtn = refundBtn;
    }

    public Boolean isDeliveryMsg() {
        return deliveryMsg;
    }

    public void setDeliveryMsg(Boolean deliveryMsg) {
        this.deliveryMsg = deliveryMsg;
    }

    public String getZcFailureMsg() {
        return zcFailureMsg;
    }

    public void setZcFailureMsg(String zcFailureMsg) {
        this.zcFailureMsg = zcFailureMsg;
    }

    public Boolean isReturnBtn() {
        return returnBtn;
    }

    public void setReturnBtn(Boolean returnBtn) {
        this.returnBtn = returnBtn;
    }

    public Boolean isConfirmBtn() {
        return confirmBtn;
    }

    public void setConfirmBtn(Boolean confirmBtn) {
        this.confirmBtn = confirmBtn;
    }

    public Boolean isViewShowBtn() {
        return viewShowBtn;
    }

    public void setViewShowBtn(Boolean viewShowBtn) {
        this.viewShowBtn = viewShowBtn;
    }

    /**
     * Uses a get prefix instead of the is prefix of the other flag accessors; initButtons calls it
     * and unboxes the result.
     */
    public Boolean getReBuyBtn() {
        return reBuyBtn;
    }

    public void setReBuyBtn(Boolean reBuy) {
        this.reBuyBtn = reBuy;
    }
}
