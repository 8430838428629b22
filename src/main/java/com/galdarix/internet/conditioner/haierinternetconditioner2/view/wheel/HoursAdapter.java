/*
 * Wheel text adapter that shows one row per string of a given list; the dialogs here use it for
 * hours, months and county names.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.wheel.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class HoursAdapter extends AbstractWheelTextAdapter {
   
    private ArrayList<String> hourLs;

    /**
     * Constructor
     */
    protected HoursAdapter(Context context,ArrayList<String> list) {
        super(context, R.layout.layout_station_wheel_text2);
        // Holds the caller's list object itself, so row count and text follow that list.
        hourLs = list;
        setItemTextResource(R.id.station_wheel_textView);
    }
    
    @Override
    public int getItemsCount() {
        return hourLs.size();
    }
    
    @Override
    protected CharSequence getItemText(int index) {
        return hourLs.get(index);
    }
    

   
}
