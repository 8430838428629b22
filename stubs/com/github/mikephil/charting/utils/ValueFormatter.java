// Stand-in for com.github.mikephil.charting.utils.ValueFormatter of MPAndroidChart v2.0 (that
// version is on JitPack only, which is not a registry we use): turns an axis value into its label.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
