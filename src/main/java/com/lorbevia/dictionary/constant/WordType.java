/*
 * Source-only int constants for word types, used as the @WordType annotation on int parameters
 * such as the cursor loaders' wordType.
 */
package com.lorbevia.dictionary.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WordType {
    int PRIMARY_WORD = 1;
    int SECONDARY_WORD = 2;
    int PRIMARY_AND_SECONDARY = 3;
    int PRIMARY_WORD_ADDITIONAL = 4;
}
