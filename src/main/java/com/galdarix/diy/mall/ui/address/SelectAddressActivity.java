package com.galdarix.diy.mall.ui.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.diy.event.DataEvent;
import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.model.DeliveryAddress;
import com.galdarix.diy.mall.view.holder.SelectAddressItemHolder;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses. In select mode a tap on an address returns it to the caller
 * (extras ADDRESS_ID, NAME, MOBILE, DETAIL); otherwise the list is for managing them.
 */
public class SelectAddressActivity extends BaseActivity {
    public static final String EXTRA_SELECT = "SELECT";
    public static final String EXTRA_ADDRESS_ID = "ADDRESS_ID";
    public static final String EXTRA_NAME = "NAME";
    public static final String EXTRA_MOBILE = "MOBILE";
    public static final String EXTRA_DETAIL = "DETAIL";
    public static final String EXTRA_DEFAULT = "IS_DEFAULT";

    private DataManager dataManager;
    private boolean selectMode;
    private final List<DeliveryAddress.ListAddress> addresses = new ArrayList<>();
    private final AddressAdapter adapter = new AddressAdapter();
    private TextView tvNoContent;

    public static Intent createIntent(Context context, boolean selectMode) {
        return new Intent(context, SelectAddressActivity.class).putExtra(EXTRA_SELECT, selectMode);
    }

    public static Intent newIntent(Context context) {
        return createIntent(context, true);
    }

    /** The address a select-mode result carries. */
    public static DeliveryAddress.ListAddress readResult(Intent data) {
        DeliveryAddress.ListAddress address = new DeliveryAddress.ListAddress();
        address.setId(data.getLongExtra(EXTRA_ADDRESS_ID, 0));
        address.setName(data.getStringExtra(EXTRA_NAME));
        address.setMobile(data.getStringExtra(EXTRA_MOBILE));
        address.setDetailAddress(data.getStringExtra(EXTRA_DETAIL));
        address.setIsDefault(data.getStringExtra(EXTRA_DEFAULT));
        return address;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectMode = getIntent().getBooleanExtra(EXTRA_SELECT, false);
        dataManager = MallAPI.getInstance().getDataManagerComponent().getDataManager();
        setContentView(R.layout.activity_select_address);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ((TextView) findViewById(R.id.tv_title)).setText(selectMode ? R.string.select_address : R.string.my_address);
        findViewById(R.id.ibtn_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_add_new).setOnClickListener(v ->
                startActivity(EditAddressActivity.createIntent(this, 0, selectMode)));

        addSubscription(RxBus.getInstance().observe(IntentEvent.class)
                .filter(event -> event.isTarget(SelectAddressActivity.class))
                .subscribe(event -> startActivity(event.getIntent())));
        addSubscription(RxBus.getInstance().observe(DataEvent.class)
                .filter(event -> event.isTarget(SelectAddressActivity.class))
                .subscribe(event -> returnAddress((DeliveryAddress.ListAddress) event.getData())));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAddresses();
    }

    private void loadAddresses() {
        addSubscription(observeOnMain(dataManager.getMineAddress())
                .subscribe(document -> {
                    addresses.clear();
                    addresses.addAll(document.readList("$.data.result",
                            new TypeRef<List<DeliveryAddress.ListAddress>>() {
                            }));
                    adapter.notifyDataSetChanged();
                    tvNoContent.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
                }, error -> Toast.makeText(this, ErrorMessages.getErrorMessage(this, error), Toast.LENGTH_SHORT).show()));
    }

    private void returnAddress(DeliveryAddress.ListAddress address) {
        Intent data = new Intent()
                .putExtra(EXTRA_ADDRESS_ID, address.getId())
                .putExtra(EXTRA_NAME, address.getName())
                .putExtra(EXTRA_MOBILE, address.getMobile())
                .putExtra(EXTRA_DETAIL, address.getDetailAddress())
                .putExtra(EXTRA_DEFAULT, address.getIsDefault());
        setResult(RESULT_OK, data);
        finish();
    }

    private class AddressAdapter extends RecyclerView.Adapter<SelectAddressItemHolder> {
        @Override
        public SelectAddressItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SelectAddressItemHolder holder = new SelectAddressItemHolder(parent.getContext(), selectMode);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return holder;
        }

        @Override
        public void onBindViewHolder(SelectAddressItemHolder holder, int position) {
            holder.bind(addresses.get(position));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }
}
