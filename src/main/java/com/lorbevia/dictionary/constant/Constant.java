/*
 * App-wide constants shared by other classes: file and database names, charset, search and history
 * limits, favorite and level values, bundle keys, request codes, and fixed positions for
 * navigation items and word sources.
 */
package com.lorbevia.dictionary.constant;

import java.nio.charset.Charset;

public interface Constant {
    String BACKUP_FILE_NAME = "backup.json";
    Charset UTF_8 = Charset.forName("UTF-8");

    int WORD_SEARCH_RESULT_LIMIT_DEFAULT = 10;
    int LEVEL_NOT_BOOK_MARKED = 0;
    int LEVEL_BOOKMARKED = 1;

    int LEVEL_MICROPHONE = 0;
    int LEVEL_CROSS = 1;

    String MARKET_DETAILS = "market://details?id=";

    int POPUP_VIEW_WIDTH = 200;

    /**
     * Passed by RecentWordCursorLoader as the row limit for the history query.
     */
    int HISTORY_MAX_WORD = 50000;
    String ADVANCED_DICTIONARY = "advanced";
    String LITE_DICTIONARY = "lite";
    /**
     * Resolved through getDatabasePath in DictionaryApplication to locate the dictionary database
     * file.
     */
    String DATABASE_NAME = "garbage";
    String CLIP_DATA_LABEL = "Word";
    int ALL_FAVORITE = -1;
    int HISTORY_WORD = 1;
    int FAVORITE_WORD = 2;

    /**
     * Divide a byte count by this to get megabytes, for example 5,242,880 / 1,048,576 = 5.0.
     */
    float BYTE_TO_MB_FACTOR = 1024F * 1024F;

    int UNAVAILABLE_WORD_ID = -1;

    String COMMA = ",";

    String KEY_WORD = "word";
    String KEY_WORD_ID = "word_id";
    String KEY_WORD_TYPE = "word_type";
    String KEY_FAVORITE_GROUP_ID = "favorite_group_id";

    String KEY_SHOW_SEARCH = "show_search";
    String KEY_SEARCH_TEXT = "search_text";

    int REQUEST_CODE_EDIT_FAVORITE_GROUP_LIST = 101;
    int NOT_FAVORITE_VALUE = 0;
    int FAVORITE_VALUE = 1;

    long WORD_NOT_ACCESSED_TIME = 0;

    interface BottomNavigationItemPosition {
        int FAVORITE = 0;
        int HISTORY = 1;
        int SEARCH = 2;
        int UNKNOWN = -1;
    }

    interface WordPrefPosition {
        int SIMILAR_WORD_OF_SIMILAR_WORD = 0;
        int DEFINITION = 1;
        int EXAMPLE = 2;
        int ANTONYM = 3;
    }

    interface WordSourcePosition {
        int FAVORITE = 0;
        int HISTORY = 1;
        int RANDOM = 2;
    }
}
