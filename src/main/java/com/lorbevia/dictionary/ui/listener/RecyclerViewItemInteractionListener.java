/*
 * Lets list rows be swiped left or right but not dragged, and paints a solid color behind each row
 * while it is swiped. A finished swipe is passed straight to a RecyclerViewItemSwipedListener,
 * which decides what removal means.
 */
package com.lorbevia.dictionary.ui.listener;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

public class RecyclerViewItemInteractionListener extends ItemTouchHelper.SimpleCallback {
    private static final String TAG = RecyclerViewItemInteractionListener.class.getSimpleName();

    private Drawable deletedRowBackgroundDrawable;
    private RecyclerViewItemSwipedListener swipedListener;
    public static final int NO_DRAG_DIRECTION = 0;

    public RecyclerViewItemInteractionListener(int backgroundColor, RecyclerViewItemSwipedListener swipedListener) {
        // A drag direction of 0, together with onMove returning false, turns reordering off; only
        // horizontal swipes are recognized.
        super(NO_DRAG_DIRECTION, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.swipedListener = swipedListener;
        this.deletedRowBackgroundDrawable = new ColorDrawable(backgroundColor);
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * after the item is swiped
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Called for either direction, and the direction is not passed on.
        swipedListener.onSwiped(viewHolder);
    }

    /**
     * draws the background behind the swiped row
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Rows without an adapter position, such as rows already being removed, get neither the
        // background nor the default translation from super.
        if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            View itemView = viewHolder.itemView;
            int left = (int) dX;

            // For a left swipe, dX is negative: with right at 1080 and dX at -200, the color fills
            // 880 to 1080.
            if (left <= 0) {
                deletedRowBackgroundDrawable.setBounds(itemView.getRight() + left, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                deletedRowBackgroundDrawable.draw(c);
            } else {
                // For a right swipe, the colored rectangle runs from the row's left edge to x =
                // dX, for example 0 to 150 when dX is 150.
                deletedRowBackgroundDrawable.setBounds(itemView.getLeft(), itemView.getTop(), left, itemView.getBottom());
                deletedRowBackgroundDrawable.draw(c);
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

}
