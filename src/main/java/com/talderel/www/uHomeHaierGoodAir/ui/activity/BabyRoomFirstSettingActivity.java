/*
 * Lets the user pick one of their existing classes to mark with a given class type, then saves
 * that choice to the server. onCreate reads the type from the intent, binds an adapter to an empty
 * list and starts loadClasses. loadClasses builds the entries on a worker thread from the device
 * manager's class-to-device map and the city table, then posts them to the UI thread. The save
 * button takes the checked row and calls saveClassType; on success the new ClassInfo is broadcast
 * and returned as the activity result, and the screen closes. selectedClass is set by the save
 * click and read by the success callback, so that order is required.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.TCityDao;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 宝宝房间首次未标记时，第一次标记的界面
 *
 */
public class BabyRoomFirstSettingActivity extends BaseActivity {

    /**
     * Type used when the launching intent does not supply EXTRA_CLASS_TYPE; onCreate applies the
     * same default.
     */
    private int classType = 2;

    private ListView classListView;
    /**
     * Shared by the adapter and the save handler. It is only modified on the UI thread, inside the
     * runnable that loadClasses posts.
     */
    private List<ClassInfo> classes;

    private ClassInfoAdapter adapter;

    /**
     * Set just before saveClassType is called and read back in its success callback to build the
     * returned ClassInfo.
     */
    private ClassInfo selectedClass;

