/*
 * Shows cursor-backed word search suggestions. filterSearchResult records how long the query is
 * and starts the filter from the RecyclerViewSuggestionAdapter base class. For each cursor row,
 * onBindViewHolder reads columns by fixed position, highlights the part of the word as long as the
 * query, and shows a language code and an icon chosen from the favorite and recent-access columns.
 * Each holder is created with its own Word in the item view's tag, binding fills that Word in
 * place, and onClick hands it to the listener.
 */
package com.lorbevia.dictionary.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevia.dictionary.constant.WordType;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.model.Word;
import com.lorbevia.dictionary.ui.listener.WordSelectionListener;
import com.lorbevia.dictionary.util.Util;
import com.lorbevia.recycler.view.adapter.RecyclerViewSuggestionAdapter;

public class WordSearchAdapter extends RecyclerViewSuggestionAdapter<WordSearchAdapter.SearchWordViewHolder> implements View.OnClickListener {

    private WordSelectionListener wordSelectionListener;
    private Drawable favoriteIcon;
    private Drawable recentIcon;
    private Drawable searchIcon;
    private ForegroundColorSpan foregroundColorSpan;

    private LayoutInflater layoutInflater;

    /**
     * Length of the last query, set by filterSearchResult and read during binding to size the
     * highlight; it is 0 for a null or empty query.
     */
    protected int searchTextLength;
    private int wordTypeColumn;
    private int idColumnIndex;
    private int wordColumnIndex;
    private int favoriteValueIndex;
    private int lastAccessTimeIndex;


    public WordSearchAdapter(Context context, Cursor cursor, WordSelectionListener wordSelectionListener) {
        super(context, cursor);

        this.wordSelectionListener = wordSelectionListener;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Fixed column positions: the cursor must give word type at 0, id at 1, word text at 2,
        // favorite value at 3 and last access time at 4.
        wordTypeColumn = 0;
        idColumnIndex = 1;
        wordColumnIndex = 2;
        favoriteValueIndex = 3;
        lastAccessTimeIndex = 4;

        // A single span instance is set on every bound row.
        foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.prefix_matched_text_color));

        // All three source icons get the same grey tint, so only their shape tells favorite,
        // recent and plain results apart.
        int drawableTint = ContextCompat.getColor(context, R.color.quantum_grey400);

        searchIcon = Util.getWrappedDrawable(context, R.drawable.ic_search_black_24dp);
        DrawableCompat.setTint(searchIcon, drawableTint);

        recentIcon = Util.getWrappedDrawable(context, R.drawable.ic_history_black_24dp);
        DrawableCompat.setTint(recentIcon, drawableTint);

        favoriteIcon = Util.getWrappedDrawable(context, R.drawable.ic_bookmark_black_24dp);
        DrawableCompat.setTint(favoriteIcon, drawableTint);
    }

    @Override
    public void filterSearchResult(CharSequence query) {
        if (TextUtils.isEmpty(query)) {
            searchTextLength = 0;
        } else {
            searchTextLength = query.length();
        }
        // searchTextLength is set before filtering starts, so rows bound from the new results use
        // the new query length.
        getFilter().filter(query);
    }

    @Override
    public void onBindViewHolder(SearchWordViewHolder holder, Cursor cursor) {

        // The Word in the tag was created in onCreateViewHolder and is updated here in place, not
        // replaced.
        Word word = (Word) holder.itemView.getTag();

        word.setWordType(cursor.getInt(wordTypeColumn));
        word.setWordId(cursor.getInt(idColumnIndex));

        String searchResultText = cursor.getString(wordColumnIndex);
        // BufferType.SPANNABLE makes getText return a Spannable, which the cast on the next line
        // relies on.
        holder.wordView.setText(searchResultText, TextView.BufferType.SPANNABLE);

        Spannable searchResultSpannable = (Spannable) holder.wordView.getText();

        // highlight the prefix that matches the typed query
        int matchedWordSize = Math.min(searchTextLength, searchResultText.length());
        // For example, the query "hel" (length 3) matched against "hello" highlights characters 0
        // to 3, and against "he" the end is clamped to 2.
        searchResultSpannable.setSpan(foregroundColorSpan, 0, matchedWordSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        holder.languageCodeView.setText(word.getWordType() == WordType.PRIMARY_WORD ? R.string.primary_language_code : R.string.secondary_language_code);

        // Favorite takes precedence over recent: a row with favorite value 1 and a nonzero last
        // access time shows the bookmark icon, and a row with neither shows the search icon.
        if (cursor.getInt(favoriteValueIndex) > 0) {
            holder.wordSourceIcon.setImageDrawable(favoriteIcon);
        } else if (cursor.getLong(lastAccessTimeIndex) > 0) {
            holder.wordSourceIcon.setImageDrawable(recentIcon);
        } else {
            holder.wordSourceIcon.setImageDrawable(searchIcon);
        }

        holder.itemView.setTag(word);
    }


    @Override
    public void onClick(View v) {
        Word word = (Word) v.getTag();

        // Views without a Word tag are ignored.
        if (word != null) {
            wordSelectionListener.onSelectWord(word, v);
        }
    }

    /**
     * Every row shares this adapter as its click listener, and the new Word put in the tag gives
     * onBindViewHolder an object to fill before the first bind.
     */
    @Override
    public SearchWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = layoutInflater.inflate(R.layout.list_item_word_search_result, parent, false);
        layoutView.setOnClickListener(this);

        SearchWordViewHolder searchWordViewHolder = new SearchWordViewHolder(layoutView);
        searchWordViewHolder.itemView.setTag(new Word());

        return searchWordViewHolder;
    }

    /**
     * Fields are nullable, so a layout without one of these views leaves that field null instead
     * of failing the bind.
     */
    static class SearchWordViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.word_source_icon)
        ImageView wordSourceIcon;

        @Nullable
        @BindView(R.id.word_view)
        TextView wordView;

        @Nullable
        @BindView(R.id.language_code_view)
        TextView languageCodeView;

        @Nullable
        @BindView(R.id.search_result_empty_view)
        TextView searchResultEmptyView;

        public SearchWordViewHolder(View layoutView) {
            super(layoutView);
            ButterKnife.bind(this, layoutView);
        }
    }
}
