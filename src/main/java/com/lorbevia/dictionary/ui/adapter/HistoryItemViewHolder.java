/*
 * Keeps references to the views of one history row, found once at inflation so binding can reuse
 * them. The history adapter toggles between the word wrapper and the removed view to show either
 * the word or the undo state.
 */
package com.lorbevia.dictionary.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevia.dictionary.english.tagalog.R;

class HistoryItemViewHolder extends RecyclerView.ViewHolder {
    TextView wordView;
    TextView meaningView;
    ImageView nextNavigationView;
    ViewGroup wordViewWrapper;
    View removedView;
    View undoView;

    public HistoryItemViewHolder(final View view) {
        super(view);
        wordView = view.findViewById(R.id.word_view);
        meaningView = view.findViewById(R.id.content_view);
        nextNavigationView = view.findViewById(R.id.option_view);
        wordViewWrapper = view.findViewById(R.id.word_view_wrapper);
        // itemView is the view passed to super, so this lookup is the same as using view.
        removedView = itemView.findViewById(R.id.removed_view);
        // undo_view_holder has to be nested inside removed_view in the row layout, since only
        // removedView is searched.
        undoView = removedView.findViewById(R.id.undo_view_holder);
    }
}
