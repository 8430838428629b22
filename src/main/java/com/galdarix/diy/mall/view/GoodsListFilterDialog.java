package com.galdarix.diy.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.ProductType;
import com.galdarix.diy.mall.ui.goodslist.GoodsListActivity;
import com.galdarix.diy.mall.ui.goodslist.GoodsListContract;
import com.galdarix.diy.mall.ui.goodslist.GoodsListPresenter;
import com.galdarix.diy.view.FlowLayout;
import com.galdarix.diy.view.ScrollViewGridView;
import com.galdarix.diy.view.SuperRecyclerView;
import com.galdarix.diy.view.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The goods list's filter, sliding in from the right: a grid of product types, then a row of
 * values for each spec of the chosen type. Confirming sends the goods list a {@link Filter};
 * resetting clears the choice; swiping the panel away closes it.
 */
public class GoodsListFilterDialog extends Dialog {
    private static final int TYPE_CLASSIFICATION = 0;
    private static final int TYPE_SPEC = 1;

    @BindView(R.id.join_btn)
    Button btnResetting;
    @BindView(R.id.buy_btn)
    Button btnConfirm;
    @BindView(R.id.nsv_ll)
    SuperRecyclerView recyclerView;

    private final GoodsListContract.Presenter presenter;
    private final List<ProductType> productTypes = new ArrayList<>();
    private final List<GoodsListPresenter.Spec> specs = new ArrayList<>();
    private final List<Long> specIds = new ArrayList<>();
    private long typeId;

    public GoodsListFilterDialog(Context context, GoodsListContract.Presenter presenter) {
        super(context, R.style.Dialog_Fullscreen);
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_list_filter);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.END);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ButterKnife.bind(this);
        ((SwipeBackLayout) findViewById(R.id.swipe_back)).setScrollFinishListener(GoodsFilterScrollListener.create(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FilterAdapter());
    }

    public void setProductTypes(List<ProductType> types) {
        productTypes.clear();
        if (types != null) {
            productTypes.addAll(types);
        }
        refresh();
    }

    /** The specs of the chosen type, each with its values. */
    public void setSpecs(List<GoodsListPresenter.Spec> list) {
        specs.clear();
        if (list != null) {
            specs.addAll(list);
        }
        refresh();
    }

    private void refresh() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void chooseType(long id) {
        typeId = typeId == id ? 0 : id;
        specIds.clear();
        specs.clear();
        refresh();
        if (typeId > 0) {
            presenter.getProductSpec(typeId);
        }
    }

    @OnClick(R.id.join_btn)
    void resettingClicked() {
        typeId = 0;
        specIds.clear();
        specs.clear();
        refresh();
    }

    @OnClick(R.id.buy_btn)
    void confirmClicked() {
        StringBuilder ids = new StringBuilder();
        for (Long id : specIds) {
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        RxBus.getInstance().post(new PayloadEvent<>(new Filter(typeId, ids.length() > 0 ? ids.toString() : null),
                GoodsListActivity.class));
        dismiss();
    }

    void scrollFinish(boolean finished) {
        if (finished) {
            dismiss();
        }
    }

    /** The chosen product type (0: any) and spec value ids (comma separated, or null). */
    public static class Filter {
        private final long typeId;
        private final String specIds;

        public Filter(long typeId, String specIds) {
            this.typeId = typeId;
            this.specIds = specIds;
        }

        public long getTypeId() {
            return typeId;
        }

        public String getSpecIds() {
            return specIds;
        }
    }

    static class ClassificationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_filter_title)
        TextView tvFilterTitle;
        @BindView(R.id.grid_view)
        ScrollViewGridView gridView;

        ClassificationHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class SpecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_filter_title)
        TextView tvSpec;
        @BindView(R.id.fl_filter)
        FlowLayout flSpec;

        SpecHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_CLASSIFICATION : TYPE_SPEC;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_CLASSIFICATION) {
                return new ClassificationHolder(inflater.inflate(R.layout.item_filter_classification, parent, false));
            }
            return new SpecHolder(inflater.inflate(R.layout.item_filter_spec, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ClassificationHolder) {
                bindTypes((ClassificationHolder) holder);
            } else {
                bindSpec((SpecHolder) holder, specs.get(position - 1));
            }
        }

        private void bindTypes(ClassificationHolder holder) {
            holder.tvFilterTitle.setText(R.string.goods_filter_type);
            holder.gridView.setAdapter(new ArrayAdapter<ProductType>(getContext(), R.layout.item_spec_value, productTypes) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    ProductType type = getItem(position);
                    view.setText(type.getName());
                    view.setSelected(type.getId() != null && type.getId() == typeId);
                    return view;
                }
            });
            holder.gridView.setOnItemClickListener((parent, view, position, id) -> {
                Long chosen = productTypes.get(position).getId();
                chooseType(chosen == null ? 0 : chosen);
            });
        }

        private void bindSpec(SpecHolder holder, GoodsListPresenter.Spec spec) {
            holder.tvSpec.setText(spec.getName());
            holder.flSpec.removeAllViews();
            if (spec.getDiySpecificationItems() == null) {
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
            for (final GoodsListPresenter.Spec item : spec.getDiySpecificationItems()) {
                TextView value = (TextView) inflater.inflate(R.layout.item_spec_value, holder.flSpec, false);
                value.setText(item.getName());
                value.setSelected(specIds.contains(item.getId()));
                value.setOnClickListener(v -> {
                    if (!specIds.remove(item.getId())) {
                        specIds.add(item.getId());
                    }
                    v.setSelected(specIds.contains(item.getId()));
                });
                holder.flSpec.addView(value);
            }
        }

        @Override
        public int getItemCount() {
            return 1 + specs.size();
        }
    }
}
