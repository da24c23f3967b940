/*
 * Adds search, speech, clipboard, voice recognition, zoom and toast actions to the word detail
 * display contract.
 */
package com.lorbevia.dictionary.ui.view;

import com.lorbevia.dictionary.model.Word;

import java.util.List;

public interface MainView extends WordDetailView {

    void searchWord(String word);

    void speakWord(Word word);

    void copyWord(String word);

    void showVoiceSearchedWordChoiceList(List<String> voiceSearchedWordList);

    void startRecognizingSpokenWord(int languageType);

    void showZoomWordActivity(String word);

    void showToast(String message, int duration);
}
