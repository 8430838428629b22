package com.galdarix.diy.mall.ui.goodslist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.galdarix.diy.mall.data.model.ProductType;
import com.galdarix.diy.mall.view.GoodsListFilterDialog;
import com.galdarix.diy.mall.view.GoodsListSortPopup;
import com.galdarix.diy.mall.view.LoadingDialog;
import com.galdarix.diy.mall.view.holder.GoodsListHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.Lazy;
import rx.Observable;
import rx.Subscription;

/**
 * The goods list: products of the shop found by a keyword, narrowed by the filter dialog (product
 * type and spec values) and ordered by the sort popup or by price. Ten products a page; scrolling
 * to the end loads the next page.
 */
public class GoodsListActivity extends BaseActivity implements GoodsListContract.ContainerView {
    private static final int PAGE_SIZE = 10;

    @Inject
    Lazy<LoadingDialog> loadingDialog;
    @Inject
    ToastHelper messageToaster;
    @Inject
    GoodsListPresenter presenter;

    private EditText etSearch;
    private TextView tvSort;
    private TextView tvPrice;
    private TextView tvNoContent;
    private RecyclerView recyclerView;
    private GoodsListSortPopup sortPopup;
    private GoodsListFilterDialog filterDialog;

    private final List<GoodsListPresenter.ProductModel> products = new ArrayList<>();
    private final GoodsAdapter adapter = new GoodsAdapter();
    private String keyword;
    private long typeId;
    private String specIds;
    private String sort;
    private String priceSort;
    private int pageNum = 1;
    private boolean lastPage;
    private boolean loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerGoodsListActivityComponent.builder()
                .goodsListModule(new GoodsListModule(this))
                .dataManagerComponent(MallAPI.getInstance().getDataManagerComponent())
                .build()
                .inject(this);
        setContentView(R.layout.activity_goods_list);

        etSearch = (EditText) findViewById(R.id.et_search);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        etSearch.setOnEditorActionListener(SearchActionListener.create(this));
        View.OnClickListener filterClick = FilterClickListener.create(this);
        tvSort.setOnClickListener(filterClick);
        tvPrice.setOnClickListener(filterClick);
        findViewById(R.id.tv_filter).setOnClickListener(filterClick);
        findViewById(R.id.ibtn_left).setOnClickListener(filterClick);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!loading && !lastPage && layoutManager.findLastVisibleItemPosition() >= products.size() - 1) {
                    loadProducts(pageNum + 1);
                }
            }
        });

        sortPopup = new GoodsListSortPopup(this, SortChangedListener.create(this));
        sortPopup.setOnDismissListener(PopupDismissListener.create(this));
        filterDialog = new GoodsListFilterDialog(this, presenter);

        addSubscription(RxBus.getInstance().observe(IntentEvent.class)
                .filter(MapResponseFunc.create(this))
                .subscribe(HandleResponseAction.create(this)));
        addSubscription(RxBus.getInstance().observe(PayloadEvent.class)
                .filter(MapErrorFunc.create(this))
                .subscribe(ActivityErrorAction.create(this)));

        presenter.getProductTypes();
        loadProducts(1);
    }

    private void loadProducts(int page) {
        loading = true;
        pageNum = page;
        // by position: keyword, type, shop, model, spec values, sort, price order, page
        presenter.getProductsByCondition(keyword, typeId, MallAPI.SHOP_ID, null, specIds, sort, priceSort, page);
    }

    /** The sort, price, filter and back buttons. */
    void onFilterClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_sort) {
            tvSort.setSelected(true);
            sortPopup.showAsDropDown(tvSort);
        } else if (id == R.id.tv_price) {
            priceSort = "asc".equals(priceSort) ? "desc" : "asc";
            sort = "price";
            tvPrice.setSelected(true);
            tvPrice.setText("asc".equals(priceSort) ? R.string.goods_sort_price_asc : R.string.goods_sort_price_desc);
            sortPopup.resetDefaultSort();
            loadProducts(1);
        } else if (id == R.id.tv_filter) {
            filterDialog.show();
        } else if (id == R.id.ibtn_left) {
            finish();
        }
    }

    /** A sort chosen in the popup; it replaces the price order. */
    void applySortOption(int code) {
        sort = code == GoodsListSortPopup.SORT_NEW ? "new" : code == GoodsListSortPopup.SORT_HOT ? "sales" : null;
        priceSort = null;
        tvPrice.setSelected(false);
        tvPrice.setText(R.string.goods_sort_price);
        loadProducts(1);
    }

    void onPopupDismiss() {
        tvSort.setSelected(false);
    }

    boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            keyword = v.getText().toString().trim();
            loadProducts(1);
            return true;
        }
        return false;
    }

    Object mapIntentEvent(IntentEvent event) {
        return event.isTarget(GoodsListActivity.class);
    }

    /** A product row asks to open the product. */
    void onIntentEvent(IntentEvent event) {
        startActivity(event.getIntent());
    }

    Object mapPayloadEvent(PayloadEvent event) {
        return event.isTarget(GoodsListActivity.class);
    }

    /** What the filter dialog sends this screen: its chosen filter, or an error it met. */
    void onPayloadEvent(PayloadEvent event) {
        Object payload = event.getPayload();
        if (payload instanceof Throwable) {
            showError((Throwable) payload);
        } else if (payload instanceof GoodsListFilterDialog.Filter) {
            GoodsListFilterDialog.Filter filter = (GoodsListFilterDialog.Filter) payload;
            typeId = filter.getTypeId();
            specIds = filter.getSpecIds();
            loadProducts(1);
        }
    }

    void showError(Throwable throwable) {
        loading = false;
        messageToaster.showShort(ErrorMessages.getErrorMessage(this, throwable));
    }

    void showMessage(String message, boolean success) {
        if (!TextUtils.isEmpty(message)) {
            messageToaster.showShort(message);
        }
    }

    @Override
    public void showProducts(List<GoodsListPresenter.ProductModel> list) {
        loading = false;
        if (pageNum == 1) {
            products.clear();
        }
        if (list != null) {
            products.addAll(list);
        }
        lastPage = list == null || list.size() < PAGE_SIZE;
        adapter.notifyDataSetChanged();
        tvNoContent.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getProductTypes(List<ProductType> productTypes) {
        filterDialog.setProductTypes(productTypes);
    }

    @Override
    public void getProductSpec(List<GoodsListPresenter.Spec> specs) {
        filterDialog.setSpecs(specs);
    }

    @Override
    public void setPresenter(BaseMVPPresenter presenter) {
        this.presenter = (GoodsListPresenter) presenter;
    }

    @Override
    public <T> Observable<T> observableOnScheduler(Observable<T> observable) {
        return observeOnMain(observable);
    }

    @Override
    public void handleMessage(Throwable throwable) {
        runOnUiThread(ShowErrorRunnable.create(this, throwable));
    }

    @Override
    public void handleMessage(String message, boolean success) {
        runOnUiThread(DeferredCallRunnable.create(this, message, success));
    }

    @Override
    public void manageSubscription(Subscription subscription) {
        addSubscription(subscription);
    }

    @Override
    protected void onDestroy() {
        if (filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
        super.onDestroy();
    }

    private class GoodsAdapter extends RecyclerView.Adapter<GoodsListHolder> {
        @Override
        public GoodsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodsListHolder(parent);
        }

        @Override
        public void onBindViewHolder(GoodsListHolder holder, int position) {
            holder.bind(products.get(position));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }
}
