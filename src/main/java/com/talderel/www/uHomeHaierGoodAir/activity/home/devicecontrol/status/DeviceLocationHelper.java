/*
 * Finds the display name of the weather point a device is placed at. It scans the device groups
 * for the item with the given MAC and takes that item's point id. It then resolves the name from
 * CityCache, falling back to the database and caching what it finds there.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status;

import android.content.Context;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.city.CityCache;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;

import java.util.List;

public class DeviceLocationHelper {

    public static String getCityName(Context context, List<DeviceGroup> groupItems, String mac) {
        String pointId = "";
        if (groupItems != null && groupItems.size() > 0) {
            int groupCount = groupItems.size();
            for (int i = 0; i < groupCount; i++) {
                if (groupItems.get(i).getItems() != null && groupItems.get(i).getItems().size() > 0) {
                    int childCount = groupItems.get(i).getItems().size();
                    for (int j = 0; j < childCount; j++) {
                        //找到当前mac对应的点位Id
                        pointId = mac.equals(groupItems.get(i).getItems().get(j).getMac()) ? groupItems.get(i).getItems().get(j).getPointId() : pointId;
                    }
                }
            }
        }
        String pointName = "";
        // An unmatched MAC leaves pointId empty, and the method returns an empty string.
        if (!TextUtils.isEmpty(pointId)) {
            pointName = CityCache.getInstance(context).getPointName(pointId);
            if (TextUtils.isEmpty(pointName)) {
                WeatherPointRecord pointRecord = DatabaseManager.getInstance(context).findCityByCode(pointId);
                if (pointRecord != null) {
                    pointName = pointRecord.getPointName();
                    // Only non-empty names are cached, so a missing name is looked up in the
                    // database again on the next call.
                    if (!TextUtils.isEmpty(pointName)) {
                        CityCache.getInstance(context).putPointName(pointId, pointName);
                    }
                }
            }
        }
        return pointName;
    }

}
