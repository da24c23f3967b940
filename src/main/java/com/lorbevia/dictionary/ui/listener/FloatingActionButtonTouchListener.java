/*
 * Drags a view sideways by following the finger's raw screen X. The offset is recorded on
 * ACTION_DOWN and applied on each ACTION_MOVE. The screen width is read once, in the constructor.
 */
package com.lorbevia.dictionary.ui.listener;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class FloatingActionButtonTouchListener implements View.OnTouchListener {
    private static final String TAG=FloatingActionButtonTouchListener.class.getSimpleName();

    private float dX;
    private boolean isMoving;
    private float screenWidth;

    public FloatingActionButtonTouchListener(WindowManager windowManager) {
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        this.screenWidth =point.x;
    }

    // Drags the view horizontally while keeping it inside the screen width
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Example: with the view at x 100 and the finger at raw 160, dX is -60, so a move
                // to raw 300 places the view at 240.
                dX = view.getX() - motionEvent.getRawX();
                isMoving = false;
                break;

            case MotionEvent.ACTION_MOVE:
                isMoving = true;
                float x = motionEvent.getRawX() + dX;

                // The bounds are strict, so a move that would reach 0 or the right limit is
                // ignored and the view stays at its last position.
                if (x > 0 && x < screenWidth - view.getWidth()) {
                    view.setX(x);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // After a drag, UP is consumed so the view does not also register a click; a plain
                // tap returns false and clicks normally.
                if (isMoving) {
                    return true;
                }
                break;
        }
        return false;
    }
}
