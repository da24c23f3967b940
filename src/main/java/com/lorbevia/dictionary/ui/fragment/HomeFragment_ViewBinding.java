/*
 * Connects HomeFragment's five annotated views to views found by id under a root view: the source
 * spinner, the two word text views, and the speaker and detail buttons. Each must exist with the
 * listed type, or the lookup fails. unbind nulls them again, so HomeFragment can use these fields
 * only between binding in onCreateView and unbinding in onDestroyView.
 */
package com.lorbevia.dictionary.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.dictionary.english.tagalog.R;

public class HomeFragment_ViewBinding implements Unbinder {

    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.wordSourceView = Utils.findRequiredViewAsType(source, R.id.word_source_view, "field 'wordSourceView'", Spinner.class);
        target.fromWordView = Utils.findRequiredViewAsType(source, R.id.from_word_view, "field 'fromWordView'", TextView.class);
        target.speakerView = Utils.findRequiredViewAsType(source, R.id.speaker_view, "field 'speakerView'", ImageButton.class);
        target.toWordView = Utils.findRequiredViewAsType(source, R.id.to_word_view, "field 'toWordView'", TextView.class);
        target.detailView = Utils.findRequiredViewAsType(source, R.id.detail_view, "field 'detailView'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // The stored target is nulled before the fields are cleared, so a second call finds null
        // and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wordSourceView = null;
        target.fromWordView = null;
        target.speakerView = null;
        target.toWordView = null;
        target.detailView = null;
    }
}
