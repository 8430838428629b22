package com.galdarix.diy.mall.ui.goodsdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.ProductComment;
import com.galdarix.diy.util.JsonPathDocument;
import com.galdarix.diy.view.DiyPtrFrameLayout;
import com.jayway.jsonpath.TypeRef;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Third page of the goods detail: the buyers' comments, pulled down to load again.
 */
public class GoodsDetailCommentFragment extends Fragment {
    private final List<ProductComment> comments = new ArrayList<>();
    private DiyPtrFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_detail_comment, container, false);
        ptrFrameLayout = (DiyPtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new CommentAdapter());
        ptrFrameLayout.setRecyclerViewAndRefreshDelegate(recyclerView, GoodsDetailCommentRefreshDelegate.create(this));
        return view;
    }

    void refreshData(PtrFrameLayout frame) {
        GoodsDetailActivity activity = (GoodsDetailActivity) getActivity();
        activity.presenter.getGoodComment(activity.productId, 1, GoodsDetailActivity.PAGE_SIZE, 0);
    }

    void showComments(JsonPathDocument response) {
        comments.clear();
        if (response.hasPath("$.data.result")) {
            comments.addAll(response.read("$.data.result", new TypeRef<List<ProductComment>>() {}));
        }
        if (ptrFrameLayout != null) {
            if (ptrFrameLayout.isRefreshing()) {
                ptrFrameLayout.refreshComplete();
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductComment comment = comments.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(comment.getContent());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(comment.getNickname() + "  " + comment.getCreateTime());
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    }
}
