/*
 * Source-only int constants naming where a word comes from: history, favorites or any.
 */
package com.lorbevia.dictionary.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WordSource {
    int HISTORY = 0;
    int FAVORITE = 1;
    int ANY = 2;
}
