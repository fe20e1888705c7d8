// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): the chart's
// visible area and zoom limits, which the stand-in does not draw.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    public void setMaximumScaleX(float scale) {
    }

    public void setMaximumScaleY(float scale) {
    }
}
