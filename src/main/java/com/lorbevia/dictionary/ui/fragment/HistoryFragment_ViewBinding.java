/*
 * Connects HistoryFragment's three annotated views, historyRecyclerView, emptyView and
 * loadingProgressView, to views found by id under a root view. Each must exist with the given
 * type, or the lookup fails. unbind sets those fields and the stored target back to null.
 */
package com.lorbevia.dictionary.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.dictionary.english.tagalog.R;

public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    @UiThread
    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;

        target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'historyRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.loadingProgressView = Utils.findRequiredViewAsType(source, R.id.content_loading_progress_view, "field 'loadingProgressView'", ContentLoadingProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryFragment target = this.target;
        // Because the target is nulled on the first call, a second unbind finds null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.historyRecyclerView = null;
        target.emptyView = null;
        target.loadingProgressView = null;
    }
}
