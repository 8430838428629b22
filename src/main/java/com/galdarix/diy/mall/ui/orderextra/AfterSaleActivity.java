package com.galdarix.diy.mall.ui.orderextra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
        DataManager dataManager = MallAPI.getInstance().getDataManagerComponent().getDataManager();
        addSubscription(observeOnMain(dataManager.fetchRemoteItemsL(orderNo, content, tel, etRemark.getText().toString().trim()))
                .subscribe(document -> {
                    Toast.makeText(this, document.readStringAt("$.msg"), Toast.LENGTH_SHORT).show();
                    RxBus.getInstance().post(MyOrderActivity.refreshEvent());
                    finish();
                }, error -> Toast.makeText(this, ErrorMessages.getErrorMessage(this, error), Toast.LENGTH_SHORT).show()));
    }
}
