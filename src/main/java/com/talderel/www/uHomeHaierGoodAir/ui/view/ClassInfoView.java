package com.talderel.www.uHomeHaierGoodAir.ui.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.talderel.www.uHomeHaierGoodAir.AdvertPicInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassAirScore;
import com.talderel.www.uHomeHaierGoodAir.bean.RoomAreaData;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityDto;
import com.talderel.www.uHomeHaierGoodAir.data.classInfo.ClassDeviceItem;

import java.util.Collection;
import java.util.List;

/**
 * One room's page as ClassInfoPresenter drives it: the room's devices, air quality and rank, the
 * advert and the one-key optimize button.
 */
public interface ClassInfoView {

    Context context();

    Fragment getFragment();

    void showToast(String message);

    void showProgressDialog();

    void stopProgressDialog();

    void updateDeviceList(Collection<ClassDeviceItem> deviceItems);

    void updateAirQuality(ClassAirScore score);

    void airQualityLayoutVisibility(boolean visibility);

    void updateClassInfoData(RoomAreaData data);

    void oneKeyOptimizeButtonVisibility(boolean visibility);

    void updateAirQualityRank(AirQualityDto rank);

    void updateAdvertView(List<AdvertPicInfo> adv);

    void updateAdvertViewVisibility(int visibility);

    void updateOneKeyOptimizeButtonStatus(boolean running);

    void updateTitle(String title);
}
