package com.talderel.www.uHomeHaierGoodAir.fragment;

import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;

/**
 * The host of a room's page: the city and the room (class) it shows.
 */
public interface ClassInfoProvider extends ClassInfoFragment.ClassInfoInterface {

    String getCityId();

    ClassInfo getClassInfo();
}
