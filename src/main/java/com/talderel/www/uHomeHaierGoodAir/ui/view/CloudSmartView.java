package com.talderel.www.uHomeHaierGoodAir.ui.view;

import com.talderel.www.uHomeHaierGoodAir.base.BaseView;

/**
 * The cloud smart screen as CloudSmartPresenter drives it: the switch state and the results of
 * opening and closing cloud smart.
 */
public interface CloudSmartView extends BaseView {

    void applyCloudSmartStatus(boolean open);

    void onOpenCloudSmartSuccess();

    void onOpenCloudSmartFailure(String msg);

    void onCloseCloudSmartSuccess();

    void onCloseCloudSmartFailure(String msg);
}
