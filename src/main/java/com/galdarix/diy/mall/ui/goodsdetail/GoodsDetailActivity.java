package com.galdarix.diy.mall.ui.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galdarix.diy.api.UserUtil;
import com.galdarix.diy.event.EmptyEvent;
import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.event.ShareInfoEvent;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.data.model.ProductSelectSpec;
import com.galdarix.diy.mall.data.model.ProductSpecification;
import com.galdarix.diy.mall.ui.fillorder.FillOrderActivity;
import com.galdarix.diy.mall.view.LoadingDialog;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

/**
 * The older goods detail: three pages (the product with its topics, the details, the comments)
 * and a bar to collect the product, put it in the cart or buy it now.
 */
public class GoodsDetailActivity extends BaseActivity implements GoodsDetailContract.ContainerView {
    private static final String EXTRA_PRODUCT_ID = "product_id";
    private static final String EXTRA_DESIGNER_ID = "designer_id";
    static final int PAGE_SIZE = 10;

    @Inject
    ToastHelper messageHandler;
    @Inject
    GoodsDetailPresenter presenter;
    @Inject
    Lazy<LoadingDialog> progressDialog;

    long productId;
    long designerId;
    Product product;
    String introduceUrl;
    final List<ProductSpecification> specifications = new ArrayList<>();
    final List<GoodsDetailPresenter.IProductDetailData> topics = new ArrayList<>();
    private boolean isCollected;
    private ViewPager viewPager;
    private ImageButton ibtnCollect;
    private final GoodsDetailProductFragment productFragment = new GoodsDetailProductFragment();
    private final GoodsDetailFragment detailFragment = new GoodsDetailFragment();
    private final GoodsDetailCommentFragment commentFragment = new GoodsDetailCommentFragment();

