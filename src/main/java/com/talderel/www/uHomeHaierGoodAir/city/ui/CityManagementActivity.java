/*
 * Shows saved cities as square tiles in a draggable grid and lets the user add or delete them.
 * Cities load from CityWeatherListManager, and while fewer than nine exist a blank add tile named
 * Vnull is appended after them. Tapping it opens ChooseProvinceActivity; the picked city is
 * inserted through DatabaseManager and the grid rebuilt. The right action bar label toggles edit
 * and save: in edit mode a tapped tile is deleted from grid, list and database, and saving pushes
 * the list order to the manager. Deletion relies on mCityWeatherList and the grid sharing indexes
 * for real cities.
 */
package com.talderel.www.uHomeHaierGoodAir.city.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.HomeCityWeather;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.ChooseProvinceActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.CityWeather;
import com.talderel.www.uHomeHaierGoodAir.data.cityweather.CityWeatherListManager;
import com.talderel.www.uHomeHaierGoodAir.data.cityweather.cityweatherinterface.GetCityWeatherInterface;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.utils.CityUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.MessageDialog;
import com.talderel.www.uHomeHaierGoodAir.widget.view.draggablegridview.DraggableGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.view.draggablegridview.OnRearrangeListener;

import java.util.List;

/**
 * 城市管理主页面,可以进行城市列表的编辑
 */
