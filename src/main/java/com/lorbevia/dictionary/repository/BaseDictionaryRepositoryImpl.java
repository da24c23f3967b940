/*
 * Reads and updates a two-table SQLite dictionary, primary_word and secondary_word, through one
 * SQLiteDatabase passed in at construction and released by closeRepository. List queries build a
 * UNION ALL of per-table SELECTs, each tagged with a literal word_type column, so rows from both
 * tables can be sorted and limited together and still traced to their table. Favorite and history
 * state live in each row's favorite and last_access_time columns, where a value above zero puts
 * the row into the favorite or recent lists. Backup export and import go through FavoriteWordBk,
 * mapping each table to one language code. Methods that return a Cursor leave closing it to the
 * caller; the others close their own cursors.
 */
package com.lorbevia.dictionary.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorbevia.dictionary.constant.Constant;
import com.lorbevia.dictionary.constant.WordType;
import com.lorbevia.dictionary.model.PrimaryWordAdditional;
import com.lorbevia.dictionary.model.Word;
import com.lorbevia.dictionary.model.WordDetail;
import com.lorbevia.dictionary.model.backup.FavoriteWordBk;
import com.lorbevia.dictionary.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseDictionaryRepositoryImpl implements DictionaryRepository {
    /**
     * Shared by every method and by subclasses. closeRepository sets it to null, after which any
     * further call on this instance would throw NullPointerException.
     */
    protected SQLiteDatabase sqLiteDatabase;

    public BaseDictionaryRepositoryImpl(SQLiteDatabase sqLiteDatabase) {
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * Zeroes last_access_time in the chosen table or in both, which drops those rows from
     * findRecentlyAccessedWordListByWordType because it lists only times above zero. The WHERE
     * clause skips rows already at zero. A wordType matching none of the three constants changes
     * nothing.
     */
    @Override
    public void clearRecentAccessedWordList(int wordType) {
        if (wordType == WordType.PRIMARY_WORD || wordType == WordType.PRIMARY_AND_SECONDARY) {
            sqLiteDatabase.execSQL(
                    "UPDATE primary_word SET last_access_time = 0 WHERE last_access_time > 0");
        }

        if (wordType == WordType.SECONDARY_WORD || wordType == WordType.PRIMARY_AND_SECONDARY) {
            sqLiteDatabase.execSQL(
                    "UPDATE secondary_word SET last_access_time = 0 WHERE last_access_time > 0");
        }
    }

    /**
     * The null check and reset make a second call a no-op.
     */
    @Override
    public void closeRepository() {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
            sqLiteDatabase = null;
        }
    }

    /**
     * Exports favorites for backup by walking the favorite cursor sorted by _from and turning each
     * row into a name and language code. Rows whose word_type is 1 get langCodeA and all others
     * get langCodeB.
     */
    @Override
    public List<FavoriteWordBk> findFavoriteWordListBk(int wordType, String langCodeA, String langCodeB) {
        final Cursor cursor = findFavoriteWordListByWordType(wordType, "_from");
        final int fromIndex = cursor.getColumnIndex("_from");
        final int typeIndex = cursor.getColumnIndex("word_type");

        // Sized from the row count so the list does not grow while it fills.
        List<FavoriteWordBk> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            String code = cursor.getInt(typeIndex) == 1 ? langCodeA : langCodeB;
            list.add(new FavoriteWordBk(cursor.getString(fromIndex), code));
        }

        cursor.close();
        return list;
    }

    /**
     * Keeps rows with favorite above zero from one or both tables, tagging each with its table's
     * WordType value in word_type. The outer SELECT lets ORDER BY apply to the combined UNION ALL
     * result rather than to one branch. orderBy is spliced into the SQL text: last_access_time
     * sorts newest first, _from sorts case-insensitively A to Z, and any other column sorts in
     * SQLite's default ascending order. The caller must close the returned cursor.
     */
    @Override
    public Cursor findFavoriteWordListByWordType(int wordType, String orderBy) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ( ");

        if (wordType == WordType.PRIMARY_WORD || wordType == WordType.PRIMARY_AND_SECONDARY) {
            sql.append("SELECT ")
                    .append(WordType.PRIMARY_WORD).append(" AS ").append("word_type").append(",")
                    .append("_id").append(",")
                    .append("_from").append(",")
                    .append("_to").append(" , ")
                    .append("favorite").append(" , ")
                    .append("last_access_time")
                    .append(" FROM ").append("primary_word")
                    .append(" WHERE ").append("favorite").append(" > 0");
        }

        // Joins the branches only when both are selected, so a single-table query has no dangling
        // UNION.
        if (wordType == WordType.PRIMARY_AND_SECONDARY) {
            sql.append(" UNION ALL ");
        }

        if (wordType == WordType.SECONDARY_WORD || wordType == WordType.PRIMARY_AND_SECONDARY) {
            sql.append("SELECT ")
                    .append(WordType.SECONDARY_WORD).append(" AS ").append("word_type").append(",")
                    .append("_id").append(",")
                    .append("_from").append(",")
                    .append("_to").append(" , ")
                    .append("favorite").append(" , ")
                    .append("last_access_time")
                    .append(" FROM ").append("secondary_word")
                    .append(" WHERE ").append("favorite").append(" > 0");
        }

        sql.append(" ) ORDER BY ").append(orderBy);

        if (orderBy.equals("last_access_time")) {
            sql.append(" DESC");
        } else if (orderBy.equals("_from")) {
            sql.append(" COLLATE NOCASE ASC");
        }

        return sqLiteDatabase.rawQuery(sql.toString(), new String[0]);
    }

    /**
     * Looks up primary_word_additional rows whose _id is in idList, sorted by word. The ids are
     * joined straight into the SQL text, so [4, 9, 12] becomes "_id IN ( 4,9,12 )" and no
     * selection arguments are bound. Ids missing from the table are simply absent from the result.
     */
    @Override
    public List<PrimaryWordAdditional> findPrimaryWordAdditionalListByIdList(List<Integer> idList) {
        Cursor cursor = sqLiteDatabase.query(
                "primary_word_additional",
                new String[]{"_id", "word"},
                "_id" + " IN ( " + TextUtils.join(",", idList) + " )",
                new String[0],
                null,
                null,
                "word"
        );

        final int idIndex = cursor.getColumnIndex("_id");
        final int wordIndex = cursor.getColumnIndex("word");

        List<PrimaryWordAdditional> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            PrimaryWordAdditional primaryWordAdditional = new PrimaryWordAdditional();
            primaryWordAdditional.setPrimaryWordAdditionalId(cursor.getInt(idIndex));
            primaryWordAdditional.setWord(cursor.getString(wordIndex));
            list.add(primaryWordAdditional);
        }

        cursor.close();
        return list;
    }

    /**
     * The base class keeps no type map, so this throws RuntimeException. DictionaryRepositoryImpl
     * overrides it with a lookup into the map it loads at construction.
     */
    @Override
    public String findPrimaryWordTypeById(int primaryWordTypeId) {
        throw new RuntimeException("Not Supported");
    }

    /**
     * Reads the whole primary_word_type table into an id-to-name map. Each call builds a new
     * HashMap, so changing it does not touch the database.
     */
    @Override
    public Map<Integer, String> findPrimaryWordTypeMap() {
        Cursor cursor = sqLiteDatabase.query(
                "primary_word_type",
                new String[]{"_id", "word_type"},
                null, null, null, null, null
        );

        final int idIndex = cursor.getColumnIndex("_id");
        final int typeIndex = cursor.getColumnIndex("word_type");
        Map<Integer, String> map = new HashMap<>();
        while (cursor.moveToNext()) {
            map.put(cursor.getInt(idIndex), cursor.getString(typeIndex));
        }

        cursor.close();
        return map;
    }

    /**
     * Picks a random rowid from 1 up to the table's largest rowid. For a largest rowid of 500,
     * abs(random()) % 500 gives 0 to 499 and the +1 shifts that to 1..500. If no row has that
     * rowid, the query returns nothing and the loop draws again. An empty table gives a NULL
     * max(rowid), so no row ever matches and the method ends with null.
     */
    @Override
    public Word findRandomWord(int wordType) {
        // wordType 1 samples primary_word; any other value samples secondary_word, whose words are
        // type 2.
        String wordTable = wordType == WordType.PRIMARY_WORD ? "primary_word" : "secondary_word";
        int attemptCount = 0;
        // A random rowid may hit a gap, so retry up to 100 times
        while (true) {
            String sql =
                    "SELECT " +
                            (wordType == WordType.PRIMARY_WORD ? WordType.PRIMARY_WORD : WordType.SECONDARY_WORD) + " AS " + "word_type" + "," +
                            "_id" + "," +
                            "_from" + "," +
                            "_to" + "," +
                            "favorite" +
                            " FROM " + wordTable +
                            " WHERE rowid = (abs(random()) % (SELECT max(rowid) FROM " +
                            wordTable + ")+1)";

            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

            if (cursor.moveToNext()) {
                Word word = new Word(
                        cursor.getInt(cursor.getColumnIndex("word_type")),
                        cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("_from")),
                        cursor.getString(cursor.getColumnIndex("_to")),
                        cursor.getInt(cursor.getColumnIndex("favorite")));
                cursor.close();
                return word;
            }

            // Closed on the failing path too, so no cursor is left open across attempts.
            cursor.close();

            // Only failed draws are counted; after the 100th miss the loop returns null.
            attemptCount++;
            if (attemptCount < 100) continue;
            return null;
        }
    }

    /**
     * Has the same UNION ALL shape and orderBy handling as findFavoriteWordListByWordType, but
     * rows qualify by last_access_time above zero and there is no favorite column. The limit is
     * bound as the only ? parameter, placed after the ordering. With orderBy last_access_time and
     * limit 20, the caller gets the 20 most recently accessed words across the chosen tables.
     */
    @Override
    public Cursor findRecentlyAccessedWordListByWordType(int wordType, String orderBy, int limit) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ( ");

        if (wordType == WordType.PRIMARY_WORD || wordType == WordType.PRIMARY_AND_SECONDARY) {
            sql.append("SELECT ")
                    .append(WordType.PRIMARY_WORD).append(" AS ").append("word_type").append(",")
                    .append("_id").append(",")
                    .append("_from").append(",")
                    .append("_to").append(",")
                    .append("last_access_time")
                    .append(" FROM ").append("primary_word")
                    .append(" WHERE ").append("last_access_time")
                    .append(" > 0");
        }

        if (wordType == WordType.PRIMARY_AND_SECONDARY) {
            sql.append(" UNION ALL ");
        }

        if (wordType == WordType.SECONDARY_WORD || wordType == WordType.PRIMARY_AND_SECONDARY) {
            sql.append("SELECT ")
                    .append(WordType.SECONDARY_WORD).append(" AS ").append("word_type").append(",")
                    .append("_id").append(",")
                    .append("_from").append(",")
                    .append("_to").append(",")
                    .append("last_access_time")
                    .append(" FROM ").append("secondary_word")
                    .append(" WHERE ").append("last_access_time")
                    .append(" > 0");
        }

        sql.append(" ) ORDER BY ").append(orderBy);

        if (orderBy.equals("last_access_time")) {
            sql.append(" DESC");
        } else if (orderBy.equals("_from")) {
            sql.append(" COLLATE NOCASE ASC");
        }

        sql.append(" LIMIT ?");

        return sqLiteDatabase.rawQuery(sql.toString(), new String[]{String.valueOf(limit)});
    }

    /**
     * Loads one word by _id from primary_word when langType is PRIMARY_WORD, and from
     * secondary_word for any other value. Returns null when no row has that id. _to_list holds ids
     * in the opposite table: Util.parseIntegerList turns it into a list that findWordListByIdList
     * resolves there. So a primary word's meanings come from secondary_word, and the reverse.
     */
    @Override
    public WordDetail findWordDetailById(int wordId, int langType) {
        Cursor cursor = sqLiteDatabase.query(
                langType == WordType.PRIMARY_WORD ?
                        "primary_word" : "secondary_word",
                new String[]{
                        "_from", "_to",
                        "_to_list",
                        "favorite",
                        "last_access_time"},
                "_id" + " = ?",
                new String[]{String.valueOf(wordId)},
                null, null, null);

        WordDetail wordDetail = null;
        if (cursor.moveToNext()) {
            int fromIndex = cursor.getColumnIndex("_from");
            int toIndex = cursor.getColumnIndex("_to");
            int toListIndex = cursor.getColumnIndex("_to_list");
            int favoriteIndex = cursor.getColumnIndex("favorite");
            int lastAccessTimeIndex = cursor.getColumnIndex("last_access_time");

            wordDetail = new WordDetail();

            wordDetail.setWordType(langType);
            wordDetail.setWordId(wordId);
            wordDetail.setWord(cursor.getString(fromIndex));
            wordDetail.setMeaning(cursor.getString(toIndex));
            wordDetail.setMeaningList(findWordListByIdList(Util.parseIntegerList(cursor.getString(toListIndex)),
                    langType == WordType.PRIMARY_WORD ? WordType.SECONDARY_WORD : WordType.PRIMARY_WORD));
            wordDetail.setFavoriteValue(cursor.getInt(favoriteIndex));
            wordDetail.setLastAccessTime(cursor.getLong(lastAccessTimeIndex));
        }
        cursor.close();

        return wordDetail;
    }

    /**
     * Resolves a word name to its _id with an exact match on _from, limited to one row, then
     * reuses findWordDetailById. When nothing matches, Constant.UNAVAILABLE_WORD_ID is passed on,
     * so the result is null unless some row carries that id.
     */
    @Override
    public WordDetail findWordDetailByWordName(String wordName, int wordType) {
        Cursor cursor = sqLiteDatabase.query(
                wordType == WordType.PRIMARY_WORD ? "primary_word" : "secondary_word",
                new String[]{"_id"},
                "_from" + " = ?",
                new String[]{wordName},
                null, null, null, "1"
        );

        int wordId = Constant.UNAVAILABLE_WORD_ID;
        if (cursor.moveToNext()) {
            wordId = cursor.getInt(cursor.getColumnIndex("_id"));
        }

        cursor.close();

        return findWordDetailById(wordId, wordType);
    }

    /**
     * Returns the words with the given ids from one table, sorted by _from without the NOCASE
     * collation that the UNION queries use. Each Word is tagged with the wordType passed in rather
     * than a value read from the row.
     */
    @Override
    public List<Word> findWordListByIdList(List<Integer> idList, int wordType) {
        Cursor cursor = sqLiteDatabase.query(
                wordType == WordType.PRIMARY_WORD ? "primary_word" : "secondary_word",
                new String[]{"_id", "_from", "_to"},
                "_id" + " IN ( " + TextUtils.join(",", idList) + "  )",
                new String[0],
                null,
                null,
                "_from"
        );

        final int idIndex = cursor.getColumnIndex("_id");
        final int fromIndex = cursor.getColumnIndex("_from");
        final int toIndex = cursor.getColumnIndex("_to");

        List<Word> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(new Word(wordType,
                    cursor.getInt(idIndex),
                    cursor.getString(fromIndex),
                    cursor.getString(toIndex)));
        }

        cursor.close();
        return list;
    }

    /**
     * Finds words whose _from starts with wordPrefix, using LIKE with a trailing %, in one or both
     * tables. Results are sorted case-insensitively and capped at limit.
     */
    @Override
    public Cursor findWordListByPrefixMatching(int wordType, String wordPrefix, int limit) {
        StringBuilder sql = new StringBuilder();
        String[] arg;

        sql.append("SELECT * FROM ( ");

        if (wordType == WordType.PRIMARY_WORD || wordType == WordType.PRIMARY_AND_SECONDARY) {
            sql.append("SELECT ")
                    .append(WordType.PRIMARY_WORD).append(" AS ").append("word_type").append(",")
                    .append("_id").append(",")
                    .append("_from").append(" , ")
                    .append("favorite").append(" , ")
                    .append("last_access_time")
                    .append(" FROM ").append("primary_word")
                    .append(" WHERE ").append("_from")
                    .append(" LIKE ?");
        }

        // The argument array must match the placeholders in order. When both tables are queried it
        // holds two LIKE values and the limit; otherwise it holds one LIKE value and the limit.
        // For example, prefix "ab" with limit 20 across both tables gives {"ab%", "ab%", "20"}.
        if (wordType == WordType.PRIMARY_AND_SECONDARY) {
            sql.append(" UNION ALL ");
            arg = new String[]{wordPrefix + "%", wordPrefix + "%", String.valueOf(limit)};
        } else {
            arg = new String[]{wordPrefix + "%", String.valueOf(limit)};
        }

        if (wordType == WordType.SECONDARY_WORD || wordType == WordType.PRIMARY_AND_SECONDARY) {
            sql.append("SELECT ")
                    .append(WordType.SECONDARY_WORD).append(" AS ").append("word_type").append(",")
                    .append("_id").append(",")
                    .append("_from").append(" , ")
                    .append("favorite").append(" , ")
                    .append("last_access_time")
                    .append(" FROM ").append("secondary_word")
                    .append(" WHERE ").append("_from")
                    .append(" LIKE ?");
        }

        sql.append(" ) ORDER BY ")
                .append("_from")
                .append(" COLLATE NOCASE ASC")
                .append(" LIMIT ?");

        return sqLiteDatabase.rawQuery(sql.toString(), arg);
    }

    /**
     * Reports the open database's SQLite user_version.
     */
    @Override
    public int getDatabaseVersion() {
        return sqLiteDatabase.getVersion();
    }

    /**
     * Restores backed-up favorites by name. An entry whose language code equals code1, ignoring
     * case, marks matching primary_word rows; one equal to code2 marks secondary_word rows; any
     * other entry is skipped. code1 is tested first, so if both codes are equal every entry goes
     * to primary_word. The count sums the rows updated: a name found in several rows counts each
     * one, a name missing from the table adds 0, and a repeated entry counts again.
     */
    @Override
    public int insertFavoriteWordListBk(List<FavoriteWordBk> backupList, String code1, String code2) {
        int count = 0;
        for (FavoriteWordBk fav : backupList) {
            if (fav.getLanguageCode().equalsIgnoreCase(code1)) {
                count += updateFavouriteValueByWordTypeAndWordName(WordType.PRIMARY_WORD, fav.getWordName(), Constant.FAVORITE_VALUE);
            } else if (fav.getLanguageCode().equalsIgnoreCase(code2)) {
                count += updateFavouriteValueByWordTypeAndWordName(WordType.SECONDARY_WORD, fav.getWordName(), Constant.FAVORITE_VALUE);
            }
        }

        return count;
    }

    /**
     * Resets every row in both tables whose favorite equals favoriteValue to
     * Constant.NOT_FAVORITE_VALUE. Returns the combined number of rows changed.
     */
    @Override
    public int removeFromFavoriteByFavoriteValue(int favoriteValue) {
        ContentValues values = new ContentValues(1);
        values.put("favorite", Constant.NOT_FAVORITE_VALUE);

        int primaryCount = sqLiteDatabase.update(
                "primary_word",
                values,
                "favorite" + " = ?",
                new String[]{String.valueOf(favoriteValue)}
        );

        ContentValues values2 = new ContentValues(1);
        values2.put("favorite", Constant.NOT_FAVORITE_VALUE);

        int secondaryCount = sqLiteDatabase.update(
                "secondary_word",
                values2,
                "favorite" + " = ?",
                new String[]{String.valueOf(favoriteValue)}
        );

        return primaryCount + secondaryCount;
    }

    /**
     * Dispatches to the per-table update. PRIMARY_AND_SECONDARY or any other value updates nothing
     * and returns 0.
     */
    @Override
    public int updateFavouriteValueByWordTypeAndWordName(int wordType, String word, int favoriteValue) {
        if (wordType == WordType.PRIMARY_WORD) {
            return updatePrimaryWordFavoriteValueByWord(word, favoriteValue);
        } else if (wordType == WordType.SECONDARY_WORD) {
            return updateSecondaryWordFavoriteValueByWord(word, favoriteValue);
        }
        return 0;
    }

    /**
     * Updates every primary_word row whose _from equals word and returns how many rows changed; 0
     * means no such word.
     */
    @Override
    public int updatePrimaryWordFavoriteValueByWord(String word, int favoriteValue) {
        ContentValues values = new ContentValues(1);
        values.put("favorite", favoriteValue);

        return sqLiteDatabase.update("primary_word", values,
                "_from" + " = ?", new String[]{String.valueOf(word)});
    }

    /**
     * Same as the primary version, but against secondary_word.
     */
    @Override
    public int updateSecondaryWordFavoriteValueByWord(String word, int favoriteValue) {
        ContentValues values = new ContentValues(1);
        values.put("favorite", favoriteValue);

        return sqLiteDatabase.update("secondary_word", values,
                "_from" + " = ?", new String[]{String.valueOf(word)});
    }

    /**
     * Targets one row by _id. Any wordType other than PRIMARY_WORD goes to secondary_word.
     */
    @Override
    public int updateWordFavoriteValueByWordId(int wordId, int wordType, int favoriteValue) {
        ContentValues values = new ContentValues(1);
        values.put("favorite", favoriteValue);

        return sqLiteDatabase.update(wordType == WordType.PRIMARY_WORD ? "primary_word" :
                        "secondary_word",
                values, "_id" + " = ?", new String[]{String.valueOf(wordId)});
    }

    /**
     * Stores lastAccessTime for one row. A value above zero places the word in the
     * recently-accessed list, and 0 removes it, as clearRecentAccessedWordList does in bulk.
     */
    @Override
    public int updateWordLastAccessTimeById(int wordType, int wordId, long lastAccessTime) {
        ContentValues values = new ContentValues(1);
        values.put("last_access_time", lastAccessTime);

        return sqLiteDatabase.update(wordType == WordType.PRIMARY_WORD ? "primary_word" :
                        "secondary_word",
                values, "_id" + " = ?", new String[]{String.valueOf(wordId)});
    }
}
