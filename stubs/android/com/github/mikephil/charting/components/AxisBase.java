// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here), a renderer: an
// axis, with the formatter that names its values, its step and its lower end.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter = new ValueFormatter() {
    };
    private float granularity = 1f;
    private boolean granularityEnabled;
    private float axisMinimum;
    private float axisMaximum;

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    /**
     * Returns only the value that was set, 0 before that; MPAndroidChart returns a minimum worked
     * out from the data unless one was set.
     */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisLineWidth() {
        return 1f;
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setLabelCount(int count, boolean force) {
    }
}
