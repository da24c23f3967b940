/*
 * Holds one additional word entry: its id and its text.
 */
package com.lorbevia.dictionary.model;

public class PrimaryWordAdditional {

    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int primaryWordAdditionalId;
    private String word;

    public int getPrimaryWordAdditionalId() {
        return primaryWordAdditionalId;
    }

    public String getWord() {
        return word;
    }

    public void setPrimaryWordAdditionalId(int primaryWordAdditionalId) {
        this.primaryWordAdditionalId = primaryWordAdditionalId;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
