/*
 * Shows a full-screen, single-wheel picker of district names within one province. Like the
 * province picker, it loads cities whose areaid starts with "101" in the background and caches
 * them in loadedCitys, while getProvcnString sets the province filter. Whichever arrives last
 * fills the wheel: onPostExecute calls getcitycn with the stored province, and getProvcnString
 * reruns getcitycn once cities are cached. getAddress returns the district under the wheel's
 * current item, and tapping the root dismisses the dialog.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.RepairsContactActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.TCity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.iss.R;

import java.util.ArrayList;

public class CityWhellViewDialog extends Dialog implements View.OnClickListener, RepairsContactActivity.toCityDialog {
    private WheelViewItotem wheelView_view1;
    private ViewGroup layout_root;
    private ArrayList<String> addressAs = new ArrayList<String>();
    private Activity mContext;
    private HoursAdapter addressAdapter;
    public Button button_cancel, button_ok;
    /**
     * Province name that getcitycn filters cities by; it is null until getProvcnString is called.
     */
    private String getprovcn;
    /**
     * Cities loaded by initData, kept so that a later province change can rebuild the wheel
     * without another query; null before loading completes.
     */
    private ArrayList<TCity> loadedCitys;

    /**
     * Order matters: the content view must exist before initView looks up views, and initData and
     * setListener rely on those views.
     */
    public CityWhellViewDialog(Activity context) {
        super(context, R.style.dialog_menu);
        mContext = context;
        setContentView(com.talderel.www.uHomeHaierGoodAir.R.layout.dialog_repairs_contact_select_address);
        setProperty();
        initView();
        initData();
        setListener();

    }

    private void initView() {
        layout_root = (ViewGroup) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.layout_root);
        wheelView_view1 = (WheelViewItotem) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheelView_view1);
        button_cancel = (Button) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheel_button_cancel);
        button_ok = (Button) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheel_button_ok);
    }

    private void initData() {
        final ArrayList<TCity> addressList = new ArrayList<TCity>();
        new HaierAirAsyncTask<Context, Integer, ArrayList<TCity>>(mContext) {

            @Override
            protected ArrayList<TCity> doInBackground(Context... params) {
                ArrayList<TCity> lcityArrayList = HaierAirDBUtil.getCitys(params[0]);
                for (int i = 0; i < lcityArrayList.size(); i++) {
                    TCity tCity = lcityArrayList.get(i);
                    if (tCity.areaid.substring(0, 3).equals("101")) {
                        addressList.add(tCity);
                    }
                }
                return addressList;
            }

            @Override
            protected void onPostExecute(ArrayList<TCity> result) {
                super.onPostExecute(result);
                // Cached so that getProvcnString can rebuild the wheel for another province.
                loadedCitys = result;
                getcitycn(result);
            }

        }.execute(mContext);
    }

    private void setListener() {
        layout_root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public String getAddress() {
        String provcnString = addressAs.get(wheelView_view1.getCurrentItem());
        return provcnString;
    }

    private void setProperty() {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay();

        p.height = d.getHeight() * 1;
        p.width = d.getWidth() * 1;
        window.setAttributes(p);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Stores the province and, if cities are already loaded, rebuilds the district wheel at once;
     * otherwise onPostExecute builds it with this province.
     */
    @Override
    public void getProvcnString(String info) {
        getprovcn = info;
        if (loadedCitys != null) {
            getcitycn(loadedCitys);
        }
    }

    /**
     * Selects cities whose provcn string equals getprovcn, then keeps one district name per run of
     * equal districtcn values: districts X, X, Y, X give X, Y, X. The first match is always added,
     * so at least one city must match; while getprovcn is still null, no city matches.
     */
    public void getcitycn(ArrayList<TCity> result) {

        ArrayList<TCity> tCities = new ArrayList<TCity>();
        for (int i = 0; i < result.size() - 1; i++) {
            if (result.get(i).provcn.toString().equals(getprovcn)) {
                tCities.add(result.get(i));
            }
        }

        ArrayList<String> citiesList = new ArrayList<String>();
        citiesList.add(tCities.get(0).districtcn.toString());
        for (int j = 0; j < tCities.size() - 1; j++) {
            if (!tCities.get(j).districtcn.equals(tCities.get(j + 1).districtcn)) {
                citiesList.add(tCities.get(j + 1).districtcn.toString());
            }
        }
        // getAddress indexes into this list, so the list and the adapter must be replaced
        // together.
        addressAs = citiesList;
        addressAdapter = new HoursAdapter(mContext, addressAs);
        wheelView_view1.setViewAdapter(addressAdapter);
    }
}
