/*
 * Receives the row holder of a completed swipe.
 */
package com.lorbevia.dictionary.ui.listener;

import android.support.v7.widget.RecyclerView;

public interface RecyclerViewItemSwipedListener {
    void onSwiped(RecyclerView.ViewHolder viewHolder);
}
