package com.galdarix.diy.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdarix.diy.mall.R;

/**
 * A message with a cancel and a confirm button.
 */
public class CommonConfirmDialog extends Dialog {
    private TextView tvMessage;
    private Button btnNegative;
    private Button btnPositive;

    private CommonConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_common_confirm);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        btnNegative = (Button) findViewById(R.id.btn_negative);
        btnPositive = (Button) findViewById(R.id.btn_positive);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        btnNegative.setOnClickListener(listener);
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        btnPositive.setOnClickListener(listener);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private int negativeText;
        private int positiveText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeText(@StringRes int text) {
            this.negativeText = text;
            return this;
        }

        public Builder setPositiveText(@StringRes int text) {
            this.positiveText = text;
            return this;
        }

        public CommonConfirmDialog create() {
            CommonConfirmDialog dialog = new CommonConfirmDialog(context);
            dialog.setMessage(message);
            if (negativeText != 0) {
                dialog.btnNegative.setText(negativeText);
            }
            if (positiveText != 0) {
                dialog.btnPositive.setText(positiveText);
            }
            return dialog;
        }
    }
}
