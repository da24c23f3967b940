/*
 * Extends the base repository so primary words come back with grouped additional words and
 * antonyms, while other word types keep the base lookup. It reads primary_word_type once at
 * construction and answers type-name lookups from that cached map. The detail lookup uses the map
 * to label each group of additional words.
 */
package com.lorbevia.dictionary.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.lorbevia.dictionary.constant.WordType;
import com.lorbevia.dictionary.model.AdditionalItem;
import com.lorbevia.dictionary.model.PrimaryWordAdditional;
import com.lorbevia.dictionary.model.Word;
import com.lorbevia.dictionary.model.WordDetail;
import com.lorbevia.dictionary.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DictionaryRepositoryImpl extends BaseDictionaryRepositoryImpl {
    /**
     * Filled once in the constructor and never refreshed, so rows added to primary_word_type later
     * are not seen by this instance.
     */
    private Map<Integer, String> primaryWordTypeMap;

    public DictionaryRepositoryImpl(SQLiteDatabase database) {
        super(database);
        // This works only because the super constructor has already stored the database handle
        // that findPrimaryWordTypeMap queries.
        primaryWordTypeMap = findPrimaryWordTypeMap();
    }

    /**
     * Returns null for an id that is absent from the cached map.
     */
    @Override
    public String findPrimaryWordTypeById(int primaryWordTypeId) {
        return primaryWordTypeMap.get(primaryWordTypeId);
    }

    /**
     * For primary words, fills extra and the antonym list instead of the base class's meaning
     * list. The additional column is parsed into items, each pairing a type name with its
     * additional words, and antonym ids are resolved in primary_word. Any other langType falls
     * back to the base lookup. Returns null when no row has the id.
     */
    @Override
    public WordDetail findWordDetailById(int wordId, int langType) {
        WordDetail wordDetail = null;

        if (langType == WordType.PRIMARY_WORD) {
            Cursor cursor = sqLiteDatabase.query(
                    "primary_word",
                    new String[]{
                            "_from", "_to",
                            "additional",
                            "antonym",
                            "favorite",
                            "last_access_time"},
                    "_id" + " = ?",
                    new String[]{String.valueOf(wordId)},
                    null, null, null);

            if (cursor.moveToNext()) {
                final int fromIndex = cursor.getColumnIndex("_from");
                final int toIndex = cursor.getColumnIndex("_to");
                final int addIndex = cursor.getColumnIndex("additional");
                final int antIndex = cursor.getColumnIndex("antonym");
                final int favIndex = cursor.getColumnIndex("favorite");
                final int lastIndex = cursor.getColumnIndex("last_access_time");

                wordDetail = new WordDetail();

                wordDetail.setWordType(langType);
                wordDetail.setWordId(wordId);
                wordDetail.setWord(cursor.getString(fromIndex));
                wordDetail.setMeaning(cursor.getString(toIndex));

                List<Pair<String, List<PrimaryWordAdditional>>> pairList = new ArrayList<>();
                String primaryAdditional = cursor.getString(addIndex);

                // A null additional column leaves extra as an empty list rather than null.
                if (primaryAdditional != null) {
                    List<AdditionalItem> additionalItemList = Util.parseAdditionalItemList(primaryAdditional);
                    for (AdditionalItem item : additionalItemList) {
                        // The name is null when the item's type id is not in the cached map.
                        String wordType = findPrimaryWordTypeById(item.getPrimaryWordTypeId());
                        // A null id list is replaced by an empty one before the lookup.
                        pairList.add(new Pair<>(wordType,
                                findPrimaryWordAdditionalListByIdList(item.getAdditionalWordIdList() != null ? item.getAdditionalWordIdList() : new ArrayList<Integer>())));
                    }
                }
                wordDetail.setExtra(pairList);

                wordDetail.setFavoriteValue(cursor.getInt(favIndex));
                wordDetail.setLastAccessTime(cursor.getLong(lastIndex));

                List<Integer> antonymWordIdList = Util.parseIntegerList(cursor.getString(antIndex));
                // No antonym ids means no query, and an empty list is set instead.
                if (antonymWordIdList.isEmpty()) {
                    wordDetail.setAntonymList(new ArrayList<Word>());
                } else {
                    wordDetail.setAntonymList(findWordListByIdList(antonymWordIdList, WordType.PRIMARY_WORD));
                }
            }
            cursor.close();
        } else {
            wordDetail = super.findWordDetailById(wordId, langType);
        }

        return wordDetail;
    }
}
