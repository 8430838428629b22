/*
 * Renders one order row: order number, status, product count, pay label and amount, an inner list
 * of the order's products, up to four action buttons and a deadline or failure line. The
 * constructor inflates and binds the row, sends clicks on the row and on any product to one
 * listener, and builds the inner adapter that bindOrderItem later fills, so binding must follow
 * construction. Clicks leave the holder only as PayloadEvents posted on RxBus for MyOrderActivity,
 * each carrying an action type and this row's adapter position.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.MyOrderModel;
import com.galdarix.diy.mall.data.model.OrderButtons;
import com.galdarix.diy.mall.ui.order.MyOrderActivity;
import com.galdarix.diy.mall.ui.order.OrderActions;
import com.galdarix.diy.util.FormatUtil;
import com.galdarix.diy.view.DividerItemDecoration;
import com.galdarix.diy.view.RecyclerViewClickSupport;

import java.util.List;

public class OrderInfoHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_product_num)
    TextView tvProductNum;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R.id.ll_order_buttons)
    LinearLayout llOrderButtons;
    @BindView(R.id.tv_fail_info)
    TextView tvFailInfo;

    /**
     * Created once in setupRecyclerView and reused for every order bound to this recycled holder;
     * only its item list changes.
     */
    private OrderDetailAdapter adapter;
    @BindViews({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4})
    List<Button> buttons;

    public OrderInfoHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_info, parent, false));
        ButterKnife.bind(this, this.itemView);
        View.OnClickListener onClickListener = OrderInfoClickListener.create(this);
        itemView.setOnClickListener(onClickListener);
        // 商品列表的点击与整个条目的点击相同
        RecyclerViewClickSupport.addTo(recyclerView).setOnItemClickListener(
                ItemClickAdapterListener.create(onClickListener));
        // Must run here, because bindOrderItem calls adapter.setItems and would fail on a null
        // adapter.
        setupRecyclerView();
    }

    /**
     * getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is not laid out, and
     * that value is posted unchanged.
     */
    void clicked(View v) {
        PayloadEvent payload = new PayloadEvent<>(new OrderActions.Action(OrderActions.DETAIL, getAdapterPosition()),
                MyOrderActivity.class);
        RxBus.getInstance().post(payload);
    }

    /**
     * Drops the position and the tapped product view and passes the inner RecyclerView as the
     * clicked view to the shared row listener.
     */
    static void onItemClicked(View.OnClickListener onClickListener, RecyclerView clickedView, int position, View v) {
        onClickListener.onClick(clickedView);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // 添加分割线
        int color = ResourcesCompat.getColor(itemView.getResources(),
                android.R.color.transparent, itemView.getContext().getTheme());
        // Converts 3dp to pixels for this screen, e.g. 6 px at density 2.0; the int cast
        // truncates, so 4.5 px at density 1.5 becomes 4.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3, itemView.getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new DividerItemDecoration(1,
                color, size));

        adapter = new OrderDetailAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void bindOrderItem(MyOrderModel.OrderItem orderItem) {
        Resources res = itemView.getResources();
        int status = orderItem.getStatus();

        String diyOrderId = orderItem.getDiyOrderId();
        String orderId;
        // Statuses 0, -6 and -7, or an empty orderId, show diyOrderId alone; otherwise both are
        // joined, e.g. D100 and 7 at status 10 give D100-7.
        if (status != 0 && status != -6 && status != -7 && !TextUtils.isEmpty(orderItem.getOrderId())) {
            orderId = diyOrderId + "-" + orderItem.getOrderId();
        } else {
            orderId = diyOrderId;
        }

        // 订单编号
        tvOrderNum.setText(res.getString(R.string.order_id_format, orderId));
        adapter.setItems(orderItem.getOrderDetailItems());
        // 状态名称
        tvStatus.setText(orderItem.getOrderStatusName());
        tvProductNum.setText(res.getString(R.string.order_product_count_format, orderItem.getQuantity()));

        // 支付状态，支付金额
        String payStatus;
        float payAmount = orderItem.getPayMoney();
        // Paid label for statuses other than 0, -6 and -7 that are below 100, need-to-pay
        // otherwise: status 10 is paid, status 100 or 0 is not.
        payStatus = res.getString((status != 0 && status != -6 && status != -7 && status < 100)
                ? R.string.already_pay
                : R.string.need_pay);
        // ZC orders may replace the label and amount with a stage amount. Since && binds tighter
        // than ||, the second branch means status 15 at stage 2, or status -1, -2 or -10 at stage
        // 1; e.g. status -1 at stage 1 shows the second payment.
        if (orderItem.getModel().equals("ZC")) {
            if (status == 0 || status == 99 || status == -6 || status == -7) {
                payStatus = res.getString(orderItem.getStage() == 1
                        ? R.string.need_pay_first : R.string.need_pay_second);
                payAmount = orderItem.getStage() == 1
                        ? orderItem.getFirstPayMoney() : orderItem.getSecondPayMoney();
            } else if (status == 15 && orderItem.getStage() == 2
                    || (status == -1 || status == -2 || status == -10) && orderItem.getStage() == 1) {
                payStatus = res.getString(R.string.need_pay_second);
                payAmount = orderItem.getSecondPayMoney();
            }
        }
        tvOrderAmount.setText(res.getString(R.string.order_amount_format, payStatus, FormatUtil.formatFloat(payAmount)));

        // 按钮
        List<Integer> buttonsType = OrderButtons.initButtons(orderItem, status);
        // Negative statuses pass null, hiding the button bar whatever initButtons returned.
        updateButtons(status < 0 ? null : buttonsType);
        // Must follow updateButtons, because updateFailInfo decides by the button bar visibility
        // set there.
        updateFailInfo(orderItem);
    }

    /**
     * 更新订单详情的动作按钮
     */
    private void updateButtons(List<Integer> buttonsType) {
        // Null and empty lists both hide the bar, so buttons from a previous order never stay
        // visible.
        if (buttonsType == null || buttonsType.size() == 0) {
            llOrderButtons.setVisibility(View.GONE);
        } else {
            llOrderButtons.setVisibility(View.VISIBLE);
            OrderButtons.bindButtons(buttonsType, buttons);
        }
    }

    /**
     * When no branch matches, tvFailInfo is hidden so nothing from an earlier order bound to
     * this recycled holder stays visible.
     */
    private void updateFailInfo(MyOrderModel.OrderItem orderItem) {
        // Visible buttons win; an end-time notice is preferred over a ZC failure message when both
        // flags are set.
        if (llOrderButtons.getVisibility() == View.VISIBLE) {
            tvFailInfo.setVisibility(View.GONE);
        } else if (orderItem.isEndTimeBtn()) {
            tvFailInfo.setVisibility(View.VISIBLE);
            tvFailInfo.setText(itemView.getResources().getString(R.string.order_tail_time_format, orderItem.getEndTime()));
        }else if (orderItem.isZcFailureBtn()){
            tvFailInfo.setVisibility(View.VISIBLE);
            tvFailInfo.setText(orderItem.getZcFailureMsg());
        } else {
            tvFailInfo.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4})
    void buttonClicked(View view) {
        // The tag must be an Integer; a null tag maps to 0, and a tag of another type makes the
        // cast throw ClassCastException.
        int type = view.getTag() == null ? 0 : (int) view.getTag();
        PayloadEvent payload = new PayloadEvent<>(new OrderActions.Action(type, getAdapterPosition()),
                MyOrderActivity.class);
        RxBus.getInstance().post(payload);
    }

    /**
     * 内部订单商品列表adapter
     */
    static class OrderDetailAdapter extends RecyclerView.Adapter {
        /**
         * Held by reference; null is allowed and gives zero rows.
         */
        private List<MyOrderModel.OrderItem.DetailItem> items;

        public void setItems(List<MyOrderModel.OrderItem.DetailItem> items) {
            this.items = items;
            // Rebinds every row; later changes to the list are not shown until another notify.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createProductHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createProductHolder builds only OrderProductHolder, whatever
            // the viewType.
            bindProductHolder((OrderProductHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public OrderProductHolder createProductHolder(ViewGroup parent, int viewType) {
            return new OrderProductHolder(parent);
        }

        public void bindProductHolder(OrderProductHolder holder, int position) {
            holder.bind(items.get(position));
        }
    }

}
