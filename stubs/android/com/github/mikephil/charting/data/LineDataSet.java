// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here), a renderer: a series of
// points joined by a line, with the fill below it; the settings that only change the drawing are
// taken and dropped (their getters, there for property syntax, give the defaults).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private Mode mode = Mode.LINEAR;
    /**
     * Null until set here, whereas MPAndroidChart gives each line series a DefaultFillFormatter
     * from the start.
     */
    private IFillFormatter fillFormatter;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public IFillFormatter getFillFormatter() {
        return fillFormatter;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        fillFormatter = formatter;
    }

    /**
     * Always 0 here, whatever was set; MPAndroidChart returns the intensity last set.
     */
    public float getCubicIntensity() {
        return 0;
    }

    public void setCubicIntensity(float intensity) {
    }

    public float getLineWidth() {
        return 0;
    }

    public void setLineWidth(float width) {
    }

    public int getHighLightColor() {
        return 0;
    }

    public void setHighLightColor(int color) {
    }

    public Drawable getFillDrawable() {
        return null;
    }

    public void setFillDrawable(Drawable drawable) {
    }

    public int getCircleColor() {
        return 0;
    }

    public void setCircleColor(int color) {
    }

    public int getCircleHoleColor() {
        return 0;
    }

    public void setCircleHoleColor(int color) {
    }

    public float getCircleRadius() {
        return 0;
    }

    public void setCircleRadius(float radius) {
    }

    public int getFillAlpha() {
        return 0;
    }

    public void setFillAlpha(int alpha) {
    }

    public void setDrawFilled(boolean enabled) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setGradientColor(int startColor, int endColor) {
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }
}
