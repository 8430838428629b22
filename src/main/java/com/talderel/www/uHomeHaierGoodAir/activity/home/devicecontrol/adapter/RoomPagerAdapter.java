/*
 * Builds one ViewPager page per room group from the shared rooms list. Each page shows the room's
 * title and its temperature, humidity, PM2.5, VOC and CO2 readings, plus an air quality label, a
 * background picked from the room's class type or name, and a draggable device list. Pages removed
 * by the pager are pooled in recycledViews, and instantiateItem reuses them with their
 * RoomViewHolder, so values set during one bind stay on a view until the next bind overwrites
 * them. Device list adapters are kept per room title in adapterCache. A drag snapshots the page's
 * items, and dropping at a new index sends the order to the cloud service through saveItemOrder,
 * which restores the snapshot if the save fails.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cicue.toast.ActivityJumper;
import com.cicue.toast.ToastUtils;
import com.cicue.toast.ViewFinder;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.airPk.AirPkAcitivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.interfaces.HandleItemClickListener;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.model.DeviceControlHolder;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.ad.AdDevice;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.DragListView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.SlideAndDragListView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.SlideMenu;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DensityUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.RangeChecker;
import com.talderel.www.uHomeHaierGoodAir.widget.CustomToast;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RoomPagerAdapter extends PagerAdapter {

    /**
     * Backing room groups, held as the caller's own list reference. The page count and every
     * lookup by position or by HomeDeviceListAdapter.currentPage read this list.
     */
    private List<DeviceGroup> rooms;
    /**
     * One DeviceControlHolder per room title, pairing the title (stored with setMac) with the
     * DeviceListAdapter built for that room.
     */
    private List<DeviceControlHolder> adapterCache;
    /**
     * Page views handed back by destroyItem; instantiateItem takes them from the front before it
     * would inflate a new one.
     */
    private LinkedList<View> recycledViews;
    private LayoutInflater inflater;
    private int selectedIndex;
    /**
     * Adapter last bound in instantiateItem, or set when a drag starts; saveItemOrder captures it
     * as the adapter to refresh after a failed save.
     */
    DeviceListAdapter listAdapter;
    private HandleItemClickListener itemClickListener;
    private Activity activity;
    private CloudApiService orderProvider;
    /**
     * List position where the current drag began, compared with the drop position to decide
     * whether a save is needed.
     */
    private int dragStartIndex = 0;
    /**
     * Shallow copy of the dragged page's items taken at drag start, put back into the room when
     * saving the new order fails.
     */
    private ArrayList<DeviceItem> itemsBeforeDrag;

    public RoomPagerAdapter(List<DeviceGroup> roomList, Activity activity, HandleItemClickListener itemClickListener) {
        recycledViews = new LinkedList<>();
        selectedIndex = 0;
        adapterCache = new ArrayList<>();
        itemsBeforeDrag = new ArrayList<>();
        this.rooms = roomList;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        orderProvider = new CloudApiService();
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, because instantiateItem returns the view it adds.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 释放内存并将view回收
        View view = (View) object;
        container.removeView(view);
        // Pooled for reuse; the view keeps its RoomViewHolder tag and its last bound values.
        recycledViews.add(view);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // 实例化View，以及查找View上的控件
        RoomViewHolder holder;
        View view;
        // Inflate only when the pool is empty; storing the holder as the view tag lets a recycled
        // view skip the widget lookups.
        if (recycledViews.size() == 0) {
            view = inflater.inflate(R.layout.myhome_room_layout, null, false);
            holder = new RoomViewHolder();
            holder.location = (TextView) ViewFinder.find(view, R.id.myhome_room_location);
            holder.temperature = (TextView) ViewFinder.find(view, R.id.myhome_room_temperature);
            holder.pkButton = (ImageView) ViewFinder.find(view, R.id.myhome_room_pk);
            holder.humidityValue = (TextView) ViewFinder.find(view, R.id.myhome_room_humidity_value);
            holder.pmValue = (TextView) ViewFinder.find(view, R.id.myhome_room_pm_value);
            holder.vocValue = (TextView) ViewFinder.find(view, R.id.myhome_room_voc);
            holder.co2Value = (TextView) ViewFinder.find(view, R.id.myhome_room_co2);
            holder.listView = (SlideAndDragListView) ViewFinder.find(view, R.id.myhome_room_listview);
            holder.levelText = (TextView) ViewFinder.find(view, R.id.myhome_room_level);
            holder.levelLayout = (LinearLayout) ViewFinder.find(view, R.id.myhome_room_level_layout);
            holder.humidityPart = (LinearLayout) ViewFinder.find(view, R.id.myhome_room_humidity_part);
            holder.pmPart = (LinearLayout) ViewFinder.find(view, R.id.myhome_room_pm_part);
            holder.vocPart = (LinearLayout) ViewFinder.find(view, R.id.myhome_room_voc_part);
            holder.co2Part = (LinearLayout) ViewFinder.find(view, R.id.myhome_room_co2_part);
            holder.roomLayout = (RelativeLayout) ViewFinder.find(view, R.id.myhome_room);
            view.setTag(holder);
        } else {
            view = recycledViews.removeFirst();
            holder = (RoomViewHolder) view.getTag();
        }
        // 绑定数据到View
        holder.location.setText(rooms.get(position).getTitle());
        String temperature = rooms.get(position).getTemperature();
        // Empty or "NONE" clears the text; any other value that RangeChecker.isTemperatureString
        // rejects is shown as "--°".
        if (TextUtils.isEmpty(temperature) || "NONE".equals(temperature)){
            holder.temperature.setText("");
        }else {
            if(!RangeChecker.isTemperatureString(temperature)){
                temperature = "--";
            }
            holder.temperature.setText(temperature + "°");
        }
        String humidity = rooms.get(position).getHumidity();
        // Humidity is also hidden when it is "0". Each shown reading part is set to a quarter of
        // the screen width, so a width of 1080 gives 270 per part.
        if (TextUtils.isEmpty(humidity) || "NONE".equals(humidity)||humidity.equals("0")) {
            holder.humidityPart.setVisibility(View.GONE);
        } else {
            if(!RangeChecker.isPositiveString(humidity)){
                humidity = "--";
            }
            holder.humidityValue.setText(humidity + "%");
            holder.humidityPart.setVisibility(View.VISIBLE);
            float size = DensityUtil.getScreenWidth(activity);
            holder.humidityPart.setLayoutParams(new LinearLayout.LayoutParams((int) size / 4, LinearLayout.LayoutParams.FILL_PARENT));
        }
        String pm = rooms.get(position).getPm25Value();
        // PM2.5 is shown as given, without a range check, and "0" hides it the same way it hides
        // humidity.
        if (TextUtils.isEmpty(pm) || "NONE".equals(pm) || ("0").equals(pm)) {
            holder.pmPart.setVisibility(View.GONE);
        } else {
            holder.pmValue.setText(pm);

            holder.pmPart.setVisibility(View.VISIBLE);
            float size = DensityUtil.getScreenWidth(activity);
            holder.pmPart.setLayoutParams(new LinearLayout.LayoutParams((int) size / 4, LinearLayout.LayoutParams.FILL_PARENT));
        }
        String voc = rooms.get(position).getVocValue();
        // VOC and CO2 are hidden only when empty or "NONE", so a "0" reading is still shown.
        if (TextUtils.isEmpty(voc) || "NONE".equals(voc)) {
            holder.vocPart.setVisibility(View.GONE);
        } else {
            holder.vocValue.setText(voc);
            holder.vocPart.setVisibility(View.VISIBLE);
            float size = DensityUtil.getScreenWidth(activity);
            holder.vocPart.setLayoutParams(new LinearLayout.LayoutParams((int) size / 4, LinearLayout.LayoutParams.FILL_PARENT));
        }
        String co2 = rooms.get(position).getCo2();
        if (TextUtils.isEmpty(co2) || "NONE".equals(co2)) {
            holder.co2Part.setVisibility(View.GONE);
        } else {
            holder.co2Value.setText(co2);
            holder.co2Part.setVisibility(View.VISIBLE);
            float size = DensityUtil.getScreenWidth(activity);
            holder.co2Part.setLayoutParams(new LinearLayout.LayoutParams((int) size / 4, LinearLayout.LayoutParams.FILL_PARENT));
        }
        // The label starts from the PM2.5 band (below 35, below 75, below 150, otherwise), and a
        // low VOC can only raise it. For example, PM2.5 120 with VOC 0.8 moves from medium to
        // good. PM2.5 60 with VOC 0.8 stays good, because that band only checks for VOC below 0.6.
        try {
            int pmValue = Integer.parseInt(rooms.get(position).getPm25Value());
            if (pmValue < 35) {
                holder.levelLayout.setVisibility(View.VISIBLE);
                holder.levelText.setText(activity.getString(R.string.pm25_excellent));
                holder.levelText.setTextColor(0xff8dd841);
            } else if (pmValue < 75) {
                holder.levelLayout.setVisibility(View.VISIBLE);
                holder.levelText.setText(activity.getString(R.string.pm25_good));
                holder.levelText.setTextColor(0xff6891d1);
                if (!TextUtils.isEmpty(voc) && !"NONE".equals(voc)) {
                    float vocValue = Float.parseFloat(voc);
                    if (vocValue < 0.6) {
                        holder.levelText.setText(activity.getString(R.string.pm25_excellent));
                        holder.levelText.setTextColor(0xff8dd841);
                    }
                }
            } else if (pmValue < 150) {
                holder.levelLayout.setVisibility(View.VISIBLE);
                holder.levelText.setText(activity.getString(R.string.pm25_medium));
                holder.levelText.setTextColor(0xfff5a623);
                if (!TextUtils.isEmpty(voc) && !"NONE".equals(voc)) {
                    float vocValue = Float.parseFloat(voc);
                    if (vocValue < 0.6) {
                        holder.levelText.setText(activity.getString(R.string.pm25_excellent));
                        holder.levelText.setTextColor(0xff8dd841);
                    } else if (vocValue < 1) {
                        holder.levelText.setText(activity.getString(R.string.pm25_good));
                        holder.levelText.setTextColor(0xff6891d1);
                    }
                }
            } else {
                holder.levelLayout.setVisibility(View.VISIBLE);
                holder.levelText.setText(activity.getString(R.string.pm25_bad));
                holder.levelText.setTextColor(0xffd90922);
                if (!TextUtils.isEmpty(voc) && !"NONE".equals(voc)) {
                    float vocValue = Float.parseFloat(voc);
                    if (vocValue < 0.6) {
                        holder.levelText.setText(activity.getString(R.string.pm25_excellent));
                        holder.levelText.setTextColor(0xff8dd841);
                    } else if (vocValue < 1) {
                        holder.levelText.setText(activity.getString(R.string.pm25_good));
                        holder.levelText.setTextColor(0xff6891d1);
                    }
                }
            }
        } catch (Exception e) {
            holder.levelLayout.setVisibility(View.INVISIBLE);
        }

        // The PK button is hidden only for a room with exactly one device that is either of type
        // NbDevice or whose device, looked up by its id through the user's device manager, is an
        // AdDevice. Empty rooms and rooms with several devices show it.
        if (rooms.get(position).getItems().size() == 1) {
            DeviceItem deviceItem = rooms.get(position).getItems().get(0);
            if (deviceItem.getDeviceType() != DeviceItem.DeviceType.NbDevice) {
                if (UserManager.getInstance(activity).getUser().deviceManager.findDeviceByMac(deviceItem.getDeviceId()) instanceof AdDevice) {
                    holder.pkButton.setVisibility(View.GONE);
                } else {
                    holder.pkButton.setVisibility(View.VISIBLE);
                }
            } else {
                holder.pkButton.setVisibility(View.GONE);
            }
        } else {
            holder.pkButton.setVisibility(View.VISIBLE);
        }
        holder.pkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rooms whose class id is "virtual_class_info" cannot start a comparison and only
                // get a toast.
                if ("virtual_class_info".equals(rooms.get(position).getClassInfo().getId())) {
                    ToastUtils.showToast(activity, activity.getString(R.string.control_result5));
                } else {
                    // The room counts as off unless some device's status text differs from the
                    // offline string, so a room with no devices is off too.
                    Boolean isDeviceOff = true;
                    if (rooms.get(position).getItems().size() > 0) {
                        for (int i = 0; i < rooms.get(position).getItems().size(); i++) {
                            int status = rooms.get(position).getItems().get(i).getStatus().getTextResId();
                            if (status != R.string.device_status_offline) {
                                isDeviceOff = false;
                            }
                        }
                    }
                    if (isDeviceOff) {
                        ToastUtils.showToast(activity, activity.getString(R.string.device_cannot_pk));
                    } else {
                        // Reports the click, then opens AirPkAcitivity with the room's class id
                        // under the key "classId".
                        EventReporter.reportClick(activity, "1001400000");
                        Bundle bundle = new Bundle();
                        bundle.putString("classId", rooms.get(position).getClassInfo().getId());
                        ActivityJumper.jump(activity, AirPkAcitivity.class, bundle);
                    }
                }
            }
        });
        // A null ClassInfo leaves the background unchanged, which on a recycled view is the
        // previous room's background.
        setRoomBackground(rooms.get(position).getClassInfo(), rooms.get(position).getTitle(), holder.roomLayout);
        // If the cache contains the title, the last entry whose stored title matches supplies the
        // adapter. Otherwise a new adapter is built over the room's own item list and recorded
        // under the title.
        if (adapterCache.contains(rooms.get(position).getTitle())) {
            for (int i = 0; i < adapterCache.size(); i++) {
                if (adapterCache.get(i).getMac().equals(rooms.get(position).getTitle())) {
                    listAdapter = adapterCache.get(i).getHolder();
                }
            }
        } else {
            listAdapter = new DeviceListAdapter(activity, rooms.get(position).getItems(), itemClickListener);
            DeviceControlHolder cache = new DeviceControlHolder();
            cache.setMac(rooms.get(position).getTitle());
            cache.setHolder(listAdapter);
            adapterCache.add(cache);
        }


        // Final copy so the drag listener below refers to this page's adapter even after later
        // binds change listAdapter.
        final DeviceListAdapter pageAdapter = listAdapter;
        SlideMenu mMenu = new SlideMenu(true, true);
        holder.listView.setMenu(mMenu);

        holder.listView.setAdapter(listAdapter);
        holder.listView.setOnListItemClickListener(new SlideAndDragListView.OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, int position) {
                // The item is read from the room at HomeDeviceListAdapter.currentPage rather than
                // this page's position, so the index is resolved against whichever page that
                // static field names.
                DeviceItem item = rooms.get(HomeDeviceListAdapter.currentPage).getItems().get(position);
                if (item != null) {
                    itemClickListener.onDeviceClicked(item);
                }
            }
        });
        holder.listView.setOnListItemLongClickListener(new SlideAndDragListView.OnListItemLongClickListener() {
            @Override
            public void onListItemLongClick(View view, int position) {
            }
        });
        holder.listView.setOnDragListener(new DragListView.OnDragListener() {

            @Override
            public void onDragViewStart(int position) {

                // Records the start index, points listAdapter at this page's adapter for
                // saveItemOrder, and snapshots the items. The cast relies on getItems() returning
                // an ArrayList.
                dragStartIndex = position;
                listAdapter = pageAdapter;

                itemsBeforeDrag = (ArrayList<DeviceItem>) rooms.get(HomeDeviceListAdapter.currentPage).getItems().clone();
            }

            @Override
            public void onDragViewMoving(int position) {
            }

            @Override
            public void onDragViewDown(int position) {
                // When the application-wide disableOrderSync flag is set, drops are neither saved
                // nor rolled back.
                if (AirDeviceApplication.disableOrderSync)
                    return;
                // 只是位置变化了才需要保存
                if (position != dragStartIndex) {
                    saveItemOrder(rooms.get(HomeDeviceListAdapter.currentPage).getItems());
                }
            }
        }, rooms.get(position).getItems());

        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged, so changes to rooms reach the views.
        return POSITION_NONE;
    }

    /**
     * Widget references for one page, found once after inflation and kept as the view tag.
     */
    static class RoomViewHolder {
        TextView location;
        TextView temperature;
        ImageView pkButton;
        TextView humidityValue;
        TextView pmValue;
        TextView vocValue;
        TextView co2Value;
        SlideAndDragListView listView;
        TextView levelText;
        LinearLayout levelLayout;
        LinearLayout humidityPart;
        LinearLayout pmPart;
        LinearLayout vocPart;
        LinearLayout co2Part;
        RelativeLayout roomLayout;
    }

    // 这里将保存的动作放在一块
    private void saveItemOrder(List<DeviceItem> needSaveOrderDeviceList) {

        ((BaseActivity) activity).showProgressDialog();
        // Captured now so the callback refreshes the adapter that was current when the save
        // started, even if a later drag or bind replaces listAdapter.
        final DeviceListAdapter savingAdapter = listAdapter;

        // Sends the whole list with the stored user id; every callback path stops the progress
        // dialog shown above.
        orderProvider.updateDeviceDisplayOrder(activity, AppPreferences.getInstance(activity).getUserId(), needSaveOrderDeviceList, new IUiCallback() {
            @Override
            public void onSuccess(Object obj) {
                BaseBResult response = (BaseBResult) obj;
                handleSaveResult(response);
            }

            public void handleSaveResult(BaseBResult response) {

                // Any return code other than "00000" counts as a failure. The current page's items
                // are replaced by the drag snapshot, the adapter redraws and a toast is shown. On
                // "00000" the new order is kept.
                if (!"00000".equals(response.getRetCode())) {

                    rooms.get(HomeDeviceListAdapter.currentPage).getItems().clear();
                    rooms.get(HomeDeviceListAdapter.currentPage).getItems().addAll(itemsBeforeDrag);
                    savingAdapter.notifyDataSetChanged();
                    CustomToast.show(activity, activity.getString(R.string.string_transpos_failed));
                }

                ((BaseActivity)activity).stopProgressDialog();
            }

            @Override
            public void onFailure(BaseException e) {
                // 失败了就换上本来的集合

                rooms.get(HomeDeviceListAdapter.currentPage).getItems().clear();
                // Restores into the page named by HomeDeviceListAdapter.currentPage when the
                // callback runs, using the snapshot from the latest drag start.
                rooms.get(HomeDeviceListAdapter.currentPage).getItems().addAll(itemsBeforeDrag);
                savingAdapter.notifyDataSetChanged();

                ((BaseActivity)activity).stopProgressDialog();
                CustomToast.show(activity, activity.getString(R.string.string_transpos_failed));
            }
        });
    }

    /**
     * Types 2 and 3 both use the baby room drawable; type 1 and any other type choose the drawable
     * by room name.
     */
    private void setRoomBackground(ClassInfo classInfo, String roomName, RelativeLayout relativeLayout){
        if(classInfo != null){

            switch (classInfo.getClassType()){
                case 1:
                    relativeLayout.setBackgroundResource(getRoomBackground(roomName));
                    break;
                case 2:
                    relativeLayout.setBackgroundResource(R.drawable.con_bg_baby_room);
                    break;
                case 3:
                    relativeLayout.setBackgroundResource(R.drawable.con_bg_baby_room);
                    break;
                default:
                    relativeLayout.setBackgroundResource(getRoomBackground(roomName));
                    break;
            }
        }
    }

    /**
     * Checks the name against fixed substrings in order and returns the drawable of the first
     * match, so a name matching several takes the earliest. With no match it falls back to the
     * living room drawable.
     */
    private int getRoomBackground(String roomName) {
        int backGroundResId = R.drawable.con_bg_livingroom;
        if (roomName.contains("\u5ba2\u5385")) {
            backGroundResId = R.drawable.con_bg_livingroom;
        } else if (roomName.contains("\u4e66\u623f")) {
            backGroundResId = R.drawable.con_bg_bookroom;
        } else if (roomName.contains("\u9910\u5385") || roomName.contains("\u53a8\u623f")) {
            backGroundResId = R.drawable.con_bg_eatroom;
        } else if (roomName.contains("\u4e3b\u5367") || roomName.contains("\u5367\u5ba4")) {
            backGroundResId = R.drawable.con_bg_bedroom;
        } else if (roomName.contains("\u6b21\u5367")) {
            backGroundResId = R.drawable.con_bg_second_bedroom;
        }

        return backGroundResId;
    }
}
