package com.talderel.www.uHomeHaierGoodAir.widget.view.sceneDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene.EditSmartSceneActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist.SmartSceneListItem;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.LeaveHomeSceneActivity;

/**
 * Shown when a scene can't be switched on as it is (no devices to operate, or the server asks for
 * an edit first): OK opens the scene's editor, as tapping the scene in the list does.
 */
public class SceneDialog extends Dialog {

    public SceneDialog(Activity activity, SmartSceneListItem item) {
        this(activity, item, EditSmartSceneActivity.class);
    }

    /** With the editor that opens scenes other than back and leave home. */
    protected SceneDialog(final Activity activity, final SmartSceneListItem item, final Class<?> sceneEditor) {
        super(activity, R.style.CommonDialog);
        setContentView(R.layout.common_dialog_layout);
        ((TextView) findViewById(R.id.title)).setText(item.getName());
        ((TextView) findViewById(R.id.content)).setText(R.string.smart_scene_edit_first);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Class<?> editor = item.getSceneType() == SmartSceneListItem.TYPE_BACK || item.getSceneType() == SmartSceneListItem.TYPE_LEAVE
                        ? LeaveHomeSceneActivity.class : sceneEditor;
                Intent intent = new Intent(activity, editor);
                intent.putExtra("smart_scene", item.getSceneItem());
                activity.startActivityForResult(intent, 1);
            }
        });
    }
}
