// Stand-in for MPAndroidChart's chart legend (no registry serves the library).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
