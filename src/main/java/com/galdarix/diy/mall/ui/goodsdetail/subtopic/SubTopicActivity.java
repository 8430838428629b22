/*
 * Shows a paged list of replies under one parent topic of a product and lets the user post a
 * reply, either to the parent or to a chosen reply. onCreate builds the Dagger component, which
 * injects the presenter, toaster and lazy loading dialog, then starts the first page load through
 * TopicAdapter.loadMore. The presenter calls back showTopic with each new page, or with a refresh
 * signal after a post; the page counter and the adapter's footer state decide whether another
 * request goes out. A reply target arrives as a PayloadEvent on RxBus, and a login broadcast
 * resumes a post that was held back because the user was not logged in.
 */
package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.api.UserUtil;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.data.model.ProductTopic;
import com.galdarix.diy.mall.view.LoadingDialog;
import com.galdarix.diy.mall.view.holder.GoodsDetailSubTopicHolder;
import com.galdarix.diy.mall.adapter.LoadMoreRVAdapter;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

public class SubTopicActivity extends BaseActivity implements SubTopicContract.ContainerView {
    /**
     * Intent extra keys that newIntent writes and onCreate reads back; each one falls back to 0
     * when absent.
     */
    private static final String EXTRA_PRODUCT_ID = "product_id";
    private static final String EXTRA_PARENT_ID = "parent_id";


