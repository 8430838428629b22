/*
 * Shows a full-screen, single-wheel picker of province names. The constructor inflates the layout,
 * sizes the window to the display and binds the views. It then loads cities from HaierAirDBUtil in
 * the background and keeps those whose areaid begins with "101". When loading completes, getprovcn
 * reduces them to province names and puts them on the wheel. getAddress reads the name under the
 * wheel's current item, and tapping the root layout dismisses the dialog.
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

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.TCity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.iss.R;

import java.util.ArrayList;

public class AddressWhellViewDialog extends Dialog implements View.OnClickListener {
    private WheelViewItotem wheelView_view1;
    private ViewGroup layout_root;
    private ArrayList<String> addressAs = new ArrayList<String>();
    private Activity mContext;
    private HoursAdapter addressAdapter;
    public Button button_cancel, button_ok;

    /**
     * The steps run in this order because findViewById needs the content view, and initData and
     * setListener use the views bound by initView.
     */
    public AddressWhellViewDialog(Activity context) {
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

    /**
     * The filtered list is built in doInBackground from the context passed to execute, then handed
     * to getprovcn in onPostExecute; the wheel stays empty until then.
     */
    private void initData() {
        final ArrayList<TCity> addressList = new ArrayList<TCity>();
        new HaierAirAsyncTask<Context, Integer, ArrayList<TCity>>(mContext) {

            @Override
            protected ArrayList<TCity> doInBackground(Context... params) {
                ArrayList<TCity> lcityArrayList = HaierAirDBUtil.getCitys(params[0]);
                for (int i = 0; i < lcityArrayList.size(); i++) {
                    TCity tCity = lcityArrayList.get(i);
                    // Only the first three characters of areaid are compared, so every areaid must
                    // have at least three characters.
                    if (tCity.areaid.substring(0, 3).equals("101")) {
                        addressList.add(tCity);
                    }
                }
                return addressList;
            }

            @Override
            protected void onPostExecute(ArrayList<TCity> result) {
                super.onPostExecute(result);

                getprovcn(result);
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

    /**
     * Indexes addressAs with the wheel's position, so getprovcn must already have filled the list.
     */
    public String getAddress() {
        String provcnString = addressAs.get(wheelView_view1.getCurrentItem());
        return provcnString;
    }

    /**
     * Sets the window's height and width to the default display's size so the dialog covers the
     * screen; multiplying by 1 leaves the values unchanged.
     */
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
     * Keeps one entry per run of equal provcn values, so only adjacent duplicates collapse:
     * provinces A, A, B, B, A give A, B, A. The first city is always added, so result must hold at
     * least one city.
     */
    public void getprovcn(ArrayList<TCity> result) {
        ArrayList<TCity> tProvcn = new ArrayList<TCity>();
        tProvcn.add(result.get(0));
        for (int i = 0; i < result.size() - 1; i++) {
            if (!result.get(i).provcn.equals(result.get(i + 1).provcn)) {
                tProvcn.add(result.get(i + 1));
            }
        }
        ArrayList<TCity> tCities = new ArrayList<TCity>();
        ArrayList<String> provcnList = new ArrayList<String>();
        for (int i = 0; i < tProvcn.size(); i++) {
            provcnList.add(tProvcn.get(i).provcn.toString());
        }
        addressAs = provcnList;
        addressAdapter = new HoursAdapter(mContext, addressAs);
        wheelView_view1.setViewAdapter(addressAdapter);
    }
}
