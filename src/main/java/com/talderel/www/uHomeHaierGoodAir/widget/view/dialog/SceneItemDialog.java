package com.talderel.www.uHomeHaierGoodAir.widget.view.dialog;

import android.app.Activity;

import com.talderel.www.uHomeHaierGoodAir.activity.editsmartscene.EditSmartSceneActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist.SmartSceneListItem;
import com.talderel.www.uHomeHaierGoodAir.widget.view.sceneDialogs.SceneDialog;

/**
 * The older scene list's notice that a scene can't be switched on as it is (no devices to operate,
 * or the server asks for an edit first): OK opens the scene's editor (the older one), as tapping the scene does.
 */
public class SceneItemDialog extends SceneDialog {

    public SceneItemDialog(Activity activity, SmartSceneListItem item) {
        super(activity, item, EditSmartSceneActivity.class);
    }
}
