/*
 * Reads and writes the app's settings in the default SharedPreferences of the given context, each
 * under a key constant inherited from SharedPreferenceRepository. Getters fall back to a fixed
 * default when a key has never been written: false for the database flag and copy-to-get-meaning,
 * Constant.WORD_SEARCH_RESULT_LIMIT_DEFAULT for the result limit, and true for every other flag.
 * Setters commit with apply(), so a later getter on the same preferences sees the new value at
 * once while the disk write happens in the background. Listeners registered here are told of every
 * key change in that shared file.
 */
package com.lorbevia.dictionary.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorbevia.dictionary.constant.Constant;

/**
 * Shared preference repository class
 */

public class SharedPreferenceRepositoryImpl implements SharedPreferenceRepository {


    /**
     * One handle serves every getter and setter; because it is the app's default preferences file,
     * values written here are visible to any other code that opens that file.
     */
    private final SharedPreferences sharedPreference;

    /**
     * The default file is per package, so an application context and an activity context give the
     * same data here.
     */
    public SharedPreferenceRepositoryImpl(Context context) {
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * isDatabaseCreated reads the same key and reports false until this is called with true.
     */
    @Override
    public void changeDatabaseCreationStatus(boolean status) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean(KEY_DATABASE_INITIALIZED, status);
        editor.apply();
    }

    /**
     * Returns the value it stored so a caller can write and use the setting in one expression, as
     * changeSecondaryWordSearchEnabled and setWordSearchResultLimit also do.
     */
    @Override
    public boolean changePrimaryWordSearchEnabled(boolean enable) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean(KEY_SEARCH_PRIMARY_WORD, enable);
        editor.apply();
        return enable;
    }

    @Override
    public boolean changeSecondaryWordSearchEnabled(boolean enable) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean(KEY_SEARCH_SECONDARY_WORD, enable);
        editor.apply();
        return enable;
    }

    /**
     * setWordSearchResultLimit accepts any int, so a stored 0 or negative limit comes back as is;
     * the default applies only when nothing was stored.
     */
    @Override
    public int getWordSearchResultLimit() {
        return sharedPreference.getInt(KEY_WORD_SEARCH_RESULT_LIMIT, Constant.WORD_SEARCH_RESULT_LIMIT_DEFAULT);
    }

    @Override
    public boolean isAntonymWordVisible() {
        return sharedPreference.getBoolean(KEY_SHOW_ANTONYM,true);
    }

    /**
     * Off until the user enables it, unlike the display flags below, which default to on.
     */
    @Override
    public boolean isCopyToGetMeaningEnable() {
        return sharedPreference.getBoolean(KEY_ENABLE_COPY_TO_GET_MEANING, false);
    }

    @Override
    public boolean isDatabaseCreated() {
        return sharedPreference.getBoolean(KEY_DATABASE_INITIALIZED, false);
    }

    @Override
    public boolean isPrimaryWordSearchEnabled() {
        return sharedPreference.getBoolean(KEY_SEARCH_PRIMARY_WORD, true);
    }

    @Override
    public boolean isSecondaryWordSearchEnabled() {
        return sharedPreference.getBoolean(KEY_SEARCH_SECONDARY_WORD, true);
    }

    @Override
    public boolean isShowDefinitionEnable() {
        return sharedPreference.getBoolean(KEY_SHOW_DEFINITION, true);
    }

    @Override
    public boolean isShowExampleEnable() {
        return sharedPreference.getBoolean(KEY_SHOW_EXAMPLE, true);
    }

    @Override
    public boolean isSimilarWordOfSimilarWordVisible() {
        return sharedPreference.getBoolean(KEY_SHOW_SIMILAR_WORD_OF_SIMILAR_WORD,true);
    }

    @Override
    public boolean isWordHistoryUpdateEnabled() {
        return sharedPreference.getBoolean(KEY_WORD_HISTORY_UPDATE, true);
    }

    /**
     * Android holds these listeners through weak references, so the caller must keep its own
     * reference for as long as it wants callbacks and pass the same object to
     * unregisterSharedPreferenceChange.
     */
    @Override
    public void registerSharedPreferenceChange(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sharedPreference.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void setAntonymVisibility(boolean visibility) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean(KEY_SHOW_ANTONYM, visibility);
        editor.apply();
    }

    @Override
    public void setCopyToGetMeaning(boolean enableCopyToGetMeaning) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean(KEY_ENABLE_COPY_TO_GET_MEANING, enableCopyToGetMeaning);
        editor.apply();
    }

    @Override
    public void setShowDefinitionEnable(boolean enableShowDefinition) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean(KEY_SHOW_DEFINITION, enableShowDefinition);
        editor.apply();
    }

    @Override
    public void setShowExampleEnable(boolean enableShowExample) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean(KEY_SHOW_EXAMPLE, enableShowExample);
        editor.apply();
    }

    @Override
    public void setSimilarWordOfSimilarWordVisibility(boolean visibility) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean(KEY_SHOW_SIMILAR_WORD_OF_SIMILAR_WORD, visibility);
        editor.apply();
    }

    @Override
    public void setWordHistoryUpdate(boolean enable) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean(KEY_WORD_HISTORY_UPDATE, enable);
        editor.apply();
    }

    @Override
    public int setWordSearchResultLimit(int limit) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putInt(KEY_WORD_SEARCH_RESULT_LIMIT, limit);
        editor.apply();
        return limit;
    }

    @Override
    public void unregisterSharedPreferenceChange(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sharedPreference.unregisterOnSharedPreferenceChangeListener(listener);
    }

}
