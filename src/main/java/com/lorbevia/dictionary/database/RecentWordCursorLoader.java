/*
 * CursorLoader that fetches recently accessed words of one word type, in the given order, from the
 * dictionary repository on the loader's background thread.
 */
package com.lorbevia.dictionary.database;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.lorbevia.dictionary.constant.WordType;
import com.lorbevia.dictionary.repository.DictionaryRepository;

import static com.lorbevia.dictionary.constant.Constant.HISTORY_MAX_WORD;

public class RecentWordCursorLoader extends CursorLoader {
    private DictionaryRepository dictionaryRepository;
    private int wordType;
    private String orderBy;

    public RecentWordCursorLoader(Context context, DictionaryRepository dictionaryRepository, @WordType int wordType, String orderBy) {
        super(context);
        this.dictionaryRepository = dictionaryRepository;
        this.wordType = wordType;
        this.orderBy = orderBy;
    }

    @Override
    public Cursor loadInBackground() {
        // Caps the history query at HISTORY_MAX_WORD (50000) rows; as with the favorites loader,
        // the repository must not be null.
        return dictionaryRepository.findRecentlyAccessedWordListByWordType(wordType, orderBy, HISTORY_MAX_WORD);
    }
}
