package com.talderel.www.uHomeHaierGoodAir.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * A notice with one message and an OK button that closes it; setMessage lets one dialog be shown
 * again with another text.
 */
public class CommonDialog extends Dialog {

    private final TextView contentView;

    public CommonDialog(Context context, String message) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.common_dialog_layout);
        findViewById(R.id.title).setVisibility(View.GONE);
        findViewById(R.id.cancel).setVisibility(View.GONE);
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView = (TextView) findViewById(R.id.content);
        contentView.setText(message);
    }

    /**
     * The type that AddDevicesNetConfigActivity passes changes nothing in how the notice looks.
     */
    public CommonDialog(Context context, String message, int type) {
        this(context, message);
    }

    public CommonDialog setMessage(String message) {
        contentView.setText(message);
        return this;
    }

    public void showDialog() {
        show();
    }
}
