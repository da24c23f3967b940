/*
 * Declares typed access to stored settings: search on or off for each word table, several display
 * toggles, copy-to-get-meaning, history updates, the search result limit and whether the database
 * has been created. The string constants are the preference keys those settings live under.
 * Listeners can be registered and unregistered for change callbacks.
 */
package com.lorbevia.dictionary.repository;

import android.content.SharedPreferences;

public interface SharedPreferenceRepository {
    /**
     * The stored strings, not the constant names, are what gets persisted, and some differ; for
     * example, KEY_SHOW_SIMILAR_WORD_OF_SIMILAR_WORD saves under "show_similar_of_similar_word".
     * Changing a string would leave values saved under the old key unread.
     */
    String KEY_SEARCH_PRIMARY_WORD = "search_primary_word";

    String KEY_SEARCH_SECONDARY_WORD = "search_secondary_word";

    String KEY_DATABASE_INITIALIZED = "key_database_initialized";

    String KEY_SHOW_DEFINITION = "show_definition";

    String KEY_SHOW_SIMILAR_WORD_OF_SIMILAR_WORD = "show_similar_of_similar_word";

    String KEY_SHOW_EXAMPLE = "show_example";

    String KEY_SHOW_ANTONYM = "show_antonym";

    String KEY_ENABLE_COPY_TO_GET_MEANING = "copy_to_get_meaning";

    String KEY_WORD_HISTORY_UPDATE = "word_history_update";

    String KEY_WORD_SEARCH_RESULT_LIMIT = "word_search_result_limit";

    void changeDatabaseCreationStatus(boolean status);

    boolean changePrimaryWordSearchEnabled(boolean enable);

    boolean changeSecondaryWordSearchEnabled(boolean enable);

    int getWordSearchResultLimit();

    boolean isAntonymWordVisible();

    boolean isCopyToGetMeaningEnable();

    boolean isDatabaseCreated();

    boolean isPrimaryWordSearchEnabled();

    boolean isSecondaryWordSearchEnabled();

    boolean isShowDefinitionEnable();

    boolean isShowExampleEnable();

    boolean isSimilarWordOfSimilarWordVisible();

    boolean isWordHistoryUpdateEnabled();

    /**
     * Pair each registration with unregisterSharedPreferenceChange, passing the same listener
     * object.
     */
    void registerSharedPreferenceChange(SharedPreferences.OnSharedPreferenceChangeListener listener);

    void setAntonymVisibility(boolean visibility);

    void setCopyToGetMeaning(boolean enableCopyToGetMeaning);

    void setShowDefinitionEnable(boolean enableShowDefinition);

    void setShowExampleEnable(boolean enableShowExample);

    void setSimilarWordOfSimilarWordVisibility(boolean visibility);

    void setWordHistoryUpdate(boolean enable);

    int setWordSearchResultLimit(int limit);

    void unregisterSharedPreferenceChange(SharedPreferences.OnSharedPreferenceChangeListener listener);
}
