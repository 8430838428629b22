package com.talderel.www.uHomeHaierGoodAir.widget.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * One life-suggestion index explained (ui/activity/WeatherDetailsActivity): its name as the title,
 * its text, and an OK button that closes it.
 */
public class HintDialog extends Dialog {

    public HintDialog(Context context, int theme, String title, String content) {
        super(context, theme);
        setContentView(R.layout.common_dialog_layout);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.content)).setText(content);
        findViewById(R.id.cancel).setVisibility(View.GONE);
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
