package com.galdarix.diy.mall.ui.fillorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.mall.data.model.DeliveryAddress;
import com.galdarix.diy.mall.data.model.FillOrderShop;
import com.galdarix.diy.mall.ui.address.SelectAddressActivity;
import com.galdarix.diy.mall.ui.invoice.InvoiceActivity;
import com.galdarix.diy.mall.ui.order.MyOrderActivity;
import com.galdarix.diy.mall.view.LoadingDialog;
import com.galdarix.diy.mall.view.holder.OrderAddressHolder;
import com.galdarix.diy.mall.view.holder.OrderAmountDetailHolder;
import com.galdarix.diy.mall.view.holder.OrderProductInfoHolder;
import com.galdarix.diy.util.FormatUtil;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.Lazy;
import rx.Observable;
import rx.Subscription;

/**
 * Fills an order, for one package bought now or for what is chosen in the cart: the address,
 * a coupon and the invoice; then submits it and goes on to pay.
 */
public class FillOrderActivity extends BaseActivity implements FillOrderContract.ContainerView {
    private static final String EXTRA_PACKAGE_ID = "PACKAGE_ID";
    private static final String EXTRA_QUANTITY = "QUANTITY";
    private static final String EXTRA_SPEC = "SPEC";
    private static final int REQUEST_ADDRESS = 1;
    private static final int TYPE_ADDRESS = 0;
    private static final int TYPE_SHOP = 1;
    private static final int TYPE_AMOUNT = 2;

    @Inject
    ToastHelper messageHandler;
    @Inject
    Lazy<LoadingDialog> loadingDialog;
    @Inject
    FillOrderPresenter presenter;

    private RecyclerView recyclerView;
    private TextView tvTotal;
    private Button btnSubmit;

    private String settleNo;
    private DeliveryAddress.ListAddress address;
    private final List<FillOrderShop> shops = new ArrayList<>();
    private float totalAmount;
    private List<CouponModel> coupons = new ArrayList<>();
    private CouponModel coupon;
    private InvoiceActivity.InvoiceData invoiceData;
    private final OrderAdapter adapter = new OrderAdapter();

    /** An order of what is chosen in the cart. */
    public static Intent createIntent(Context context) {
        return new Intent(context, FillOrderActivity.class);
    }

    /** An order of one package: quantity and the image of the chosen spec. */
    public static Intent createIntent(Context context, long packageId, int quantity, String spec) {
        return new Intent(context, FillOrderActivity.class)
                .putExtra(EXTRA_PACKAGE_ID, packageId)
                .putExtra(EXTRA_QUANTITY, quantity)
                .putExtra(EXTRA_SPEC, spec);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerFillOrderActivityComponent.builder()
                .fillOrderModule(new FillOrderModule(this))
                .dataManagerComponent(MallAPI.getInstance().getDataManagerComponent())
                .build()
                .inject(this);
        setContentView(R.layout.activity_fill_order);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tvTotal = (TextView) findViewById(R.id.tv_total_price);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.ibtn_left).setOnClickListener(v -> finish());
        btnSubmit.setOnClickListener(v -> submit());

        addSubscription(RxBus.getInstance().observe(IntentEvent.class)
                .filter(event -> event.isTarget(FillOrderActivity.class))
                .subscribe(event -> startActivityForResult(event.getIntent(), REQUEST_ADDRESS)));
        addSubscription(RxBus.getInstance().observe(PayloadEvent.class)
                .filter(event -> event.isTarget(FillOrderActivity.class))
                .subscribe(this::onPayloadEvent));

