package com.galdarix.diy.mall.ui.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.data.model.ShoppingCart;
import com.galdarix.diy.mall.ui.fillorder.FillOrderActivity;
import com.galdarix.diy.mall.view.LoadingDialog;
import com.galdarix.diy.mall.view.holder.ShoppingCartHolder;
import com.galdarix.diy.mall.view.holder.ShoppingCartProductHolder;
import com.galdarix.diy.view.DiyPtrFrameLayout;
import com.galdarix.diy.view.ScrollViewLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.Lazy;
import in.srain.cube.views.ptr.PtrFrameLayout;
import rx.Observable;
import rx.Subscription;

/**
 * The shopping cart: the products of each shop, their amounts and selection; the selected ones
 * go on to an order. In edit mode the selection is only local and the chosen products can be
 * deleted.
 */
public class ShoppingCartActivity extends BaseActivity implements ShoppingCartContract.ContainerView {

    @Inject
    CartPresenter presenter;
    @Inject
    Lazy<LoadingDialog> loadingDialog;
    @Inject
    ToastHelper messageHelper;

    DiyPtrFrameLayout ptrLayout;
    RecyclerView recyclerView;
    TextView tvEdit;
    CheckBox cbAll;
    TextView tvTotalPrice;
    Button btnSettle;
    Button btnDelete;

