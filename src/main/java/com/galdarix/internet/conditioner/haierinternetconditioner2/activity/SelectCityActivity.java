/*
 * Lets the user drill down a location hierarchy read from the local city database (country,
 * province, city, area) in one ListView, and returns the chosen area as a TCity result. Each level
 * is fetched on a background thread through HaierAirDBUtil.getCitys2. It is then posted to
 * mHandler, so the shared adapter is refilled on the main thread. currentShowMode records which
 * level is on screen: taps in onItemClick advance it through refreshListViewDatas, and doBack
 * walks it back or closes the screen. In Chinese the country level is skipped and the provinces of
 * the first country are shown at once.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.CityListAdapters2;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.TCity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.LoadingDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Acts as its own item-click listener, registered on the list in setListener.
 */
public class SelectCityActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Prefix lengths of an area id that mark country, province and city groups in QueryCityByCode:
     * 3, 5 and 7 characters, together with the two constants below.
     */
    private final int INDEX_COUNTRY_SPLIT = 3;
    Context mcontext;
    ListView listview_province;
    TextView textView_city_title;
    /**
     * Display-name lists for each level. The loader threads replace them whole;
     * refreshListViewDatas reads them to turn a tapped index into a name, and doBack reads them to
     * redisplay a previous level.
     */
    private ArrayList<String> countryArrayList2;
    private ArrayList<String> provinceArrayList2;
    private ArrayList<String> cityArrayList2;
    private ArrayList<String> areaArrayList2;
    private CityListAdapters2 cityListAdapters2;
    private LoadingDialog loadingDialog;
    /**
     * Nested TCity groupings filled only by QueryCityByCode: one slot per country, each holding
     * its provinces, cities and areas in matching positions.
     */
    private ArrayList<ArrayList<ArrayList<ArrayList<TCity>>>> areaArrayList;
    private ArrayList<ArrayList<ArrayList<TCity>>> cityArrayList;
    private ArrayList<ArrayList<TCity>> provinceArrayList;
    private ArrayList<TCity> countryArrayList;
    private int indexCountry, indexProvince, indexCity;
    private final int INDEX_PROVINCE_SPLIT = 5;
    private final int INDEX_CITY_SPLIT = 7;

    private Boolean sort = false;
    private static final int MSG_SORT_OK = 9;
    String provString, countryString;
    /**
     * Level on screen, one of SHOW_COUNTRY to SHOW_AREA; it selects the branch taken in both
     * refreshListViewDatas and doBack.
     */
    public int currentShowMode = SHOW_PROV;
    /**
     * Set when a province had a single city and its city list was skipped, so going back from the
     * area level returns to provinces instead.
     */
    private boolean isDictCity = false;
    public static final int SHOW_COUNTRY = 0;
    public static final int SHOW_PROV = 1;
    public static final int SHOW_CITY = 2;
    public static final int SHOW_AREA = 3;
    /**
     * Set in initData from the application language; picks the Chinese or English name columns in
     * every query and lookup.
     */
    private boolean isZh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing opened here is closed in onPause, so each visible period is counted once.
        UmengUtils.pageStart(this, "选择城市");
        MobclickAgent.onEvent(this, "cityChoice_pv_count");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this, "选择城市");
    }

    /**
     * Only the title bar back button is handled; it acts like the hardware back key.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_backTitle_back:
                doBack();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key on ACTION_DOWN goes one level up via doBack and is consumed; every other
        // key, and a null event, falls through to the superclass.
        boolean back = false;
        if (event != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    doBack();
                    back = true;
                }
            }
        }
        if (false == back) {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The adapter position is mapped to an index into the current name list before use.
            // Any exception from mapping or refreshing is dropped, so a bad tap leaves the screen
            // as it was.
            int actualposition = this.cityListAdapters2.getRealIndex(position);
            refreshListViewDatas(actualposition);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initView() {
        mcontext = this;
        textView_city_title = (TextView) this.findViewById(R.id.textView_backTitle_centerText);
        textView_city_title.setText(R.string.string_selectCity_title);
        listview_province = (ListView) findViewById(R.id.listview_province);
        // One adapter serves all levels; each level clears it and appends its own names.
        cityListAdapters2 = new CityListAdapters2(this);
        listview_province.setAdapter(cityListAdapters2);
    }

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(SelectCityActivity.this);
        // isZh must be set before any loader thread starts, since they all read it.
        isZh = Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage());
        if (isZh) {
            // Chinese path: countries are loaded only to take the first one, then that country's
            // provinces are shown directly at SHOW_PROV.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    ArrayList<String> lcityArrayList = new ArrayList<String>();
                    lcityArrayList = getLcityArrayListofCountry();
                    countryArrayList2 = lcityArrayList;
                    countryString = countryArrayList2.get(0);
                    lcityArrayList = HaierAirDBUtil.getCitys2(SelectCityActivity.this, "provcn", "proven", "country", countryString,
                            false);
                    // move the municipalities to the top of the list
                    String beijing = lcityArrayList.get(1);
                    // All four reads happen before any removal, so they use the original
                    // positions; get(29) needs at least 30 entries.
                    String shanghai = lcityArrayList.get(25);
                    String tianjin = lcityArrayList.get(29);
                    String chongqing = lcityArrayList.get(2);
                    // Removals shift the list. remove(1) takes the entry read into beijing, then
                    // chongqing's entry has moved to 1. shanghai's entry, first at 25, is now at
                    // 23, and tianjin's, first at 29, is at 26 after three removals. The add(0)
                    // calls run in reverse, so the top reads beijing, shanghai, tianjin,
                    // chongqing.
                    lcityArrayList.remove(1);
                    lcityArrayList.remove(1);
                    lcityArrayList.remove(23);
                    lcityArrayList.remove(26);
                    lcityArrayList.add(0, chongqing);
                    lcityArrayList.add(0, tianjin);
                    lcityArrayList.add(0, shanghai);
                    lcityArrayList.add(0, beijing);
                    provinceArrayList2 = new ArrayList<String>();
                    provinceArrayList2 = lcityArrayList;
                    currentShowMode = SHOW_PROV;

                    // List fields are written on this thread, then the adapter is refilled in a
                    // posted Runnable on the main thread.
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            dismissWaitLoadingDialog();
                            cityListAdapters2.clearList();
                            cityListAdapters2.addListBottom(provinceArrayList2);
                        }
                    });
                }
            }.start();
        } else {
            // Other languages start at the country level; if no countries come back, nothing is
            // posted and the list stays empty.
            new Thread() {
                @Override
                public void run() {
                    ArrayList<String> lcityArrayList = new ArrayList<String>();
                    lcityArrayList = getLcityArrayListofCountry();
                    countryArrayList2 = lcityArrayList;
                    if (null != lcityArrayList && lcityArrayList.size() > 0) {
                        currentShowMode = SHOW_COUNTRY;
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                dismissWaitLoadingDialog();
                                if (cityListAdapters2 != null) {
                                    cityListAdapters2.addListBottom(countryArrayList2);
                                }
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * Dismisses only when the dialog exists and is showing, so every completion path can call it
     * even when nothing was shown.
     */
    private void dismissWaitLoadingDialog() {
        if (null != loadingDialog) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Reads country names with no filter column. The query runs on the calling thread, and it is
     * only called from the loader threads in initData.
     */
    public ArrayList<String> getLcityArrayListofCountry() {
        ArrayList<String> lcityArrayList = new ArrayList<String>();
        lcityArrayList = HaierAirDBUtil.getCitys2(this, "country", "counen", null, null, true);
        return lcityArrayList;
    }

    /**
     * Takes the tapped country. The Chinese branch filters on column "country" and applies the
     * same municipality reordering as initData; the English branch filters on "counen" without
     * reordering.
     */
    public void getLcityArrayListofProvince(final String countryString) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<String> lcityArrayList = new ArrayList<String>();
                if (isZh) {
                    lcityArrayList = HaierAirDBUtil.getCitys2(SelectCityActivity.this, "provcn", "proven", "country", countryString,
                            false);
                    // move the municipalities to the top of the list
                    String beijing = lcityArrayList.get(1);
                    String shanghai = lcityArrayList.get(25);
                    String tianjin = lcityArrayList.get(29);
                    String chongqing = lcityArrayList.get(2);
                    lcityArrayList.remove(1);
                    lcityArrayList.remove(1);
                    lcityArrayList.remove(23);
                    lcityArrayList.remove(26);
                    lcityArrayList.add(0, chongqing);
                    lcityArrayList.add(0, tianjin);
                    lcityArrayList.add(0, shanghai);
                    lcityArrayList.add(0, beijing);
                } else {
                    lcityArrayList = HaierAirDBUtil.getCitys2(SelectCityActivity.this, "provcn", "proven", "counen", countryString,
                            false);
                }

                // The mode is set again here so the province list and currentShowMode agree when
                // the post runs.
                provinceArrayList2 = new ArrayList<String>();
                provinceArrayList2 = lcityArrayList;
                currentShowMode = SHOW_PROV;
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        dismissWaitLoadingDialog();
                        cityListAdapters2.clearList();
                        cityListAdapters2.addListBottom(provinceArrayList2);
                    }
                });
            }
        }.start();
    }

    /**
     * Shows the loading dialog on the caller's thread, which is the main thread from
     * refreshListViewDatas, then queries the province's cities filtered on provcn or proven.
     * Instead of posting a Runnable it sends MSG_SORT_OK, and mHandler decides whether to show the
     * city list or jump to the areas.
     */
    public void getLcityArrayListofCity(final String provString) {
        loadingDialog.show();
        new Thread() {

            @Override
            public void run() {
                ArrayList<String> lcityArrayList = new ArrayList<String>();
                if (isZh) {
                    lcityArrayList = HaierAirDBUtil.getCitys2(SelectCityActivity.this, "districtcn", "districten", "provcn",
                            provString, false);
                } else {
                    lcityArrayList = HaierAirDBUtil.getCitys2(SelectCityActivity.this, "districtcn", "districten", "proven",
                            provString, false);
                }
                cityArrayList2 = new ArrayList<String>();
                cityArrayList2 = lcityArrayList;
                String maincity = "";
                // Each name is resolved to a TCity to find the province's main city; if several
                // qualify, the last one wins.
                for (int i = 0, size = cityArrayList2.size(); i < size; i++) {
                    TCity tcity = getTcity(cityArrayList2.get(i));
                    if (null != tcity) {
                        String areaid = tcity.areaid;
                        // the province's main city has "01" as its city part of the area id
                        String city = tcity.areaid.substring(areaid.length() - 4, areaid.length() - 2);
                        if ("01".equals(city)) {
                            maincity = isZh ? tcity.districtcn : tcity.districten;
                        }
                    }
                }

                // Moves the main city to the front; remove(Object) drops only its first
                // occurrence.
                if (!"".equals(maincity)) {
                    cityArrayList2.remove(maincity);
                    cityArrayList2.add(0, maincity);
                }
                // The message carries no data; the handler reads cityArrayList2, which was
                // assigned above.
                mHandler.obtainMessage(MSG_SORT_OK).sendToTarget();
            }
        }.start();
    }

    /**
     * Loads the areas of a city, filtering by districtcn or districten, with any area of the same
     * name moved first.
     */
    public void getLcityArrayListofArea(final String cityString) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<String> lcityArrayList = new ArrayList<String>();
                if (isZh) {
                    lcityArrayList = HaierAirDBUtil.getCitys2(SelectCityActivity.this, "namecn", "nameen", "districtcn", cityString,
                            false);
                } else {
                    lcityArrayList = HaierAirDBUtil.getCitys2(SelectCityActivity.this, "namecn", "nameen", "districten", cityString,
                            false);
                }

                // A match is moved to index 0 and the items before it shift right by one, so the
                // next index still lands on an unvisited item and every match is moved.
                for (int i = 0; i < lcityArrayList.size(); i++) {
                    if (cityString.equals(lcityArrayList.get(i))) {
                        lcityArrayList.remove(i);
                        lcityArrayList.add(0, cityString);
                    }
                }

                areaArrayList2 = new ArrayList<String>();
                areaArrayList2 = lcityArrayList;
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        dismissWaitLoadingDialog();
                        cityListAdapters2.clearList();
                        cityListAdapters2.addListBottom(areaArrayList2);
                    }
                });
            }
        }.start();
    }

    /**
     * Groups a flat TCity list by area-id prefix: 3 characters mark a country, 5 a province, 7 a
     * city. Equal prefixes must be adjacent; a prefix seen again after a different one starts a
     * new group. Example: "1010101001" then "1010101002" share one area list, while "1010102001"
     * opens a new city in the same province.
     */
    public void QueryCityByCode(ArrayList<TCity> lcityArrayList) {
        countryArrayList = new ArrayList<TCity>();
        provinceArrayList = new ArrayList<ArrayList<TCity>>();
        cityArrayList = new ArrayList<ArrayList<ArrayList<TCity>>>();
        areaArrayList = new ArrayList<ArrayList<ArrayList<ArrayList<TCity>>>>();

        ArrayList<TCity> tempProvinceCitys = null;
        ArrayList<TCity> tempCitys2 = null;
        ArrayList<ArrayList<TCity>> tempCitys = null;
        ArrayList<ArrayList<ArrayList<TCity>>> tempAreaCitys = null;
        ArrayList<ArrayList<TCity>> tempAreaCitys2 = null;
        ArrayList<TCity> tempAreaCitys3 = null;
        String nameCountry = null;
        String nameProvince = null;
        String nameCity = null;

        for (int i = 0, size = lcityArrayList.size(); i < size; i++) {
            TCity city = lcityArrayList.get(i);
            if (city != null && !TextUtils.isEmpty(city.areaid)) {
                String cityCodeString = city.areaid;
                // Ids of 7 characters or fewer are skipped. The first entry of each new country,
                // province or city is also stored as that level's representative.
                if (cityCodeString.length() > INDEX_CITY_SPLIT) {
                    if (nameCountry != null && cityCodeString.startsWith(nameCountry)) {
                        if (nameProvince != null && cityCodeString.startsWith(nameProvince)) {
                            if (nameCity != null && cityCodeString.startsWith(nameCity)) {
                                tempAreaCitys3.add(city);
                            } else {
                                nameCity = cityCodeString.substring(0, INDEX_CITY_SPLIT);
                                tempCitys2.add(city);
                                tempAreaCitys3 = new ArrayList<TCity>();
                                tempAreaCitys3.add(city);
                                tempAreaCitys2.add(tempAreaCitys3);
                            }
                        } else {
                            // A new province inside the current country; its first entry also
                            // opens its first city and area list.
                            nameProvince = cityCodeString.substring(0, INDEX_PROVINCE_SPLIT);
                            nameCity = cityCodeString.substring(0, INDEX_CITY_SPLIT);
                            tempProvinceCitys.add(city);
                            tempCitys2 = new ArrayList<TCity>();
                            tempAreaCitys2 = new ArrayList<ArrayList<TCity>>();
                            tempAreaCitys3 = new ArrayList<TCity>();
                            tempAreaCitys3.add(city);
                            tempAreaCitys2.add(tempAreaCitys3);
                            tempCitys2.add(city);
                            tempCitys.add(tempCitys2);
                            tempAreaCitys.add(tempAreaCitys2);
                        }
                    } else {
                        // A new country resets every level and appends one slot to each of the
                        // four top-level lists, keeping their indices aligned.
                        nameCountry = cityCodeString.substring(0, INDEX_COUNTRY_SPLIT);
                        nameProvince = cityCodeString.substring(0, INDEX_PROVINCE_SPLIT);
                        nameCity = cityCodeString.substring(0, INDEX_CITY_SPLIT);
                        tempProvinceCitys = new ArrayList<TCity>();
                        tempCitys = new ArrayList<ArrayList<TCity>>();
                        tempAreaCitys = new ArrayList<ArrayList<ArrayList<TCity>>>();
                        tempAreaCitys2 = new ArrayList<ArrayList<TCity>>();
                        tempAreaCitys3 = new ArrayList<TCity>();
                        tempCitys2 = new ArrayList<TCity>();

                        tempAreaCitys3.add(city);
                        tempAreaCitys2.add(tempAreaCitys3);
                        tempAreaCitys.add(tempAreaCitys2);

                        tempCitys2.add(city);
                        tempCitys.add(tempCitys2);

                        tempProvinceCitys.add(city);
                        countryArrayList.add(city);
                        provinceArrayList.add(tempProvinceCitys);
                        cityArrayList.add(tempCitys);
                        areaArrayList.add(tempAreaCitys);
                    }
                }
            }
        }
    }

    /**
     * Reloads the whole city table on each call and compares against namecn or nameen according to
     * isZh. Returns the last matching row, or null when none match; getLcityArrayListofCity calls
     * it once per listed name.
     */
    public TCity getTcity(String cityString) {
        ArrayList<TCity> lcityArrayList = new ArrayList<TCity>();
        lcityArrayList = HaierAirDBUtil.getCitys(this);
        TCity setcity = null;
        for (TCity city : lcityArrayList) {
            if (city == null)
                continue;
            if (isZh) {
                if (cityString.equals(city.namecn)) {
                    setcity = city;
                }
            } else {
                if (cityString.equals(city.nameen)) {
                    setcity = city;
                }
            }
        }
        return setcity;
    }

    @Override
    protected void setListener() {
        listview_province.setOnItemClickListener(this);
    }

    /**
     * Resolution and finishing are posted to mHandler so they run on the main thread. The "_city"
     * extra carries the last TCity whose name matches, or null if none does; the caller gets
     * RESULT_OK either way.
     */
    void returnResult(final String cityString) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                TCity setcity = null;
                ArrayList<TCity> lcityArrayList = new ArrayList<TCity>();
                lcityArrayList = HaierAirDBUtil.getCitys(SelectCityActivity.this);
                for (TCity city : lcityArrayList) {
                    if (null != city) {
                        if (isZh) {
                            if (cityString.equals(city.namecn)) {
                                setcity = city;
                            }
                        } else {
                            if (cityString.equals(city.nameen)) {
                                setcity = city;
                            }
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("_city", setcity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Goes back one level per call, refilling the adapter from the list saved for that level; if
     * that list is missing, the screen closes. In Chinese the province level is the top and closes
     * the screen.
     */
    private void doBack() {
        if (SHOW_COUNTRY == currentShowMode) {
            finish();
        } else if (SHOW_PROV == currentShowMode) {
            if (isZh) {
                finish();
            } else {
                if (null != countryArrayList2) {
                    currentShowMode = SHOW_COUNTRY;
                    cityListAdapters2.clearList();
                    cityListAdapters2.addListBottom(countryArrayList2);
                } else {
                    finish();
                }
            }
        } else if (SHOW_CITY == currentShowMode) {
            if ((null == cityListAdapters2 || null == provinceArrayList2)) {
                finish();
            } else {
                currentShowMode = SHOW_PROV;
                textView_city_title.setText(R.string.string_selectCity_title);
                cityListAdapters2.clearList();
                cityListAdapters2.addListBottom(provinceArrayList2);
            }
        } else if (SHOW_AREA == currentShowMode) {
            boolean isNeedExit = true;
            if (null != cityListAdapters2 && null != cityArrayList2) {
                // isDictCity means the city level was skipped, so back returns to provinces.
                if (isDictCity) {
                    if (null != cityListAdapters2 && null != provinceArrayList2) {
                        currentShowMode = SHOW_PROV;
                        textView_city_title.setText(R.string.string_selectCity_title);
                        cityListAdapters2.clearList();
                        cityListAdapters2.addListBottom(provinceArrayList2);
                        isNeedExit = false;
                    }
                } else {
                    currentShowMode = SHOW_CITY;
                    textView_city_title.setText(provString);
                    cityListAdapters2.clearList();
                    cityListAdapters2.addListBottom(cityArrayList2);
                    isNeedExit = false;
                }
            }
            if (isNeedExit) {
                finish();
            }
        }
    }


    /**
     * Advances one level from the tapped index. From countries and cities the mode changes here.
     * From provinces it stays SHOW_PROV until mHandler handles MSG_SORT_OK and picks SHOW_CITY or
     * SHOW_AREA. At the area level the tapped name becomes the result.
     */
    private void refreshListViewDatas(int index) {
        if (SHOW_COUNTRY == currentShowMode) {
            if (cityListAdapters2 == null || null == countryArrayList2 || countryArrayList2.size() < index) {
                return;
            }
            listview_province.setAdapter(cityListAdapters2);
            indexCountry = index;
            currentShowMode = SHOW_PROV;
            countryString = countryArrayList2.get(indexCountry);
            getLcityArrayListofProvince(countryString);
        } else if (SHOW_PROV == currentShowMode) {
            if (cityListAdapters2 == null || null == provinceArrayList2) {
                return;
            }
            listview_province.setAdapter(cityListAdapters2);
            indexProvince = index;
            provString = provinceArrayList2.get(indexProvince);
            getLcityArrayListofCity(provString);

            // The title shows the chosen province while its cities load.
            textView_city_title.setText(provString);
        } else if (SHOW_CITY == currentShowMode) {
            if (null == cityListAdapters2 || null == cityArrayList2) {
                return;
            }
            listview_province.setAdapter(cityListAdapters2);
            indexCity = index;
            currentShowMode = SHOW_AREA;
            String cityString = cityArrayList2.get(indexCity);
            getLcityArrayListofArea(cityString);

            textView_city_title.setText(cityString);
        } else if (SHOW_AREA == currentShowMode) {
            if (null == cityListAdapters2 || null == areaArrayList2) {
                return;
            }
            textView_city_title.setText(R.string.string_selectCity_title);
            listview_province.setAdapter(cityListAdapters2);
            String areaString = areaArrayList2.get(index);
            // An empty name is ignored and the screen stays open.
            if (!TextUtils.isEmpty(areaString)) {
                returnResult(areaString);
            }
        }
    }

    /**
     * Handles only MSG_SORT_OK, sent by getLcityArrayListofCity; the loading dialog is dismissed
     * for any message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            dismissWaitLoadingDialog();
            switch (msg.what) {
                case MSG_SORT_OK:
                    // a province with a single city goes straight to its areas
                    if (cityArrayList2.size() == 1) {
                        // isDictCity lets doBack return straight to provinces. The area load posts
                        // its own list update, and the dialog is already dismissed above.
                        isDictCity = true;
                        currentShowMode = SHOW_AREA;
                        String cityString = cityArrayList2.get(0);
                        getLcityArrayListofArea(cityString);

                    } else {
                        // With several cities the list shows them, main city first, and taps
                        // continue at SHOW_CITY.
                        isDictCity = false;
                        currentShowMode = SHOW_CITY;
                        cityListAdapters2.clearList();
                        cityListAdapters2.addListBottom(cityArrayList2);
                    }
                    break;
            }
        }

        ;
    };
}
