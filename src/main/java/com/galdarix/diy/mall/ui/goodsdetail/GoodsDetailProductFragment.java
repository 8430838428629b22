package com.galdarix.diy.mall.ui.goodsdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.diy.event.EmptyEvent;
import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.data.model.ProductTopic;
import com.galdarix.diy.mall.ui.goodsdetail.subtopic.SubTopicActivity;
import com.galdarix.diy.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * First page of the goods detail: the product's name, title and price, then its topics; a topic
 * opens its reply thread, and a new topic can be asked.
 */
public class GoodsDetailProductFragment extends Fragment {
    private final List<String[]> rows = new ArrayList<>();
    private final List<ProductTopic> rowTopics = new ArrayList<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private RecyclerView recyclerView;
    private EditText etTopic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_detail_product, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RowAdapter());
        etTopic = (EditText) view.findViewById(R.id.et_topic);
        view.findViewById(R.id.btn_post_topic).setOnClickListener(v -> postTopic());
        subscriptions.add(RxBus.getInstance().observe(EmptyEvent.class)
                .filter(ProductFragmentTransform.create(this))
                .subscribe(ProductFragmentHandler.create(this)));
        subscriptions.add(RxBus.getInstance().observe(PayloadEvent.class)
                .filter(ProductFragmentMapper.create(this))
                .subscribe(ProductFragmentAction.create(this)));
        onEmptyEvent(null);
        return view;
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }

    private void postTopic() {
        GoodsDetailActivity activity = (GoodsDetailActivity) getActivity();
        String content = etTopic.getText().toString().trim();
        if (!TextUtils.isEmpty(content) && activity.checkLogin()) {
            activity.presenter.createProductTopic(activity.productId, content);
        }
    }

    void topicPosted() {
        if (etTopic != null) {
            etTopic.setText("");
        }
    }

    /** Filter: the product or its topics changed. */
    Object mapEmptyEvent(EmptyEvent event) {
        return event.isTarget(GoodsDetailProductFragment.class);
    }

    /** Shows the product and its topics again, from what the activity holds. */
    void onEmptyEvent(EmptyEvent event) {
        GoodsDetailActivity activity = (GoodsDetailActivity) getActivity();
        rows.clear();
        rowTopics.clear();
        Product product = activity.product;
        if (product != null) {
            float price = product.getPackageUnit() != null ? product.getPackageUnit().getVipPrice() : product.getPrice();
            rows.add(new String[]{product.getProductName(), product.getTitle() + "  " + FormatUtil.formatFloat(price)});
            rowTopics.add(null);
        }
        for (GoodsDetailPresenter.IProductDetailData item : activity.topics) {
            if (item instanceof GoodsDetailPresenter.TopicItem) {
                ProductTopic topic = ((GoodsDetailPresenter.TopicItem) item).getTopic();
                rows.add(new String[]{topic.getContent(), topic.getNickname() + "  " + topic.getCreateTime()});
                rowTopics.add(topic);
            }
        }
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** Filter: a topic row was tapped. */
    Object mapPayloadEvent(PayloadEvent event) {
        return event.isTarget(GoodsDetailProductFragment.class) && event.getPayload() instanceof ProductTopic;
    }

    /** Opens the tapped topic's reply thread, through the activity. */
    void onPayloadEvent(PayloadEvent event) {
        ProductTopic topic = (ProductTopic) event.getPayload();
        GoodsDetailActivity activity = (GoodsDetailActivity) getActivity();
        RxBus.getInstance().post(new IntentEvent(
                SubTopicActivity.newIntent(activity, activity.productId, topic.getId()), GoodsDetailActivity.class));
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(rows.get(position)[0]);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(rows.get(position)[1]);
            final ProductTopic topic = rowTopics.get(position);
            holder.itemView.setOnClickListener(topic == null ? null
                    : v -> RxBus.getInstance().post(new PayloadEvent<>(topic, GoodsDetailProductFragment.class)));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
