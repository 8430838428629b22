package com.galdarix.diy.mall.ui.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.model.DeliveryAddress;
import com.galdarix.diy.mall.view.AddressPickDialog;

/**
 * Creates a delivery address (id 0) or edits one: name, phone, region (picked from the city
 * list), street and whether it is the default one.
 */
public class EditAddressActivity extends BaseActivity {
    private static final String EXTRA_ID = "ADDRESS_ID";
    private static final String EXTRA_SELECT = "SELECT";

    private DataManager dataManager;
    private DeliveryAddress.DetailAddress address = new DeliveryAddress.DetailAddress();
    private EditText etName;
    private EditText etMobile;
    private EditText etAddress;
    private TextView tvRegion;
    private CheckBox cbDefault;
    private AddressPickDialog pickDialog;

    public static Intent createIntent(Context context, long addressId, boolean selectMode) {
        return new Intent(context, EditAddressActivity.class)
                .putExtra(EXTRA_ID, addressId)
                .putExtra(EXTRA_SELECT, selectMode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = MallAPI.getInstance().getDataManagerComponent().getDataManager();
        setContentView(R.layout.activity_edit_address);
        etName = (EditText) findViewById(R.id.et_name);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etAddress = (EditText) findViewById(R.id.et_address);
        tvRegion = (TextView) findViewById(R.id.tv_region);
        cbDefault = (CheckBox) findViewById(R.id.cb_default);
        findViewById(R.id.ibtn_left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        tvRegion.setOnClickListener(v -> {
            if (pickDialog == null) {
                pickDialog = new AddressPickDialog(this, dataManager);
            }
            pickDialog.show();
        });
        addSubscription(RxBus.getInstance().observe(PayloadEvent.class)
                .filter(event -> event.isTarget(EditAddressActivity.class)
                        && event.getPayload() instanceof DeliveryAddress.DetailAddress)
                .subscribe(event -> {
                    DeliveryAddress.DetailAddress region = (DeliveryAddress.DetailAddress) event.getPayload();
                    address.setProvince(region.getProvince());
                    address.setProvinceId(region.getProvinceId());
                    address.setCity(region.getCity());
                    address.setCityId(region.getCityId());
                    address.setRegion(region.getRegion());
                    address.setRegionId(region.getRegionId());
                    showRegion();
                }));

        long id = getIntent().getLongExtra(EXTRA_ID, 0);
        if (id > 0) {
            addSubscription(observeOnMain(dataManager.getAddressById(id))
                    .subscribe(document -> {
                        address = document.read("$.data", DeliveryAddress.DetailAddress.class);
                        etName.setText(address.getName());
                        etMobile.setText(address.getMobile());
                        etAddress.setText(address.getAddress());
                        cbDefault.setChecked("Y".equalsIgnoreCase(address.getIsDefault()));
                        showRegion();
                    }, this::showError));
        }
    }

    private void showRegion() {
        if (address.getProvince() != null) {
            tvRegion.setText(TextUtils.join(" ", new String[]{address.getProvince(),
                    address.getCity() == null ? "" : address.getCity(),
                    address.getRegion() == null ? "" : address.getRegion()}).trim());
        }
    }

    private void showError(Throwable error) {
        Toast.makeText(this, ErrorMessages.getErrorMessage(this, error), Toast.LENGTH_SHORT).show();
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String street = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(street)
                || address.getProvinceId() <= 0) {
            Toast.makeText(this, R.string.address_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        address.setName(name);
        address.setMobile(mobile);
        address.setAddress(street);
        address.setIsDefault(cbDefault.isChecked() ? "Y" : "N");
        addSubscription(observeOnMain(dataManager.saveAddress(address))
                .subscribe(document -> finish(), this::showError));
    }
}
