/*
 * Tags the kind of each thesaurus row; each value equals the constant's declaration position.
 */
package com.lorbevia.dictionary.enums;

public enum ThesaurusType {

    MEANING_HEADER(0),
    WORD(1),
    ADDITIONAL_WORD(2),
    WORD_CLASS_HEADER(3),
    ANTONYM_HEADER(4),
    DEFINITION_HEADER(5),
    DEFINITION(6),
    EXAMPLE_HEADER(7),
    EXAMPLE(8);

    private int value;

    ThesaurusType(int value) {
        this.value = value;
    }

    /**
     * Indexes by ordinal, so it matches value only while the two stay equal; any index outside 0
     * to 8 throws.
     */
    public static ThesaurusType getFromValue(int index) {

        return ThesaurusType.values()[index];
    }

    public final int getValue() {
        return value;
    }
}
