/*
 * Fills each optional view field of a WordDetailAdapter.MeaningViewHolder by looking up its
 * resource id under the given root view, and sets them all back to null in unbind.
 * Utils.findOptionalViewAsType returns null when the id is not in the layout, so a holder built
 * from a layout that lacks some of these views ends up with null fields instead of an error. The
 * binding holds its target only until unbind, which may be called just once.
 */
package com.lorbevia.dictionary.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.dictionary.english.tagalog.R;

public class WordDetailAdapter$MeaningViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set in the constructor and cleared by unbind, so a null value means the
   * bindings are already gone.
   */
  private WordDetailAdapter.MeaningViewHolder target;

  @UiThread
  public WordDetailAdapter$MeaningViewHolder_ViewBinding(WordDetailAdapter.MeaningViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is only used in the library's error message if a view with this
    // id is found but is not a TextView.
    target.contentView = Utils.findOptionalViewAsType(source, R.id.content_view, "field 'contentView'", TextView.class);
    target.fromLanguageView = Utils.findOptionalViewAsType(source, R.id.from_language_view, "field 'fromLanguageView'", TextView.class);
    target.toLanguageView = Utils.findOptionalViewAsType(source, R.id.to_language_view, "field 'toLanguageView'", TextView.class);
    target.fromWordView = Utils.findOptionalViewAsType(source, R.id.from_word_view, "field 'fromWordView'", TextView.class);
    target.toTextView = Utils.findOptionalViewAsType(source, R.id.to_word_view, "field 'toTextView'", TextView.class);
    target.speakerView = Utils.findOptionalViewAsType(source, R.id.speaker_view, "field 'speakerView'", ImageButton.class);
    target.favoriteView = Utils.findOptionalViewAsType(source, R.id.favorite_view, "field 'favoriteView'", ImageButton.class);
    target.moreOptionsView = Utils.findOptionalViewAsType(source, R.id.more_options, "field 'moreOptionsView'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordDetailAdapter.MeaningViewHolder target = this.target;
    // Reading and clearing the target first makes a second unbind throw here instead of nulling
    // fields of a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.fromLanguageView = null;
    target.toLanguageView = null;
    target.fromWordView = null;
    target.toTextView = null;
    target.speakerView = null;
    target.favoriteView = null;
    target.moreOptionsView = null;
  }
}
