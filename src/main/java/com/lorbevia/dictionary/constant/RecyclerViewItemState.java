/*
 * Source-only int constants for a list item's removal state: normal, removal started, removed.
 */
package com.lorbevia.dictionary.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecyclerViewItemState {
    int STATE_NORMAL = 0;
    int STATE_REMOVAL_INITIATED = 1;
    int STATE_REMOVED = 2;
}
