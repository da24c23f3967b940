/*
 * Lists favorite words from a cursor and lets a row be swiped away with an undo.
 * onCreateViewHolder inflates rows and sends their clicks to this adapter, and onBindViewHolder
 * fills a row from the current cursor row or shows the undo view for a swiped position. onSwiped
 * clears the word's favorite value in the repository and records the position in blackList, and
 * onClick either hands a tapped word to the WordSelectionListener or restores a swiped one.
 * Because blackList keys are cursor positions, swapCursor empties it.
 */
package com.lorbevia.dictionary.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class FavoriteWordAdapter extends RecyclerViewCursorAdapter<FavoriteItemViewHolder>
        implements View.OnClickListener, RecyclerViewItemSwipedListener {
    private static final String TAG = FavoriteWordAdapter.class.getSimpleName();
    private final Drawable navigationNextIcon;
    private LayoutInflater inflater;
    // positions swiped away that show the undo view instead of the word
    private Map<Integer, Integer> blackList = new HashMap<>();
    private DictionaryRepository dictionaryRepository;
    private int wordTypeColumnIndex;
    private int wordIdColumnIndex;
    private int wordColumnIndex;
    private int wordMeaningColumnIndex;
    private WordSelectionListener wordSelectionListener;
    private final int favoriteValueColumnIndex;

    public FavoriteWordAdapter(final Context context, final Cursor cursor
            , final WordSelectionListener wordSelectionListener) {
        super(context, cursor);

        // One tinted icon is built here and shared by every row's move-next view.
        navigationNextIcon = Util.getWrappedDrawable(context, R.drawable.navigate_next);
        DrawableCompat.setTint(navigationNextIcon
                , ContextCompat.getColor(context, R.color.quantum_grey400));

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dictionaryRepository = DictionaryApplication.application.getDictionaryRepository();
        // Columns are read by fixed index, so the cursor must return word type, word id, word,
        // meaning and favorite value in exactly this order.
        wordTypeColumnIndex = 0;
        wordIdColumnIndex = 1;
        wordColumnIndex = 2;
        wordMeaningColumnIndex = 3;
        favoriteValueColumnIndex = 4;

        this.wordSelectionListener = wordSelectionListener;
    }

    @Override
    public FavoriteItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(R.layout.favorite_list_item, parent, false);
        final FavoriteItemViewHolder viewHolder = new FavoriteItemViewHolder(view);
        // Both the wrapper and the undo view share this adapter as their listener, and onClick
        // tells them apart by view id.
        viewHolder.wordViewWrapper.setOnClickListener(this);
        viewHolder.moveNextView.setImageDrawable(navigationNextIcon);
        viewHolder.undoView.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FavoriteItemViewHolder viewHolder, final Cursor cursor) {
        // The cursor position is the key into blackList and the position later passed to
        // notifyItemChanged.
        final int cursorPosition = cursor.getPosition();
        final Word word = new Word(cursor.getInt(wordTypeColumnIndex)
                , cursor.getInt(wordIdColumnIndex), cursor.getInt(favoriteValueColumnIndex));

        Log.d(TAG, "onBindViewHolder Cursor Position : " + cursorPosition);

        // A swiped row hides the word and shows the undo view. The tag pairs the row position with
        // the word, so undo knows which row to rebind and what to write back. A recycled holder
        // may still carry another word's tag, so it is cleared: swiping this row again writes nothing.
        if (blackList.containsKey(cursorPosition)) {
            viewHolder.wordViewWrapper.setVisibility(View.GONE);
            viewHolder.removedView.setVisibility(View.VISIBLE);
            viewHolder.undoView.setTag(new Pair<>(cursorPosition, word));
            viewHolder.wordViewWrapper.setTag(null);
        } else {
            Log.d(TAG, "Not Colored " + cursorPosition);
            // Only a recycled holder that last showed the undo view is hidden here, so visibility
            // is switched back just in that case.
            if (viewHolder.wordViewWrapper.getVisibility() != View.VISIBLE) {
                viewHolder.wordViewWrapper.setVisibility(View.VISIBLE);
                viewHolder.removedView.setVisibility(View.GONE);
            }
            viewHolder.wordView.setText(cursor.getString(wordColumnIndex));
            viewHolder.meaningView.setText(cursor.getString(wordMeaningColumnIndex));
            // onClick and onSwiped both read this Word tag, so a row that shows its word can be
            // opened or swiped.
            viewHolder.wordViewWrapper.setTag(word);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.word_view_wrapper:
                final Word word = (Word) view.getTag();
                wordSelectionListener.onSelectWord(word, view);
                break;
            case R.id.undo_view_holder:
                // Undo writes back the favorite value read from the cursor when the swiped row was
                // bound. For example, with row 3 swiped, this removes key 3, restores that value,
                // and rebinds row 3 so the word shows again.
                final Pair<Integer, Word> tagData = (Pair<Integer, Word>) view.getTag();
                blackList.remove(tagData.first);
                dictionaryRepository.updateWordFavoriteValueByWordId(tagData.second.getWordId()
                        , tagData.second.getWordType(), tagData.second.getFavoriteValue());
                notifyItemChanged(tagData.first);
                break;
        }
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder holder) {
        // Example: swiping row 3 sets the word to NOT_FAVORITE_VALUE, stores key 3, and rebinds
        // row 3, which then shows the undo view tagged with the pair (3, word).
        final int position = holder.getAdapterPosition();
        final Word word = (Word) ((FavoriteItemViewHolder) holder).wordViewWrapper.getTag();
        // A row already showing its undo view has a null wrapper tag, so swiping it again writes
        // nothing and only rebinds.
        if (word != null) {
            dictionaryRepository.updateWordFavoriteValueByWordId(word.getWordId()
                    , word.getWordType(), Constant.NOT_FAVORITE_VALUE);
            // Only the key is checked later; the stored value 1 is never read.
            blackList.put(position, 1);
        }
        // this will bind the view to the adapter again and undone action will work
        notifyItemChanged(position);
    }

    @Override
    public Cursor swapCursor(final Cursor newCursor) {
        // The stored positions belong to the old cursor's rows, so they are dropped before the new
        // cursor takes over.
        blackList.clear();
        return super.swapCursor(newCursor);
    }
}
