/*
 * Callback receiving a selected Word together with a related view.
 */
package com.lorbevia.dictionary.ui.listener;

import android.view.View;

import com.lorbevia.dictionary.model.Word;

public interface WordSelectionListener {
    void onSelectWord(Word word, View sharedView);
}
