/*
 * Wheel text adapter with one row per list string, using the same row layout as HoursAdapter; the
 * dialogs use it for minutes, days and the 00/30 choices.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.wheel.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class MinuteAdapter extends AbstractWheelTextAdapter {
   
    private ArrayList<String> minuteAs;

    /**
     * Constructor
     */
    protected MinuteAdapter(Context context,ArrayList<String> list) {
        super(context, R.layout.layout_station_wheel_text2);
        minuteAs = list;
        setItemTextResource(R.id.station_wheel_textView);
    }
    
    @Override
    public int getItemsCount() {
        return minuteAs.size();
    }
    
    @Override
    protected CharSequence getItemText(int index) {
        // index must lie between 0 and the list size minus one.
        return minuteAs.get(index);
    }
    

   
}
