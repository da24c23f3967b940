/*
 * Declares the dictionary's data operations, implemented over SQLite by
 * BaseDictionaryRepositoryImpl and extended by DictionaryRepositoryImpl. Most queries take a
 * wordType that selects primary words, secondary words or both. Methods returning a Cursor hand it
 * to the caller, who must close it. In the shown implementations, the int-returning update methods
 * report the number of rows changed.
 */
package com.lorbevia.dictionary.repository;

import android.database.Cursor;

import com.lorbevia.dictionary.model.PrimaryWordAdditional;
import com.lorbevia.dictionary.model.Word;
import com.lorbevia.dictionary.model.WordDetail;
import com.lorbevia.dictionary.model.backup.FavoriteWordBk;

import java.util.List;
import java.util.Map;

public interface DictionaryRepository {
    void clearRecentAccessedWordList(int wordType);

    /**
     * No other method should be called on the instance afterwards, because the shown
     * implementation drops its database handle.
     */
    void closeRepository();

    List<FavoriteWordBk> findFavoriteWordListBk(int wordType, String langCode1, String langCode2);

    Cursor findFavoriteWordListByWordType(int wordType, String orderBy);

    List<PrimaryWordAdditional> findPrimaryWordAdditionalListByIdList(List<Integer> additionalWordIdList);

    /**
     * Of the shown implementations only DictionaryRepositoryImpl answers this; the base class
     * throws.
     */
    String findPrimaryWordTypeById(int primaryWordTypeId);

    Map<Integer, String> findPrimaryWordTypeMap();

    Word findRandomWord(int wordType);

    Cursor findRecentlyAccessedWordListByWordType(int wordType, String orderBy, int limit);

    WordDetail findWordDetailById(int wordId, int wordType);

    WordDetail findWordDetailByWordName(String wordName, int wordType);

    List<Word> findWordListByIdList(List<Integer> idList, int wordType);

    Cursor findWordListByPrefixMatching(int wordType, String word, int limit);

    int getDatabaseVersion();

    int insertFavoriteWordListBk(List<FavoriteWordBk> favList, String langCode1, String langCode2);

    int removeFromFavoriteByFavoriteValue(int favoriteValue);

    int updateFavouriteValueByWordTypeAndWordName(int wordType, String word, int favoriteValue);

    int updatePrimaryWordFavoriteValueByWord(String word, int favoriteValue);

    int updateSecondaryWordFavoriteValueByWord(String word, int favoriteValue);

    int updateWordFavoriteValueByWordId(int wordId, int wordType, int favoriteValue);

    int updateWordLastAccessTimeById(int wordType, int wordId, long lastAccessTime);
}
