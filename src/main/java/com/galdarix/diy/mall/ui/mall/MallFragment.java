/*
 * Shows the mall home screen as a pull-to-refresh, two-column list. It holds a banner row, a row
 * of group tabs, ad plates for the selected group and that group's paged products, plus a
 * horizontal tab bar that appears once the list scrolls to or past the in-list tab row. Loading
 * runs as a chain: reloadData asks the presenter for banners, showShoppingHomeBanner stores them
 * and asks for groups, showAdverGroup picks a group and selectGroup asks for its data, then
 * showGroupPlateData and showGroupProductionsData append plates and product pages. These steps
 * share items, page, headerItemCount and currentGroupId.
 */
package com.galdarix.diy.mall.ui.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.base.BaseFragment;
import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.base.NotProguard;
import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.adapter.TabTitleAdapter;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.base.IMallModel;
import com.galdarix.diy.mall.data.model.AdverGroup;
import com.galdarix.diy.mall.data.model.AdverInfos;
import com.galdarix.diy.mall.data.model.AdverPosition;
import com.galdarix.diy.mall.data.model.BannerInfo;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.view.GridSpaceDecoration;
import com.galdarix.diy.mall.view.holder.AirHomeGoodHolder;
import com.galdarix.diy.mall.view.holder.AirHomePlateHolder;
import com.galdarix.diy.mall.view.holder.AirHomeTabTitleListHolder;
import com.galdarix.diy.mall.view.holder.HomeBannerHolder;
import com.galdarix.diy.util.FormatUtil;
import com.galdarix.diy.util.JsonPathDocument;
import com.galdarix.diy.view.DiyPtrFrameLayout;
import com.galdarix.diy.view.DividerItemDecoration;
import com.galdarix.diy.mall.adapter.LoadMoreRVAdapter;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import in.srain.cube.views.ptr.PtrFrameLayout;

import rx.Observable;
import rx.Subscription;

public class MallFragment extends BaseFragment implements MallFragmentContract.ContainerView {

    private static final String TAG = MallFragment.class.getSimpleName();
    /**
     * Argument key read in onCreate. A positive value preselects the group with that id the first
     * time groups arrive; a value equal to MallAPI.SHOP_ID matches the first tab.
     */
    public static final String GROUP_ID_KEY = "GROUP_ID";

