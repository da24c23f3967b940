/*
 * Display contract for word details and words with related views, locale-based speech, and
 * snackbar messages given as resource ids.
 */
package com.lorbevia.dictionary.ui.view;

import android.view.View;

import com.lorbevia.dictionary.model.Word;
import com.lorbevia.dictionary.model.WordDetail;

import java.util.Locale;

public interface WordDetailView {
    void showWordDetail(WordDetail wordDetail, View sharedWordView);

    void showMeaningWord(Word word, View sharedWordView);

    void showWord(Word word, View sharedWordView);

    void speak(String word, Locale locale);

    void showMessageOnSnackBar(int message);
}
