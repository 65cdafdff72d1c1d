// Stand-in for MPAndroidChart's Easing (no registry serves the library): the easing names only.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
