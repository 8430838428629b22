/*
 * Lets the user pick which kind of device to add before the binding tips screen opens. The
 * bindType extra chooses the list: all five type codes for smart-link, or three for anything else.
 * loadTypes turns those codes into parallel icon, label and code arrays. buildItems packs them
 * into one map per row for the adapter, and row clicks update the selected index and type code.
 * The next button opens the tips screen for the bind mode with request 100, and this page closes
 * when that result carries the bind_device_from flag.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDevicesSetTypeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView listView;
    public TypeListAdapter adapter;
    private ActionBar actionBar;
    private Button nextButton;
    List<Map<String, Object>> items = null;
    /**
     * Index into items of the checked row; the adapter receives the same value through
     * setSelectedIndex.
     */
    int selectedIndex = 0;
    /**
     * KT is first in both type lists, so this default matches row 0 before any row is clicked.
     */
    private String selectedType = "KT"; // 默认的第一个选项
    // 勾选按钮
    private int[] checkIcons = new int[]{R.drawable.device_unselected, R.drawable.device_selected};
    private String bindType = "";
    private String[] visibleTypes = null;
    private String[] allTypes = {"KT", "MF", "JHQ", "ZMJHQ", "JHMF"};
    /**
     * Soft-AP mode offers only these three of the five codes.
     */
    private String[] softApTypes = {"KT", "JHQ", "ZMJHQ"};
    /**
     * icons, labels and types are parallel arrays: slot i of each describes the i-th visible type.
     */
    private String[] types;
    private String[] labels; // 名称国际化
    private int[] icons; // 各产品图标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_devices_set_type);
        bindType = getIntent().getStringExtra("bindType");
        // Must run before initListView, because buildItems reads the arrays that loadTypes fills.
        chooseTypes();
        initActionBar();
        initListView();
    }

    /**
     * The parameter shadows the field: this.types is the field being filled. Each slot gets an
     * icon, a localized label and the code for its entry.
     */
    private void loadTypes(String[] types) {
        if (types == null) {
            finish();
        } else {
            icons = new int[types.length]; // 各产品图标ID
            labels = new String[types.length]; // 各产品名称国际化
            this.types = new String[types.length]; // 各产品类型

            for (int i = 0; i < types.length; i++) {
                if (("KT").equals(types[i])) {
                    icons[i] = R.drawable.add_devices_nav_kt;
                    labels[i] = getResources().getString(R.string.add_devices_choose_device_KT);
                    this.types[i] = "KT";
                } else if (("MF").equals(types[i])) {
                    icons[i] = R.drawable.add_devices_nav_mf;
                    labels[i] = getResources().getString(R.string.add_devices_choose_device_MF);
                    this.types[i] = "MF";
                } else if (("JHQ").equals(types[i])) {
                    icons[i] = R.drawable.add_devices_nav_jhq;
                    labels[i] = getResources().getString(R.string.add_devices_choose_device_JHQ);
                    this.types[i] = "JHQ";
                } else if (("ZMJHQ").equals(types[i])) {
                    icons[i] = R.drawable.add_devices_nav_zmjhq;
                    labels[i] = getResources().getString(R.string.add_devices_choose_device_ZMJHQ);
                    this.types[i] = "ZMJHQ";
                } else if (("JHMF").equals(types[i])) {
                    icons[i] = R.drawable.add_devices_nav_jhmf;
                    labels[i] = getResources().getString(R.string.add_devices_choose_device_JHMF);
                    this.types[i] = "JHMF";
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the tips screen's result (request 100) is checked; this page closes only when its
        // go_where equals bind_device_from.
        if (requestCode == 100) {
            if (data != null) {
                String flag = data.getStringExtra("go_where");
                if ("bind_device_from".equals(flag)) {
                    finish();
                }
            }
        }
    }

    private void initActionBar() {
        // ActionBar切换
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false); // 返回右边空白
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false); // 标题
        actionBar.setDisplayShowCustomEnabled(true); // 自定义标题
        // 定义actionbar
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.actionbar_view, null);
        TextView title = (TextView) view.findViewById(R.id.tv_actionbar_title);
        title.setText(R.string.add_devices_choose_device);
        ImageButton backButton = (ImageButton) view.findViewById(R.id.ib_actionbar_back);
        backButton.setOnClickListener(new SetTypeBackClickListener(this));
        ImageButton helpButton = (ImageButton) view.findViewById(R.id.ib_actionbar_help);
        helpButton.setImageDrawable(null);
        actionBar.setCustomView(view);
    }

    private void reportTypeClick(String selectedType) {
        switch (selectedType) {
            case "空调":
                AnalyticsTracker.onEvent(this, "1001011003");
                break;
            case "净化器":
                AnalyticsTracker.onEvent(this, "1001011007");
                break;
            case "空气魔方":
                AnalyticsTracker.onEvent(this, "1001011004");
                break;
            case "净化魔方":
                AnalyticsTracker.onEvent(this, "1001011005");
                break;
            case "桌面净化器":
                AnalyticsTracker.onEvent(this, "1001011006");
                break;
            default:
                break;
        }
    }

    private void chooseTypes() {
        // Any bindType other than smartlink, null included, gets the soft-AP list.
        if ("smartlink".equals(bindType)) {
            visibleTypes = allTypes;
        } else {
            visibleTypes = softApTypes;
        }
        // 选定后，再做产品国际化
        loadTypes(visibleTypes);
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.set_type_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
        // items must be built before the adapter, whose constructor takes activity.items.
        items = buildItems();
        adapter = new TypeListAdapter(this, this);
        listView.setAdapter(adapter);
        nextButton = (Button) findViewById(R.id.button_set_type_next);
        nextButton.setOnClickListener(this);
    }

    /**
     * Relies on loadTypes having run for visibleTypes, so all three arrays have
     * visibleTypes.length entries.
     */
    public List<Map<String, Object>> buildItems() {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < visibleTypes.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("icon", icons[i]);
            item.put("text", labels[i]);
            item.put("type", types[i]);
            item.put("ncheck", checkIcons[0]);
            item.put("scheck", checkIcons[1]);
            items.add(item);
        }
        return items;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        // The index is passed on first, then the adapter is invalidated so each row is redrawn
        // with its check image.
        adapter.setSelectedIndex(selectedIndex);
        adapter.notifyDataSetInvalidated();
        // The code is read from the row map, so it matches the list order the adapter shows.
        selectedType = items.get(position).get("type").toString();
    }

    public void onClick(View v) {
        Intent intent = null;
        if (v == nextButton) {
            // Each bind mode opens its own tips screen; the soft-AP intent also carries fFlag set
            // to 0.
            if ("smartlink".equals(bindType)) {
                intent = new Intent(AddDevicesSetTypeActivity.this, AddDevicesSmartLinkBindingTipsActivity.class);
                intent.putExtra("bindType", "smartlink");
            } else if ("softap".equals(bindType)) {
                intent = new Intent(AddDevicesSetTypeActivity.this, AddDevicesSoftAPBindingTipsActivity.class);
                intent.putExtra("bindType", "softap");
                intent.putExtra("fFlag", "0");
            }
            intent.putExtra("devicetype", selectedType);
            reportTypeClick(selectedType);
            // The result returns as request 100 and is handled in onActivityResult.
            startActivityForResult(intent, 100);
            AnalyticsTracker.onEvent(this, "1001011008");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsTracker.onEvent(this, "1001011009");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with AnalyticsTracker.onPause so each visible stretch of the page is recorded.
        AnalyticsTracker.onEvent(this, "1001011001");
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** 返回按钮 */
    static class SetTypeBackClickListener extends com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene.BackClickListener {
        SetTypeBackClickListener(AddDevicesSetTypeActivity activity) {
            super(activity);
        }
    }

    /** 设备类型列表: 图标、名称, 选中项显示勾选图标 */
    public static class TypeListAdapter extends CheckListAdapter {
        public TypeListAdapter(Context context, AddDevicesSetTypeActivity activity) {
            // Rows come straight from activity.items, so that list must be filled before this
            // constructor runs.
            super(context, R.layout.item_add_devices_set_type, activity.items);
        }

        public void setSelectedIndex(int selectedIndex) {
            // Writes the superclass's selected field; onItemClick calls this before invalidating
            // so the redraw sees the new row.
            selected = selectedIndex;
        }

        @Override
        void bind(View row, Map<String, Object> item, int checkIcon) {
            ((ImageView) row.findViewById(R.id.set_type_item_icon)).setImageResource((Integer) item.get("icon"));
            ((TextView) row.findViewById(R.id.set_type_item_text)).setText((String) item.get("text"));
            ((ImageView) row.findViewById(R.id.set_type_item_check)).setImageResource(checkIcon);
        }
    }
}
