/*
 * View callback for logout; quitSuccess reports a completed logout.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.quit.view;

import com.talderel.www.uHomeHaierGoodAir.net.IBaseView;

public interface QuitView extends IBaseView {
    //退出
    void quitSuccess();
}
