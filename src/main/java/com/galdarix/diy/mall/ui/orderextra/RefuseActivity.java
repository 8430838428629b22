/*
 * Lets the user submit a refund or return request with a written reason for one order.
 * createIntent packs the order and request type into the Intent. onCreate binds the views, injects
 * the DataManager, reads both extras and fills in the order header. postRequest checks the reason,
 * shows the loading dialog, and subscribes to refundOrder or returnOrder with callbacks built by
 * RefuseEventAction and RefuseErrorAction. The static onPostSuccess and onPostError take the
 * activity explicitly, and both dismiss the dialog.
 */
package com.galdarix.diy.mall.ui.orderextra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.model.MyOrderModel;
import com.galdarix.diy.mall.ui.order.MyOrderActivity;
import com.galdarix.diy.mall.view.LoadingDialog;
import com.galdarix.diy.util.FormatUtil;
import com.galdarix.diy.util.JsonPathDocument;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class RefuseActivity extends BaseActivity {

  public static final String TYPE_EXTRA_KEY = "type";
  /**
   * Only 1 selects the refund title and refundOrder; onCreate treats every other value, including
   * the default 0, as a return.
   */
  public static final int TYPE_REFUND_MONEY = 1;
  public static final int TYPE_RETURN_PRODUCT = 2;

  // region bindings
  @BindView(R.id.ibtn_left) ImageButton ibtnLeft;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_order_id) TextView tvOrderId;
  @BindView(R.id.tv_order_time) TextView tvOrderTime;
  @BindView(R.id.tv_order_status) TextView tvOrderStatus;
  @BindView(R.id.tv_amount) TextView tvAmount;
  @BindView(R.id.et_reason) EditText etReason;
  @BindView(R.id.btn_post) Button btnPost;
  // endregion

  @Inject DataManager orderService;

  /**
   * Both are created in onCreate and are used by postRequest and the static handlers.
   */
  LoadingDialog loadingDialog;
  ToastHelper toaster;

  private MyOrderModel.OrderItem orderItem;
  private int requestType;

  /**
   * The order is stored under the key "order", which onCreate reads back with getParcelableExtra;
   * the type is stored under TYPE_EXTRA_KEY.
   */
  public static Intent createIntent(Context context, int type, MyOrderModel.OrderItem order) {
    Intent intent = new Intent(context, RefuseActivity.class);
    intent.putExtra("order", order);
    intent.putExtra(TYPE_EXTRA_KEY, type);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_refuse);
    ButterKnife.bind(this);

    // Injection must finish before postRequest uses orderService.
    RefuseActivityComponent component = 
        RefuseActivityComponentImpl.builder().dataManagerComponent(MallAPI.getInstance().getDataManagerComponent()).build();
    component.inject(this);

    orderItem = getIntent().getParcelableExtra("order");
    requestType = getIntent().getIntExtra(TYPE_EXTRA_KEY, 0);

    // Example: type 1 shows request_back_money on both the title and the button; type 2 or a
    // missing extra shows request_back_product.
    int titleResId = requestType == TYPE_REFUND_MONEY ? R.string.request_back_money : R.string.request_back_product;

    tvTitle.setText(titleResId);
    btnPost.setText(titleResId);

    ibtnLeft.setVisibility(View.VISIBLE);

    loadingDialog = new LoadingDialog(this);
    toaster = new ToastHelper(this);

    bindOrderInfo();
  }

  private void bindOrderInfo() {
    // The shown id joins two ids with a hyphen: getDiyOrderId() 12 and getOrderId() 34 give
    // "12-34" inside order_id_format.
    tvOrderId.setText(getString(R.string.order_id_format, orderItem.getDiyOrderId()+"-"+orderItem.getOrderId()));
    tvOrderTime.setText(getString(R.string.order_create_time_format, orderItem.getCreateTime()));
    tvOrderStatus.setText(orderItem.getOrderStatusName());

    tvAmount.setText(getString(R.string.get_price, FormatUtil.formatFloat(orderItem.getPayMoney())));
  }

  @Override
  protected void initViews() {
    // Clears the toolbar's relative insets so the inflated back-button title layout sits flush
    // with its edges.
    toolbar.setContentInsetsRelative(0, 0);
    getLayoutInflater().inflate(R.layout.layout_title_back_ibtn_toolbar, toolbar);
    setSupportActionBar(toolbar);
  }

  @OnClick(R.id.ibtn_left)
  void backClicked() {
    onBackPressed();
  }

  @OnClick(R.id.btn_post)
  void postRequest() {
    // After trimming, a reason made only of spaces counts as empty and is rejected with a toast
    // instead of being sent.
    String reason = etReason.getText().toString().trim();

    if (TextUtils.isEmpty(reason)) {
      toaster.showLong(getString(R.string.service_reason_hint));
    } else {
      loadingDialog.show();

      // Both branches send the same order id and reason. observeOn moves the callbacks to the main
      // thread, where they can touch the dialog and views. The subscription is registered through
      // addSubscription.
      addSubscription((requestType == TYPE_REFUND_MONEY
              ? orderService.refundOrder(orderItem.getOrderId(), reason)
              : orderService.returnOrder(orderItem.getOrderId(), reason))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(RefuseEventAction.create(this), RefuseErrorAction.create(this)));
    }
    
  }

  /**
   * Shows the response's "$.msg" string, posts a PayloadEvent with code 202 on RxBus, and only
   * then leaves the screen with onBackPressed.
   */
  static void onPostSuccess(RefuseActivity activity, JsonPathDocument result) {
    activity.loadingDialog.dismiss();
    activity.toaster.showShort(result.readStringAt("$.msg"));
    // notify MyOrderActivity
    PayloadEvent event = new PayloadEvent<>(202, MyOrderActivity.class);
    RxBus.getInstance().post(event);
    activity.onBackPressed();
  }

  /**
   * Keeps the screen and the typed reason in place, so the user can send the request again after
   * reading the error toast.
   */
  static void onPostError(RefuseActivity activity, Throwable error) {
    activity.loadingDialog.dismiss();
    activity.toaster.showShort(error.getMessage());
  }
}
