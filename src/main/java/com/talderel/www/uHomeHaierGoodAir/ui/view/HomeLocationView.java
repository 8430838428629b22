package com.talderel.www.uHomeHaierGoodAir.ui.view;

import com.talderel.www.uHomeHaierGoodAir.base.BaseView;
import com.talderel.www.uHomeHaierGoodAir.bean.result.HomeLocationResult;

/**
 * The home location screen as HomeLocationPresenter drives it: locating the phone and posting the
 * family's location.
 */
public interface HomeLocationView extends BaseView {

    void onStartLocation();

    void onLocationSuccess(String location);

    void onLocationFailure(String error, String code);

    void onPostFamilyLocationSuccess(HomeLocationResult data);

    void onPostFamilyLocationFailure(String error);
}
