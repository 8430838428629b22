/*
 * A quantity stepper: the minus and plus buttons change an amount that is kept between 1 and
 * maxAmount and shown in a text view. A click sets changedByUser before the change. The text
 * watcher tells the listener the new value only when that flag is set, then clears it, so button
 * changes are reported and programmatic changes are not. The minus button's text colour is greyed
 * out while the amount is 1.
 */
package com.galdarix.diy.mall.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.diy.mall.R;

public class AmountView extends LinearLayout {

    private Context context;

    private TextView amountText;

    private Button minusButton;

    private Button plusButton;

    private int amount = 1;

    /**
     * Upper limit for the plus button; increase never goes past it.
     */
    private int maxAmount = 99;

    /**
     * Marks the next text change as coming from a button; it is cleared after every text change.
     */
    private boolean changedByUser = false;

    private ChangeAmountListener changeListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_amount_view, this);
        amountText = (TextView) rootView.findViewById(R.id.amount);
        minusButton = (Button) rootView.findViewById(R.id.amount_minus);
        plusButton = (Button) rootView.findViewById(R.id.amount_plus);

        minusButton.setOnClickListener(new AmountClickListener());
        plusButton.setOnClickListener(new AmountClickListener());
        // Shows the starting value of 1.
        amountText.setText(amount + "");

        amountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The text is always written by this class as a plain integer, so Integer.valueOf
                // can parse it.
                if (changeListener != null && changedByUser) {
                    changeListener.onChangeAmount(Integer.valueOf(s.toString()));
                }

                // Cleared after every change, so a later setAmount does not look like a user
                // change.
                changedByUser = false;
            }
        });
    }

    /**
     * The amount never drops below 1; at 1 a tap changes nothing and the colour is refreshed
     * anyway.
     */
    private void decrease() {
        if (amount > 1) {
            amount--;
            amountText.setText(amount + "");
        }

        updateMinusColor();
    }

    /**
     * At maxAmount (99) a tap changes nothing, so the text and listener are untouched.
     */
    private void increase() {
        if (amount < maxAmount) {
            amount++;
            amountText.setText(amount + "");
        }

        updateMinusColor();
    }

    /**
     * Greys out the minus button at the lower limit to show that it cannot go lower.
     */
    private void updateMinusColor() {
        if (amount == 1) {
            minusButton.setTextColor(getResources().getColor(R.color.text_color_2));
        } else {
            minusButton.setTextColor(getResources().getColor(R.color.text_color_1));
        }
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Sets the value with no range check. The listener fires only if a button click has set
     * changedByUser.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        amountText.setText(this.amount + "");
    }

    public void setOnChangeAmountListener(ChangeAmountListener listener) {
        this.changeListener = listener;
    }

    class AmountClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Set before decrease or increase, so that the setText inside them reaches the watcher
            // with the flag on.
            changedByUser = true;

            if (v.getId() == R.id.amount_minus) {
                decrease();
            } else if (v.getId() == R.id.amount_plus) {
                increase();
            }

        }
    }

    public interface ChangeAmountListener {
        void onChangeAmount(int amount);
    }
}
