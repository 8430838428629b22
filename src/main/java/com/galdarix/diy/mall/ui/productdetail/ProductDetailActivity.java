/*
 * Shows one product's detail page as a single vertical RecyclerView and drives buying, cart,
 * collecting, sharing, coupons and topic replies from it. onCreate injects the presenter, reads
 * the product and package ids, subscribes to RxBus events and then asks the presenter for product
 * info; the presenter answers through generateProductInfo, which rebuilds detailItems as header
 * rows, a tabs placeholder and per-tab rows. DetailContentAdapter reads the activity's fields
 * directly: rows past the end of detailItems are drawn from specifications, comments or topics,
 * depending on currentTab. Comment and topic pages, spec choices and messages come back through
 * the ContainerView callbacks, and payload events from other views go to onPayloadEvent. A scroll
 * listener fades the top bar and pins a copy of the tab bar once the list scrolls past the coupon
 * row or the product row.
 */
package com.galdarix.diy.mall.ui.productdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galdarix.diy.api.DelegateRegistry;
import com.galdarix.diy.api.UserUtil;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.event.LoginStateEvent;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.mall.data.model.GrowthStory;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.data.model.ProductComment;
import com.galdarix.diy.mall.data.model.ProductSelectSpec;
import com.galdarix.diy.mall.data.model.ProductSpecification;
import com.galdarix.diy.mall.data.model.ProductTopic;
import com.galdarix.diy.mall.ui.coupon.CouponActivity;
import com.galdarix.diy.mall.ui.fillorder.FillOrderActivity;
import com.galdarix.diy.mall.ui.shoppingcart.ShoppingCartActivity;
import com.galdarix.diy.mall.view.BottomBar;
import com.galdarix.diy.mall.view.ProductDetailTitleBar;
import com.galdarix.diy.mall.view.ProductSpecDialog;
import com.galdarix.diy.mall.view.holder.ContentEmptyHolder;
import com.galdarix.diy.mall.view.holder.GoodDetailPostTopicHolder;
import com.galdarix.diy.mall.view.holder.GoodsCommentHolder;
import com.galdarix.diy.mall.view.holder.GoodsDetailStoryHolder;
import com.galdarix.diy.mall.view.holder.GoodsDetailTopicHolder;
import com.galdarix.diy.mall.view.holder.ProductDesignerHolder;
import com.galdarix.diy.mall.view.holder.ProductDetailBottomHolder;
import com.galdarix.diy.mall.view.holder.ProductDetailCommentTagHolder;
import com.galdarix.diy.mall.view.holder.ProductDetailCouponHolder;
import com.galdarix.diy.mall.view.holder.ProductDetailInfoHolder;
import com.galdarix.diy.mall.view.holder.ProductDetailIntroductionHolder;
import com.galdarix.diy.mall.view.holder.ProductDetailSelectedHolder;
import com.galdarix.diy.mall.view.holder.ProductDetailSpecHolder;
import com.galdarix.diy.mall.view.holder.ProductImagesHolder;
import com.galdarix.diy.util.AppUtils;
import com.galdarix.diy.util.BitmapUtil;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.util.FormatUtil;
import com.galdarix.diy.util.JsonPathDocument;
import com.galdarix.diy.util.LogUtil;
import com.galdarix.diy.mall.adapter.LoadMoreRVAdapter;
import com.jayway.jsonpath.TypeRef;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品详情
 *
 */
public class ProductDetailActivity extends BaseActivity implements ProductDetailContract.ContainerView {

    /**
     * Codes carried in Message.what inside a PayloadEvent payload; onPayloadEvent maps each one to
     * buy now, add to cart, show coupons or update the selected spec image.
     */
    public static final int MSG_BUY_NOW             = 200;
    public static final int MSG_ADD_TO_CART         = 201;
    public static final int MSG_SHOW_COUPON         = 202;
    public static final int MSG_UPDATE_SPEC         = 203;

    /**
     * Inner (non-static) adapter that shares the activity's state through the activity field
     * instead of holding its own list. Item count is detailItems plus contentCount trailing rows,
     * and those trailing rows take their type from the current tab.
     */
    public class DetailContentAdapter extends LoadMoreRVAdapter {

        /**
         * Number of trailing rows appended after detailItems: the specification, comment or topic
         * count for the tab being shown, and 0 for the history tab.
         */
        private int contentCount;
        private ProductDetailActivity activity;
        /**
         * Set from the product model when the first view holder is created, and passed to the info
         * and selected-spec holders.
         */
        boolean isZcModel = false;

        /**
         * View types returned by IProductDetailData.getType for detailItems entries, or chosen by
         * getContentItemType for the trailing tab rows.
         */
        public static final int TYPE_IMAGES         = 1;
        public static final int TYPE_STORY          = 2;
        public static final int TYPE_INFO           = 3;
        public static final int TYPE_PRODUCT_EXTRA  = 4;
        public static final int TYPE_SELECTED       = 11;
        public static final int TYPE_DESIGNER       = 5;
        public static final int TYPE_SPACER         = 6;
        public static final int TYPE_POST_TOPIC     = 7;
        public static final int TYPE_TOPIC          = 8;
        public static final int TYPE_INTRODUCTION   = 9;
        public static final int TYPE_COUPON         = 10;
        public static final int TYPE_TABS           = 12;
        public static final int TYPE_SPEC           = 13;
        public static final int TYPE_COMMENT        = 14;
        public static final int TYPE_COMMENT_TAG    = 30;
        public static final int TYPE_EMPTY          = 46;

        public DetailContentAdapter(RecyclerView recyclerView) {
            super(recyclerView, true);
            this.activity = ProductDetailActivity.this;
        }

        /**
         * Rebuilds every row. If the pinned content title is visible, it scrolls back to the point
         * where the title switched on, so a tab change does not jump the list to the top: the
         * coupon row plus titleSwitchOffset, or row 1 (product info) plus scrollOffsetTop when
         * there is no coupon row.
         */
        public void refresh() {
            notifyDataSetChanged();
            updateFooterState();

            if (activity.contentTitle.getVisibility() == View.VISIBLE) {
                if (activity.couponPosition > 0) {
                    activity.recyclerView.scrollToPosition(activity.couponPosition);
                    activity.recyclerView.scrollBy(0, activity.titleSwitchOffset);
                } else {
                    activity.recyclerView.scrollToPosition(1);
                    activity.recyclerView.scrollBy(0, activity.scrollOffsetTop);
                }
            }
        }

        /**
         * Example: contentCount 20 gives state 0, so loadMore may run; 15 or 0 gives state 2.
         */
        public void updateFooterState() {
            // a full page of 10 items means more may follow
            setFooterState(contentCount > 0 && contentCount % 10 == 0 ? 0 : 2);
        }

