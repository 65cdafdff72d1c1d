// Stand-in for MPAndroidChart's chart description (no registry serves the library).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
