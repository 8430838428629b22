package com.talderel.www.uHomeHaierGoodAir.devices;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.city.ChooseDistrictActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.city.ChooseProvinceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitForCityTable;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The city picker of binding's last step (and of a device's city row), over the bundled city table. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    @Test
    public void aHotCityLeadsToItsDistricts() throws Exception {
        waitForCityTable();
        ChooseProvinceActivity provinces = Robolectric.buildActivity(ChooseProvinceActivity.class).setup().get();
        final ListView list = (ListView) provinces.findViewById(R.id.list);
        // the hot cities, then the provinces under their initials
        waitFor(() -> list.getAdapter().getCount() > 1);
        ListAdapter rows = list.getAdapter();
        for (int i = 1; i < rows.getCount(); i++) {
            rows.getView(i, null, list);
        }

        TextView beijing = (TextView) provinces.findViewById(R.id.city_1);
        assertEquals(provinces.getString(R.string.string_beijing), beijing.getText().toString());
        beijing.performClick();
        Intent toDistricts = shadowOf(provinces).getNextStartedActivityForResult().intent;
        ChooseDistrictActivity districts = Robolectric.buildActivity(ChooseDistrictActivity.class, toDistricts).setup().get();
        final ListView districtList = (ListView) districts.findViewById(R.id.district_list);
        waitFor(() -> districtList.getAdapter().getCount() > 0);
        districtList.performItemClick(null, 0, 0);

        Intent picked = shadowOf(districts).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(districts).getResultCode());
        assertEquals("北京", picked.getStringExtra("city"));
        assertEquals("北京", picked.getStringExtra("district"));
    }
}
