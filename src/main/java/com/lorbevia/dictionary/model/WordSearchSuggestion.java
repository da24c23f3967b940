/*
 * Wraps a Word as a suggestion for the floating search view. The word text serves as the displayed
 * body, and the type, id and text cross Parcels.
 */
package com.lorbevia.dictionary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class WordSearchSuggestion implements SearchSuggestion {

    private Word word;

    public WordSearchSuggestion(Word word) {
        this.word = word;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: type, id, then text. Java evaluates
     * arguments left to right, so this order must keep matching.
     */
    public WordSearchSuggestion(Parcel source) {

        word = new Word(source.readInt(), source.readInt(), source.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getBody() {
        return word.getWord();
    }

    public Word getWord() {
        return word;
    }

    public void setWord(Word word) {
        this.word = word;
    }

    /**
     * Writes only type, id and text; meaning and favorite value are dropped and come back as null
     * and 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(word.getWordType());
        parcel.writeInt(word.getWordId());
        parcel.writeString(word.getWord());
    }

    public static final Parcelable.Creator<WordSearchSuggestion> CREATOR = new Parcelable.Creator<WordSearchSuggestion>() {
        @Override
        public final WordSearchSuggestion createFromParcel(Parcel source) {
            return new WordSearchSuggestion(source);
        }

        @Override
        public final WordSearchSuggestion[] newArray(int size) {
            return new WordSearchSuggestion[size];
        }
    };
}