        long packageId = getIntent().getLongExtra(EXTRA_PACKAGE_ID, 0);
        toggleLoading(null, true);
        if (packageId > 0) {
            presenter.getOrderDetail(packageId, getIntent().getIntExtra(EXTRA_QUANTITY, 1),
                    getIntent().getStringExtra(EXTRA_SPEC));
        } else {
            presenter.getOrderDetailFromShoppingCart();
        }
        presenter.getDefaultInvoiceData();
    }

    private void onPayloadEvent(PayloadEvent event) {
        Object payload = event.getPayload();
        if (payload instanceof CouponModel) {
            chooseCoupon();
        } else if (payload instanceof InvoiceActivity.InvoiceData) {
            setInvoiceData((InvoiceActivity.InvoiceData) payload);
        } else if (payload instanceof Integer) {
            messageHandler.showShort(getString(R.string.order_amount_info));
        }
    }

    private void chooseCoupon() {
        if (coupons.isEmpty()) {
            messageHandler.showShort(getString(R.string.no_usable));
            return;
        }
        String[] names = new String[coupons.size() + 1];
        names[0] = getString(R.string.no_coupon_use);
        for (int i = 0; i < coupons.size(); i++) {
            CouponModel c = coupons.get(i);
            names[i + 1] = c.getName() + " " + getString(R.string.money_icon, FormatUtil.formatFloat(c.getPrice()));
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_coupon)
                .setItems(names, (dialog, which) -> {
                    coupon = which == 0 ? null : coupons.get(which - 1);
                    showAmounts();
                })
                .show();
    }

    private float discount() {
        if (coupon == null || coupon.getPrice() == null) {
            return 0f;
        }
        return Math.min(coupon.getPrice(), totalAmount);
    }

    private float payAmount() {
        return totalAmount - discount();
    }

    private void showAmounts() {
        tvTotal.setText(getString(R.string.money_icon, FormatUtil.formatFloat(payAmount())));
        adapter.notifyDataSetChanged();
    }

    private void submit() {
        if (address == null || address.getId() <= 0) {
            messageHandler.showShort(getString(R.string.please_select_address));
            return;
        }
        toggleLoading(null, true);
        presenter.submitOrder(payAmount(), settleNo, coupon == null ? 0 : coupon.getId(), address.getId(),
                invoiceData == null ? 0 : invoiceData.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null) {
            address = SelectAddressActivity.readResult(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showOrderDetail(JsonPathDocument document) {
        toggleLoading(null, false);
        settleNo = document.readStringAt("$.data.settleNo");
        address = document.hasPath("$.data.address")
                ? document.read("$.data.address", DeliveryAddress.ListAddress.class) : null;
        shops.clear();
        shops.addAll(document.readList("$.data.shopList", new TypeRef<List<FillOrderShop>>() {
        }));
        Float total = document.readFloatAt("$.data.totalAmount");
        totalAmount = total == null ? 0f : total;
        showAmounts();
        presenter.getMineAvailableEcouponList(settleNo);
    }

    @Override
    public void gotoPay(String orderId, String settleNo, float amount) {
        toggleLoading(null, false);
        RxBus.getInstance().post(MyOrderActivity.refreshEvent());
        MyOrderActivity.pay(this, orderId, (success, data, message) -> {
            messageHandler.showShort(message == null
                    ? getString(success ? R.string.pay_success : R.string.pay_failed) : message);
            startActivity(MyOrderActivity.createIntent(this, success ? null : "appNonpay"));
            finish();
        });
    }

    @Override
    public void getCouponList(List<CouponModel> list) {
        coupons = list == null ? new ArrayList<CouponModel>() : list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setInvoiceData(InvoiceActivity.InvoiceData data) {
        invoiceData = data;
        adapter.notifyDataSetChanged();
    }

    final void toggleLoading(String message, boolean show) {
        if (show) {
            loadingDialog.get().show();
        } else {
            loadingDialog.get().dismiss();
        }
    }

    final void handleError(Throwable error) {
        toggleLoading(null, false);
        messageHandler.showShort(ErrorMessages.getErrorMessage(this, error));
    }

    @Override
    public void setPresenter(BaseMVPPresenter presenter) {
        this.presenter = (FillOrderPresenter) presenter;
    }

    @Override
    public <T> Observable<T> observableOnScheduler(Observable<T> observable) {
        return observeOnMain(observable);
    }

    @Override
    public void handleMessage(Throwable throwable) {
        runOnUiThread(ErrorReporter.create(this, throwable));
    }

    @Override
    public void handleMessage(String message, boolean success) {
        runOnUiThread(() -> {
            toggleLoading(null, false);
            messageHandler.showShort(message);
        });
    }

    @Override
    public void manageSubscription(Subscription subscription) {
        addSubscription(subscription);
    }

    private class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_ADDRESS : position <= shops.size() ? TYPE_SHOP : TYPE_AMOUNT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ADDRESS) {
                return new OrderAddressHolder(parent, FillOrderActivity.class);
            } else if (viewType == TYPE_SHOP) {
                return new OrderProductInfoHolder(parent);
            }
            return new OrderAmountDetailHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof OrderAddressHolder) {
                ((OrderAddressHolder) holder).bindAddress(address);
            } else if (holder instanceof OrderProductInfoHolder) {
                ((OrderProductInfoHolder) holder).bind(shops.get(position - 1));
            } else if (holder instanceof OrderAmountDetailHolder) {
                ((OrderAmountDetailHolder) holder).bindAmounts(0, coupons.size(), totalAmount, 0f, 0f,
                        discount(), 0f, 0f, invoiceData);
            }
        }

        @Override
        public int getItemCount() {
            return shops.size() + 2;
        }
    }
}
