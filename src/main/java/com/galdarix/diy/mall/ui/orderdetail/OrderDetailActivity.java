package com.galdarix.diy.mall.ui.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdarix.diy.event.EmptyEvent;
import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.mall.data.model.OrderButtons;
import com.galdarix.diy.mall.ui.invoice.InvoiceActivity;
import com.galdarix.diy.mall.ui.order.MyOrderActivity;
import com.galdarix.diy.mall.ui.order.OrderActions;
import com.galdarix.diy.mall.ui.orderextra.AfterSaleActivity;
import com.galdarix.diy.mall.ui.orderextra.DeliveryInfoActivity;
import com.galdarix.diy.mall.view.LoadingDialog;
import com.galdarix.diy.mall.view.holder.ContentEmptyHolder;
import com.galdarix.diy.mall.view.holder.OrderAddressHolder;
import com.galdarix.diy.mall.view.holder.OrderDetailProductInfoHolder;
import com.galdarix.diy.mall.view.holder.OrderInvoiceInfoHolder;
import com.galdarix.diy.mall.view.holder.OrderPayDesignAmountHolder;
import com.galdarix.diy.mall.view.holder.OrderPaymentInfoHolder;
import com.galdarix.diy.mall.view.holder.OrderServiceHolder;
import com.galdarix.diy.mall.view.holder.OrderStatusHolder;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.view.DiyPtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import butterknife.ButterKnife;
import dagger.Lazy;
import in.srain.cube.views.ptr.PtrFrameLayout;
import rx.Observable;
import rx.Subscription;

