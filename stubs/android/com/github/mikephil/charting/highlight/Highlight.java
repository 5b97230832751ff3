// Stand-in for MPAndroidChart's Highlight (not served here): only the parameter type of highlightValues.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
