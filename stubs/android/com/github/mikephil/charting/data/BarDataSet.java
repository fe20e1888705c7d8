// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): a series of
// bars, with the colour and alpha of a highlighted bar.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int highLightColor;
    /**
     * Starts at 0 here; MPAndroidChart's BarDataSet starts at 120.
     */
    private int highLightAlpha;
    /**
     * Null until set, unlike MPAndroidChart's data sets, which start with one default colour.
     */
    private List<Integer> colors;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** The colours of a stack's parts, in order. */
    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }
}
