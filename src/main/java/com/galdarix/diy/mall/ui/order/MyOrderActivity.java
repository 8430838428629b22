package com.galdarix.diy.mall.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.diy.event.EmptyEvent;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.mall.base.PayConfigKeys;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.model.MyOrderModel;
import com.galdarix.diy.mall.ui.orderdetail.OrderDetailActivity;
import com.galdarix.diy.mall.ui.orderextra.AfterSaleActivity;
import com.galdarix.diy.mall.ui.orderextra.DeliveryInfoActivity;
import com.galdarix.diy.mall.ui.orderextra.OrderCommentActivity;
import com.galdarix.diy.mall.ui.orderextra.RefuseActivity;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;
import com.galdarix.diy.mall.view.holder.OrderInfoHolder;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.List;

import io.terminus.laplata.Config;
import io.terminus.laplata.enums.PayChannel;
import io.terminus.laplata.pay.impl.PayServiceImpl;

/**
 * The user's orders, all or those in one state (appNonpay, appSend, appReceive), with the
 * actions each order allows: pay, cancel, confirm receipt, comment, refund.
 */
public class MyOrderActivity extends BaseActivity {
    private static final String EXTRA_STATUS = "STATUS";
    private static final int PAGE_SIZE = 10;
    private static final int REFRESH = 202;

    private DataManager dataManager;
    private String status;
    private final List<MyOrderModel.OrderItem> orders = new ArrayList<>();
    private final OrderAdapter adapter = new OrderAdapter();
    private TextView tvNoContent;

    public static Intent createIntent(Context context, String status) {
        return new Intent(context, MyOrderActivity.class).putExtra(EXTRA_STATUS, status);
    }

    /** Posted on the bus, makes an open order list load again. */
    public static Object refreshEvent() {
        return new EmptyEvent(MyOrderActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getIntent().getStringExtra(EXTRA_STATUS);
        dataManager = MallAPI.getInstance().getDataManagerComponent().getDataManager();
        setContentView(R.layout.activity_my_order);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.ibtn_left).setOnClickListener(v -> finish());

        addSubscription(RxBus.getInstance().observe(PayloadEvent.class)
                .filter(event -> event.isTarget(MyOrderActivity.class))
                .subscribe(this::onPayloadEvent));
        addSubscription(RxBus.getInstance().observe(EmptyEvent.class)
                .filter(event -> event.isTarget(MyOrderActivity.class))
                .subscribe(event -> loadOrders()));
        loadOrders();
    }

    void loadOrders() {
        addSubscription(observeOnMain(dataManager.getMyOrderByPage(status, 1, PAGE_SIZE))
                .subscribe(document -> {
                    orders.clear();
                    orders.addAll(document.readList("$.data.result",
                            new TypeRef<List<MyOrderModel.OrderItem>>() {
                            }));
                    adapter.notifyDataSetChanged();
                    tvNoContent.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                }, this::showError));
    }

    private void showError(Throwable error) {
        toast(ErrorMessages.getErrorMessage(this, error));
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void onPayloadEvent(PayloadEvent event) {
        if (event.getPayload() instanceof OrderActions.Action) {
            OrderActions.Action action = (OrderActions.Action) event.getPayload();
            if (action.getPosition() >= 0 && action.getPosition() < orders.size()) {
                onOrderAction(action.getType(), orders.get(action.getPosition()));
            }
        } else if (Integer.valueOf(REFRESH).equals(event.getPayload())) {
            loadOrders();
        }
    }

    private void onOrderAction(int type, MyOrderModel.OrderItem order) {
        switch (type) {
            case OrderActions.DETAIL:
                startActivity(OrderDetailActivity.createIntent(this, order.getOrderId(), order.getOrderNo()));
                break;
            case 1:
            case 7:
            case 8:
                pay(this, order.getOrderId(), (success, data, message) -> {
                    toast(message == null ? getString(success ? R.string.pay_success : R.string.pay_failed) : message);
                    loadOrders();
                });
                break;
            case 2:
                showConfirmDialog(getString(R.string.cancel_order_confirm), v ->
                        addSubscription(observeOnMain(dataManager.cancelOrder(order.getOrderId(), getString(R.string.cancel_order)))
                                .subscribe(document -> loadOrders(), this::showError)));
                break;
            case 11:
                addSubscription(observeOnMain(dataManager.confirmOrder(order.getOrderNo()))
                        .subscribe(document -> loadOrders(), this::showError));
                break;
            case 12:
                addSubscription(observeOnMain(dataManager.delayOrder(order.getOrderNo()))
                        .subscribe(document -> toast(document.readStringAt("$.msg")), this::showError));
                break;
            case 5:
                startActivity(OrderCommentActivity.newIntent(this, order, true));
                break;
            case 16:
                startActivity(OrderCommentActivity.newIntent(this, order, false));
                break;
            case 13:
            case 17:
            case 14:
            case 15:
                startActivity(RefuseActivity.createIntent(this, type, order));
                break;
            case 3:
                startActivity(DeliveryInfoActivity.createIntent(this, order.getOrderNo()));
                break;
            case 4:
            case 10:
                startActivity(AfterSaleActivity.createIntent(this, order.getOrderNo()));
                break;
            case 6:
                if (order.getProductId() > 0) {
                    startActivity(ProductDetailActivity.createIntent(this, order.getProductId(), order.getPackageId()));
                }
                break;
            default:
                toast(getString(R.string.not_supported));
                break;
        }
    }

    /**
     * Pays the orders by WeChat: asks the pay server for a pay request and hands it to WeChat.
     */
    public static void pay(Activity activity, String orderIds, io.terminus.laplata.pay.AsyncPayResponseHandler handler) {
        Config.getInstance().initPayConfig(activity, MallAPI.WEBCHAT_APP_ID, PayConfigKeys.MOBILE_PAY_URL);
        new PayServiceImpl().pay(activity, orderIds, PayChannel.WECHATPAY_APP, null, handler);
    }

    private class OrderAdapter extends RecyclerView.Adapter<OrderInfoHolder> {
        @Override
        public OrderInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderInfoHolder(parent);
        }

        @Override
        public void onBindViewHolder(OrderInfoHolder holder, int position) {
            holder.bindOrderItem(orders.get(position));
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }
    }
}