    public static final String EXTRA_CLASS_TYPE = "class_type";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_room_first_setting_layout);

        Intent intent = getIntent();

        classType = intent.getIntExtra(EXTRA_CLASS_TYPE, 2);

        classListView = (ListView) findViewById(R.id.class_list);

        classes = new ArrayList<ClassInfo>();
        adapter = new ClassInfoAdapter(this, classes);
        classListView.setAdapter(adapter);

        loadClasses();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a click event with a fixed event id every time the screen comes to the
        // foreground.
        EventReporter.reportClick(this, "1001008203");
    }

    @Override
    protected View buildActionBar(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflates the title layout directly. Its left and right controls are used as text views,
        // and the right one is turned into a blue save label with no drawables.
        View actionbarTitleView = inflater.inflate(R.layout.actionbar_title_layout, null);
        TextView titleText = (TextView) actionbarTitleView.findViewById(R.id.action_title);
        titleText.setText("孕婴空间");

        TextView rightBtn = (TextView) actionbarTitleView.findViewById(R.id.right_icon);

        rightBtn.setTextSize(16);
        rightBtn.setText("保存");
        rightBtn.setTextColor(Color.argb(0xFF, 0x22, 0x83, 0xE2));
        rightBtn.setCompoundDrawables(null, null, null, null);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedItemPosition gives a negative value when no row is checked, and the
                // range check also covers an empty list, so the click is ignored in both cases.
                int position = classListView.getCheckedItemPosition();
                if (position < 0 || position >= classes.size()) {
                    return;
                }
                selectedClass = classes.get(position);
                saveClassType(selectedClass.getId(), classType);
            }
        });
        TextView leftBtn = (TextView) actionbarTitleView.findViewById(R.id.left_icon);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BabyRoomFirstSettingActivity.this.finish();
            }
        });
        return actionbarTitleView;
    }

    private void loadClasses() {
        showProgressDialog();

        // The managers are looked up here on the UI thread and captured for the worker thread
        // below, which reads the class map.
        final DeviceManager deviceManager = UserManager.getInstance(this).getUser().deviceManager;

        final DatabaseManager databaseManager = DatabaseManager.getInstance(this);

        final TCityDao cityDao = databaseManager.getDaoSession().getTCityDao();

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {

                final List<ClassInfo> result = new ArrayList<ClassInfo>();

                // Each outer key is matched against areaid in the city table, and each value maps
                // a class to its devices; one fixed key is skipped entirely.
                for (Map.Entry<String, LinkedHashMap<ClassInfo, List<UpDevice>>> item : deviceManager.getClassDevices().entrySet()) {

                    String key = item.getKey();
                    if (!"V101010100".equals(key)) {
                        TCityDao tCityDao = cityDao;
                        QueryBuilder<WeatherPointRecord> queryBuilder = tCityDao.queryBuilder();
                        queryBuilder.where(TCityDao.Properties.areaid.eq(key), new WhereCondition[0]);

                        List<WeatherPointRecord> weatherPointRecords = queryBuilder.list();

                        // Only the first matching city record is used; keys with no record
                        // contribute no entries.
                        if (weatherPointRecords != null && weatherPointRecords.size() != 0) {
                            WeatherPointRecord record = weatherPointRecords.get(0);
                            String cityName = record.getCityName();
                            for (Map.Entry<ClassInfo, List<UpDevice>> oneItem : item.getValue().entrySet()) {
                                ClassInfo cInfo = new ClassInfo();
                                cInfo.setId(oneItem.getKey().getId());
                                cInfo.setClassType(oneItem.getKey().getClassType());
                                // New ClassInfo copies are listed with the city appended after a
                                // hyphen, so a class "Bedroom" in a city "Qingdao" appears as
                                // "Bedroom-Qingdao".
                                cInfo.setName(oneItem.getKey().getName() + "-" + cityName);
                                result.add(cInfo);
                            }
                        }

                    }
                }

                // The list mutation and adapter refresh run back on the main thread; the progress
                // dialog is stopped whether or not any entries were found.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.size() > 0) {
                            classes.addAll(result);
                            adapter.notifyDataSetChanged();
                            // Checks the first row so that save works without the user touching
                            // the list.
                            classListView.setItemChecked(0, true);
                        }

                        stopProgressDialog();
                    }
                });

            }
        });

        worker.start();

    }


    private void saveClassType(String classId, final int classType) {
        showProgressDialog();
        // The class type is sent as its decimal string, so 2 becomes "2".
        UserManager.getInstance(this).getUser().airBusinessManager.updateClassType(this, classId, classType + "", new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult result) {
                handleSaveSuccess(result);
            }

            public void handleSaveSuccess(BaseBResult result) {
                stopProgressDialog();

                ClassInfo classInfo = new ClassInfo();
                classInfo.setId(selectedClass.getId());
                classInfo.setClassType(classType);
                // Strips the city suffix added in loadClasses by keeping the text before the first
                // hyphen, so "Bedroom-Qingdao" goes back to "Bedroom". A class name that itself
                // contains a hyphen keeps only its first segment.
                classInfo.setName(selectedClass.getName().split("\\-")[0]);
                broadcastClassChanged(classInfo);

                Intent data = new Intent();
                data.putExtra("new_class_info", classInfo);
                // The caller receives the same ClassInfo under "new_class_info" with RESULT_OK.
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(BaseException exception) {
                stopProgressDialog();
                String code = exception.getCode();
                // One server error code gets its own message; any other failure shows a generic
                // save-failed toast, and the screen stays open in both cases.
                if ("34044".equals(code)) {
                    showToast("您已标记了孕婴空间");
                } else {
                    showToast("保存失败");

                }

            }
        });

    }

    /**
     * Sends the same ClassInfo twice: as a system-wide broadcast with one action and through
     * LocalBroadcastManager with another, so receivers registered either way are told of the
     * change.
     */
    private void broadcastClassChanged(ClassInfo newClass) {
        Intent intent = new Intent("com.haieruhom.ACTION.device_changed");
        intent.putExtra("new_class_info", newClass);
        sendBroadcast(intent);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);

        Intent changeTypeIntent = new Intent("com.talderel.ACTION.change_class_type");

        changeTypeIntent.putExtra("new_class_info", newClass);

        localBroadcastManager.sendBroadcast(changeTypeIntent);
    }

    private class ClassInfoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<ClassInfo> items;

        public ClassInfoAdapter(Context context, List<ClassInfo> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int position) {
            // Returns the display name rather than the ClassInfo; getView casts it back to String.
            return this.items.get(position).getName();
        }

        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            // Rows are recycled, and the holder stored in the view's tag saves repeated
            // findViewById calls on reused views.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.item_room_layout, null);

                holder.titleView = (TextView) convertView.findViewById(R.id.room_item_text);
                holder.checkView = (ImageView) convertView.findViewById(R.id.room_item_check);

                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.titleView.setText((String) getItem(position));
            return convertView;
        }
    }

    static class ItemViewHolder {
        TextView titleView;
        ImageView checkView;
    }
}
