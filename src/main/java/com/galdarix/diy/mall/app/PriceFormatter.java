/*
 * Builds a styled price label. The float is formatted by FormatUtil and inserted into the
 * get_price string. The first character then gets the small price style and every later character
 * gets the big one, so the caller receives a Spannable ready for a TextView.
 */
package com.galdarix.diy.mall.app;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.util.FormatUtil;

/**
 * Format product price with custom text style.
 * 格式化商品价格，首字符使用小号样式，其余部分使用大号样式
 */
public class PriceFormatter {

    public static Spannable buildPriceText(Context context, float price) {
        String s = context.getString(R.string.get_price, FormatUtil.formatFloat(price));
        int length = s.length();
        Spannable priceText = new SpannableString(s);
        // The spans split at index 1: for a six-character result, index 0 is small and indices 1
        // to 5 are big, with both spans exclusive at their ends.
        priceText.setSpan(new TextAppearanceSpan(context, R.style.price_text_style_small), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setSpan(new TextAppearanceSpan(context, R.style.price_text_style_big), 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceText;
    }
}