        public void setContentCount(int contentCount) {
            this.contentCount = contentCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            // The title offsets are computed lazily on the first holder creation, when ivBackGray
            // has normally been measured. A positive titleSwitchOffset is not recomputed
            // afterwards.
            if (activity.titleSwitchOffset <= 0) {
                // titleSwitchOffset = 78dp minus (gray back button height + status bar height).
                // Example at density 2: 156 - (80 + 48) = 28px.
                activity.titleSwitchOffset = AppUtils.dipToPx(parent.getContext(), TypedValue.COMPLEX_UNIT_DIP, 78.0F);
                activity.titleSwitchOffset -= activity.ivBackGray.getMeasuredHeight() + activity.topBarHeight;
                // titleBarThreshold = gray back button height + status bar height - 34dp. With the
                // same numbers: 128 - 68 = 60px.
                activity.titleBarThreshold = AppUtils.dipToPx(parent.getContext(), TypedValue.COMPLEX_UNIT_DIP, 34.0F);
                activity.titleBarThreshold = activity.ivBackGray.getMeasuredHeight() + activity.topBarHeight - activity.titleBarThreshold;
                // isZcModel stays false if the product has not arrived yet when the first holder
                // is created.
                if (activity.productData != null) {
                    isZcModel = activity.productData.getProduct().getModel().equals("ZC");
                }
            }

            switch (viewType) {
                case TYPE_IMAGES:
                    holder = new ProductImagesHolder(parent, R.layout.item_product_detail_banner);
                    break;
                case TYPE_STORY:
                    holder = new GoodsDetailStoryHolder(parent);
                    break;
                case TYPE_INFO:
                    holder = new ProductDetailInfoHolder(parent, isZcModel);
                    break;
                case TYPE_SELECTED:
                    holder = new ProductDetailSelectedHolder(parent, isZcModel);
                    break;
                case TYPE_DESIGNER:
                    holder = new ProductDesignerHolder(parent);
                    break;
                case TYPE_POST_TOPIC:
                    holder = new GoodDetailPostTopicHolder(parent);
                    break;
                case TYPE_TOPIC:
                    holder = new GoodsDetailTopicHolder(parent, activity.productId);
                    break;
                case TYPE_INTRODUCTION:
                    holder = new ProductDetailIntroductionHolder(parent,
                            activity.recyclerView.getRecycledViewPool());
                    break;
                case TYPE_COUPON:
                    holder = new ProductDetailCouponHolder(parent);
                    break;
                case TYPE_COMMENT_TAG:
                    holder = new ProductDetailCommentTagHolder(parent,
                            activity.commentTotal, activity.commentPositive);
                    break;
                case TYPE_COMMENT:
                    holder = new GoodsCommentHolder(parent);
                    break;
                // The tabs holder is also kept on the activity so switchTab can move its selected
                // index without rebinding the row.
                case TYPE_TABS:
                    holder = activity.tabHolder = new ProductDetailBottomHolder(parent,
                            activity.stories, activity.introduceUrl,
                            activity.specifications,
                            activity.hasComments, activity.hasTopics);
                    break;
                case TYPE_SPEC:
                    holder = new ProductDetailSpecHolder(parent);
                    break;
                case TYPE_EMPTY:
                    holder = new ContentEmptyHolder(parent);
                    break;
            }

            return holder;
        }

        @Override
        public int getContentItemType(int position) {
            // Positions inside detailItems use the item's own type. Later positions map to the
            // tab's row type: the detail tab gives spec rows, the comment tab comment rows, the
            // topic tab topic rows, and any other tab 0. Example: with 6 detailItems on the
            // comment tab, position 8 is a comment row.
            return position < activity.detailItems.size() ?
                    activity.detailItems.get(position).getType() :
                    activity.currentTab == R.id.rbtn_detail ? TYPE_SPEC :
                    activity.currentTab == R.id.rbtn_comment ? TYPE_COMMENT :
                    activity.currentTab == R.id.rbtn_topic ? TYPE_TOPIC : 0;
        }

        @Override
        public int getContentItemCount() {
            return (activity.detailItems == null ? 0 : activity.detailItems.size()) + contentCount;
        }

        @Override
        public void loadMore() {
            // Footer state 0 is the "full page, more may follow" state set by updateFooterState,
            // so this fetches the next page for the comment or topic tab.
            if (getFooterState() == 0) {
                if (activity.currentTab == R.id.rbtn_comment) {
                    activity.loadComments();
                }

                if (activity.currentTab == R.id.rbtn_topic) {
                    activity.loadTopics();
                }
            }
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows inside detailItems are bound from activity state. Several branches also record
            // their adapter position, which the scroll listener, refresh, notify calls and
            // quantity updates depend on.
            if (position < activity.detailItems.size()) {
                ProductDetailPresenter.IProductDetailData item = activity.detailItems.get(position);

                if (holder instanceof ProductImagesHolder && item instanceof ProductDetailPresenter.TagItem) {
                    // The first TagItem bound is cached and reused on later binds;
                    // selectedImageUrl tells the banner which image to show.
                    if (activity.imagesData == null) {
                        activity.imagesData = (ProductDetailPresenter.TagItem) activity.detailItems.get(position);
                    }
                    ((ProductImagesHolder) holder).bindData(activity.imagesData.getTags(), activity.selectedImageUrl);
                } else if (holder instanceof ProductDetailInfoHolder && item instanceof ProductDetailPresenter.ProductItem) {
                    ((ProductDetailInfoHolder) holder).bindData(((ProductDetailPresenter.ProductItem) item).getProduct());
                } else if (holder instanceof ProductDetailCouponHolder) {
                    // A coupon position above 0 makes refresh and the scroll listener use the
                    // coupon row as the point where the title switches.
                    activity.couponPosition = position;
                    ((ProductDetailCouponHolder) holder).bindCoupon(activity.firstCoupon, activity.productData.getProduct());
                } else if (holder instanceof ProductDetailSelectedHolder && item instanceof ProductDetailPresenter.SpecItem) {
                    // Lets quantity and spec payload events update this SpecItem in place and
                    // notify just this row.
                    activity.selectedSpecPosition = position;
                    ((ProductDetailSelectedHolder) holder).bindData((ProductDetailPresenter.SpecItem) item);
                } else if (holder instanceof GoodsDetailStoryHolder) {
                    ((GoodsDetailStoryHolder) holder).setStories(activity.stories);
                } else if (holder instanceof ProductDetailIntroductionHolder) {
                    // Recorded so showIntroImages can rebind this row once the introduction image
                    // files are ready.
                    activity.introPosition = position;
                    ((ProductDetailIntroductionHolder) holder).setImages(activity.introImages);
                } else if (holder instanceof ContentEmptyHolder) {
                    ((ContentEmptyHolder) holder).setEmptyText(activity.currentTab ==
                            R.id.rbtn_comment ? activity.getString(R.string.no_comment) : activity.getString(R.string.no_topic));
                } else if (holder instanceof GoodDetailPostTopicHolder) {
                    // Only the first bound position is kept; addTopics uses it to rebind the
                    // post-topic row after a refresh.
                    if (activity.topicPosition == 0) {
                        activity.topicPosition = position;
                    }
                    ((GoodDetailPostTopicHolder) holder).setTopicText(null);
                }
            } else {
                // Index into the tab's own list. Example: 6 detailItems and position 9 gives index
                // 3 in specifications, comments or topics.
                int adjustPosition = position - activity.detailItems.size();

                if (holder instanceof ProductDetailSpecHolder) {
                    // The size checks leave a row unbound when contentCount is ahead of the list
                    // it counts, for example right after comments.clear().
                    if (adjustPosition < activity.specifications.size()) {
                        ((ProductDetailSpecHolder) holder).bindData(activity.specifications.get(adjustPosition));
                    }
                } else if (holder instanceof GoodsCommentHolder) {
                    if (adjustPosition < activity.comments.size()) {
                        ((GoodsCommentHolder) holder).bindComment(activity.comments.get(adjustPosition));
                    }
                } else if (holder instanceof GoodsDetailTopicHolder) {
                    if (adjustPosition < activity.topics.size()) {
                        ((GoodsDetailTopicHolder) holder).bind(activity.topics.get(adjustPosition));
                    }
                }
            }
        }
    }

