/*
 * Static helpers between public API types and smart-core types: they filter devices by type, widen
 * SmartPair lists to TypeValuePair lists, and rebuild SmartPair lists from TypeValuePair values.
 * Both pair converters return a new list, which is empty for null input.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.uhome.smart.core.TypeValuePair;

import java.util.ArrayList;
import java.util.List;

public class SmartConverter {

    public static ArrayList<uSDKDevice> filterByType(
            ArrayList<uSDKDevice> devices, final ArrayList<uSDKDeviceTypeConst> typeList) {
        // Returns the same list object, not a filtered copy, when the device list or type list is
        // null, the type list is empty, or the type list contains ALL_TYPE; for example,
        // [ALL_TYPE, X] keeps every device.
        if (devices == null || typeList == null || typeList.isEmpty()
            || typeList.contains(uSDKDeviceTypeConst.ALL_TYPE)) {
            return devices;
        }

        return CollectionUtil.filter(devices, new CollectionUtil.Predicate<uSDKDevice>() {
            @Override
            public boolean test(uSDKDevice item) {
                return typeList.contains(item.getType());
            }
        });
    }

    public static ArrayList<TypeValuePair> toSmartPairs(List<SmartPair> pairList) {
        if (pairList == null) {
            pairList = new ArrayList<SmartPair>(0);
        }

        ArrayList<TypeValuePair> smartPairList = new ArrayList<TypeValuePair>(pairList.size());
        // SmartPair extends TypeValuePair, so the same pair objects are added without being
        // rebuilt.
        smartPairList.addAll(pairList);

        return smartPairList;
    }

    public static ArrayList<SmartPair> fromSmartPairs(List<TypeValuePair> pairList) {
        if (pairList == null) {
            pairList = new ArrayList<TypeValuePair>(0);
        }

        ArrayList<SmartPair> uSmartPairList = new ArrayList<>(pairList.size());
        for (TypeValuePair pair : pairList) {
            // Each entry becomes a new SmartPair with the same type and value, so core pairs that
            // are not SmartPair instances can still be returned as the public type.
            uSmartPairList.add(new SmartPair(pair.getType(), pair.getValue()));
        }

        return uSmartPairList;
    }

}