    private final List<ShoppingCart.Shop> shops = new ArrayList<>();
    private final ShopAdapter adapter = new ShopAdapter();
    private boolean editable;
    private int chosenCount;
    private ScrollViewLayout openedItem;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ShoppingCartActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerShoppingCartActivityComponent.builder()
                .shoppingCartModule(new ShoppingCartModule(this))
                .dataManagerComponent(MallAPI.getInstance().getDataManagerComponent())
                .build()
                .inject(this);
        setContentView(R.layout.activity_shopping_cart);
        addSubscription(RxBus.getInstance().observe(IntentEvent.class)
                .filter(event -> event.isTarget(getClass()))
                .subscribe(CartEventAction.create(this)));
    }

    @Override
    protected void initViews() {
        ptrLayout = (DiyPtrFrameLayout) findViewById(R.id.ptr_root);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        cbAll = (CheckBox) findViewById(R.id.cb_all);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        btnSettle = (Button) findViewById(R.id.btn_settle);
        btnDelete = (Button) findViewById(R.id.btn_delete);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(CartTouchListener.create(this));
        ptrLayout.setRecyclerViewAndRefreshDelegate(recyclerView, CartRefreshDelegate.create(this));

        tvEdit.setOnClickListener(v -> setEditable(!editable));
        cbAll.setOnClickListener(v -> selectAll(cbAll.isChecked()));
        btnSettle.setOnClickListener(v -> settle());
        btnDelete.setOnClickListener(v -> deleteSelected());
        findViewById(R.id.ibtn_left).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.requestCartInfo();
    }

    private void setEditable(boolean editable) {
        this.editable = editable;
        tvEdit.setText(editable ? R.string.complete : R.string.edit);
        btnSettle.setVisibility(editable ? View.GONE : View.VISIBLE);
        btnDelete.setVisibility(editable ? View.VISIBLE : View.GONE);
        for (ShoppingCart.Shop shop : shops) {
            shop.setSelected(false);
            for (ShoppingCart.CartProduct product : shop.getGoodsList()) {
                product.setSelected(false);
            }
        }
        if (!editable) {
            presenter.requestCartInfo();
        }
        adapter.notifyDataSetChanged();
    }

    private String joinCartIds(boolean selectedOnly) {
        StringBuilder ids = new StringBuilder();
        for (ShoppingCart.Shop shop : shops) {
            for (ShoppingCart.CartProduct product : shop.getGoodsList()) {
                if (!selectedOnly || product.isSelected()) {
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(product.getId());
                }
            }
        }
        return ids.toString();
    }

    private void selectAll(boolean selected) {
        if (editable) {
            for (ShoppingCart.Shop shop : shops) {
                shop.setSelected(selected);
                for (ShoppingCart.CartProduct product : shop.getGoodsList()) {
                    product.setSelected(selected);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            String all = joinCartIds(false);
            presenter.choiceGoodsStatus(all, selected ? all : "");
        }
    }

    private void settle() {
        if (chosenCount > 0) {
            startActivity(FillOrderActivity.createIntent(this));
        } else {
            messageHelper.showShort(getString(R.string.please_select));
        }
    }

    private void deleteSelected() {
        String ids = joinCartIds(true);
        if (ids.length() == 0) {
            messageHelper.showShort(getString(R.string.please_select));
            return;
        }
        showConfirmDialog(getString(R.string.delete_confirm), v -> presenter.deleteCartGoods(ids));
    }

    @Override
    public void showCartInfo(List<ShoppingCart.Shop> shopList, String price, int chosen, int total) {
        if (ptrLayout.isRefreshing()) {
            ptrLayout.refreshComplete();
        }
        shops.clear();
        if (shopList != null) {
            shops.addAll(shopList);
        }
        chosenCount = chosen;
        adapter.notifyDataSetChanged();
        tvTotalPrice.setText(getString(R.string.money_icon, price == null ? "0.00" : price));
        btnSettle.setText(getString(R.string.settle_format, chosen));
        cbAll.setChecked(total > 0 && chosen == total);
        findViewById(R.id.tv_no_content).setVisibility(total == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(BaseMVPPresenter presenter) {
        this.presenter = (CartPresenter) presenter;
    }

    @Override
    public <T> Observable<T> observableOnScheduler(Observable<T> observable) {
        return observeOnMain(observable);
    }

    @Override
    public void handleMessage(Throwable throwable) {
        runOnUiThread(CartErrorRunnable.create(this, throwable));
    }

    @Override
    public void handleMessage(String message, boolean success) {
        runOnUiThread(CartMessageRunnable.create(this, message, success));
    }

    @Override
    public void manageSubscription(Subscription subscription) {
        addSubscription(subscription);
    }

    static void showCartError(ShoppingCartActivity activity, Throwable error) {
        showCartMessage(activity, ErrorMessages.getErrorMessage(activity, error), false);
    }

    static void showCartMessage(ShoppingCartActivity activity, String message, boolean animated) {
        if (activity.ptrLayout.isRefreshing()) {
            activity.ptrLayout.refreshComplete();
        }
        activity.messageHelper.showShort(message);
    }

    static void onIntentEvent(ShoppingCartActivity activity, IntentEvent event) {
        activity.startActivity(event.getIntent());
    }

    static void onRefresh(ShoppingCartActivity activity, PtrFrameLayout layout) {
        activity.presenter.requestCartInfo();
    }

    static boolean onCartTouch(ShoppingCartActivity activity, View view, MotionEvent event) {
        if (activity.openedItem != null) {
            activity.openedItem.close();
            activity.openedItem = null;
        }
        return false;
    }

    private final ShoppingCartHolder.OnItemViewClickListener itemListener = new ShoppingCartHolder.OnItemViewClickListener() {
        @Override
        public void onItemCheckBoxClicked(boolean checked, String cartIds) {
            if (editable) {
                adapter.notifyDataSetChanged();
            } else {
                presenter.choiceGoodsStatus(cartIds, checked ? cartIds : "");
            }
        }

        @Override
        public void onItemCollectOrDeleteClicked(int action, String cartId, String packageId) {
            if (action == ShoppingCartProductHolder.ACTION_DELETE) {
                presenter.deleteCartGoods(cartId);
            } else {
                presenter.collectProducts(null, packageId);
            }
        }

        @Override
        public void onItemAmountClicked(long cartId, long packageId, int quantity) {
            presenter.checkCartNum(cartId, packageId, quantity);
        }

        @Override
        public void onItemScrollOpenOrClose(int state, ScrollViewLayout scrollViewLayout) {
            if (state == ShoppingCartProductHolder.SCROLL_OPEN) {
                if (openedItem != null && openedItem != scrollViewLayout) {
                    openedItem.close();
                }
                openedItem = scrollViewLayout;
            } else if (openedItem != null && scrollViewLayout == null) {
                openedItem.close();
                openedItem = null;
            }
        }
    };

    private class ShopAdapter extends RecyclerView.Adapter<ShoppingCartHolder> {
        @Override
        public ShoppingCartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ShoppingCartHolder holder = new ShoppingCartHolder(parent.getContext());
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.setOnItemViewClickListener(itemListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(ShoppingCartHolder holder, int position) {
            holder.bind(shops.get(position), editable);
        }

        @Override
        public int getItemCount() {
            return shops.size();
        }
    }
}
