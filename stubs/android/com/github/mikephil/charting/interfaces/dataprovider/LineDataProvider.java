// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): the chart a line series is
// drawn in.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
