package com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene;

import android.app.Activity;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;

/**
 * The answer to saving a scene: "00000" closes the screen with RESULT_OK, "34048" says the scene
 * already exists, any other code or a failed request is told through ManagerError.
 */
public class SaveSceneCallback implements IUiCallback<BaseBResult> {
    private final BaseActivity activity;

    public SaveSceneCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBResult result) {
        activity.stopProgressDialog();
        if ("00000".equals(result.getRetCode())) {
            activity.setResult(Activity.RESULT_OK, null);
            activity.finish();
        } else if ("34048".equals(result.getRetCode())) {
            activity.showToast(activity.getString(R.string.smart_scene_already_exists));
        } else {
            activity.showToast(ManagerError.getErrorInfo(activity, result.getRetCode()));
        }
    }

    @Override
    public void onFailure(BaseException e) {
        activity.stopProgressDialog();
        activity.showToast(ManagerError.getErrorInfo(activity, e.getCode()));
    }
}
