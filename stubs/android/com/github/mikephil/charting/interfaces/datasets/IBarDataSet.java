// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): a series of
// bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
