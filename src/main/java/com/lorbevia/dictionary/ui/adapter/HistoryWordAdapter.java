/*
 * Lists looked-up words from a history cursor and lets a row be swiped off with an undo. Rows send
 * their clicks to this adapter, and onBindViewHolder shows either the word and meaning or, for a
 * position in blackList, the undo view. onSwiped sets the word's last access time to
 * Constant.WORD_NOT_ACCESSED_TIME in the repository and records the position, and undo writes the
 * current time back and removes the position. blackList keys are cursor positions, so swapCursor
 * clears it.
 */
package com.lorbevia.dictionary.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbevia.dictionary.app.DictionaryApplication;
import com.lorbevia.dictionary.constant.Constant;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.model.Word;
import com.lorbevia.dictionary.repository.DictionaryRepository;
import com.lorbevia.dictionary.ui.listener.RecyclerViewItemSwipedListener;
import com.lorbevia.dictionary.ui.listener.WordSelectionListener;
import com.lorbevia.dictionary.util.Util;
import com.lorbevia.recycler.view.adapter.RecyclerViewCursorAdapter;

import java.util.HashMap;
import java.util.Map;

public class HistoryWordAdapter extends RecyclerViewCursorAdapter<HistoryItemViewHolder>
        implements View.OnClickListener, RecyclerViewItemSwipedListener {
    private final DictionaryRepository dictionaryRepository;
    // positions swiped away that show the undo view instead of the word
    private Map<Integer, Integer> blackList;
    private LayoutInflater layoutInflater;
    private int wordTypeColumnIndex;
    private int wordIdColumnIndex;
    private int wordColumnIndex;
    private int meaningColumnIndex;
    private int lastAccessTimeColumnIndex;
    private final Drawable navigationNextIcon;
    private WordSelectionListener wordSelectionListener;

    public HistoryWordAdapter(final Context context, final Cursor cursor, final WordSelectionListener wordSelectionListener) {
        super(context, cursor);

        navigationNextIcon = Util.getWrappedDrawable(context, R.drawable.navigate_next);

        DrawableCompat.setTint(navigationNextIcon, ContextCompat.getColor(context, R.color.quantum_grey400));

        this.wordSelectionListener = wordSelectionListener;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dictionaryRepository = DictionaryApplication.application.getDictionaryRepository();
        blackList = new HashMap<>();

        // The cursor must return word type, word id, word and meaning at indices 0 to 3, because
        // they are read only by position.
        wordTypeColumnIndex = 0;
        wordIdColumnIndex = 1;
        wordColumnIndex = 2;
        meaningColumnIndex = 3;
        lastAccessTimeColumnIndex = 5;
    }

    @Override
    public HistoryItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = layoutInflater.inflate(R.layout.list_item_history, parent, false);
        final View wordViewWrapperView = itemView.findViewById(R.id.word_view_wrapper);
        // The click listener is set before the holder exists; onClick later tells the wrapper
        // apart from the undo view by id.
        wordViewWrapperView.setOnClickListener(this);

        final HistoryItemViewHolder viewHolder = new HistoryItemViewHolder(itemView);
        viewHolder.nextNavigationView.setImageDrawable(navigationNextIcon);

        viewHolder.undoView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final HistoryItemViewHolder viewHolder, final Cursor historyCursor) {
        final int wordType = historyCursor.getInt(wordTypeColumnIndex);
        final int wordId = historyCursor.getInt(wordIdColumnIndex);
        final Word word = new Word(wordType, wordId);
        final int cursorPosition = historyCursor.getPosition();

        // A swiped position skips filling in the text and only swaps the visible views, tagging
        // undo with the pair (position, word).
        if (blackList.containsKey(cursorPosition)) {
            viewHolder.wordViewWrapper.setVisibility(View.GONE);
            viewHolder.removedView.setVisibility(View.VISIBLE);
            viewHolder.undoView.setTag(new Pair<>(cursorPosition, word));
            return;
        } else {
            if (viewHolder.wordViewWrapper.getVisibility() != View.VISIBLE) {
                viewHolder.wordViewWrapper.setVisibility(View.VISIBLE);
                viewHolder.removedView.setVisibility(View.GONE);
            }
        }

        // onClick opens the word from this tag, and onSwiped reads it to find which word to clear.
        viewHolder.wordViewWrapper.setTag(word);
        viewHolder.wordView.setText(historyCursor.getString(wordColumnIndex));
        viewHolder.meaningView.setText(historyCursor.getString(meaningColumnIndex));
        viewHolder.nextNavigationView.setTag(new Pair<>(cursorPosition, word));
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.word_view_wrapper:
                // A wrapper with no Word tag is ignored rather than passed on.
                if (view.getTag() != null) {
                    wordSelectionListener.onSelectWord((Word) view.getTag(), view);
                }
                break;
            case R.id.undo_view_holder:
                final Pair<Integer, Word> tagData = (Pair<Integer, Word>) view.getTag();
                blackList.remove(tagData.first);
                // Undo stores the current time rather than the earlier access time, so a restored
                // word becomes its most recent access.
                dictionaryRepository.updateWordLastAccessTimeById(tagData.second.getWordType()
                        , tagData.second.getWordId(), System.currentTimeMillis());
                notifyItemChanged(tagData.first);
                break;
        }
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports the same id, -1.
        return -1;
    }

    @Override
    public Cursor swapCursor(final Cursor newCursor) {
        blackList.clear();
        return super.swapCursor(newCursor);
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder holder) {
        final int position = holder.getAdapterPosition();
        final Word word = (Word) ((HistoryItemViewHolder) holder).wordViewWrapper.getTag();
        if (word != null) {
            // Example: swiping row 2 writes WORD_NOT_ACCESSED_TIME for that word, stores key 2,
            // and rebinds row 2 so it shows the undo view.
            dictionaryRepository.updateWordLastAccessTimeById(word.getWordType(), word.getWordId(), Constant.WORD_NOT_ACCESSED_TIME);
            blackList.put(position, 1);
        }
        // this will bind the view to the adapter again and undone action will work
        notifyItemChanged(position);
    }
}
