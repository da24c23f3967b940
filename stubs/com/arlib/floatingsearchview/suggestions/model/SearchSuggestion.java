// A small working stand-in for the floating search view library (com.arlib.floatingsearchview),
// written from the app's callers: the modified library the app uses cannot be had.
package com.arlib.floatingsearchview.suggestions.model;

import android.os.Parcelable;

/**
 * One entry of the suggestion list.
 */
public interface SearchSuggestion extends Parcelable {

    /**
     * Returns the text the suggestion shows.
     */
    String getBody();
}
