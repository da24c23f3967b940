/*
 * Table, column and index names for the dictionary database, grouped by table. PrimaryWord and
 * SecondaryWord extend Word, so both inherit its shared columns (_id, _from, _to, _to_list,
 * last_access_time, favorite) and add their own.
 */
package com.lorbevia.dictionary.database;

public interface DatabaseSchema {
    String PRIMARY_WORD_INDEX = "primary_word_index";
    String SECONDARY_WORD_INDEX = "secondary_word_index";

    /**
     * Top-level copies of column names, usable without naming a table interface.
     */
    String COLUMN_WORD_TYPE = "word_type";
    String COLUMN_ID = "_id";
    String COLUMN_FROM = "_from";
    String COLUMN_LAST_ACCESS_TIME = "last_access_time";

    interface PrimaryWord extends Word {
        String TABLE_NAME = "primary_word";
        String COLUMN_DEFINITION = "definition";
        String COLUMN_EXAMPLE = "example";
        String COLUMN_ANTONYM = "antonym";
        String COLUMN_PRONUNCIATION = "pronunciation";
        String COLUMN_ADDITIONAL = "additional";
    }

    /**
     * Does not extend Word, so it has only the columns listed here.
     */
    interface PrimaryWordAdditional {
        String TABLE_NAME = "primary_word_additional";
        String COLUMN_ID = "_id";
        String COLUMN_PRIMARY_SIMILAR = "primary_similar";
        String COLUMN_WORD = "word";

    }

    interface PrimaryWordType {
        String TABLE_NAME = "primary_word_type";
        String COLUMN_ID = "_id";
        String COLUMN_WORD_TYPE = "word_type";

    }

    interface SecondaryWord extends Word {
        String TABLE_NAME = "secondary_word";
        /**
         * Declared separately, as in PrimaryWord, because Word has no pronunciation column.
         */
        String COLUMN_PRONUNCIATION = "pronunciation";
    }

    interface Word {
        String COLUMN_ID = "_id";
        String COLUMN_FROM = "_from";
        String COLUMN_TO = "_to";
        String COLUMN_TO_LIST = "_to_list";
        String COLUMN_LAST_ACCESS_TIME = "last_access_time";
        String COLUMN_FAVORITE = "favorite";

    }
}
