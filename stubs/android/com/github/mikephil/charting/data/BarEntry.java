// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): one bar; a
// stacked bar keeps its parts, bottom first, and reaches their sum.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** [data] is the caller's own, which the stand-in does not keep. */
    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals));
        yVals = vals;
    }

    private static float sum(float[] vals) {
        float sum = 0;
        for (float val : vals) sum += val;
        return sum;
    }

    public float[] getYVals() {
        return yVals;
    }
}
