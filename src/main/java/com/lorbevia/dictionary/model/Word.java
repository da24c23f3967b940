/*
 * Basic word record identified by a type and an id, optionally carrying its text, meaning and a
 * favorite value. Several constructors fill different subsets of these fields. Any field a
 * constructor leaves out keeps its Java default, 0 or null, until a setter fills it.
 */
package com.lorbevia.dictionary.model;

public class Word {

    private int wordId;
    private int wordType;
    private String word;
    private String meaning;
    /**
     * Integer favorite marker; 0 when no constructor or setter supplied it.
     */
    private int favoriteValue;

    /**
     * No-arg form leaves both ids 0 and both strings null; fill them through the setters.
     */
    public Word() {
    }

    /**
     * Argument order is type first, then id; for example, new Word(2, 15) has type 2 and id 15.
     */
    public Word(int wordType, int wordId) {
        this.wordType = wordType;
        this.wordId = wordId;
    }

    public Word(int wordType, int wordId, int favoriteValue) {
        this.wordType = wordType;
        this.wordId = wordId;
        this.favoriteValue = favoriteValue;
    }

    /**
     * Form used when rebuilding a search suggestion from a Parcel: meaning stays null and favorite
     * value 0.
     */
    public Word(int wordType, int wordId, String word) {
        this.wordType = wordType;
        this.wordId = wordId;
        this.word = word;
    }

    public Word(int wordType, int wordId, String word, String meaning) {
        this.wordType = wordType;
        this.wordId = wordId;
        this.word = word;
        this.meaning = meaning;
    }

    public Word(int wordType, int wordId, String word, String meaning, int favoriteValue) {
        this.wordType = wordType;
        this.wordId = wordId;
        this.word = word;
        this.meaning = meaning;
        this.favoriteValue = favoriteValue;
    }


    public int getFavoriteValue() {
        return favoriteValue;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getWord() {
        return word;
    }

    public int getWordId() {
        return wordId;
    }

    public int getWordType() {
        return wordType;
    }

    public void setFavoriteValue(int favoriteValue) {
        this.favoriteValue = favoriteValue;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public void setWordType(int wordType) {
        this.wordType = wordType;
    }
}
