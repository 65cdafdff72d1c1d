// Stand-in for the SlidingRootNav library (no registry serves it): told how far the menu is open.
package com.yarolegovich.slidingrootnav.callback;

public interface DragListener {
    /** progress: 0 closed, 1 open. */
    void onDrag(float progress);
}
