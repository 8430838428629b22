/*
 * Shows a bottom, full-width dialog for picking a province, city and region in turn. A RadioGroup
 * of three tabs sets the current level. Each level's list is loaded from DataManager by parent id
 * (1 for provinces), observed on the main thread, and passed to addressPick, which shows it only
 * if it still matches the current tab. A tapped row goes through selectItem into updateSelection.
 * That records the pick in detailAddress, clears the lower levels and checks the next tab, and
 * checking the tab loads the next list. Picking a region posts detailAddress on RxBus and
 * dismisses the dialog, which also cancels any pending loads.
 */
package com.galdarix.diy.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.model.Address;
import com.galdarix.diy.mall.data.model.DeliveryAddress;
import com.galdarix.diy.mall.ui.address.EditAddressActivity;

import java.util.List;

import rx.Subscription;

public class AddressPickDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.ibtn_close)
    ImageButton ibtnClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_selected_province)
    RadioButton tvSelectedProvince;

    @BindView(R.id.tv_selected_city)
    RadioButton tvSelectedCity;

    @BindView(R.id.tv_selected_region)
    RadioButton tvSelectedRegion;

    @BindView(R.id.rg_selected)
    RadioGroup rgSelected;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    AddressAdapter adapter;

    /**
     * The province list, kept so that returning to the first tab needs no reload.
     */
    List<Address> addresses = null;

    private Context context;

    private DataManager dataSource;

    /**
     * Current tab: 1 for province, 2 for city, 3 for region.
     */
    private int level = 1;

    /**
     * Row index of the last tapped item, used to redraw that row when a different one is tapped;
     * -1 means none.
     */
    private int selectedPosition = -1;

    /**
     * Holds the picks so far. A null name or an id of 0 marks a level that has not been picked.
     */
    private DeliveryAddress.DetailAddress detailAddress = new DeliveryAddress.DetailAddress();

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public AddressPickDialog(Context context, DataManager dataSource) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.dataSource = dataSource;

        dataSource.clearLocalCache();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature has to be called before setContentView, which is why it comes first.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);

        window.setWindowAnimations(R.style.bottom_sheet_anim_style);
        setContentView(R.layout.dialog_pick_address);
        // Binding must follow setContentView, because the views it looks up only exist after
        // inflation.
        ButterKnife.bind(this);

        // Fires for user taps and also for setChecked calls made in updateSelection, which is how
        // a pick advances to the next tab.
        rgSelected.setOnCheckedChangeListener(this);

        setCancelable(true);

        setupList();
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AddressAdapter();
        recyclerView.setAdapter(adapter);

        loadAddresses(1);
    }

    private void loadAddresses(long parentId) {
        // the rows shown belong to another level, so none is shown until the asked list comes
        adapter.setAddresses(java.util.Collections.<Address>emptyList());
        // Observing on the main thread lets the result touch the adapter and views safely.
        Subscription subscription = dataSource.loadAddresses(parentId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(AddressListAction.create(this, parentId));

        subscriptions.add(subscription);
    }

    /**
     * Example: with a province of id 11 picked and level 2 showing, a late list for parent 1 is
     * kept in addresses but not shown, and a list for parent 11 replaces the rows.
     */
    void addressPick(long parentId, List<Address> list) {
        // the top-level provinces are kept for switching back to the first tab
        if (parentId == 1) {
            addresses = list;
        }
        // a list asked for another tab, or for an earlier pick, arriving late is not the one shown
        if (parentId != (level == 1 ? 1 : level == 2 ? detailAddress.getProvinceId() : detailAddress.getCityId())) {
            return;
        }
        adapter.setAddresses(list);
    }

    /**
     * Level 1 reuses the cached province list. Levels 2 and 3 reload using the id picked one level
     * up.
     */
    private void refreshList() {
        switch (level) {
            case 1:
                adapter.setAddresses(addresses);
                break;
            case 2:
                loadAddresses(detailAddress.getProvinceId());
                break;
            case 3:
                loadAddresses(detailAddress.getCityId());
                break;
        }
    }

    /**
     * Both the newly tapped row and the previously tapped row are redrawn, so the check mark moves
     * between them.
     */
    private void selectItem(int position) {
        adapter.notifyItemChanged(position);
        if (selectedPosition >= 0) {
            adapter.notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;

        Address address = adapter.getAddress(position);

        updateSelection(address.getName(), address.getId(), true);
    }

    /**
     * Returns early when the name is empty or the id is 0, meaning the level has no pick yet;
     * visibility is then left as it is. check is true only for a tap, which advances to the next
     * tab. With check false, the pick is applied again in place.
     */
    private void updateSelection(String name, long id, boolean check) {

        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (id == 0) {
            return;
        }

        switch(level) {
            case 1:
                // A new province makes any earlier city and region invalid, so both are cleared.
                detailAddress.setProvince(name);
                detailAddress.setProvinceId(id);

                detailAddress.setCity(null);
                detailAddress.setCityId(0);

                detailAddress.setRegion(null);
                detailAddress.setRegionId(0);

                tvSelectedProvince.setText(name);
                if (check) {
                    tvSelectedCity.setText(R.string.please_select);
                }

                if (check) {
                    // This triggers onCheckedChanged, which sets level to 2 and loads the cities
                    // of the province just stored.
                    tvSelectedCity.setChecked(true);
                }

                break;
            case 2:
                detailAddress.setCity(name);
                detailAddress.setCityId(id);

                detailAddress.setRegion(null);
                detailAddress.setRegionId(0);

                tvSelectedCity.setText(name);
                if (check) {
                    // Checking the tab triggers the region load. The text is set afterwards, once
                    // that nested call has returned.
                    tvSelectedRegion.setChecked(true);
                }
                if (check) {
                    tvSelectedRegion.setText(R.string.please_select);
                }

                break;
            case 3:
                detailAddress.setRegion(name);
                detailAddress.setRegionId(id);

                tvSelectedRegion.setText(name);
                // Picking a region finishes the flow: the result is sent and the dialog closes.
                returnResult();
                break;
        }

        // By this point a tap's setChecked has already raised level through onCheckedChanged. For
        // example, a city tap at level 2 leaves level 3, so the region tab becomes visible.
        tvSelectedCity.setVisibility(level > 1 ? View.VISIBLE : View.INVISIBLE);
        tvSelectedRegion.setVisibility(level > 2 ? View.VISIBLE : View.INVISIBLE);
    }

    private void returnResult() {
        // The event carries the dialog's own detailAddress instance, tagged with
        // EditAddressActivity's class.
        PayloadEvent<DeliveryAddress.DetailAddress> event = new PayloadEvent<>(detailAddress, EditAddressActivity.class);
        RxBus.getInstance().post(event);

        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Widens the window to the display's full pixel width, so the bottom sheet spans the
        // screen.
        int dialogWidth = context.getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dialogWidth;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Pending loads are cancelled first so no callback touches the adapter after the dialog
        // closes; the set stays open for the loads of the next showing.
        subscriptions.clear();
        super.dismiss();
    }

    /**
     * Both the close button and the top area outside the sheet dismiss the dialog.
     */
    @OnClick({R.id.ibtn_close, R.id.view_top})
    void closeDialog() {
        dismiss();
    }

    /**
     * Maps the checked tab to its level and its saved pick. The list is reloaded and scrolled to
     * the top only when the level actually changes. The pick is then applied again with check
     * false, so the tab does not move on.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // Stays 0 if checkedId matches no tab, for example -1 after the group is cleared; level
        // then becomes 0 and refreshList matches no case.
        int newLevel = 0;
        String name = null;
        long id = 0;

        if (checkedId == R.id.tv_selected_province) {
            newLevel = 1;
            name = detailAddress.getProvince();
            id = detailAddress.getProvinceId();
        } else if (checkedId == R.id.tv_selected_city) {
            newLevel = 2;
            name = detailAddress.getCity();
            id = detailAddress.getCityId();
        } else if (checkedId == R.id.tv_selected_region) {
            newLevel = 3;
            name = detailAddress.getRegion();
            id = detailAddress.getRegionId();
        }

        if (newLevel != level) {
            level = newLevel;
            refreshList();
            recyclerView.scrollToPosition(0);
        }

        updateSelection(name, id, false);
    }

    /**
     * Shows the current level's list, marking the row whose id equals the pick for that level.
     */
    class AddressAdapter extends RecyclerView.Adapter {

        private List<Address> addresses;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((AddressHolder) holder, position);
        }

        /**
         * Replaces the whole list and redraws every row, since the old and new lists can belong to
         * different levels.
         */
        public void setAddresses(@NonNull List<Address> addresses) {
            this.addresses = addresses;
            notifyDataSetChanged();
        }

        public AddressHolder createHolder(ViewGroup parent, int viewType) {
            return new AddressHolder(parent);
        }

        public void bindHolder(AddressHolder holder, int position) {

            Address address = addresses.get(position);

            long currentId;
            if (level == 1) {
                currentId = detailAddress.getProvinceId();
            } else if (level == 2) {
                currentId = detailAddress.getCityId();
            } else {
                currentId = detailAddress.getRegionId();
            }

            // An unpicked level has an id of 0, so no row is marked unless one has id 0.
            holder.bind(address.getName(), detailAddress != null && address.getId() == currentId);
        }

        @Override
        public int getItemCount() {
            return addresses == null ? 0 : addresses.size();
        }

        @Override
        public long getItemId(int position) {
            return addresses.get(position).getId();
        }

        public Address getAddress(int position) {
            return addresses.get(position);
        }
    }

    /**
     * One row view, inflated with the dialog's context; its fields and click handler are wired by
     * the generated binding class.
     */
    class AddressHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.iv_selected)
        ImageView ivSelected;

        @BindView(R.id.ll_root)
        LinearLayout llRoot;

        public AddressHolder(ViewGroup parent) {
            // Inflated without attaching, so the RecyclerView supplies the layout params and adds
            // the row itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_pick_address, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(String text, boolean selected) {
            tvContent.setText(text);

            // A selected row gets blue text and a visible check mark; any other row gets the
            // normal colour and the mark is removed from the layout.
            tvContent.setTextColor(ResourcesCompat.getColor(itemView.getResources(),
                    selected ? R.color.text_blue : R.color.text_color_1,
                    itemView.getContext().getTheme()));

            ivSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.ll_root)
        void itemSelected() {
            // The adapter position is NO_POSITION (-1) while the list is changing; such a tap is
            // ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                selectItem(getAdapterPosition());
            }
        }
    }
}