    @BindView(R.id.recycler_view1)
    RecyclerView tabRecyclerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ptr_root)
    DiyPtrFrameLayout ptrfl;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.tab_title_bar)
    View tabTitleBar;
    /**
     * Filled by the component built in onCreateView, so it is null before that runs.
     */
    @Inject
    MallPresenter presenter;
    @Inject
    ToastHelper messageHandler;

    ContentAdapter adapter;
    TabTitleAdapter tabAdapter;

    private rx.subscriptions.CompositeSubscription subscriptions;

    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Number of list rows above the product grid, given to GridSpaceDecoration. It stays 0 until a
     * group's first product page adds its header row, and loadMore only fetches once it is above
     * 0.
     */
    private int headerItemCount = 0;

    /**
     * Next product page to request. It starts at 1, is reset by reloadData and selectGroup, and is
     * incremented after each product page is appended.
     */
    private int page = 1;

    /**
     * Master row list: index 0 is the banner row, index 1 the group tab row, then plates, a
     * product header and products. The adapter only sees a copy taken in setItems.
     */
    private List<IMallModel> items = new ArrayList<>();

    /**
     * MallAPI.SHOP_ID marks the first tab, which loads recommendation data and has no product
     * paging; any other value is the id of the selected group.
     */
    private long currentGroupId = MallAPI.SHOP_ID;
    List<AdverGroup> adverGroups = new ArrayList<>();
    /**
     * Adapter position of the in-list tab row, recorded when that row is bound. The starting 99
     * keeps the sticky tab bar hidden until then, unless the first visible position reaches 99.
     */
    private int groupTabPosition = 99;
    /**
     * Plates of the current group from the last showGroupPlateData. When this is empty, a first
     * product page with no results shows the no-content text.
     */
    private List<AdverGroupData> adverPositionList;

    private long groupId;//通过参数 GROUP_ID 传入
    /**
     * Index into adverGroups of the selected tab. It is kept across reloads, so an unchanged group
     * list reselects the same tab.
     */
    private int selectedGroupIndex;

    private int itemSpacing;

    /**
     * Updated on every scroll; refreshItemDecoration uses it to decide whether to jump back to the
     * tab row.
     */
    private int firstVisiblePosition;


    public void bindPresenter(MallFragmentContract.Presenter presenter) {
    }


    @Override
    public void setPresenter(BaseMVPPresenter presenter) {
        // The cast throws ClassCastException for a presenter that is not a
        // MallFragmentContract.Presenter. The presenter field itself comes from injection, not
        // from here.
        bindPresenter((MallFragmentContract.Presenter) presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments groupId stays 0, so no group is preselected.
        if (getArguments() != null) {
            groupId = getArguments().getLong(GROUP_ID_KEY, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycler_view, container, false);

        // Injection runs before ButterKnife.bind. MallModule is built from this fragment, and the
        // component feeds the module's container view into each new presenter.
        DaggerMallFragmentComponent.builder()
                .module(new MallModule(this))
                .dataManagerComponent(MallAPI.getInstance().getDataManagerComponent())
                .build()
                .inject(this);

        unbinder = ButterKnife.bind(this, view);
        // Subscribed with each view, as onDestroyView disposes the subscriptions.
        subscribeEvents();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initTabRecyclerView();
    }

    private void initTabRecyclerView() {
        int divider = getResources().getDimensionPixelSize(R.dimen.setting_relativeLayout_top);
        tabRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL, divider));
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new TabTitleAdapter();
        tabRecyclerView.setAdapter(tabAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first.
        presenter.start();
    }


    @Override
    public void onDestroyView() {
        if (subscriptions != null) {
            // An unsubscribed CompositeSubscription unsubscribes anything added to it later, so it
            // is dropped here and addSubscription creates a fresh one for the next view.
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        super.onDestroyView();
    }

    /**
     * Restarts the whole load chain: paging and header count are reset, and items goes back to its
     * two placeholder rows before the banner request.
     */
    final void reloadData() {
        headerItemCount = 0;
        page = 1;
        items.clear();
        addDefaultItems();
        presenter.requestBannerByKey(MallAPI.BANNER_KEY);
    }

    /**
     * Switches the content under the tab row to another group. Load more stays off until the
     * group's first product page arrives. The range handed to FormatUtil.removeRange starts at
     * index 2, so the banner and tab rows remain. Index 0 requests recommendation data for
     * MallAPI.SHOP_ID; any other index requests that group's data by id, so adverGroups must
     * already hold the groups.
     */
    private void selectGroup(int groupIndex) {
        headerItemCount = 0;
        page = 1;
        selectedGroupIndex = groupIndex;
        adapter.setCanLoadMore(false);
        FormatUtil.removeRange(items, 2, items.size() - 2);
        if (groupIndex > 0) {
            currentGroupId = adverGroups.get(groupIndex).getId();
            presenter.requestGroupDataByGroupId(currentGroupId);
        } else {
            currentGroupId = MallAPI.SHOP_ID;
            presenter.requestRecommendation(currentGroupId);
        }
    }

    /**
     * Placeholder rows at indexes 0 and 1. showShoppingHomeBanner and showAdverGroup later replace
     * them in place through FormatUtil.setOrAdd.
     */
    private void addDefaultItems() {
        items.add(new BannersList());
        items.add(new GroupList());
    }

    private void initRecyclerView() {
        addDefaultItems();
        itemSpacing = (int) getResources().getDimension(R.dimen.air_item_decoration_eight);
        // headerItemCount is 0 at this point, so the first decoration treats no rows as header;
        // refreshItemDecoration rebuilds it when the count changes.
        itemDecoration = new GridSpaceDecoration(headerItemCount, itemSpacing, 2);
        recyclerView.addItemDecoration(itemDecoration);
        GridLayoutManager lay = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(lay);

        // Created with load more enabled, then switched off at once. Only showGroupProductionsData
        // turns it back on, after a group's first product page.
        adapter = new ContentAdapter(recyclerView, true);
        adapter.setCanLoadMore(false);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // GridLayoutManager extends LinearLayoutManager, so this branch runs for the grid
                // set above.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();

                    // Example: with the tab row bound at position 1, the bar shows once position 1
                    // or later is the first visible row, and hides again when the list scrolls
                    // back to position 0.
                    tabTitleBar.setVisibility(firstVisiblePosition >= groupTabPosition ? View.VISIBLE : View.GONE);
                }
            }
        });

        ptrfl.setRecyclerViewAndRefreshDelegate(recyclerView, MallRefreshDelegate.create(this));
        ptrfl.autoRefresh();

    }

    /**
     * Every pull reloads everything, starting from the banners.
     */
    static void onPullRefresh(MallFragment fragment, PtrFrameLayout frame) {
        fragment.reloadData();
    }

    private void subscribeEvents() {
        manageSubscription(
                RxBus.getInstance().observe(IntentEvent.class)
                        .filter(MallSubscribeMapper.create(this))
                        .subscribe(GroupDataSuccessAction.create(this))
        );

        // select the group carried by the event
        manageSubscription(
                RxBus.getInstance().observe(PayloadEvent.class)
                        .filter(GroupDataErrorMapper.create(this))
                        .subscribe(ProductsErrorAction.create(this))
        );
    }

    /**
     * Event filter that passes only events whose isFor accepts this fragment's runtime class, so
     * events meant for other screens on the shared bus are ignored.
     */
    static Boolean mapIntentEvent(MallFragment fragment, IntentEvent event) {
        return event.isFor(fragment.getClass());
    }

    /**
     * Opens the screen described by the event's intent from this fragment.
     */
    static void onIntentEvent(MallFragment fragment, IntentEvent event) {
        fragment.startActivity(event.getIntent());
    }

    static Boolean mapPayloadEvent(MallFragment fragment, PayloadEvent event) {
        return event.isFor(fragment.getClass());
    }

    /**
     * Moves the tab selection to the group named by the payload, after first deselecting every
     * group. An Integer payload is used directly as an index into adverGroups, so it must be in
     * range. An AdverPosition payload selects the group whose id, as a string, equals the
     * position's url. Any other payload, or a url that matches no group, leaves every group
     * deselected but still refreshes the tab bar.
     */
    static void onPayloadEvent(MallFragment fragment, PayloadEvent event) {
        for (int i = 0; i < fragment.adverGroups.size(); i++) {
            fragment.adverGroups.get(i).setSelected(false);
        }
        if (event.getPayload() instanceof Integer) {
            int index = (Integer) event.getPayload();
            fragment.adverGroups.get((Integer) event.getPayload()).setSelected(true);
            fragment.selectGroup(index);
        } else if (event.getPayload() instanceof AdverPosition) {
            String url = ((AdverPosition) event.getPayload()).getUrl();
            // The loop does not stop at a match, so every group with that id is selected in turn.
            for (int i = 0; i < fragment.adverGroups.size(); i++) {
                if (String.valueOf(fragment.adverGroups.get(i).getId()).equals(url)) {
                    fragment.adverGroups.get(i).setSelected(true);
                    fragment.selectGroup(i);
                }
            }
        }
        fragment.tabAdapter.setGroups(fragment.adverGroups);
        fragment.tabAdapter.notifyDataSetChanged();
    }

    @Override
    public <T> Observable<T> observableOnScheduler(Observable<T> observable) {
        return observeOnMain(observable);
    }

    @Override
    public void manageSubscription(Subscription subscription) {
        addSubscription(subscription);
    }


    @Override
    public void handleMessage(String message, boolean isRepeat) {
        getActivity().runOnUiThread(() -> {
            messageHandler.show(message, isRepeat ? 1 : 0);
            if (ptrfl.isRefreshing()) {
                ptrfl.refreshComplete();
            }
            if (adapter != null) {
                adapter.setFooterState(0);
            }
        });
    }

    @Override
    public void handleMessage(Throwable t) {
        // Moves the error to the UI thread before any view is touched.
        getActivity().runOnUiThread(ShowErrorTask.create(this, t));
    }

    /**
     * Turns a Throwable into user text through ErrorMessages and shows it as a non-repeated
     * message, which also stops a running refresh.
     */
    static void showError(MallFragment fragment, Throwable t) {
        fragment.handleMessage(ErrorMessages.getErrorMessage(fragment.getContext(), t), false);
    }

    /**
     * Replaces the banner placeholder at index 0 with the received banners, then continues the
     * chain by asking for the shop's groups. The adapter is not updated here.
     */
    @Override
    public void showShoppingHomeBanner(List<BannerInfo> records) {
        FormatUtil.setOrAdd(items, 0, new BannersList(records));
        presenter.requestAdverGroup(MallAPI.SHOP_ID);
    }

    /**
     * True only when both lists have the same size and, position by position, equal id, name, shop
     * id, show name and default ad name. The same groups in another order count as different; for
     * example [A, B] against [B, A] gives false.
     */
    private boolean isSameAdverGroups(List<AdverGroup> originalAdverGroups, List<AdverGroup> newAdverGroups) {
        boolean res = false;
        if (originalAdverGroups.size() == newAdverGroups.size()) {
            res = true;
            for (int i = 0; i < originalAdverGroups.size(); i++) {
                if (!(originalAdverGroups.get(i).getId().equals(newAdverGroups.get(i).getId())) || !(originalAdverGroups.get(i).getName().equals(newAdverGroups.get(i).getName()))
                        || !(originalAdverGroups.get(i).getShopId().equals(newAdverGroups.get(i).getShopId())) || !(originalAdverGroups.get(i).getShowName().equals(newAdverGroups.get(i).getShowName()))
                        || !(originalAdverGroups.get(i).getDefaultAdverName().equals(newAdverGroups.get(i).getDefaultAdverName()))) {
                    res = false;
                    break;
                }
            }
        }
        return res;
    }

    @Override
    public void showAdverGroup(List<AdverGroup> adverGroups) {
        // True only when groups were already shown and the new list differs, as after a reload
        // that brings changed groups. The first load always gives false.
        boolean adverGoupsDiff = (this.adverGroups.size() != 0) && !isSameAdverGroups(this.adverGroups, adverGroups);
        this.adverGroups = adverGroups;
        // With no groups, this only finishes the refresh and publishes what is already in items.
        if (adverGroups.size() == 0) {
            if (ptrfl.isRefreshing()) {
                ptrfl.refreshComplete();
            }
            adapter.setItems(items);
        } else {
            FormatUtil.setOrAdd(items, 1, new GroupList(adverGroups));
            tabAdapter.setGroups(adverGroups);
            tabAdapter.notifyDataSetChanged();

            // The group id from the arguments is applied once: the matching tab becomes selected
            // and groupId is cleared, so later reloads keep the user's choice. Index 0 matches
            // only MallAPI.SHOP_ID, and other indexes match by id. Example: with ids 3, 5 and 7 at
            // indexes 0 to 2, groupId 7 selects index 2.
            if (groupId > 0) {
                int index = 0;

                for (AdverGroup adverGroup : adverGroups) {
                    if ((index > 0 && adverGroup.getId() == groupId)
                            || (index == 0 && groupId == MallAPI.SHOP_ID)) {
                        currentGroupId = groupId;
                        selectedGroupIndex = index;
                        groupId = 0;
                        break;
                    }
                    index++;
                }

            }

            // Falls back to the first tab when the shop group is current or the groups changed,
            // since selectedGroupIndex may then point elsewhere. Otherwise the earlier tab is
            // reselected and its data is loaded again.
            if (currentGroupId == MallAPI.SHOP_ID || adverGoupsDiff) {
                this.adverGroups.get(0).setSelected(true);
                selectGroup(0);
            } else {
                this.adverGroups.get(selectedGroupIndex).setSelected(true);
                selectGroup(selectedGroupIndex);
            }
        }
    }

    @Override
    public void showGroupPlateData(JsonPathDocument document) {
        // No document: show the no-content text and publish items as they are, without requesting
        // products.
        if (document == null) {
            tvNoContent.setVisibility(View.VISIBLE);
            if (ptrfl.isRefreshing()) {
                ptrfl.refreshComplete();
            }
            adapter.setItems(items);
        } else {
            TypeRef<List<AdverGroupData>> type = new TypeRef<List<AdverGroupData>>() {
            };
            adverPositionList = new ArrayList<>();
            adverPositionList = document.readList("$.data.adverPositionData", type);
            // Each plate is marked for display and then appended after the rows already in items.
            if (adverPositionList.size() > 0) {
                for (int i = 0; i < adverPositionList.size(); i++) {
                    AdverPosition adverPosition = adverPositionList.get(i).getAdverPosition();
                    adverPosition.setAdverShow(true);
                }
                items.addAll(adverPositionList);
                tvNoContent.setVisibility(View.GONE);
            } else if (adverPositionList.size() == 0 && currentGroupId == MallAPI.SHOP_ID) {
                tvNoContent.setVisibility(View.VISIBLE);
            }

            // Plates change the rows above the products, so the decoration is rebuilt;
            // headerItemCount itself is not changed here.
            refreshItemDecoration();

            // Other groups continue with the current product page and publish items only after it
            // arrives; the shop tab ends the refresh and publishes now.
            if (currentGroupId != MallAPI.SHOP_ID) {
                presenter.requestGroupProductsByGroupId(currentGroupId, page);
            } else {
                if (ptrfl.isRefreshing()) {
                    ptrfl.refreshComplete();
                }
                adapter.setItems(items);
            }
        }
    }


    @Override
    public void showGroupProductionsData(JsonPathDocument productionsData) {

        // Ignored on the shop tab and for null data.
        if (currentGroupId != MallAPI.SHOP_ID && productionsData != null) {
            TypeRef<List<GroupProduct>> type = new TypeRef<List<GroupProduct>>() {
            };
            List<GroupProduct> resultList = productionsData.readList("$.data.result", type);
            // The first non-empty page adds a header row named after the selected group's default
            // ad name, and headerItemCount becomes the number of rows above the products. Example:
            // banner, tabs, 3 plates and this header give 6.
            if (page == 1 && resultList.size() > 0) {
                tvNoContent.setVisibility(View.GONE);
                AdverGroupData group = new AdverGroupData();
                group.setAdverPosition(new AdverPosition());
                group.getAdverPosition().setShowName(adverGroups.get(selectedGroupIndex).getDefaultAdverName());
                group.getAdverPosition().setMoreInfo("");
                items.add(group);

                headerItemCount = items.size();
                adapter.setCanLoadMore(true);

                refreshItemDecoration();
            }
            // A first page with no products and no plates clears the content after the tab row and
            // shows the no-content text; page is not advanced.
            if (page == 1 && resultList.size() == 0 && adverPositionList.size() == 0) {

                FormatUtil.removeRange(items, 2, items.size() - 2);
                if (ptrfl.isRefreshing()) {
                    ptrfl.refreshComplete();
                }
                adapter.setItems(items);
                tvNoContent.setVisibility(View.VISIBLE);
            } else {
                int end = items.size();

                items.addAll(resultList);

                if (ptrfl.isRefreshing()) {
                    ptrfl.refreshComplete();
                }

                // Fewer than 10 results marks the last page. Footer state 2 stops loadMore, and
                // state 0 lets it fetch more. Example: page 1 with 10 results sets state 0 and
                // page becomes 2; page 2 with 4 results then sets state 2.
                boolean lastPage = resultList.size() < 10;
                if (page == 1 && lastPage) {
                    adapter.setFooterState(2);
                    adapter.setItems(items);
                } else if (page > 1) {
                    adapter.setFooterState(lastPage ? 2 : 0);
                    adapter.setItems(items);
                } else {
                    adapter.setFooterState(0);
                    adapter.setItems(items);
                }
                page++;
            }
        }
    }

    /**
     * GridSpaceDecoration receives headerItemCount when it is built, so the old decoration is
     * removed and a new one is added with the current count. If the list was scrolled to or past
     * the tab row, it jumps back to that row.
     */
    private void refreshItemDecoration() {
        recyclerView.removeItemDecoration(itemDecoration);
        itemDecoration = new GridSpaceDecoration(headerItemCount, itemSpacing, 2);
        recyclerView.addItemDecoration(itemDecoration);
        if (firstVisiblePosition >= groupTabPosition)
            recyclerView.getLayoutManager().scrollToPosition(groupTabPosition);
    }

    /**
     * Creates the composite on demand, including after onDestroyView has cleared it.
     */
    protected void addSubscription(Subscription subscription) {
        if (this.subscriptions == null) {
            this.subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        this.subscriptions.add(subscription);
    }

    /**
     * The banner list itself is one row model; the no-argument form is the placeholder that
     * addDefaultItems adds.
     */
    private static class BannersList extends ArrayList<BannerInfo> implements NotProguard, IMallModel {

        public BannersList() {
            super();
        }

        public BannersList(@NonNull Collection<? extends BannerInfo> c) {
            super(c);
        }

        @Override
        public boolean fitOneLine() {
            return true;
        }
    }

    /**
     * The group list itself is the tab row model, bound by AirHomeTabTitleListHolder; the empty
     * form is the placeholder.
     */
    private static class GroupList extends ArrayList<AdverGroup> implements NotProguard, IMallModel {

        public GroupList() {
            super();
        }

        public GroupList(@NonNull Collection<? extends AdverGroup> c) {
            super(c);
        }

        @Override
        public boolean fitOneLine() {
            return true;
        }
    }

    /**
     * One ad plate. It is read from the JSON document through TypeRef, and is also built by hand
     * as the product section header with only its position set.
     */
    public class AdverGroupData implements NotProguard, IMallModel {
        private AdverPosition adverPosition;
        private List<AdverInfos> adverInfos;

        public AdverGroupData() {
        }

        public AdverGroupData(AdverPosition adverPosition, List<AdverInfos> adverInfos) {
            this.adverPosition = adverPosition;
            this.adverInfos = adverInfos;
        }

        public AdverPosition getAdverPosition() {
            return adverPosition;
        }

        public void setAdverPosition(AdverPosition adverPosition) {
            this.adverPosition = adverPosition;
        }

        public List<AdverInfos> getAdverInfos() {
            return adverInfos;
        }

        public void setAdverInfos(List<AdverInfos> adverInfos) {
            this.adverInfos = adverInfos;
        }

        @Override
        public boolean fitOneLine() {
            return true;
        }
    }

    /**
     * Maps each row to one of four holders by its model type, and requests further product pages
     * when LoadMoreRVAdapter calls loadMore.
     */
    private class ContentAdapter extends LoadMoreRVAdapter {

        private static final int VIEW_TYPE_BANNER = 0;
        private static final int VIEW_TYPE_PLATE = 1;
        private static final int VIEW_TYPE_GOOD = 2;
        private static final int VIEW_TYPE_TAB_TITLE = 3;

        private List<IMallModel> items;

        public ContentAdapter(RecyclerView recyclerView, boolean canLoadMore) {
            super(recyclerView, canLoadMore);
        }

        public void setItems(List<IMallModel> items) {
            // Copies the list, so later changes to the fragment's items reach the screen only at
            // the next setItems.
            this.items = new ArrayList<IMallModel>(items);
            notifyDataSetChanged();
        }

        @Override
        public void loadMore() {
            // No paging while a refresh runs or on the shop tab. It also fetches only when the
            // footer state is 0 and a first product page has set headerItemCount. The request uses
            // the page number that showGroupProductionsData advanced.
            if (ptrfl.isRefreshing() || currentGroupId == MallAPI.SHOP_ID) {
                return;
            }
            if (getFooterState() == 0) {
                if (headerItemCount > 0) {
                    presenter.requestGroupProductsByGroupId(currentGroupId, page);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
            // Stays null for an unknown type, but getContentItemType returns only the four listed
            // types.
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case VIEW_TYPE_BANNER:
                    viewHolder = new HomeBannerHolder(parent);
                    break;
                case VIEW_TYPE_PLATE:
                    viewHolder = new AirHomePlateHolder(parent);
                    break;
                case VIEW_TYPE_TAB_TITLE:
                    viewHolder = new AirHomeTabTitleListHolder(parent);
                    break;
                case VIEW_TYPE_GOOD:
                    viewHolder = new AirHomeGoodHolder(parent);
                    break;
            }
            return viewHolder;
        }


        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each branch checks both the holder type and the model type, so a mismatched pair is
            // left unbound.
            if (holder instanceof HomeBannerHolder && items.get(position) instanceof BannersList) {
                ((HomeBannerHolder) holder).bindBanners((BannersList) items.get(position));
            } else if (holder instanceof AirHomePlateHolder && items.get(position) instanceof AdverGroupData) {
                ((AirHomePlateHolder) holder).bind((AdverGroupData) items.get(position));
            } else if (holder instanceof AirHomeTabTitleListHolder && items.get(position) instanceof GroupList) {
                // Records where the tab row sits, for the sticky bar and refreshItemDecoration.
                groupTabPosition = position;
                ((AirHomeTabTitleListHolder) holder).setTabTitles(((GroupList) items.get(position)));
            } else if (holder instanceof AirHomeGoodHolder && items.get(position) instanceof GroupProduct) {
                ((AirHomeGoodHolder) holder).bind((GroupProduct) items.get(position));
            }
        }

        @Override
        public boolean itemFitOneLine(int position) {
            return items.get(position).fitOneLine();
        }

        @Override
        public int getContentItemCount() {
            // Zero before the first setItems, while items is still null.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getContentItemType(int position) {
            int viewType;
            IMallModel object = items.get(position);

            if (object instanceof BannersList) {
                viewType = VIEW_TYPE_BANNER;
            } else if (object instanceof GroupList) {
                viewType = VIEW_TYPE_TAB_TITLE;
            } else if (object instanceof AdverGroupData) {
                viewType = VIEW_TYPE_PLATE;
            } else {
                // Any model that is not banners, groups or a plate is shown as a product cell.
                viewType = VIEW_TYPE_GOOD;
            }
            return viewType;
        }


    }

    /**
     * A product from a group's product page; it is the only row model whose fitOneLine is false.
     */
    public class GroupProduct extends Product implements IMallModel {
        @Override
        public boolean fitOneLine() {
            return false;
        }
    }


}
