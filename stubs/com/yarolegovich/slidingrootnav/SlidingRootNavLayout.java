// Stand-in for the SlidingRootNav library (no registry serves it): the layout that holds the menu
// under the content and slides the content aside by the drag distance.
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragListener;

import java.util.List;

public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {
    private final List<DragListener> dragListeners;
    private final int dragDistance;
    private View content;
    private View menu;
    private SlideGravity gravity = SlideGravity.LEFT;
    private float progress;
    private float downX;
    private float downProgress;

    SlidingRootNavLayout(Context context, List<DragListener> dragListeners) {
        super(context);
        this.dragListeners = dragListeners;
        this.dragDistance = (int) (180 * context.getResources().getDisplayMetrics().density);
    }

    void setContent(View content, View menu) {
        this.content = content;
        this.menu = menu;
        setProgress(0);
    }

    public void setGravity(SlideGravity gravity) {
        this.gravity = gravity;
        setProgress(progress);
    }

    @Override
    public SlidingRootNavLayout getLayout() {
        return this;
    }

    @Override
    public boolean isMenuClosed() {
        return progress == 0f;
    }

    @Override
    public boolean isMenuOpened() {
        return progress == 1f;
    }

    @Override
    public void openMenu() {
        // Opening and closing here jump straight to the end position, while the library's openMenu
        // and closeMenu animate the slide by default.
        setProgress(1f);
    }

    @Override
    public void closeMenu() {
        setProgress(0f);
    }

    /** Places the content for the progress (0 closed, 1 open) and tells the listeners. */
    private void setProgress(float value) {
        progress = Math.max(0f, Math.min(1f, value));
        float scale = 1f - 0.35f * progress;
        content.setTranslationX((gravity == SlideGravity.LEFT ? 1 : -1) * dragDistance * progress);
        content.setScaleX(scale);
        content.setScaleY(scale);
        menu.setVisibility(progress == 0f ? INVISIBLE : VISIBLE);
        for (DragListener listener : dragListeners) listener.onDrag(progress);
    }

    // Dragging: a horizontal drag on the content moves it; on release it settles open or closed.

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downProgress = progress;
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moved = (event.getX() - downX) * (gravity == SlideGravity.LEFT ? 1 : -1) / dragDistance;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downProgress = progress;
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(downProgress + moved);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(downProgress + moved > 0.5f ? 1f : 0f);
                return true;
            default:
                return false;
        }
    }
}
