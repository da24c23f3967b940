/*
 * One backed-up favorite, a word name plus a language code. On restore, insertFavoriteWordListBk
 * compares the code case-insensitively with two codes to pick the table, and skips entries
 * matching neither.
 */
package com.lorbevia.dictionary.model.backup;

public class FavoriteWordBk {
    private String wordName;
    private String languageCode;

    public FavoriteWordBk() {}

    public FavoriteWordBk(String wordName, String languageCode) {
        this.wordName = wordName;
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getWordName() {
        return wordName;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setWordName(String word) {
        this.wordName = word;
    }
}
