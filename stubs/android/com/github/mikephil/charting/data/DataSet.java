// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): a labelled
// series of entries with its colour.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private List<T> values;
    private final String label;
    private int color;

    public DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<T> getValues() {
        return values;
    }

    public void setValues(List<T> values) {
        this.values = values;
    }

    /** The lowest y of the entries. */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T value : values) min = Math.min(min, value.getY());
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T value : values) max = Math.max(max, value.getY());
        return max;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Empty here, as is setDrawIcons; MPAndroidChart keeps both flags and skips value labels or
     * icons when they are false.
     */
    public void setDrawValues(boolean enabled) {
    }

    public void setDrawIcons(boolean enabled) {
    }
}