    private static final String EXTRA_PRODUCT_ID    = "productId";
    private static final String EXTRA_PACKAGE_ID    = "packageId";

    /**
     * Builds the launch intent. onCreate reads both ids back, with 0 when an extra is missing.
     */
    public static Intent createIntent(Context context, long productId, long packageId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_PACKAGE_ID, packageId);

        return intent;
    }

    /**
     * Filled by the Dagger component built in onCreate, before any presenter call.
     */
    @Inject
    ProductDetailPresenter presenter;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.iv_back_gray) ImageView ivBackGray;
    @BindView(R.id.iv_share) ImageView ivShare;
    @BindView(R.id.iv_share_gray) ImageView ivShareGray;
    @BindView(R.id.v_line) View vLine;
    @BindView(R.id.ll_top_bar) LinearLayout llTopBar;
    /**
     * Two alternative bottom bar layouts; updateBottomBar inflates one of them once, depending on
     * whether the product model is "PT".
     */
    @BindView(R.id.bottom_bar) ViewStub bottomBar;
    @BindView(R.id.bottom_bar2) ViewStub bottomBar2;
    @BindView(R.id.tv_not_shelve) TextView tvNotShelve;
    /**
     * Inflated lazily by updateContentTitle into the pinned copy of the tab bar.
     */
    @BindView(R.id.content_title) ViewStub contentTitle;

    @BindView(R.id.ll_reply) LinearLayout llReply;
    @BindView(R.id.et_content) EditText etContent;
    @BindView(R.id.btn_send) Button btnSend;
    @BindView(R.id.btn_cancel) Button btnCancel;

    private ProductDetailTitleBar titleBar;

    private LinearLayoutManager layoutManager;
    private ProductSpecDialog specDialog;

    private BottomBar bottomBarView;
    /**
     * Status bar height; the gray buttons are pushed down by it, and the top bar appears once the
     * scroll passes it.
     */
    private int topBarHeight;

    /**
     * Index of the SpecItem in detailItems. It stays 0 until that row is bound, and onPayloadEvent
     * skips quantity updates while it is 0.
     */
    int selectedSpecPosition;
    private long packageId;
    private int scrollY;
    /**
     * Chosen amount; 0 or less makes checkBeforeOrder block ordering. The "ZC" model presets it to
     * 1.
     */
    int quantity;
    boolean isCollected;
    /**
     * Passed as the last argument of getGoodComment and set from arg1 of a message with what 30;
     * the page number itself comes from comments.size().
     */
    int commentPage = 1;

    DetailContentAdapter contentAdapter;
    private int couponPosition;

    int introPosition;
    private int topicPosition;

    /**
     * Taken from the first comment page only; the comment tag row is added when their product is
     * positive.
     */
    private int commentTotal;
    private int commentPositive;

    private ProductDetailBottomHolder tabHolder;
    /**
     * Starts at 0, which generateProductInfo treats as the history tab.
     */
    private int currentTab;

    private boolean hasComments;
    private boolean hasTopics;

    /**
     * Layout: banner, product info, optional coupon placeholder, spec item, tabs placeholder, then
     * the rows of the current tab. Everything after the first headerItemCount + 1 entries is
     * rebuilt by clearContentItems on each tab change.
     */
    List<ProductDetailPresenter.IProductDetailData> detailItems;
    /**
     * Accumulates comment pages; its size decides the next page requested and the trailing row
     * count.
     */
    List<ProductComment> comments = new ArrayList<>();
    private List<ProductTopic> topics = new ArrayList<>();

    private CouponModel firstCoupon;

    private List<ProductSpecification> specifications;
    private List<GrowthStory> stories;
    private List<CouponModel> coupons;

    private ProductDetailPresenter.TagItem imagesData;
    ProductDetailPresenter.ProductItem productData;

    long productId;
    /**
     * The package currently chosen for ordering. It starts from the intent, is replaced by the
     * response's package unit, and is updated by showProductSpec.
     */
    long selectedPackageId;
    String selectedSpec;
    String selectedImageUrl;
    String introduceUrl;

    /**
     * Half the screen width: the scroll distance at which the top bar reaches full opacity.
     */
    private int scrollThreshold;
    private int titleSwitchOffset;
    private int titleBarThreshold;
    private int scrollOffsetTop;
    /**
     * Number of detailItems before the tabs placeholder: 3 without coupons, 4 with them.
     */
    private int headerItemCount;

    /**
     * Set when a topic payload with a positive id arrives; replyTopic sends its id with the reply.
     */
    ProductTopic replyToTopic;
    List<File> introImages;

    /**
     * Forwards to bindPresenter, whose body is empty; the presenter used by this activity is the
     * injected field.
     */
    @Override
    public void setPresenter(BaseMVPPresenter presenter) {
        bindPresenter((ProductDetailContract.Presenter) presenter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar is made translucent before the window content is created, so the list
        // draws under it; the gray buttons are offset by the status bar height further down for
        // that reason.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        }

        super.onCreate(savedInstanceState);
        // Injection must come before loadProductInfo, which calls the presenter.
        ProductDetailComponent.builder()
                .setDataManagerComponent(MallAPI.getInstance().getDataManagerComponent())
                .setModule(new ProductDetailModule(this))
                .build()
                .inject(this);

        setContentView(R.layout.activity_goods_detail_new);
        // Binding has to follow setContentView so the annotated views exist.
        ButterKnife.bind(this);

        productId = getIntent().getLongExtra(EXTRA_PRODUCT_ID, 0L);
        packageId = getIntent().getLongExtra(EXTRA_PACKAGE_ID, 0L);
        // Ordering checks use selectedPackageId; with no package extra it is 0 until a package is
        // chosen.
        selectedPackageId = packageId;

        scrollThreshold = getResources().getDisplayMetrics().widthPixels / 2;

        topBarHeight = AppUtils.getStatusBarHeight(this);
        ivBackGray.setTranslationY(topBarHeight);
        ivShareGray.setTranslationY(topBarHeight);

        // Order matters: the adapter must exist before the product callback calls refresh on it,
        // and the event subscriptions are in place before loading starts.
        subscribeEvents();
        initRecyclerView();
        loadProductInfo();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        contentAdapter = new DetailContentAdapter(recyclerView);
        recyclerView.setAdapter(contentAdapter);
        contentAdapter.setUpButtonMarginBottom(AppUtils.dipToPx(this, TypedValue.COMPLEX_UNIT_DIP, 110.0F));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // scrollY is the distance the list has moved. Once row 0 is off screen it is
                // clamped to scrollThreshold, otherwise it is row 0's top offset. Example: top
                // -270 with a threshold of 540 gives alpha 0.5.
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (firstVisibleItem > 0) {
                    scrollY = scrollThreshold;
                } else {
                    scrollY = Math.abs(recyclerView.getChildAt(0).getTop());
                }
                updateTopBar(scrollY);

                // The content title logic waits until the first holder creation has computed
                // titleSwitchOffset.
                if (titleSwitchOffset > 0) {
                    // With a coupon row, the title shows once the list is past that row, or once
                    // the coupon row is scrolled up by at least titleSwitchOffset.
                    if (couponPosition > 0) {
                        boolean isBeyond = firstVisibleItem > couponPosition;
                        if (!isBeyond && firstVisibleItem == couponPosition) {
                            int firstVisibleItemY = -recyclerView.getChildAt(0).getTop();
                            isBeyond = firstVisibleItemY >= titleSwitchOffset;
                        }
                        updateContentTitle(isBeyond);
                    } else {
                        // Without coupons, the title shows when row 1 (product info) is gone or
                        // its bottom edge rises to titleBarThreshold or above.
                        boolean isBeyond = firstVisibleItem > 1;
                        if (!isBeyond && firstVisibleItem == 1) {
                            View itemView = recyclerView.getChildAt(0);
                            int firstVisibleItemY = itemView.getBottom();
                            // Recorded once, as row 1's height minus titleBarThreshold; refresh
                            // scrolls by this amount to return to the same switching point.
                            if (scrollOffsetTop == 0) {
                                scrollOffsetTop = itemView.getMeasuredHeight() - titleBarThreshold;
                            }
                            isBeyond = firstVisibleItemY <= titleBarThreshold;
                        }
                        updateContentTitle(isBeyond);
                    }
                }
            }
        });
    }

    private void subscribeEvents() {
        addSubscription(
                RxBus.getInstance().observe(PayloadEvent.class)
                        .filter(ActivityResultFunc.create(this))
                        .subscribe(ActivityResultAction.create(this))
        );

        addSubscription(
            RxBus.getInstance().observe(LoginStateEvent.class)
                .subscribe(ActivityItemAction.create(this))
        );
    }

    /**
     * Accepts an event when PayloadEvent.isTarget matches this activity's runtime class.
     */
    boolean mapPayloadEvent(PayloadEvent event) {
        return event.isTarget(getClass());
    }

    /**
     * Reloading after a login change reads login-dependent fields such as isCollection again and
     * rebuilds every row.
     */
    void onLoginStateEvent(LoginStateEvent event) {
        loadProductInfo();
    }

    /**
     * Dispatches on the payload's runtime type: Message codes, ProductTopic, String messages,
     * SpecItem choices and Integer quantities.
     */
    void onPayloadEvent(PayloadEvent event) {
        if (event.getPayload() instanceof Message) {
            Message message = (Message) event.getPayload();
            if (message.what == ProductDetailTitleBar.MSG_CHECKED) {
                // switch to the tab given in arg1
                recyclerView.post(MessageRunnable.create(this, message));
            } else if (message.what == 30) {
                // comment filter changed, reload comments from the first page
                commentPage = message.arg1;
                // Emptying the list makes loadComments ask for page 1, since 0 / 10 + 1 = 1.
                comments.clear();
                loadComments();
            } else if (message.what == MSG_BUY_NOW) {
                buyNow();
            } else if (message.what == MSG_ADD_TO_CART) {
                addToCart();
            } else if (message.what == MSG_SHOW_COUPON) {
                showCoupons();
            } else if (message.what == MSG_UPDATE_SPEC) {
                // The same string serves as the selected spec and the banner image, and row 0 is
                // the banner.
                selectedImageUrl = selectedSpec = (String) message.obj;
                contentAdapter.notifyItemChanged(0);
            }
        } else if (event.getPayload() instanceof ProductTopic) {
            ProductTopic topic = (ProductTopic) event.getPayload();
            // A positive id opens the reply bar addressed to that topic's nickname; otherwise the
            // payload's content is posted as a new topic.
            if (topic.getId() > 0L) {
                replyToTopic = topic;
                etContent.setHint("@" + topic.getNickname());
                llReply.setVisibility(View.VISIBLE);
            } else {
                createTopic(topic.getContent());
            }
        } else if (event.getPayload() instanceof String) {
            showMessage(event.getPayload().toString());
        } else if (event.getPayload() instanceof ProductDetailPresenter.SpecItem) {
            // Spec selection events are ignored for the "ZC" model, whose package and quantity are
            // preset in generateProductInfo.
            if (!productData.getProduct().getModel().equals("ZC")) {
                onSpecSelected(event);
            }
        } else if (event.getPayload() instanceof Integer) {
            quantity = (Integer) event.getPayload();
            // The cast assumes selectedSpecPosition points at the SpecItem recorded when that row
            // was bound.
            if (selectedSpecPosition > 0) {
                ((ProductDetailPresenter.SpecItem) detailItems.get(selectedSpecPosition)).setMinCount(quantity);
                contentAdapter.notifyItemChanged(selectedSpecPosition);
            }
        }
    }

    /**
     * With no coupons it shows a toast. When the user is logged out and a login delegate exists,
     * it starts login; otherwise it opens the coupon list for the product's shop.
     */
    final void showCoupons() {
        if (coupons != null && coupons.size() != 0) {
            if (!UserUtil.isUserLogin() && DelegateRegistry.getInstance().getUserLoginDelegate() != null) {
                DelegateRegistry.getInstance().getUserLoginDelegate().loginUser(this);
            } else {
                startActivity(CouponActivity.createIntent(this, productData.getProduct().getShopId(), productId));
            }
        } else {
            showShortToast(getString(R.string.no_coupon));
        }
    }

    /**
     * A non-empty label means the selection carries display text: the stored SpecItem takes the
     * event's title as its label and its description, and the row is redrawn. The description is
     * then sent to the presenter as the chosen spec.
     */
    private void onSpecSelected(PayloadEvent event) {
        ProductDetailPresenter.SpecItem specItem = (ProductDetailPresenter.SpecItem) event.getPayload();

        if (!TextUtils.isEmpty(specItem.getLabel())) {
            if (detailItems.get(selectedSpecPosition) instanceof ProductDetailPresenter.SpecItem) {
                ((ProductDetailPresenter.SpecItem) detailItems.get(selectedSpecPosition)).setLabel(specItem.getTitle());
                ((ProductDetailPresenter.SpecItem) detailItems.get(selectedSpecPosition)).setDescription(specItem.getDescription());
            }

            contentAdapter.notifyItemChanged(selectedSpecPosition);
        }
        selectProductSpec(specItem.getDescription());
    }

    public boolean isSpecDialogShowing() {
        return specDialog != null && specDialog.isShowing();
    }

    public void dismissSpecDialog() {
        if (isSpecDialogShowing()) {
            specDialog.dismiss();
        }
    }

    /**
     * The spec string can be null, which checkBeforeOrder uses when nothing has been chosen yet.
     */
    private void selectProductSpec(String spec) {
        presenter.selectProduct(productId, selectedPackageId, spec);
    }

    /**
     * Loading stays visible until generateProductInfo or onMessage hides it.
     */
    final void loadProductInfo() {
        showLoading();
        presenter.getProductInfo(productId, selectedPackageId);
    }

    /**
     * If the user is logged out and no login delegate is registered, nothing happens.
     */
    final void createTopic(String content) {
        if (!UserUtil.isUserLogin()) {
            if (MallAPI.getInstance().getUserLoginDelegate() != null) {
                MallAPI.getInstance().getUserLoginDelegate().loginUser(this);
            }
        } else {
            presenter.createProductTopic(productId, content);
        }
    }

    void switchTabFromMessage(Message message) {
        switchTab(message.arg1);
    }

    /**
     * The top bar is shown once y exceeds the status bar height, and its alpha rises linearly to 1
     * at scrollThreshold. Alpha above 0.5 swaps the gray buttons for the divider line, so at
     * exactly 0.5 the gray buttons stay.
     */
    private void updateTopBar(int y) {
        llTopBar.setVisibility(y > topBarHeight ? View.VISIBLE : View.GONE);
        float alpha = y >= scrollThreshold ? 1.0f : 1.0f * y / scrollThreshold;

        if (llTopBar.getVisibility() == View.VISIBLE) {
            llTopBar.setAlpha(alpha);
        }

        boolean isBoldShow = alpha > 0.5f;
        ivShareGray.setVisibility(isBoldShow ? View.GONE : View.VISIBLE);
        ivBackGray.setVisibility(isBoldShow ? View.GONE : View.VISIBLE);
        vLine.setVisibility(isBoldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Selecting the tab already shown does nothing. Otherwise the stored tabs holder is updated
     * and the tab rows are rebuilt.
     */
    private void switchTab(@IdRes int tabId) {
        if (currentTab != tabId) {
            currentTab = tabId;

            if (tabHolder != null) {
                tabHolder.bindTitleIndex(tabId);
            }

            if (tabId == R.id.rbtn_history) {
                showHistoryTab();
            } else if (tabId == R.id.rbtn_detail) {
                showDetailTab();
            } else if (tabId == R.id.rbtn_comment) {
                showCommentTab();
            } else if (tabId == R.id.rbtn_topic) {
                showTopicTab();
            }
        }
    }

    /**
     * The stub is inflated on the first call even when show is false, and the tabs are set up from
     * the data loaded at that moment. Each show re-checks currentTab so the pinned bar matches the
     * list.
     */
    private void updateContentTitle(boolean show) {
        if (titleBar == null) {
            titleBar = new ProductDetailTitleBar(contentTitle.inflate());
            titleBar.setupTabs(stories, introduceUrl, specifications,
                    hasComments, hasTopics);
        }

        contentTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            titleBar.checkTab(currentTab);
        }
    }

    public void bindPresenter(ProductDetailContract.Presenter presenter) {}

    @Override
    public <T> Observable<T> observableOnScheduler(Observable<T> observable) {
        return observeOnMain(observable);
    }

    @Override
    public void manageSubscription(Subscription subscription) {
        addSubscription(subscription);
    }

    /**
     * Presenter callbacks may come from any thread, so the work is moved to the UI thread.
     */
    @Override
    public void handleMessage(String message, boolean needLogin) {
        runOnUiThread(StringFlagRunnable.create(this, message, needLogin));
    }

    /**
     * needLogin selects toast style 1. A footer left in state 0 is recomputed from contentCount
     * after a message, such as a failed page load.
     */
    void onMessage(String message, boolean needLogin) {
        hideLoading();
        showToast(message, needLogin ? 1 : 0);
        if (contentAdapter.getFooterState() == 0) {
            contentAdapter.updateFooterState();
        }
    }

    @Override
    public void handleMessage(Throwable throwable) {
        handleMessage(ErrorMessages.getErrorMessage(this, throwable), false);
    }

    /**
     * Builds all page state from the product response. A null document changes nothing and leaves
     * the loading indicator up.
     */
    @Override
    public void generateProductInfo(JsonPathDocument jsonDocument) {
        if (jsonDocument != null) {
            // A non-empty introduction URL starts the background image load and later adds the
            // introduction row to the history tab.
            introduceUrl = jsonDocument.readStringAt("$.data.introduce");
            if (!TextUtils.isEmpty(introduceUrl)) {
                loadIntroductionImages();
            }

            if (jsonDocument.hasPath("$.data.specification")) {
                specifications = jsonDocument.readList("$.data.specification",
                        new TypeRef<List<ProductSpecification>>() {});
            }

            // These flags decide whether comments and topics are fetched and which tabs the tab
            // bars set up.
            hasComments = jsonDocument.readBooleanAt("$.data.comments");
            hasTopics = jsonDocument.readBooleanAt("$.data.topics");
            isCollected = jsonDocument.readBooleanAt("$.data.isCollection");

            if (jsonDocument.hasPath("$.data.coupons")) {
                coupons = jsonDocument.readList("$.data.coupons", new TypeRef<List<CouponModel>>() {});
                if (coupons.size() > 0) {
                    // The first coupon is the one the coupon row shows.
                    firstCoupon = this.coupons.get(0);
                }
            }

            if (hasComments) {
                loadComments();
            }

            if (hasTopics) {
                loadTopics();
            }

            // detailItems is recreated on every response, such as a reload after login, while
            // comments and topics are kept; loadComments and loadTopics then ask for the page
            // after those already held.
            detailItems = new ArrayList<>();
            ProductDetailPresenter.TagItem images = new ProductDetailPresenter.TagItem(
                    jsonDocument.readList("$.data.images", JsonPathDocument.TypeTokens.STRING_LIST_TYPE));
            Product product = jsonDocument.read("$.data.product", Product.class);
            // A package unit in the response overrides both package ids, and its cover is appended
            // to the banner images.
            if (jsonDocument.hasPath("$.data.packageUnit")) {
                product.setPackageUnit(jsonDocument.read("$.data.packageUnit", Product.PackageUnit.class));
                packageId = product.getPackageUnit().getId();
                selectedPackageId = packageId;

                if (!TextUtils.isEmpty(product.getPackageUnit().getCover())) {
                    images.getTags().add(product.getPackageUnit().getCover());
                }
            }
            detailItems.add(images);

            if (jsonDocument.hasPath("$.data.exclusive")) {
                product.setExclusive(jsonDocument.readList("$.data.exclusive",
                        JsonPathDocument.TypeTokens.STRING_LIST_TYPE));
            }

            productData = new ProductDetailPresenter.ProductItem(product);

            // A package unit's shelf flag overrides the product's own flag.
            boolean beShelves = product.getBeShelves().equals("Y");
            if (product.getPackageUnit() != null) {
                beShelves = product.getPackageUnit().getBeShelves().equals("Y");
            }

            boolean isDiyModel;
            // Buy now is enabled when the product is on the shelf and, if a productModel is
            // present, its diy status is 3.
            if (jsonDocument.hasPath("$.data.productModel")) {
                Product.Model model = jsonDocument.read("$.data.productModel", Product.Model.class);
                productData.getProduct().setDiyModel(model);
                isDiyModel = beShelves && model.getDiyStatus() == 3;
            } else {
                isDiyModel = beShelves;
            }

            if (jsonDocument.hasPath("$.data.productType")) {
                product.setProductType(jsonDocument.readStringAt("$.data.productType"));
            }

            detailItems.add(productData);

            if (coupons != null && coupons.size() > 0) {
                detailItems.add(new ProductDetailPresenter.TypedPlaceholderItem(DetailContentAdapter.TYPE_COUPON));
            }

            ProductDetailPresenter.SpecItem specItem = new ProductDetailPresenter.SpecItem();

            // The "ZC" model starts with quantity 1 and its package unit's id. Other models get a
            // prompt label, e.g. exclusive styles and no package unit give please-select + style +
            // "、" + spec + "、" + amount.
            if (product.getModel().equals("ZC")) {
                specItem.setMinCount(1);
                quantity = 1;
                selectedPackageId = product.getPackageUnit().getId();
            } else {
                StringBuilder tips = new StringBuilder(getString(R.string.please_select));
                if (product.hasExclusive()) {
                    tips.append(getString(R.string.style)).append("、");
                }
                if (product.getPackageUnit() == null) {
                    tips.append(getString(R.string.spec)).append("、");
                }
                tips.append(getString(R.string.amount));
                specItem.setLabel(tips.toString());
            }
            detailItems.add(specItem);

            if (jsonDocument.hasPath("$.data.history")) {
                stories = jsonDocument.readList("$.data.history", new TypeRef<List<GrowthStory>>() {});
            }

            // Taken before the tabs placeholder is added, so clearContentItems keeps
            // headerItemCount + 1 entries.
            headerItemCount = detailItems.size();

            detailItems.add(new ProductDetailPresenter.TypedPlaceholderItem(DetailContentAdapter.TYPE_TABS));

            // Rebuilds the tab that was showing. On the first load currentTab is 0, which falls
            // through to history.
            if (currentTab == R.id.rbtn_detail) {
                showDetailTab();
            } else if (currentTab == R.id.rbtn_comment) {
                showCommentTab();
            } else if (currentTab == R.id.rbtn_topic) {
                showTopicTab();
            } else {
                showHistoryTab();
            }

            // updateBottomBar needs productData, which is set above; the loading indicator is
            // hidden last.
            updateBottomBar(isDiyModel, beShelves);
            hideLoading();
        }
    }

    /**
     * The subscription is registered through manageSubscription so it is tracked with the
     * activity's other subscriptions.
     */
    private void loadIntroductionImages() {
        // load the introduction image on the main thread, then save it to files on the io thread
        manageSubscription(Observable.<Bitmap>create(ActivitySubscribe.create(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(ActivityBitmapFunc.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActivityTopicListAction.create(this), ErrorLogAction.getInstance()));
    }

    /**
     * Glide decodes introduceUrl as a Bitmap and passes it to the subscriber from its ready
     * callback.
     */
    void loadIntroBitmap(Subscriber<? super Bitmap> subscriber) {
        Glide.with(this).load(introduceUrl).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        subscriber.onNext(resource);
                    }
                });
    }

    static Object createShareFiles(ProductDetailActivity activity, Bitmap bitmap) {
        return Observable.<List<File>>create(BitmapSubscribe.create(activity, bitmap));
    }

    /**
     * The file base name is the URL text between the last "/" and the last ".": for
     * "/img/intro_1.jpg" that is "intro_1". A failed save is passed to onError.
     */
    void createShareQRBitmap(Bitmap bitmap, Subscriber<? super List<File>> subscriber) {
        int nameStart = introduceUrl.lastIndexOf("/") + 1;
        int nameEnd = introduceUrl.lastIndexOf(".");
        try {
            subscriber.onNext(BitmapUtil.saveToFiles(bitmap, introduceUrl.substring(nameStart, nameEnd)));
        } catch (IOException e) {
            subscriber.onError(e);
        }
    }

    /**
     * If the introduction row is already bound, it is refreshed; otherwise the next bind reads
     * introImages.
     */
    static void showIntroImages(ProductDetailActivity activity, List<File> files) {
        activity.introImages = files;
        if (activity.introPosition > 0) {
            activity.contentAdapter.notifyItemChanged(activity.introPosition);
        }
    }

    static void logError(Throwable throwable) {
        LogUtil.log(throwable.getMessage());
    }

    /**
     * History rows: a story row when stories exist and an introduction row when the URL is set.
     * Load more is off because there are no trailing rows.
     */
    private void showHistoryTab() {
        clearContentItems();

        if (stories != null && stories.size() > 0) {
            detailItems.add(new ProductDetailPresenter.TypedPlaceholderItem(DetailContentAdapter.TYPE_STORY));
        }

        if (!TextUtils.isEmpty(introduceUrl)) {
            detailItems.add(new ProductDetailPresenter.TypedPlaceholderItem(DetailContentAdapter.TYPE_INTRODUCTION));
        }
        contentAdapter.setCanLoadMore(false);
        contentAdapter.refresh();
    }

    /**
     * Trailing rows are one per specification, with no paging.
     */
    private void showDetailTab() {
        clearContentItems();
        contentAdapter.setContentCount(specifications.size());
        contentAdapter.setCanLoadMore(false);
        contentAdapter.refresh();
    }

    /**
     * The tag row needs a positive product of the two totals. With no comments an empty
     * placeholder row replaces the trailing rows and load more is off.
     */
    private void showCommentTab() {
        clearContentItems();

        if (commentTotal * commentPositive > 0) {
            detailItems.add(new ProductDetailPresenter.TypedPlaceholderItem(DetailContentAdapter.TYPE_COMMENT_TAG));
        }

        if (comments.size() > 0) {
            contentAdapter.setContentCount(comments.size());
        } else {
            detailItems.add(new ProductDetailPresenter.TypedPlaceholderItem(DetailContentAdapter.TYPE_EMPTY));
        }
        contentAdapter.setCanLoadMore(comments.size() > 0);
        contentAdapter.refresh();
    }

    /**
     * Pages hold 10 comments, so 25 held comments request page 3.
     */
    final void loadComments() {
        int requestPage = comments.size() / 10 + 1;
        presenter.getGoodComment(productId, requestPage, 10, commentPage);
    }

    /**
     * The post-topic row comes first, followed by topic rows or an empty placeholder.
     */
    private void showTopicTab() {
        clearContentItems();
        detailItems.add(new ProductDetailPresenter.TypedPlaceholderItem(DetailContentAdapter.TYPE_POST_TOPIC));

        if (topics.size() > 0) {
            contentAdapter.setContentCount(topics.size());
        } else {
            detailItems.add(new ProductDetailPresenter.TypedPlaceholderItem(DetailContentAdapter.TYPE_EMPTY));
        }
        contentAdapter.setCanLoadMore(topics.size() > 0);
        contentAdapter.refresh();
    }

    /**
     * Same paging as comments: 10 topics per page, next page = size / 10 + 1.
     */
    private void loadTopics() {
        int requestPage = topics.size() / 10 + 1;
        presenter.getProductTopic(productId, requestPage, 10);
    }

    /**
     * Keeps the header rows and the tabs placeholder. Example: headerItemCount 4 keeps 5 entries;
     * a list of 8 loses its last 3.
     */
    private void clearContentItems() {
        int startIndex = headerItemCount + 1;
        if (detailItems.size() > startIndex) {
            FormatUtil.removeRange(detailItems, startIndex, detailItems.size() - startIndex);
        }
        contentAdapter.setContentCount(0);
    }

    /**
     * The bar is inflated once, choosing the stub by the "PT" model. Listeners and enabled state
     * are reapplied on every product response.
     */
    private void updateBottomBar(boolean isDiyModel, boolean beShelves) {
        if (bottomBarView == null) {
            View barView;
            if (productData.getProduct().getModel().equals("PT")) {
                barView = bottomBar.inflate();
            } else {
                barView = bottomBar2.inflate();
            }
            bottomBarView = new BottomBar(barView);
        }

        // Needs bottomBarView, which is why the bar is inflated first.
        changeCollectState(isCollected);
        bottomBarView.ibtnService.setOnClickListener(ActivityClickListener.create(this));
        bottomBarView.ibtnCollect.setOnClickListener(ProductDetailClickListener1.create(this));
        bottomBarView.ibtnShoppingCar.setOnClickListener(ProductDetailClickListener2.create(this));
        bottomBarView.btnAdd2ShoppingCar.setOnClickListener(ProductDetailClickListener3.create(this));
        bottomBarView.btnBuyNow.setOnClickListener(ProductDetailClickListener4.create(this));

        // addToCart also reads this enabled state, so a product that cannot be bought cannot be
        // added to the cart either.
        bottomBarView.btnBuyNow.setEnabled(isDiyModel);
        tvNotShelve.setVisibility(beShelves ? View.GONE : View.VISIBLE);
    }

    static void onContactClicked(ProductDetailActivity activity, View view) {
        activity.contactService();
    }

    /**
     * Sends the current state; the presenter reports the new one through changeCollectState.
     */
    void onCollectClicked(View view) {
        requestCollect(productId, selectedPackageId, isCollected);
    }

    void onShoppingCartClicked(View view) {
        openShoppingCart();
    }

    void onAddToCartClicked(View view) {
        addToCart();
    }

    void onBuyNowClicked(View view) {
        buyNow();
    }

    /**
     * Logged-out users see a login prompt and, when a delegate exists, are sent to login; no
     * request is made.
     */
    private void requestCollect(long productId, long packageId, boolean isCollect) {
        if (!UserUtil.isUserLogin()) {
            handleMessage(getString(R.string.please_login_firstly), false);
            if (MallAPI.getInstance().getUserLoginDelegate() != null) {
                MallAPI.getInstance().getUserLoginDelegate().loginUser(this);
            }
            return;
        }
        presenter.changeCollectState(productId, packageId, isCollect);
    }

    @OnClick({R.id.iv_back, R.id.iv_back_gray})
    void backClicked() {
        onBackPressed();
    }

    /**
     * Needs productData, so sharing before the first product response would find it null.
     */
    @OnClick({R.id.iv_share, R.id.iv_share_gray})
    void doShare() {
        if (MallAPI.getInstance().getShareDelegate() != null) {
            Product product = productData.getProduct();
            MallAPI.getInstance().getShareDelegate()
                    .doShare(this, product.getName(), product.getTitle(),
                            getString(R.string.product_detail_url_format, productId),
                            FieldValidator.toImageUrl(product.getCover()));
        }
    }

    /**
     * Clears the input and hides the reply bar and keyboard; replyToTopic keeps its last value.
     */
    @OnClick(R.id.btn_cancel)
    void hideReply() {
        etContent.setText(null);
        llReply.setVisibility(View.GONE);
        AppUtils.hideSoftInput(etContent);
    }

    /**
     * Content is trimmed; empty text only shows a toast. With no topic being replied to, the
     * target id sent is 0.
     */
    @OnClick(R.id.btn_send)
    void replyTopic() {
        final String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showShortToast(getString(R.string.mall_empty_content));
            return;
        }

        if (!UserUtil.isUserLogin()) {
            if (DelegateRegistry.getInstance().getUserLoginDelegate() != null) {
                DelegateRegistry.getInstance().getUserLoginDelegate().loginUser(this);
            }
        } else {
            presenter.submitProductTopic(productId, replyToTopic == null ? 0 : replyToTopic.getId(), content);
        }
    }

    /**
     * Opens order filling with the chosen package, quantity and spec once checkBeforeOrder passes.
     */
    final void buyNow() {
        if (checkBeforeOrder()) {
            dismissSpecDialog();
            startActivity(FillOrderActivity.createIntent(this, selectedPackageId, quantity, selectedSpec));
        }
    }

    final void openShoppingCart() {
        if (!UserUtil.isUserLogin()) {
            handleMessage(getString(R.string.please_login_firstly), false);
            if (MallAPI.getInstance().getUserLoginDelegate() != null) {
                MallAPI.getInstance().getUserLoginDelegate().loginUser(this);
            }
            return;
        }
        startActivity(ShoppingCartActivity.getStartIntent(this));
    }

    /**
     * A disabled buy-now button, from an off-shelf product or an unmet diy status, blocks adding
     * to the cart with a toast.
     */
    final void addToCart() {
        if (!bottomBarView.btnBuyNow.isEnabled()) {
            showShortToast(getString(R.string.not_shelve_msg));
            return;
        }
        if (checkBeforeOrder()) {
            dismissSpecDialog();
            presenter.addGoodsToCart(selectedPackageId, quantity);
        }
    }

    /**
     * Requires a registered chat delegate; the product URL and formatted price go with the
     * request.
     */
    final void contactService() {
        String productUrl = getString(R.string.product_detail_url_format, productId);
        Product product = productData.getProduct();

        if (MallAPI.getInstance().getXnChatDelegate() != null) {
            MallAPI.getInstance().getXnChatDelegate().gotoXNChatActivity(this,
                    MallAPI.XN_SETTING_ID, getString(R.string.seek_advice_on_product),
                    product.getProductName(), FieldValidator.toImageUrl(product.getCover()),
                    FormatUtil.formatFloat(product.getPrice()), productUrl, productId + "");
        }
    }

    /**
     * Checks, in order: package chosen, quantity above 0, user logged in. While the spec dialog is
     * hidden, a missing package or quantity asks the presenter for spec selection with a null
     * spec; while it is showing, a message is shown instead. Example: selectedPackageId 0 with the
     * dialog hidden calls selectProductSpec(null) and returns false.
     */
    private boolean checkBeforeOrder() {
        boolean canContinue = false;
        boolean isDialogShowing = isSpecDialogShowing();

        if (selectedPackageId <= 0) {
            if (isDialogShowing) {
                handleMessage(getString(R.string.has_not_select_package), false);
            } else {
                selectProductSpec(null);
            }
        } else if (quantity <= 0) {
            if (isDialogShowing) {
                handleMessage(getString(R.string.has_not_select_quantity), false);
            } else {
                selectProductSpec(null);
            }
        } else if (!UserUtil.isUserLogin()) {
            handleMessage(getString(R.string.please_login_firstly), false);
            if (MallAPI.getInstance().getUserLoginDelegate() != null) {
                MallAPI.getInstance().getUserLoginDelegate().loginUser(this);
            }
        } else {
            canContinue = true;
        }
        return canContinue;
    }

    /**
     * Needs bottomBarView, so it works only after updateBottomBar has inflated the bar.
     */
    @Override
    public void changeCollectState(boolean isCollect) {
        isCollected = isCollect;
        bottomBarView.ibtnCollect.setImageResource(isCollect ?
                R.drawable.ic_collected : R.drawable.ic_not_collect);
    }

    /**
     * The item count is taken before appending, so the inserted range starts at the old end.
     * Example: 6 detailItems and 10 comments held, then 10 new ones are inserted from position 16,
     * count 10. The first page instead rebuilds the tab to drop the empty placeholder. Pages
     * arriving while another tab is shown are only stored.
     */
    @Override
    public void addComment(List<ProductComment> list, int positiveTotal, int positiveCount) {
        int newCount = list.size();
        boolean emptyList = comments.isEmpty();

        if (emptyList) {
            commentTotal = positiveTotal;
            commentPositive = positiveCount;
        }

        int originItemCount = contentAdapter.getContentItemCount();

        if (newCount > 0) {
            comments.addAll(list);
        }

        if (currentTab == R.id.rbtn_comment) {
            contentAdapter.setContentCount(comments.size());

            if (emptyList) {
                showCommentTab();
            } else {
                contentAdapter.notifyItemRangeInserted(originItemCount, list.size());
            }

            contentAdapter.updateFooterState();
        }
    }

    /**
     * A refresh, as after posting, hides the reply bar, empties the topics, redraws the post-topic
     * row and reloads from page 1. Other calls append a page the same way addComment does.
     */
    @Override
    public void addTopics(List<ProductTopic> list, boolean refresh) {
        if (refresh) {
            hideReply();
            topics.clear();
            if (currentTab == R.id.rbtn_topic) {
                if (topicPosition > 0) {
                    contentAdapter.notifyItemChanged(topicPosition);
                }
            }
            loadTopics();
        } else {
            int newCount = list.size();
            boolean emptyList = this.topics.isEmpty();
            int originItemCount = contentAdapter.getContentItemCount();

            if (newCount > 0) {
                this.topics.addAll(list);
            }

            if (currentTab == R.id.rbtn_topic) {
                contentAdapter.setContentCount(this.topics.size());
                if (emptyList) {
                    showTopicTab();
                } else {
                    contentAdapter.notifyItemRangeInserted(originItemCount, list.size());
                }

                contentAdapter.updateFooterState();
            }
        }
    }

    @Override
    public void showProductSpec(List<ProductSelectSpec> specs, Product.PackageUnit unit) {
        // The package unit from the presenter becomes the package used for ordering.
        if (unit != null) {
            selectedPackageId = unit.getId();
        }

        if (specs != null && specs.size() > 0 && unit != null) {
            // A package image not already in the banner list is shown as the selected banner
            // image; row 1, the product info, is redrawn with the new unit.
            String imageUrl = unit.getUrl();
            if (imagesData != null && !imagesData.getTags().contains(imageUrl)) {
                selectedImageUrl = imageUrl;
                contentAdapter.notifyItemChanged(0);
            }

            productData.getProduct().setPackageUnit(unit);
            contentAdapter.notifyItemChanged(1);
        }

        // The dialog is created once and later only updated with the new unit, so specs passed on
        // later calls do not reach an existing dialog.
        if (specDialog == null) {
            specDialog = new ProductSpecDialog(this, productData.getProduct(), specs);
        } else {
            specDialog.updatePackageUnit(unit);
        }

        if (!specDialog.isShowing()) {
            specDialog.show();
        }
    }
}
