// Stand-in for the SlidingRootNav library (no registry serves it), written from the app's calls:
// puts the menu layout under the activity's content and lets the content slide aside to show it,
// by the toolbar's toggle, by code or by dragging.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.yarolegovich.slidingrootnav.callback.DragListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavBuilder {
    private final Activity activity;
    private Toolbar toolbar;
    private int menuLayout;
    private boolean menuOpened;
    private final List<DragListener> dragListeners = new ArrayList<>();

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        this.menuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layout) {
        this.menuLayout = layout;
        return this;
    }

    public SlidingRootNavBuilder addDragListener(DragListener listener) {
        dragListeners.add(listener);
        return this;
    }

    /** Moves the activity's content into a layout that holds the menu beneath it. */
    public SlidingRootNav inject() {
        ViewGroup contentFrame = activity.findViewById(android.R.id.content);
        View content = contentFrame.getChildAt(0);
        contentFrame.removeView(content);
        SlidingRootNavLayout layout = new SlidingRootNavLayout(activity, dragListeners);
        View menu = LayoutInflater.from(activity).inflate(menuLayout, layout, false);
        layout.addView(menu);
        layout.addView(content);
        layout.setContent(content, menu);
        contentFrame.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> {
                if (layout.isMenuClosed()) layout.openMenu();
                else layout.closeMenu();
            });
        }
        if (menuOpened) layout.openMenu();
        return layout;
    }
}
