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
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.ProductSpecification;
import com.galdarix.diy.util.FieldValidator;

/**
 * Second page of the goods detail: the specification table and the introduction picture.
 */
public class GoodsDetailFragment extends Fragment {
    @BindView(R.id.v_flag)
    View vFlag;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.rv_specification)
    RecyclerView recyclerView;
    @BindView(R.id.iv_introduce)
    ImageView ivIntroduce;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new SpecAdapter());
        showDetail();
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    void showDetail() {
        if (recyclerView == null) {
            return;
        }
        GoodsDetailActivity activity = (GoodsDetailActivity) getActivity();
        vFlag.setVisibility(activity.specifications.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerView.getAdapter().notifyDataSetChanged();
        if (!TextUtils.isEmpty(activity.introduceUrl)) {
            Glide.with(this).load(FieldValidator.getImageUrl(activity.introduceUrl))
                    .placeholder(R.drawable.ic_default_square).into(ivIntroduce);
        }
    }

    private class SpecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductSpecification spec = ((GoodsDetailActivity) getActivity()).specifications.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(spec.getSpecName());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(spec.getSpecValue());
        }

        @Override
        public int getItemCount() {
            return ((GoodsDetailActivity) getActivity()).specifications.size();
        }
    }
}
