/*
 * CursorLoader that fetches favorite words of one word type, in the given order, from the
 * dictionary repository on the loader's background thread.
 */
package com.lorbevia.dictionary.database;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.lorbevia.dictionary.constant.WordType;
import com.lorbevia.dictionary.repository.DictionaryRepository;

public class FavoriteWordCursorLoader extends CursorLoader {
    private DictionaryRepository dictionaryRepository;
    private int wordType;
    private String orderBy;

    public FavoriteWordCursorLoader(Context context, DictionaryRepository dictionaryRepository, @WordType int wordType, String orderBy) {
        super(context);
        this.dictionaryRepository = dictionaryRepository;
        this.wordType = wordType;
        this.orderBy = orderBy;
    }

    @Override
    public Cursor loadInBackground() {
        // The repository must be non-null; DictionaryApplication.getDictionaryRepository returns
        // null until the database is marked created.
        return dictionaryRepository.findFavoriteWordListByWordType(wordType, orderBy);
    }
}