    /**
     * @param designerId the package to show first, 0 for the product's own
     */
    public static Intent newIntent(Context context, long productId, long designerId) {
        return new Intent(context, GoodsDetailActivity.class)
                .putExtra(EXTRA_PRODUCT_ID, productId)
                .putExtra(EXTRA_DESIGNER_ID, designerId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productId = getIntent().getLongExtra(EXTRA_PRODUCT_ID, 0L);
        designerId = getIntent().getLongExtra(EXTRA_DESIGNER_ID, 0L);
        DaggerGoodsDetailActivityComponent.builder()
                .goodsDetailModule(new GoodsDetailModule(this))
                .dataManagerComponent(MallAPI.getInstance().getDataManagerComponent())
                .build()
                .inject(this);
        setContentView(R.layout.activity_goods_detail);
        findViewById(R.id.ibtn_left).setOnClickListener(v -> finish());
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        final Fragment[] pages = {productFragment, detailFragment, commentFragment};
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        for (int id : new int[]{R.id.rbtn_product, R.id.rbtn_detail, R.id.rbtn_comment}) {
            findViewById(id).setOnClickListener(GoodsDetailTargetClickListener.create(this));
        }
        ibtnCollect = (ImageButton) findViewById(R.id.ibtn_collect);
        for (int id : new int[]{R.id.ibtn_collect, R.id.btn_add_to_shopping_car, R.id.btn_buy_now}) {
            findViewById(id).setOnClickListener(GoodsDetailActionClickListener.create(this));
        }
        addSubscription(RxBus.getInstance().observe(ShareInfoEvent.class)
                .filter(ActivityEventMapper.create(this))
                .subscribe(ActivityEventAction.create(this)));
        addSubscription(RxBus.getInstance().observe(IntentEvent.class)
                .filter(ActivityResultMapper.create(this))
                .subscribe(ActivityResultAction.create(this)));
        progressDialog.get().show();
        presenter.getProductInfo(productId, designerId);
    }

    @Override
    protected void initViews() {
        toolbar.setContentInsetsRelative(0, 0);
        getLayoutInflater().inflate(R.layout.layout_title_back_ibtn_toolbar, toolbar);
        setSupportActionBar(toolbar);
    }

    long getPackageId() {
        return product != null && product.getPackageUnit() != null ? product.getPackageUnit().getId() : designerId;
    }

    @Override
    public void setPresenter(GoodsDetailContract.Presenter presenter) {
    }

    @Override
    public <T> Observable<T> observableOnScheduler(Observable<T> observable) {
        return observeOnMain(observable);
    }

    @Override
    public void manageSubscription(Subscription subscription) {
        addSubscription(subscription);
    }

    @Override
    public void handleMessage(Throwable throwable) {
        runOnUiThread(ActivityErrorRunnable.create(this, throwable));
    }

    @Override
    public void handleMessage(String message, boolean backFlag) {
        runOnUiThread(ActivityStringFlagRunnable.create(this, message, backFlag));
    }

    static void onError(GoodsDetailActivity activity, Throwable error) {
        showErrorDialog(activity, ErrorMessages.getErrorMessage(activity, error), false);
    }

    /**
     * Shows the message; with backFlag the screen closes after it.
     */
    static void showErrorDialog(GoodsDetailActivity activity, String message, boolean backFlag) {
        if (activity.progressDialog.get().isShowing()) {
            activity.progressDialog.get().dismiss();
        }
        activity.messageHandler.showShort(message);
        if (backFlag) {
            activity.finish();
        }
    }

    @Override
    public void generateProductInfo(JsonPathDocument response) {
        if (progressDialog.get().isShowing()) {
            progressDialog.get().dismiss();
        }
        product = response.read("$.data.product", Product.class);
        if (response.hasPath("$.data.packageUnit")) {
            product.setPackageUnit(response.read("$.data.packageUnit", Product.PackageUnit.class));
        }
        if (response.hasPath("$.data.productModel")) {
            product.setDiyModel(response.read("$.data.productModel", Product.Model.class));
        }
        specifications.clear();
        if (response.hasPath("$.data.specification")) {
            specifications.addAll(response.read("$.data.specification", new TypeRef<List<ProductSpecification>>() {}));
        }
        introduceUrl = response.hasPath("$.data.introduce") ? response.readStringAt("$.data.introduce") : null;
        changeCollectState(response.hasPath("$.data.isCollection") && response.readBooleanAt("$.data.isCollection"));
        ((TextView) findViewById(R.id.tv_title)).setText(product.getProductName());
        RxBus.getInstance().post(new EmptyEvent(GoodsDetailProductFragment.class));
        detailFragment.showDetail();
        if (response.hasPath("$.data.topics") && response.readBooleanAt("$.data.topics")) {
            presenter.getProductTopic(productId, 1, PAGE_SIZE);
        }
        if (response.hasPath("$.data.comments") && response.readBooleanAt("$.data.comments")) {
            presenter.getGoodComment(productId, 1, PAGE_SIZE, 0);
        }
    }

    @Override
    public void showProductTopic(List<GoodsDetailPresenter.IProductDetailData> items, boolean created, Throwable error) {
        if (created) {
            productFragment.topicPosted();
            presenter.getProductTopic(productId, 1, PAGE_SIZE);
        } else if (items != null) {
            topics.clear();
            topics.addAll(items);
            RxBus.getInstance().post(new EmptyEvent(GoodsDetailProductFragment.class));
        }
    }

    @Override
    public void loadComment(JsonPathDocument response) {
        commentFragment.showComments(response);
    }

    @Override
    public void showProductSpec(List<ProductSelectSpec> specs, Product.PackageUnit packageUnit) {
        if (product != null && packageUnit != null) {
            product.setPackageUnit(packageUnit);
            RxBus.getInstance().post(new EmptyEvent(GoodsDetailProductFragment.class));
        }
    }

    @Override
    public void changeCollectState(boolean collected) {
        isCollected = collected;
        ibtnCollect.setSelected(collected);
    }

    @Override
    public void showDesignerAttention() {
        RxBus.getInstance().post(new EmptyEvent(GoodsDetailProductFragment.class));
    }

    /**
     * Whether the user may act; if not, asks the host app to log in.
     */
    boolean checkLogin() {
        if (UserUtil.isUserLogin()) {
            return true;
        }
        messageHandler.showShort(getString(R.string.please_login_firstly));
        if (MallAPI.getInstance().getUserLoginDelegate() != null) {
            MallAPI.getInstance().getUserLoginDelegate().loginUser(this);
        }
        return false;
    }

    static void onTargetClicked(GoodsDetailActivity activity, View view) {
        int id = view.getId();
        activity.viewPager.setCurrentItem(id == R.id.rbtn_product ? 0 : id == R.id.rbtn_detail ? 1 : 2);
    }

    static void onActionClicked(GoodsDetailActivity activity, View view) {
        if (activity.product == null || !activity.checkLogin()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ibtn_collect) {
            activity.presenter.changeCollectState(activity.productId, activity.getPackageId(), activity.isCollected);
        } else if (id == R.id.btn_add_to_shopping_car) {
            activity.addSubscription(activity.observeOnMain(MallAPI.getInstance().getDataManagerComponent()
                    .getDataManager().addGoodsToCart(activity.getPackageId(), 1))
                    .subscribe(message -> activity.handleMessage(message, false), activity::handleMessage));
        } else if (id == R.id.btn_buy_now) {
            activity.startActivity(FillOrderActivity.createIntent(activity, activity.getPackageId(), 1, null));
        }
    }

    Object mapShareEvent(ShareInfoEvent event) {
        return event.isTarget(GoodsDetailActivity.class);
    }

    /** Shares the product through the host app's share delegate, when it set one. */
    void onShareEvent(ShareInfoEvent event) {
        if (MallAPI.getInstance().getShareDelegate() != null) {
            MallAPI.getInstance().getShareDelegate().doShare(this, event.getSubtitle(), event.getTitle(),
                    event.getSummary(), getString(R.string.product_detail_url_format, productId));
        }
    }

    Object mapIntentEvent(IntentEvent event) {
        return event.isTarget(GoodsDetailActivity.class);
    }

    void onIntentEvent(IntentEvent event) {
        startActivity(event.getIntent());
    }
}
