// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): a highlighted value.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
