package com.galdarix.diy.mall.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.mall.view.LoadingDialog;
import com.galdarix.diy.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import dagger.Lazy;
import rx.Observable;
import rx.Subscription;

/**
 * Coupons. Opened plainly it lists the user's own coupons by state, with a box to redeem a code;
 * opened for a shop or a product it lists the coupons they offer, which the user can take.
 */
public class CouponActivity extends BaseActivity implements CouponContract.ContainerView {
    private static final String EXTRA_MODE = "MODE";
    private static final String EXTRA_SHOP_ID = "SHOP_ID";
    private static final String EXTRA_PRODUCT_ID = "PRODUCT_ID";
    private static final int MODE_MINE = 0;
    private static final int MODE_PRODUCT = 1;
    private static final int MODE_SHOP = 2;

    @BindView(R.id.rg_flag)
    RadioGroup rgFlag;
    @BindView(R.id.btn_exchange)
    Button btnExchange;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rbtn_not_used)
    RadioButton rbtnNotUsed;
    @BindView(R.id.et_redeem_code)
    EditText etRedeemCode;
    @BindView(R.id.ll_redeem)
    LinearLayout llRedeem;
    @BindView(R.id.tv_no_coupon)
    TextView tvNoCoupon;

    @Inject
    Lazy<LoadingDialog> loadingDialog;
    @Inject
    ToastHelper messageHelper;
    @Inject
    CouponPresenter presenter;

    private int mode;
    private long shopId;
    private final List<CouponModel> allCoupons = new ArrayList<>();
    private final List<CouponModel> shown = new ArrayList<>();
    private final CouponAdapter adapter = new CouponAdapter();

    public static Intent createIntent(Context context) {
        return new Intent(context, CouponActivity.class).putExtra(EXTRA_MODE, MODE_MINE)
                .putExtra(EXTRA_SHOP_ID, MallAPI.SHOP_ID);
    }

    public static Intent createIntent(Context context, long shopId, long productId) {
        return new Intent(context, CouponActivity.class).putExtra(EXTRA_MODE, MODE_PRODUCT)
                .putExtra(EXTRA_SHOP_ID, shopId).putExtra(EXTRA_PRODUCT_ID, productId);
    }

    public static Intent createShopIntent(Context context, long shopId) {
        return new Intent(context, CouponActivity.class).putExtra(EXTRA_MODE, MODE_SHOP)
                .putExtra(EXTRA_SHOP_ID, shopId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_MINE);
        shopId = getIntent().getLongExtra(EXTRA_SHOP_ID, MallAPI.SHOP_ID);
        DaggerCouponActivityComponent.builder()
                .couponModule(new CouponModule(this))
                .dataManagerComponent(MallAPI.getInstance().getDataManagerComponent())
                .build()
                .inject(this);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        boolean mine = mode == MODE_MINE;
        tvTitle.setText(mine ? R.string.my_coupon : R.string.get_coupon);
        llRedeem.setVisibility(mine ? View.VISIBLE : View.GONE);
        rgFlag.setVisibility(mine ? View.VISIBLE : View.GONE);
        rgFlag.setOnCheckedChangeListener((group, checkedId) -> filterCoupons());

        addSubscription(RxBus.getInstance().observe(PayloadEvent.class)
                .filter(ActivityCouponMapper.create(this))
                .subscribe(ShowEcouponListAction.create(this)));
        loadCoupons();
    }

    private void loadCoupons() {
        if (mode == MODE_MINE) {
            presenter.getCouponByShopAndUser(shopId);
        } else if (mode == MODE_PRODUCT) {
            presenter.getCouponMineList(String.valueOf(shopId));
        } else {
            presenter.getCouponList(shopId);
        }
    }

    /** The state a radio button stands for: normal, used or expired. */
    private String checkedStatus() {
        int checked = rgFlag.getCheckedRadioButtonId();
        if (checked == R.id.rbtn_used) {
            return "used";
        } else if (checked == R.id.rbtn_expired) {
            return "expired";
        }
        return "normal";
    }

    private void filterCoupons() {
        shown.clear();
        for (CouponModel coupon : allCoupons) {
            if (mode != MODE_MINE || checkedStatus().equals(coupon.getUseStatus())) {
                shown.add(coupon);
            }
        }
        adapter.notifyDataSetChanged();
        tvNoCoupon.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCouponList(List coupons) {
        allCoupons.clear();
        for (Object coupon : coupons) {
            allCoupons.add((CouponModel) coupon);
        }
        filterCoupons();
    }

    @Override
    public void getCoupon(int position) {
        if (position >= 0 && position < shown.size()) {
            shown.get(position).setGetFlg(2);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void exchangeCoupon() {
        etRedeemCode.setText("");
        loadCoupons();
    }

    @OnClick(R.id.btn_exchange)
    void exchangeCouponClicked() {
        String code = etRedeemCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            messageHelper.showShort(getString(R.string.input_redeem_code));
            return;
        }
        presenter.exchangeCoupon(null, shopId, code);
    }

    @OnClick(R.id.ibtn_left)
    void backClicked() {
        finish();
    }

    /** Whether a bus event is for this screen. */
    static Object mapPayloadEvent(CouponActivity activity, PayloadEvent event) {
        return event.isTarget(CouponActivity.class);
    }

    /** A coupon row asked to take its coupon. */
    static void onPayloadEvent(CouponActivity activity, PayloadEvent event) {
        if (event.getPayload() instanceof CouponModel) {
            CouponModel coupon = (CouponModel) event.getPayload();
            activity.presenter.getCoupon(activity.shown.indexOf(coupon), coupon.getId());
        }
    }

    static void showMessage(CouponActivity activity, String message, boolean success) {
        activity.messageHelper.showShort(message);
    }

    static void showError(CouponActivity activity, Throwable error) {
        activity.messageHelper.showShort(ErrorMessages.getErrorMessage(activity, error));
    }

    @Override
    public void setPresenter(BaseMVPPresenter presenter) {
        this.presenter = (CouponPresenter) presenter;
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
        runOnUiThread(ShowMessageRunnable.create(this, message, success));
    }

    @Override
    public void manageSubscription(Subscription subscription) {
        addSubscription(subscription);
    }

    private class CouponAdapter extends RecyclerView.Adapter<CouponHolder> {
        @Override
        public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CouponHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false));
        }

        @Override
        public void onBindViewHolder(CouponHolder holder, int position) {
            CouponModel coupon = shown.get(position);
            holder.tvPrice.setText(getString(R.string.money_icon, FormatUtil.formatFloat(coupon.getPrice())));
            holder.tvName.setText(coupon.getName());
            holder.tvLimit.setText(coupon.getIsCut() > 0
                    ? getString(R.string.coupon_limit_short_format, FormatUtil.formatFloat(coupon.getIsCut()))
                    : getString(R.string.coupon_no_limit_short));
            boolean canGet = mode != MODE_MINE && coupon.getGetFlg() < 2;
            holder.btnGet.setVisibility(mode == MODE_MINE ? View.GONE : View.VISIBLE);
            holder.btnGet.setEnabled(canGet);
            holder.btnGet.setText(canGet ? R.string.get_coupon : R.string.already_got);
            holder.btnGet.setOnClickListener(v ->
                    RxBus.getInstance().post(new PayloadEvent<>(coupon, CouponActivity.class)));
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView tvPrice;
        final TextView tvName;
        final TextView tvLimit;
        final Button btnGet;

        CouponHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvLimit = (TextView) itemView.findViewById(R.id.tv_limit);
            btnGet = (Button) itemView.findViewById(R.id.btn_get);
        }
    }
}
