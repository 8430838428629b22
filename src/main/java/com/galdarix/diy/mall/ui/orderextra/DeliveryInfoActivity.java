package com.galdarix.diy.mall.ui.orderextra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The delivery trace of an order: its number, then each step of the parcel, newest first as the
 * server lists them.
 */
public class DeliveryInfoActivity extends BaseActivity {
    private static final String EXTRA_ORDER_NO = "order_no";

    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.v_line)
    View vLine;
    @Inject
    DataManager dataManager;

    private final List<Map<String, Object>> traces = new ArrayList<>();

    public static Intent createIntent(Context context, String orderNo) {
        return new Intent(context, DeliveryInfoActivity.class).putExtra(EXTRA_ORDER_NO, orderNo);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeliveryInfoActivityComponentImpl.builder()
                .dataManagerComponent(MallAPI.getInstance().getDataManagerComponent())
                .build()
                .inject(this);
        setContentView(R.layout.activity_delivery_info);
        ButterKnife.bind(this);
        String orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        tvTitle.setText(R.string.delivery_info);
        tvOrderId.setText(getString(R.string.order_id_format, orderNo));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TraceAdapter());
        addSubscription(observeOnMain(dataManager.getOrderTraceByOrderId(orderNo))
                .subscribe(DeliveryInfoSuccessAction.create(this), DeliveryInfoErrorAction.create(this)));
    }

    @Override
    protected void initViews() {
        toolbar.setContentInsetsRelative(0, 0);
        getLayoutInflater().inflate(R.layout.layout_title_back_ibtn_toolbar, toolbar);
        setSupportActionBar(toolbar);
    }

    @OnClick(R.id.ibtn_left)
    void backClicked() {
        finish();
    }

    /**
     * Shows the steps under data.traces; with none, the divider under the order number is hidden.
     */
    static void showDeliveryInfo(DeliveryInfoActivity activity, JsonPathDocument document) {
        activity.traces.clear();
        if (document.hasPath("$.data.traces")) {
            activity.traces.addAll(document.read("$.data.traces", new TypeRef<List<Map<String, Object>>>() {}));
        }
        activity.vLine.setVisibility(activity.traces.isEmpty() ? View.GONE : View.VISIBLE);
        activity.recyclerView.getAdapter().notifyDataSetChanged();
    }

    static void showDeliveryError(DeliveryInfoActivity activity, Throwable error) {
        Toast.makeText(activity, ErrorMessages.getErrorMessage(activity, error), Toast.LENGTH_SHORT).show();
    }

    private class TraceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Map<String, Object> trace = traces.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(String.valueOf(trace.get("content")));
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(String.valueOf(trace.get("time")));
        }

        @Override
        public int getItemCount() {
            return traces.size();
        }
    }
}
