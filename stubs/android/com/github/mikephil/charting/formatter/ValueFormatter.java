// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): names a
// value; by default the number itself.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter implements IAxisValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
