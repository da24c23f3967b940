/*
 * One row of a thesaurus listing: its kind plus either a Word or a text content, never both, since
 * no setters exist.
 */
package com.lorbevia.dictionary.model;

import com.lorbevia.dictionary.enums.ThesaurusType;

public class ThesaurusItem {

    private ThesaurusType thesaurusType;
    private Word word;
    private String content;

    /**
     * Used for rows that link to a word; content stays null.
     */
    public ThesaurusItem(ThesaurusType thesaurusType, Word word) {

        this.thesaurusType = thesaurusType;
        this.word = word;
    }

    /**
     * Used for text rows; getWord returns null.
     */
    public ThesaurusItem(ThesaurusType thesaurusType, String content) {

        this.thesaurusType = thesaurusType;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public ThesaurusType getThesaurusType() {
        return thesaurusType;
    }

    public Word getWord() {
        return word;
    }
}
