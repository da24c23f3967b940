/*
 * getFilter creates one Filter on first use and reuses it. performFiltering runs the provider's
 * query and stores the cursor with its count. publishResults swaps the new cursor in through
 * swapCursor and closes the old one it returns. setFilterQueryProvider must be called before
 * filtering starts, since performFiltering calls the provider without a null check.
 */
package com.lorbevia.recycler.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

/**
 * Cursor adapter whose rows come from a FilterQueryProvider. The query runs off the main thread,
 * and the cursor it returns replaces (and closes) the one shown.
 */
public abstract class RecyclerViewSuggestionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerViewCursorAdapter<VH> implements Filterable {
    private FilterQueryProvider filterQueryProvider;
    private Filter filter;

    public RecyclerViewSuggestionAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    public abstract void filterSearchResult(CharSequence query);

    public void setFilterQueryProvider(FilterQueryProvider filterQueryProvider) {
        this.filterQueryProvider = filterQueryProvider;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    Cursor cursor = filterQueryProvider.runQuery(constraint);
                    if (cursor != null) {
                        // getCount fills the cursor window here, off the main thread.
                        results.count = cursor.getCount();
                        // A null cursor leaves values null, so publishResults swaps in null and
                        // the list shows zero rows.
                        results.values = cursor;
                    }
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    Cursor newCursor = (Cursor) results.values;
                    // Skips the swap when the same cursor comes back, since closing the returned
                    // old one would close the cursor still shown.
                    if (newCursor != getCursor()) {
                        Cursor oldCursor = swapCursor(newCursor);
                        if (oldCursor != null) {
                            oldCursor.close();
                        }
                    }
                }
            };
        }
        return filter;
    }
}
