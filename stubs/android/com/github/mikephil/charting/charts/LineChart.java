// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here), a renderer: see
// Chart.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }
}
