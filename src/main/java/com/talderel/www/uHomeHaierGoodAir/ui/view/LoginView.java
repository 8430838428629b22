package com.talderel.www.uHomeHaierGoodAir.ui.view;

import com.talderel.www.uHomeHaierGoodAir.base.BaseView;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UserIdResult;

/**
 * A login screen as the presenter package's LoginPresenter sees it.
 */
public interface LoginView extends BaseView {

    void onLoginSuccess(UserIdResult result);
}
