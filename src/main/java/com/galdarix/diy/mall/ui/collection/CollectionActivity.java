package com.galdarix.diy.mall.ui.collection;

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

import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.view.holder.CollectionHolder;
import com.galdarix.diy.view.ScrollViewLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * The products the user collected; a product opens its detail, a swipe offers to remove it.
 */
public class CollectionActivity extends BaseActivity implements CollectionPresenter.ContainerView {
    private CollectionPresenter presenter;
    private final List<CollectionPresenter.CollectionInfo> collections = new ArrayList<>();
    private final CollectionAdapter adapter = new CollectionAdapter();
    private TextView tvNoContent;
    private ScrollViewLayout openedItem;

    public static Intent createIntent(Context context) {
        return new Intent(context, CollectionActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.ibtn_left).setOnClickListener(v -> finish());
        addSubscription(RxBus.getInstance().observe(IntentEvent.class)
                .filter(event -> event.isTarget(CollectionActivity.class))
                .subscribe(event -> startActivity(event.getIntent())));
        new CollectionPresenter(MallAPI.getInstance().getDataManagerComponent().getDataManager(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void showCollections(List<CollectionPresenter.CollectionInfo> list, int page) {
        if (page == 1) {
            collections.clear();
        }
        collections.addAll(list);
        adapter.notifyDataSetChanged();
        tvNoContent.setVisibility(collections.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(BaseMVPPresenter presenter) {
        this.presenter = (CollectionPresenter) presenter;
    }

    @Override
    public <T> Observable<T> observableOnScheduler(Observable<T> observable) {
        return observeOnMain(observable);
    }

    @Override
    public void handleMessage(Throwable throwable) {
        handleMessage(ErrorMessages.getErrorMessage(this, throwable), false);
    }

    @Override
    public void handleMessage(String message, boolean success) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void manageSubscription(Subscription subscription) {
        addSubscription(subscription);
    }

    private final CollectionHolder.OnItemViewClickListener itemListener = new CollectionHolder.OnItemViewClickListener() {
        @Override
        public void onItemCheckBoxClicked(boolean isSelected, String id) {
        }

        @Override
        public void onItemScrollOpenOrClose(int state, ScrollViewLayout scrollViewLayout) {
            if (state == CollectionHolder.STATE_OPEN) {
                if (openedItem != null && openedItem != scrollViewLayout) {
                    openedItem.close();
                }
                openedItem = scrollViewLayout;
            }
        }

        @Override
        public void onItemDeleteClicked(long productId) {
            presenter.cancelCollect(productId);
        }
    };

    private class CollectionAdapter extends RecyclerView.Adapter<CollectionHolder> {
        @Override
        public CollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CollectionHolder holder = new CollectionHolder(parent.getContext());
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.setOnItemViewClickListener(itemListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(CollectionHolder holder, int position) {
            holder.bind(collections.get(position), false, position);
        }

        @Override
        public int getItemCount() {
            return collections.size();
        }
    }
}
