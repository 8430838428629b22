// Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart v2.0 (JitPack
// only, not a registry we use): the key of colours and data set labels under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