    @BindView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_post_topic)
    Button btnPostTopic;
    @BindView(R.id.et_topic)
    EditText etTopic;
    @Inject
    ToastHelper toaster;
    @Inject
    SubTopicPresenter presenter;
    @Inject
    Lazy<LoadingDialog> loadingDialog;

    private long productId;
    private long parentId;
    private TopicAdapter adapter;
    /**
     * Next page to request. It starts at 1, showTopic resets it to 1 on a refresh, and it grows by
     * one for each appended page.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Reply chosen through an RxBus PayloadEvent; it is package-private so SubTopicResultConsumer
     * can set it. While it is null, every post goes under parentId.
     */
    ProductTopic replyTarget;
    /**
     * Set when a post is held back because the user is not logged in, so replyReceiver knows to
     * retry the post after login.
     */
    private boolean replyPendingLogin;

    /**
     * Retries replyTopic only when a post is pending and the user is now logged in. Clearing the
     * flag first keeps later broadcasts from posting again, and the retry reads the input text as
     * it is at that moment.
     */
    private BroadcastReceiver replyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (replyPendingLogin && UserUtil.isUserLogin()) {
                replyPendingLogin = false;
                replyTopic();
            }
        }
    };

    /**
     * Invoked from the presenter's injected attachToView. attachPresenter has an empty body, so
     * the activity goes on using its injected presenter field.
     */
    @Override
    public void setPresenter(final SubTopicContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    public static Intent newIntent(final Context context, final long productId, final long parentId) {
        final Intent i = new Intent(context, SubTopicActivity.class);
        i.putExtra(EXTRA_PRODUCT_ID, productId);
        i.putExtra(EXTRA_PARENT_ID, parentId);
        return i;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_topic);
        ButterKnife.bind(this);
        // The component must be built and injected before presenter, toaster or loadingDialog is
        // used below. SubTopicModule is constructed around this activity.
        SubTopicActivityComponent activityComponent = SubTopicComponentImpl.builder()
                .setDataManagerComponent(MallAPI.getInstance().getDataManagerComponent())
                .setModule(new SubTopicModule(this))
                .build();
        activityComponent.inject(this);
        // This registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(replyReceiver, new IntentFilter("action_login_sub_topic"));
        tvTitle.setText(R.string.reply);
        ibtnLeft.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // initList sends the first request, so both ids must be read before it; a missing extra
        // yields 0.
        productId = intent.getLongExtra(EXTRA_PRODUCT_ID, 0L);
        parentId = intent.getLongExtra(EXTRA_PARENT_ID, 0L);
        initList();
        subscribeReplyEvents();
    }

    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        adapter = new TopicAdapter(recyclerView, true);
        recyclerView.setAdapter(adapter);
        // The dialog appears before the first request, and showTopic or either handleMessage path
        // dismisses it.
        loadingDialog.get().show();
        // Requests page 1 only while the footer state is 0, which it is at this point unless the
        // adapter set it otherwise.
        adapter.loadMore();
    }

    /**
     * Only PayloadEvents whose target is this activity's class pass the filter; the consumer then
     * sets replyTarget and prefills the input.
     */
    private void subscribeReplyEvents() {
        addSubscription(RxBus.getInstance().observe(PayloadEvent.class)
                .filter(SubTopicLifecycleFilter.create(this))
                .subscribe(SubTopicResultConsumer.create(this)));
    }

    @Override
    protected void initViews() {
        // Content insets are zeroed so the inflated back-button title layout starts at the
        // toolbar's edge.
        toolbar.setContentInsetsRelative(0, 0);
        getLayoutInflater().inflate(R.layout.layout_title_back_ibtn_toolbar, toolbar);
        setSupportActionBar(toolbar);
    }

    public void attachPresenter(final SubTopicContract.Presenter presenter) {
    }

    /**
     * Delegates to the base class's observeOnMain, so the scheduling of the presenter's pipelines
     * is decided by the activity.
     */
    @Override
    public <T> Observable<T> observableOnScheduler(final Observable<T> observable) {
        return observeOnMain(observable);
    }

    /**
     * Hands the subscription to the base class's addSubscription, so it is tracked with the
     * activity's other subscriptions.
     */
    @Override
    public void manageSubscription(final Subscription subscription) {
        addSubscription(subscription);
    }

    /**
     * Runs through runOnUiThread; the runnable dismisses the loading dialog if it is showing, then
     * shows the toast.
     */
    @Override
    public void handleMessage(final String message, final boolean longToast) {
        runOnUiThread(SubTopicMessageRunnable.create(this, message, longToast));
    }

    /**
     * The error runnable turns the throwable into text with ErrorMessages and then calls the
     * string overload, so it goes through runOnUiThread twice.
     */
    @Override
    public void handleMessage(final Throwable throwable) {
        runOnUiThread(SubTopicErrorRunnable.create(this, throwable));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(replyReceiver);
        super.onDestroy();
    }

    /**
     * With update true, which the presenter sends with null topics after a successful post, page
     * resets to 1, the input is cleared, and the adapter empties its list and requests page 1
     * again. With update false, page grows before the append. Example: the first response for page
     * 1 sets page to 2, which is what the next loadMore requests.
     */
    @Override
    public void showTopic(final List<ProductTopic> topics, final boolean update) {
        if (loadingDialog.get().isShowing()) {
            loadingDialog.get().dismiss();
        }
        if (update) {
            page = 1;
            etTopic.setText("");
        } else {
            ++page;
        }
        adapter.updateTopics(topics, update);
    }

    @OnClick(R.id.ibtn_left)
    void backClicked() {
        onBackPressed();
    }

    @OnClick(R.id.btn_post_topic)
    void replyTopic() {
        // Picks the parent id. If the trimmed text still starts with the prefix built from
        // replyTarget's nickname, the post goes under replyTarget's id with the prefix stripped;
        // otherwise it goes under parentId with the whole text. Example: with an 8-character
        // prefix and text of that prefix plus "ok", content becomes "ok" and replyTarget's id is
        // used.
        String content = etTopic.getText().toString().trim();
        long currentParentId = parentId;
        if (replyTarget != null) {
            String prefix = getString(R.string.reply_topic_format, replyTarget.getNickname(), "");
            if (content.startsWith(prefix)) {
                currentParentId = replyTarget.getId();
                content = content.substring(prefix.length());
            }
        }
        // Empty content, including a bare prefix with nothing after it, only shows a toast and
        // sends nothing.
        if (TextUtils.isEmpty(content)) {
            toaster.showShort("内容为空，说点什么吧！");
        } else if (!UserUtil.isUserLogin()) {
            // When the user is not logged in, the post is remembered for replyReceiver, and login
            // starts only if a login delegate is registered.
            handleMessage(getString(R.string.please_login_firstly), false);
            replyPendingLogin = true;
            if (MallAPI.getInstance().getUserLoginDelegate() != null) {
                MallAPI.getInstance().getUserLoginDelegate().loginUser(this);
            }
        } else {
            submitReply(currentParentId, content);
        }
    }

    private void submitReply(final long currentParentId, final String content) {
        presenter.submitProductTopic(productId, currentParentId, content);
    }

    /**
     * Keeps the loaded topics. Footer state 0 lets loadMore send a request, and state 2 is set
     * after a short or null page, which stops further requests until a refresh.
     */
    class TopicAdapter extends LoadMoreRVAdapter {
        List<ProductTopic> topics = new ArrayList<>();

        public TopicAdapter(RecyclerView recyclerView, boolean isLoadMoreEnabled) {
            super(recyclerView, isLoadMoreEnabled);
        }

        /**
         * On refresh the list is cleared and the footer is reset to 0 before loadMore, so the
         * page-1 request is not blocked by an earlier end state.
         */
        public void updateTopics(List<ProductTopic> topics, boolean isRefresh) {
            if (isRefresh) {
                this.topics.clear();
                setFooterState(0);
                loadMore();
            } else {
                if (topics != null && topics.size() > 0) {
                    // Appending to a non-empty list notifies only the inserted range, while a list
                    // that was empty gets a full data-set change. Example: 10 existing topics plus
                    // 10 new ones notifies positions 10 to 19.
                    int positionStart = this.topics.size();
                    this.topics.addAll(topics);
                    if (positionStart > 0) {
                        notifyItemRangeInserted(positionStart, topics.size());
                    } else {
                        notifyDataSetChanged();
                    }
                }
                // A null page or one with fewer than 4 topics sets state 2; otherwise the state
                // goes back to 0 so the next load can proceed.
                setFooterState(topics == null || topics.size() < 4 ? 2 : 0);
            }
        }

        @Override
        public void loadMore() {
            // Only state 0 sends a request, using the current page and pageSize.
            if (getFooterState() == 0) {
                presenter.getProductTopic(productId, parentId, page, pageSize);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
            return new GoodsDetailSubTopicHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Binds only rows that were created as GoodsDetailSubTopicHolder; any other holder is
            // left as it is.
            if (holder instanceof GoodsDetailSubTopicHolder) {
                ((GoodsDetailSubTopicHolder) holder).bind(topics.get(position));
            }
        }

        @Override
        public int getContentItemCount() {
            return topics == null ? 0 : topics.size();
        }

        @Override
        public int getContentItemType(final int position) {
            // All content rows share one view type.
            return 0;
        }
    }
}
