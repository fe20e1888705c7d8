// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here), a renderer: what a
// chart shows over a highlighted value.
package com.github.mikephil.charting.components;

public interface IMarker {
}
