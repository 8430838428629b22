package com.galdarix.diy.mall.ui.orderextra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.ui.order.MyOrderActivity;
import com.galdarix.diy.mall.view.DatePickerDialog;
import com.galdarix.diy.view.CustomDatePicker;

/**
 * Applies for after-sale service on a received order: what is wrong, a phone to call back and a
 * remark.
 */
public class AfterSaleActivity extends BaseActivity {
    private static final String EXTRA_ORDER_NO = "order_no";

    private String orderNo;
    private EditText etContent;
    private EditText etTel;
    private EditText etRemark;
    private TextView tvVisitTime;
    private String visitTime;

    public static Intent createIntent(Context context, String orderNo) {
        return new Intent(context, AfterSaleActivity.class).putExtra(EXTRA_ORDER_NO, orderNo);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale);
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.after_sale);
        ((TextView) findViewById(R.id.tv_order_id)).setText(getString(R.string.order_id_format, orderNo));
        etContent = (EditText) findViewById(R.id.et_content);
        etTel = (EditText) findViewById(R.id.et_tel);
        etRemark = (EditText) findViewById(R.id.et_remark);
        tvVisitTime = (TextView) findViewById(R.id.tv_visit_time);
        tvVisitTime.setOnClickListener(v -> new DatePickerDialog(this,
                DatePickerDialog.MODE_MIN_DATE | DatePickerDialog.MODE_SHOW_HOUR, AfterSaleDateListener.create(this)).show());
        findViewById(R.id.ibtn_left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initViews() {
        toolbar.setContentInsetsRelative(0, 0);
        getLayoutInflater().inflate(R.layout.layout_title_back_ibtn_toolbar, toolbar);
        setSupportActionBar(toolbar);
    }

    void submit() {
        String content = etContent.getText().toString().trim();
        String tel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(tel)) {
            Toast.makeText(this, R.string.after_sale_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        String remark = etRemark.getText().toString().trim();
        if (visitTime != null) {
            remark = visitTime + (remark.isEmpty() ? "" : " " + remark);
        }
        DataManager dataManager = MallAPI.getInstance().getDataManagerComponent().getDataManager();
        addSubscription(observeOnMain(dataManager.applyAfterSale(orderNo, content, tel, remark))
                .subscribe(document -> {
                    Toast.makeText(this, document.readStringAt("$.msg"), Toast.LENGTH_SHORT).show();
                    RxBus.getInstance().post(MyOrderActivity.refreshEvent());
                    finish();
                }, error -> Toast.makeText(this, ErrorMessages.getErrorMessage(this, error), Toast.LENGTH_SHORT).show()));
    }

    /** The visit time picked: a date and an hour. */
    static void handleDateSet(AfterSaleActivity activity, DatePicker view, int year, int month, int day, int hour) {
        activity.visitTime = activity.getString(R.string.after_sale_visit_format, ((CustomDatePicker) view).getDate(), hour);
        activity.tvVisitTime.setText(activity.visitTime);
    }
}
