package com.talderel.www.uHomeHaierGoodAir.ui.view;

import com.talderel.www.uHomeHaierGoodAir.base.BaseView;

/**
 * The register screen as RegisterPresenter sees it.
 */
public interface RegisterView extends BaseView {

    void onRegisterSuccess(String userNum);

    void onRegisterFailure(String message);
}
