/*
 * Fills the four optional view fields of a WordSearchAdapter.SearchWordViewHolder from the row
 * view by resource id, leaving a field null when its id is not in the layout, and sets them all
 * back to null in unbind. Unbinding is allowed only once.
 */
package com.lorbevia.dictionary.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.dictionary.english.tagalog.R;

public class WordSearchAdapter$SearchWordViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder, or null after unbind.
   */
  private WordSearchAdapter.SearchWordViewHolder target;

  @UiThread
  public WordSearchAdapter$SearchWordViewHolder_ViewBinding(
      WordSearchAdapter.SearchWordViewHolder target, View source) {
    this.target = target;

    // The quoted description only appears in the library's error if the view is found but has the
    // wrong type.
    target.wordSourceIcon = Utils.findOptionalViewAsType(source, R.id.word_source_icon, "field 'wordSourceIcon'", ImageView.class);
    target.wordView = Utils.findOptionalViewAsType(source, R.id.word_view, "field 'wordView'", TextView.class);
    target.languageCodeView = Utils.findOptionalViewAsType(source, R.id.language_code_view, "field 'languageCodeView'", TextView.class);
    target.searchResultEmptyView = Utils.findOptionalViewAsType(source, R.id.search_result_empty_view, "field 'searchResultEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordSearchAdapter.SearchWordViewHolder target = this.target;
    // Clearing the target right after this check makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordSourceIcon = null;
    target.wordView = null;
    target.languageCodeView = null;
    target.searchResultEmptyView = null;
  }
}
