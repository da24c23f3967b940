/*
 * Callback receiving a word to search for as text.
 */
package com.lorbevia.dictionary.ui.listener;

public interface WordSearchListener {
    void onSearch(String word);
}
