// Stand-in for the SlidingRootNav library (no registry serves it): the side the menu slides in from.
package com.yarolegovich.slidingrootnav;

public enum SlideGravity {
    LEFT, RIGHT
}
