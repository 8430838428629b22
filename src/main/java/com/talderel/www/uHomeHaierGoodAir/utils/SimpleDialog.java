/*
 * A full-width dialog that the back key cannot cancel, built from the dialog_simple layout with a
 * title, a content text, and OK and cancel buttons. Its views are looked up in onCreate, so the
 * setters and button getters work only after the dialog has been created, for example by show().
 * Callers attach click handlers through the returned buttons.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * 通用对话框
 * 
 */
public class SimpleDialog extends Dialog{
    private TextView titleView;
    private TextView contentView;
    private Button okButton;
    private Button cancelButton;

    public SimpleDialog(Context context) {
        super(context);
    }

    public SimpleDialog(Context context, int theme) {
        super(context, theme);
    }

    public SimpleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_simple);
        setDialogWidth();
        // This overrides any cancelable flag passed to the three-argument constructor, so the back
        // key cannot cancel the dialog.
        this.setCancelable(false);
        initViews();
    }

    public void setDialogWidth() {
        Display display = SimpleDialog.this.getWindow().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams lp = SimpleDialog.this
                .getWindow().getAttributes();
        // Stretches the window to the full display width; the height stays as the window
        // attributes already set it.
        lp.width = display.getWidth(); // 设置宽度
        SimpleDialog.this.getWindow().setAttributes(lp);
    }

    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.dialog_title);
        contentView = (TextView) this.findViewById(R.id.dialog_content);
        okButton = (Button) this.findViewById(R.id.dialog_ok);
        cancelButton = (Button) this.findViewById(R.id.dialog_cancle);
    }

    /**
     * 对外调用该方法设置标题
     */
    public void setTitleText(String title) {
        // titleView is null until onCreate has run, so calling this earlier throws
        // NullPointerException; the same holds for the content setter and the button getters.
        titleView.setText(title);
    }

    /**
     * 对外调用该方法设置内容
     */
    public void setContentText(String content) {
        contentView.setText(content);
    }

    /**
     * 确定按钮
     */
	public Button getOkButton() {
		return okButton;
	}

	/**
	 * 取消按钮
	 */
	public Button getCancelButton() {
		return cancelButton;
	}
}
