package com.lorbevia.dictionary.ui.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Moves the given view sideways while the user scrolls over it.
 */
public class FloatingActionButtonGestureListener extends GestureDetector.SimpleOnGestureListener {
    private View view;

    public FloatingActionButtonGestureListener(View view, WindowManager windowManager) {
        this.view = view;
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        // Keeps the default fling handling, which does not consume the event.
        return super.onFling(downEvent, moveEvent, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // distanceX is the old minus the new finger position, so subtracting it moves the view with
        // the finger; vertical movement is ignored.
        view.setX(view.getX() - distanceX);
        return super.onScroll(downEvent, moveEvent, distanceX, distanceY);
    }
}
