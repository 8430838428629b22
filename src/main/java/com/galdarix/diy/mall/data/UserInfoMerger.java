/*
 * Joins a UserInfo and its UserProperty into one object for the zip in loadUserWithProperty; a
 * single instance with no state serves every call.
 */
package com.galdarix.diy.mall.data;

import com.galdarix.diy.mall.data.model.UserInfo;
import com.galdarix.diy.mall.data.model.UserProperty;

import rx.functions.Func2;

final class UserInfoMerger implements Func2 {
    private static final UserInfoMerger INSTANCE = new UserInfoMerger();

    private UserInfoMerger() {

    }

    public static Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o1, Object o2) {
        UserInfo userInfo = (UserInfo)o1;
        UserProperty userProperty = (UserProperty) o2;
        // The attached property takes the user's id; for example, a user with id 7 ends up holding
        // a property whose id is also 7.
        userProperty.setId(userInfo.getId());
        userInfo.setUserProperty(userProperty);
        return userInfo;
    }
}
