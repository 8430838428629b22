/*
 * Gives the store's "mine" screen its actions: each click handler passes this activity's context
 * to the mall library singleton, which opens an order list, the cart, the coupons or the
 * collection page. onCreate must set the layout before ButterKnife.bind, because binding looks up
 * the clickable text views in that layout and wires their taps to these handlers. The title is
 * then written into the inherited titleView.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.store.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.mall.api.MallAPI;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

public class StoreMineActivity extends BaseActivity {
    //我的订单
    @OnClick(R.id.tv_my_order)
    public void order(){
        MallAPI.getInstance().gotoAllOrdersActivity(this.getContext());
    }
    //待支付
    @OnClick(R.id.tv_my_wait_pay)
    public void waitPay(){
        MallAPI.getInstance().gotoWaitPaymentOrdersActivity(this.getContext());
    }
    //待发货
    @OnClick(R.id.tv_my_wait_send)
    public void waitSend(){
        MallAPI.getInstance().gotoWaitDeliveryOrdersActivity(this.getContext());
    }
    //待收货
    @OnClick(R.id.tv_my_have_send)
    public void haveSend(){
        MallAPI.getInstance().gotoDeliveriedOrdersActivity(this.getContext());
    }
    //购物车
    @OnClick(R.id.tv_my_shopcar)
    public void shopCar(){
        MallAPI.getInstance().gotoShoppingCartActivity(this.getContext());
    }
    //优惠券
    @OnClick(R.id.tv_my_quan)
    public void quan(){
        MallAPI.getInstance().gotoCouponActivity(this.getContext());
    }
    //我的收藏
    @OnClick(R.id.tv_my_collect)
    public void collect(){
        MallAPI.getInstance().gotoCollectionActivity(this.getContext());
    }

    /**
     * The order of steps matters: the layout has to be in place before ButterKnife.bind, or the
     * required views are not found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_storemine);
        ButterKnife.bind(this);
        titleView.setText(getString(R.string.store_mine));
    }

    /**
     * The action bar's left button behaves like the system back key.
     */
    @Override
    public void actionbarLeft(View view) {
        onBackPressed();
    }
}