/**
 * An order's detail: its status, address, products, invoice and amounts, with the actions the
 * order allows (pay, cancel, confirm receipt) in the bottom bar.
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.ContainerView {
    private static final String EXTRA_ORDER_ID = "ORDER_ID";
    private static final String EXTRA_ORDER_NO = "ORDER_NO";
    private static final int REFRESH = 202;
    private static final int TYPE_SERVICE = 10;
    private static final int TYPE_PLAIN = 11;

    RecyclerView recyclerView;
    ImageButton ibtnLeft;
    TextView tvTitle;
    LinearLayout llOrderButtons;
    DiyPtrFrameLayout ptrFrameLayout;
    TextView tvPayment;
    Button btnConfirm;
    LinearLayout llConfirmDesign;
    TextView tvLeaveTime;
    LinearLayout llLeavePayTime;
    Button[] buttons;

    @Inject
    ToastHelper messageHandler;
    @Inject
    Lazy<LoadingDialog> loadingDialog;
    @Inject
    OrderDetailPresenter presenter;

    private String orderId;
    private String orderNo;
    private OrderDetailPresenter.OrderDetailInfo info;
    private final List<OrderDetailContract.OrderInfoItem> items = new ArrayList<>();
    private final DetailAdapter adapter = new DetailAdapter();

    public static Intent createIntent(Context context, String orderId, String orderNo) {
        return new Intent(context, OrderDetailActivity.class)
                .putExtra(EXTRA_ORDER_ID, orderId)
                .putExtra(EXTRA_ORDER_NO, orderNo);
    }

    /** Posted on the bus, makes an open order detail load again. */
    public static Object refreshEvent() {
        return new PayloadEvent<>(REFRESH, OrderDetailActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        OrderDetailActivityComponentImpl.builder()
                .setAppModule(new OrderDetailModule(this))
                .setDataManagerComponent(MallAPI.getInstance().getDataManagerComponent())
                .build()
                .inject(this);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.order_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ptrFrameLayout.setRecyclerViewAndRefreshDelegate(recyclerView, RefreshListener.create(this));
        llConfirmDesign.setVisibility(View.GONE);

        addSubscription(RxBus.getInstance().observe(IntentEvent.class)
                .filter(ResultMapper.create(this))
                .subscribe(ResultConsumer.create(this)));
        addSubscription(RxBus.getInstance().observe(EmptyEvent.class)
                .filter(OrderMapper.create(this))
                .subscribe(OrderConsumer.create(this)));
        addSubscription(RxBus.getInstance().observe(PayloadEvent.class)
                .filter(ItemMapper.create(this))
                .subscribe(ItemConsumer.create(this)));
        loadOrder();
    }

    void loadOrder() {
        presenter.getOrderInfo(orderNo, orderId, null);
    }

    @Override
    public void showOrderInfo(OrderDetailPresenter.OrderDetailInfo orderInfo) {
        if (ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.refreshComplete();
        }
        info = orderInfo;
        if (orderInfo.orderNo != null) {
            orderNo = orderInfo.orderNo;
        }
        items.clear();
        items.addAll(orderInfo.items);
        adapter.notifyDataSetChanged();
        List<Integer> types = OrderButtons.initButtons(orderInfo.buttons, orderInfo.statusNo);
        if (orderInfo.statusNo < 0 || types.isEmpty()) {
            llOrderButtons.setVisibility(View.GONE);
        } else {
            llOrderButtons.setVisibility(View.VISIBLE);
            OrderButtons.bindButtons(types, Arrays.asList(buttons));
        }
        llLeavePayTime.setVisibility(orderInfo.leaveTime == null ? View.GONE : View.VISIBLE);
        tvLeaveTime.setText(orderInfo.leaveTime);
    }

    void buttonClicked(View view) {
        int type = view.getTag() == null ? 0 : (int) view.getTag();
        DataManager dataManager = MallAPI.getInstance().getDataManagerComponent().getDataManager();
        switch (type) {
            case 1:
            case 7:
            case 8:
                gotoPay(orderId, orderNo, info == null || info.payMoney == null ? 0f : info.payMoney);
                break;
            case 2:
                showConfirmDialog(getString(R.string.cancel_order_confirm), v ->
                        addSubscription(observeOnMain(dataManager.cancelOrder(orderId, getString(R.string.cancel_order)))
                                .subscribe(document -> orderChanged(), this::handleMessage)));
                break;
            case 11:
                addSubscription(observeOnMain(dataManager.confirmOrder(orderNo))
                        .subscribe(document -> orderChanged(), this::handleMessage));
                break;
            case 3:
                startActivity(DeliveryInfoActivity.createIntent(this, orderNo));
                break;
            case 4:
            case 10:
                startActivity(AfterSaleActivity.createIntent(this, orderNo));
                break;
            default:
                messageHandler.showShort(getString(R.string.not_supported));
                break;
        }
    }

    private void orderChanged() {
        RxBus.getInstance().post(MyOrderActivity.refreshEvent());
        loadOrder();
    }

    void backClicked() {
        finish();
    }

    void confirmDesign() {
        messageHandler.showShort(getString(R.string.not_supported));
    }

    @Override
    public void gotoPay(String orderId, String orderNo, float amount) {
        MyOrderActivity.pay(this, orderId, (success, data, message) -> {
            messageHandler.showShort(message == null
                    ? getString(success ? R.string.pay_success : R.string.pay_failed) : message);
            orderChanged();
        });
    }

    @Override
    public void getCouponList(List<CouponModel> coupons) {
    }

    @Override
    public void setInvoiceData(InvoiceActivity.InvoiceData data) {
    }

    static void onPullRefresh(OrderDetailActivity activity, PtrFrameLayout frame) {
        activity.loadOrder();
    }

    static Object mapIntentEvent(OrderDetailActivity activity, IntentEvent event) {
        return event.isTarget(OrderDetailActivity.class);
    }

    static void onIntentEvent(OrderDetailActivity activity, IntentEvent event) {
        activity.startActivity(event.getIntent());
    }

    static Object mapEmptyEvent(OrderDetailActivity activity, EmptyEvent event) {
        return event.isTarget(OrderDetailActivity.class);
    }

    /** The service row was tapped: talk to the shop's customer service. */
    static void onEmptyEvent(OrderDetailActivity activity, EmptyEvent event) {
        if (MallAPI.getInstance().getXnChatDelegate() != null) {
            MallAPI.getInstance().getXnChatDelegate().gotoXNChatActivity(activity, MallAPI.XN_SETTING_ID,
                    "", "", null, null, activity.orderNo == null ? "" : activity.orderNo, null);
        } else {
            activity.messageHandler.showShort(activity.getString(R.string.not_supported));
        }
    }

    static Object mapPayloadEvent(OrderDetailActivity activity, PayloadEvent event) {
        return event.isTarget(OrderDetailActivity.class);
    }

    static void onPayloadEvent(OrderDetailActivity activity, PayloadEvent event) {
        Object payload = event.getPayload();
        if (Integer.valueOf(REFRESH).equals(payload)) {
            activity.loadOrder();
        } else if (payload instanceof OrderActions.Action && ((OrderActions.Action) payload).getType() == 3) {
            activity.startActivity(DeliveryInfoActivity.createIntent(activity, activity.orderNo));
        } else if (payload instanceof OrderActions.Action || payload instanceof CouponModel) {
            activity.messageHandler.showShort(activity.getString(R.string.not_supported));
        }
    }

    static void onItemClicked(PayloadEvent item, View view) {
        RxBus.getInstance().post(item);
    }

    static void onTextClicked(OrderDetailActivity activity, String text, View view) {
        activity.messageHandler.showShort(text);
    }

    static void showMessage(OrderDetailActivity activity, String message, boolean refresh) {
        activity.messageHandler.showShort(message);
        if (refresh) {
            activity.loadOrder();
        }
    }

    static void showError(OrderDetailActivity activity, Throwable error) {
        if (activity.ptrFrameLayout.isRefreshing()) {
            activity.ptrFrameLayout.refreshComplete();
        }
        activity.messageHandler.showShort(ErrorMessages.getErrorMessage(activity, error));
    }

    @Override
    public void setPresenter(BaseMVPPresenter presenter) {
        this.presenter = (OrderDetailPresenter) presenter;
    }

    @Override
    public <T> Observable<T> observableOnScheduler(Observable<T> observable) {
        return observeOnMain(observable);
    }

    @Override
    public void handleMessage(Throwable throwable) {
        runOnUiThread(ErrorRunnable.create(this, throwable));
    }

    @Override
    public void handleMessage(String message, boolean refresh) {
        runOnUiThread(MessageAction.create(this, message, refresh));
    }

    @Override
    public void manageSubscription(Subscription subscription) {
        addSubscription(subscription);
    }

    private class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return position == items.size() ? TYPE_SERVICE : items.get(position).getType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    return new OrderStatusHolder(parent);
                case 2:
                    return new OrderAddressHolder(parent, OrderDetailActivity.class, false);
                case 3:
                    return new OrderDetailProductInfoHolder(parent);
                case 6:
                    return new ContentEmptyHolder(parent);
                case 7:
                    return new OrderPayDesignAmountHolder(parent);
                case 8:
                    return new OrderInvoiceInfoHolder(parent);
                case 9:
                    return new OrderPaymentInfoHolder(parent);
                case TYPE_SERVICE:
                    return new OrderServiceHolder(parent);
                case 5:
                    return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_order_image, parent, false)) {
                    };
                default:
                    return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_order_divider, parent, false)) {
                    };
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position >= items.size()) {
                return;
            }
            OrderDetailContract.OrderInfoItem item = items.get(position);
            if (holder instanceof OrderStatusHolder) {
                OrderDetailPresenter.OrderStatusItem status = (OrderDetailPresenter.OrderStatusItem) item;
                ((OrderStatusHolder) holder).bind(status.orderNo, status.orderStatus, status.logisticsBtn, false, status.statusNo);
            } else if (holder instanceof OrderAddressHolder) {
                ((OrderAddressHolder) holder).bindAddress((OrderDetailPresenter.OrderAddress) item);
            } else if (holder instanceof OrderDetailProductInfoHolder) {
                OrderDetailPresenter.ShopProduct shop = (OrderDetailPresenter.ShopProduct) item;
                ((OrderDetailProductInfoHolder) holder).bindData(shop.shopName, shop.logo, shop.orderDetailItems);
            } else if (holder instanceof OrderPayDesignAmountHolder) {
                OrderDetailPresenter.PayMoneyItem pay = (OrderDetailPresenter.PayMoneyItem) item;
                ((OrderPayDesignAmountHolder) holder).bindAmounts(0, pay.payMoney, 0f, null);
            } else if (holder instanceof OrderInvoiceInfoHolder) {
                OrderDetailPresenter.InvoiceItem invoice = (OrderDetailPresenter.InvoiceItem) item;
                ((OrderInvoiceInfoHolder) holder).bindInvoice(invoice.invoiceType, invoice.invoiceTop);
            } else if (holder instanceof OrderPaymentInfoHolder) {
                ((OrderPaymentInfoHolder) holder).bind((OrderDetailPresenter.PriceDetailItem) item);
            } else if (item instanceof OrderDetailPresenter.ImageItem) {
                OrderDetailPresenter.ImageItem image = (OrderDetailPresenter.ImageItem) item;
                Glide.with(holder.itemView.getContext()).load(FieldValidator.getImageUrl(image.imgSrc))
                        .placeholder(R.drawable.ic_default_rectangle)
                        .into((ImageView) holder.itemView.findViewById(R.id.iv_image));
            }
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }
    }
}
