// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): the data sets a
// chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class ChartData<T extends IDataSet<?>> {
    private final List<T> dataSets;
    private boolean highlightEnabled = true;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /**
     * Empty here; MPAndroidChart passes the size on to each of its data sets.
     */
    public void setValueTextSize(float size) {
    }

    /** Tells the data that its sets' values changed; the stand-in reads them as they are. */
    public void notifyDataChanged() {
    }
}
