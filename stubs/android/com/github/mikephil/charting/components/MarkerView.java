// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here), a renderer: a
// marker that is a view, tied to its chart.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;

public class MarkerView extends RelativeLayout implements IMarker {
    /**
     * Held directly here; MPAndroidChart's MarkerView keeps its chart through a WeakReference.
     */
    private Chart<?> chartView;

    public MarkerView(Context context) {
        super(context);
    }

    public Chart<?> getChartView() {
        return chartView;
    }

    public void setChartView(Chart<?> chart) {
        chartView = chart;
    }
}
