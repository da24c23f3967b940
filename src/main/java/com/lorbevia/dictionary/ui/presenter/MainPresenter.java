/*
 * Presenter contract for speaking a word and copying text.
 */
package com.lorbevia.dictionary.ui.presenter;

import com.lorbevia.dictionary.model.Word;

public interface MainPresenter {
    void speak(Word word);

    void copyWordToClipBoard(String word);
}
