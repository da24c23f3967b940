package com.lorbevia.dictionary.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Shared preference repository class
 */

public class SharedPreferenceRepositoryImpl implements SharedPreferenceRepository {


    /**
     * All keys live in the app's default preferences file, so any other reader of that file sees
     * the same values under the same key strings.
     */
    private final SharedPreferences sharedPreference;

    public SharedPreferenceRepositoryImpl(Context context) {
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void changeDatabaseCreationStatus(boolean status) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean("key_database_initialized", status);
        // apply() updates the in-memory value at once, so a following getter already sees it, but
        // the disk write happens asynchronously.
        editor.apply();
    }

    @Override
    public boolean changePrimaryWordSearchEnabled(boolean enable) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean("search_primary_word", enable);
        editor.apply();
        // Returns the argument, not a read-back value, so it does not confirm that the write
        // reached disk.
        return enable;
    }

    @Override
    public boolean changeSecondaryWordSearchEnabled(boolean enable) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean("search_secondary_word", enable);
        editor.apply();
        return enable;
    }

    @Override
    public int getWordSearchResultLimit() {
        // Returns 10 until a limit has been stored.
        return sharedPreference.getInt("word_search_result_limit", 10);
    }

    @Override
    public boolean isAntonymWordVisible() {
        return sharedPreference.getBoolean("show_antonym",true);
    }

    @Override
    public boolean isCopyToGetMeaningEnable() {
        // Off by default, unlike the other feature flags here, which default to true.
        return sharedPreference.getBoolean("copy_to_get_meaning", false);
    }

    @Override
    public boolean isDatabaseCreated() {
        // Stays false until changeDatabaseCreationStatus(true) has written the same key.
        return sharedPreference.getBoolean("key_database_initialized", false);
    }

    @Override
    public boolean isPrimaryWordSearchEnabled() {
        return sharedPreference.getBoolean("search_primary_word", true);
    }

    @Override
    public boolean isSecondaryWordSearchEnabled() {
        return sharedPreference.getBoolean("search_secondary_word", true);
    }

    @Override
    public boolean isShowDefinitionEnable() {
        return sharedPreference.getBoolean("show_definition", true);
    }

    @Override
    public boolean isShowExampleEnable() {
        return sharedPreference.getBoolean("show_example", true);
    }

    @Override
    public boolean isSimilarWordOfSimilarWordVisible() {
        return sharedPreference.getBoolean("show_similar_of_similar_word",true);
    }

    @Override
    public boolean isWordHistoryUpdateEnabled() {
        return sharedPreference.getBoolean("word_history_update", true);
    }

    @Override
    public void registerSharedPreferenceChange(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps listeners only weakly, so the caller must hold its own reference
        // or the listener can be collected and stop firing.
        sharedPreference.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void setAntonymVisibility(boolean visibility) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean("show_antonym", visibility);
        editor.apply();
    }

    @Override
    public void setCopyToGetMeaning(boolean enableCopyToGetMeaning) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean("copy_to_get_meaning", enableCopyToGetMeaning);
        editor.apply();
    }

    @Override
    public void setShowDefinitionEnable(boolean enableShowDefinition) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean("show_definition", enableShowDefinition);
        editor.apply();
    }

    @Override
    public void setShowExampleEnable(boolean enableShowExample) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean("show_example", enableShowExample);
        editor.apply();
    }

    @Override
    public void setSimilarWordOfSimilarWordVisibility(boolean visibility) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean("show_similar_of_similar_word", visibility);
        editor.apply();
    }

    @Override
    public void setWordHistoryUpdate(boolean enable) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean("word_history_update", enable);
        editor.apply();
    }

    @Override
    public int setWordSearchResultLimit(int limit) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        // The limit is stored without a range check, so zero or negative values are kept and
        // returned as they are.
        editor.putInt("word_search_result_limit", limit);
        editor.apply();
        return limit;
    }

    @Override
    public void unregisterSharedPreferenceChange(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sharedPreference.unregisterOnSharedPreferenceChangeListener(listener);
    }

}
