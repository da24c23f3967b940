/*
 * Keeps references to the views of one favorites row, looked up once when the row is inflated so
 * binding can reuse them. The adapter switches between the word wrapper and the removed view to
 * show either the word or its undo state.
 */
package com.lorbevia.dictionary.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevia.dictionary.english.tagalog.R;

class FavoriteItemViewHolder extends RecyclerView.ViewHolder {
    TextView wordView;
    TextView meaningView;
    ImageView moveNextView;
    ViewGroup wordViewWrapper;
    View removedView;
    View undoView;

    public FavoriteItemViewHolder(final View view) {
        super(view);
        wordView = view.findViewById(R.id.word_view);
        meaningView = view.findViewById(R.id.content_view);
        wordViewWrapper = view.findViewById(R.id.word_view_wrapper);
        removedView = view.findViewById(R.id.removed_view);
        moveNextView = view.findViewById(R.id.option_view);
        // The undo view is searched only inside removedView, so the row layout must contain
        // removed_view with undo_view_holder nested in it, or this line fails.
        undoView = removedView.findViewById(R.id.undo_view_holder);
    }
}