public class CityManagementActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "CityManagementActivity";

    private LayoutInflater mLayoutInflater;

    private TextView mEdit;
    private DraggableGridView mDraggableGridView;
    /**
     * Display width in pixels, read once in onCreate; every tile's side is derived from it, so it
     * must be set before any tile is added.
     */
    private int mScreenWidth;

    // save the city data.
    private DatabaseManager mDataBaseManager;
    /**
     * Cities in grid order; real cities fill the first grid positions, so a tile index is also a
     * list index. The add placeholder is never stored here.
     */
    private List<HomeCityWeather> mCityWeatherList;
    private CityWeatherListManager mCityWeatherListManager;
    private Button button2;

    // whether the mode is changed in current page.
    private volatile boolean mIsModified;

    GetCityWeatherInterface<CityWeather> mGetCityWeatherInterface = new GetCityWeatherInterface<CityWeather>() {

        @Override
        public void onSuccess(List<CityWeather> cityWeatherList) {
        }

        @Override
        public void onFailed(String fialedMsg) {
            fialedMsg.toString();
        }
    };

    private DraggableGridView.SelectModeChangeListener mSelectModeChangeListener = new DraggableGridView.SelectModeChangeListener() {

        @Override
        public void onSelectModeChanged(boolean modeChanged) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutInflater = LayoutInflater.from(this);

        setContentView(R.layout.activity_city_managment_layout);

        // initViews must run first because loading fills mDraggableGridView, and getScreenWidth
        // must run before the load because tile size comes from mScreenWidth.
        initViews();
        getScreenWidth();
        initActionBar();

        mCityWeatherListManager = CityWeatherListManager.getSingleInstance(this);

        updateCityGridViewFromDb();
    }

    /**
     * Rebuilds the grid from scratch, clearing first so a repeat call leaves no duplicate tiles. A
     * null list leaves the grid empty with no add tile; an empty list still gets the add tile.
     */
    private void updateCityGridViewFromDb() {
        mCityWeatherList = mCityWeatherListManager.getLocalCityWeatherList();
        mDraggableGridView.clearViews();
        if (mCityWeatherList != null && mCityWeatherList.size() >= 0) {
            for (HomeCityWeather city : mCityWeatherList) {
                addCityView(city);
            }

            displayAddCityItemIfNecessary();
        }
    }

    /**
     * display the city item: Vnull
     */
    private void displayAddCityItemIfNecessary() {
        // Nine is the city cap: with 8 cities a ninth tile, the placeholder with type 3, is
        // appended; with 9 none is.
        if (mCityWeatherList != null && mCityWeatherList.size() < 9) {
            HomeCityWeather homeCityWeather = new HomeCityWeather();
            homeCityWeather.setCityName("Vnull");
            homeCityWeather.setCityType(3);
            addCityView(homeCityWeather);
        }
    }

    private void getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        mScreenWidth = dm.widthPixels;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the grid untouched; code 65532 matches the request sent from the
        // add tile.
        if (resultCode == Activity.RESULT_OK) { // 选择区县成功
            switch (requestCode) {
                case 65532:
                    String district = data.getStringExtra("district");
                    String cityName = data.getStringExtra("city");
                    // Both names must be non-empty and resolve to an id, otherwise nothing is
                    // stored and the grid is not rebuilt.
                    if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(district)) {
                        String cityId = CityUtils.findCityId(getDataBaseManager(), cityName,
                                                               district);
                        if (!TextUtils.isEmpty(cityId)) {
                            HomeCityWeather homeCityWeather = new HomeCityWeather();

                            // The district name is what the tile shows; any nonzero type, as here,
                            // makes addCityView clear the tile's drawables.
                            homeCityWeather.setCityId(cityId);
                            homeCityWeather.setCityName(district);
                            homeCityWeather.setCityType(1);

                            getDataBaseManager().insertHomeCityWeather(homeCityWeather);
                            // Grid and list are reloaded from the database rather than patched, so
                            // the new city lands wherever the database orders it.
                            mDraggableGridView.clearViews();
                            mCityWeatherList.clear();
                            mCityWeatherList = getDataBaseManager().getHomeCityWeatherList();
                            for (HomeCityWeather city : mCityWeatherList) {
                                addCityView(city);
                            }

                            // Same nine-city cap as displayAddCityItemIfNecessary, applied after
                            // the rebuild.
                            if (mCityWeatherList.size() < 9) {
                                HomeCityWeather cityWeather = new HomeCityWeather();
                                cityWeather.setCityType(3);
                                cityWeather.setCityName("Vnull");
                                addCityView(cityWeather);
                            }


                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Deletions already reach the database directly and the save label pushes order itself, so
        // only an add round trip needs a resort here.
        if (mIsModified) {
            mCityWeatherListManager.resortCityWeatherOrder(mCityWeatherList);
        }
        mIsModified = false;
        super.onBackPressed();
    }


    /**
     * Replaces the standard title with a custom view whose right label toggles edit and save via
     * onClick, and whose left label goes through onBackPressed so a pending resort is not skipped.
     */
    private void initActionBar() {
        ActionBar mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        View v;
        v = mLayoutInflater.inflate(R.layout.actionbar_title_layout, null);
        TextView title = (TextView)v.findViewById(R.id.action_title);
        title.setText(R.string.string_city_management_title);

        mEdit = (TextView)v.findViewById(R.id.right_icon);
        mEdit.setText(R.string.string_edit);
        mEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mEdit.setOnClickListener(this);

        TextView back = (TextView)v.findViewById(R.id.left_icon);
        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onBackPressed();
            }
        });

        mActionBar.setCustomView(v);
    }

    private void initViews() {
        mDraggableGridView = (DraggableGridView)findViewById(R.id.vgv);

        mDraggableGridView.setOnRearrangeListener(new OnRearrangeListener() {

            public void onRearrange(int oldIndex, int newIndex) {
            }
        });

        mDraggableGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {
                // The right label doubles as the mode flag: while it shows the save text, edit
                // mode is on and a tap deletes.
                if (getString(R.string.string_save).equals(mEdit.getText())) {
                    // Two children means one city plus the add tile, which exists whenever fewer
                    // than nine cities remain, so deleting would leave none.
                    if (mDraggableGridView.getChildCount() == 2) {
                        // 最后保留一个城市
                        MessageDialog dialog = new MessageDialog(CityManagementActivity.this,
                                getString(R.string.string_please_keep_at_least_one_city));
                        dialog.show();
                    } else {
                        // Grid, list and database are all updated from the same index. The add
                        // tile is not re-added here; onSaveModeClicked appends one once the count
                        // drops below nine.
                        mDraggableGridView.removeViewAt(index);
                        HomeCityWeather removeCity = mCityWeatherList.get(index);
                        mCityWeatherList.remove(removeCity);
                        mCityWeatherListManager.removeCityFromDb(removeCity);
                    }

                }

            }
        });

        mDraggableGridView.setSelectModeChangeListener(mSelectModeChangeListener);
    }

    private void addCityView(String cityName) {
        RelativeLayout viewItem = (RelativeLayout)mLayoutInflater.inflate(R.layout.item_city_layout,
                null);

        TextView textview = (TextView)viewItem.findViewById(R.id.city_name);
        textview.setText(cityName);

        int itemWidth = 2 * mScreenWidth / 7;
        FrameLayout.LayoutParams itemParams =
                new FrameLayout.LayoutParams(itemWidth, itemWidth);
        mDraggableGridView.addView(viewItem, itemParams);
    }

    /**
     * Builds one square tile; an empty name shows a fixed default city, the Vnull placeholder
     * becomes a blank tile with an add icon, and other nonzero-type cities lose their drawables.
     */
    private void addCityView(HomeCityWeather city) {
        if (city == null) { return;}

        String cityName = city.getCityName();

        RelativeLayout cleanItemView =
                (RelativeLayout)mLayoutInflater.inflate(R.layout.item_city_layout, null);
        TextView textview = (TextView)cleanItemView.findViewById(R.id.city_name);
          if (TextUtils.isEmpty(cityName)) {
              textview.setText("北京");
        } else {
            if ("Vnull".endsWith(cityName)) {
                textview.setText("");
            } else {
                textview.setText(cityName);
            }

        }

        // Blank text is how later code recognises the add tile: onEditModeClicked hides it and
        // onSaveModeClicked counts it to avoid a second one.
        if ("Vnull".equals(city.getCityName())) {
            textview.setText("");
            textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.city_box_add, 0, 0, 0);
            cleanItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =
                            new Intent(CityManagementActivity.this,
                                    ChooseProvinceActivity.class);
                    intent.putExtra("city_weather", "city_weather");
                    // Request code 65532 ties the pick back to onActivityResult; setting
                    // mIsModified makes leaving via back trigger a resort.
                    startActivityForResult(intent, 65532);
                    mIsModified = true;
                }
            });

        } else {
            if (city.getCityType() != 0) {
                textview.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        // Example: on a 1080-pixel-wide screen, 2 * 1080 / 7 = 2160 / 7 = 308 pixels square after
        // integer division.
        int itemWidth = 2 * mScreenWidth / 7;
        FrameLayout.LayoutParams cleanItemParams =
                new FrameLayout.LayoutParams(itemWidth, itemWidth);
        mDraggableGridView.addView(cleanItemView, cleanItemParams);

    }

    /**
     * Label becomes the save text, which turns on deletion in the item click listener; named tiles
     * show their remove icon and the blank add tile is hidden.
     */
    private void onEditModeClicked() {
        mEdit.setText(R.string.string_save);
        int cityCount = mDraggableGridView.getChildCount();
        for (int n = 0; n < cityCount; n++) {
            RelativeLayout rLayout = (RelativeLayout)mDraggableGridView.getChildAt(n);
            TextView cityNameView = (TextView)rLayout.findViewById(R.id.city_name);
            CharSequence cityName = cityNameView.getText();
            int cityNameLength = cityName.length();
            if (cityNameLength > 0) {
                ImageView descpView = (ImageView)rLayout.findViewById(R.id.remove_icon);
                descpView.setVisibility(View.VISIBLE);
            } else {
                rLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Undoes onEditModeClicked: remove icons are hidden and the blank tile shown again, then a new
     * add tile is appended if deletions made room.
     */
    private void onSaveModeClicked() {
        mEdit.setText(R.string.string_edit);
        int cityCount = mDraggableGridView.getChildCount();
        for (int n = 0; n < cityCount; n++) {
            RelativeLayout rLayout = (RelativeLayout)mDraggableGridView.getChildAt(n);
            TextView cityNameView = (TextView)rLayout.findViewById(R.id.city_name);
            CharSequence cityName = cityNameView.getText();
            int cityNameLength = cityName.length();
            if (cityNameLength > 0) {
                ImageView descpView = (ImageView)rLayout.findViewById(R.id.remove_icon);
                descpView.setVisibility(View.INVISIBLE);
            } else {
                rLayout.setVisibility(View.VISIBLE);
            }
        }

        // The placeholder is never put into mCityWeatherList, so the grid is checked for an
        // existing blank add tile before appending one.
        if (mCityWeatherList.size() < 9) {
            // Example: after deleting one of nine cities the list holds 8 and no blank tile
            // exists, so this stays true and one tile is appended.
            boolean needAddIcon = true;
            for (int n = 0; n < mDraggableGridView.getChildCount(); n++) {
                TextView nameView = (TextView)mDraggableGridView.getChildAt(n)
                        .findViewById(R.id.city_name);
                if (nameView.getText().length() == 0) {
                    // 防止重复添加
                    needAddIcon = false;
                }
            }

            if (needAddIcon) {
                HomeCityWeather cleanItemCity = new HomeCityWeather();
                cleanItemCity.setCityType(3);
                cleanItemCity.setCityName("Vnull");
                addCityView(cleanItemCity);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_icon:
                String txt = (String)mEdit.getText();
                if (!TextUtils.isEmpty(txt)) {
                    // Leaving edit mode stores the current list order; entering it changes only
                    // tile state and stores nothing.
                    if (txt.equals(getString(R.string.string_save))) {
                        onSaveModeClicked();
                        mCityWeatherListManager.resortCityWeatherOrder(mCityWeatherList);
                    } else if (txt.equals(getString(R.string.string_edit))) {
                        onEditModeClicked();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Created on first use from the application context and cached for later calls.
     */
    private DatabaseManager getDataBaseManager() {
        if (mDataBaseManager == null) {
            mDataBaseManager = DatabaseManager.getInstance(getApplicationContext());
        }
        return mDataBaseManager;
    }

}
