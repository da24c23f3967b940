/*
 * Shows one word and its meaning at a time from a source chosen in a spinner. Position 0 reads
 * history and position 1 reads favorites, both through loaders; position 2 asks the repository for
 * a random word. Loader results are kept in currentCursor, and each next-word tap moves it on by
 * one row, wrapping back to the first row at the end. The detail and speaker buttons pass the
 * current word to the host's MainView. If the very first result has no rows, the fragment switches
 * itself to the random source. The held cursor is closed when it is replaced, when the random
 * source is chosen, and in onDestroy.
 */
package com.lorbevia.dictionary.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.dictionary.app.DictionaryApplication;
import com.lorbevia.dictionary.constant.WordType;
import com.lorbevia.dictionary.database.FavoriteWordCursorLoader;
import com.lorbevia.dictionary.database.RecentWordCursorLoader;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.model.Word;
import com.lorbevia.dictionary.repository.DictionaryRepository;
import com.lorbevia.dictionary.ui.activity.MainActivity;
import com.lorbevia.dictionary.ui.adapter.RandomWordSourceAdapter;
import com.lorbevia.dictionary.ui.view.MainView;

public class HomeFragment extends Fragment implements LoaderCallbacks<Cursor>, View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Separate ids keep the history and favorite loaders apart, and onCreateLoader picks the
     * loader type from the id.
     */
    private static final int FAVORITE_LOADER_ID = 1002;
    private static final int HISTORY_LOADER_ID = 1001;
    private MainActivity activity;
    /**
     * Latest loader result. Each showNextWord(Cursor) call moves its position forward. It is null
     * after the random source is chosen, so a next-word tap then reloads.
     */
    private Cursor currentCursor;
    private Word currentWord;
    @BindView(R.id.detail_view)
    ImageButton detailView;
    private DictionaryRepository dictionaryRepository;
    @BindView(R.id.from_word_view)
    TextView fromWordView;
    /**
     * True from onCreateView until the first showNextWord(Cursor) call ends. While it is true, an
     * empty result switches to the random source instead of showing a "no word" message.
     */
    private boolean isFirstTime;
    private MainView mainView;
    @BindView(R.id.speaker_view)
    ImageButton speakerView;
    private String TAG = HomeFragment.class.getSimpleName();
    @BindView(R.id.to_word_view)
    TextView toWordView;
    private Unbinder unbinder;
    /**
     * Fixed column positions read from the loader cursors: type 0, id 1, word 2, meaning 3. The
     * cursors must return their columns in this order.
     */
    private int wordColumnIndex = 2;
    private int wordIdColumnIndex = 1;
    private int wordMeaningColumnIndex = 3;
    /**
     * Spinner position last passed to loadWordList: 0 for history, 1 for favorites, 2 for random.
     */
    private int wordSource;
    @BindView(R.id.word_source_view)
    Spinner wordSourceView;
    private int wordTypeColumnIndex = 0;

    /**
     * Sets only the activity and its MainView; the repository is fetched in onCreateView.
     */
    private void initField(Activity activity) {
        this.activity = (MainActivity) activity;
        mainView = this.activity;
    }

    /**
     * Stores the source first, so showNextWord shows the matching empty message and a next-word
     * tap reloads the same source. Loader sources answer later through onLoadFinished. The random
     * source closes any held cursor and shows the repository's result at once, without storing it.
     * Other values do nothing.
     */
    private void loadWordList(int wordSource) {
        this.wordSource = wordSource;
        switch (wordSource) {
            case 0:
                getLoaderManager().restartLoader(HISTORY_LOADER_ID, null, this);
                break;
            case 1:
                getLoaderManager().restartLoader(FAVORITE_LOADER_ID, null, this);
                break;
            case 2:
                if (currentCursor != null) {
                    currentCursor.close();
                    currentCursor = null;
                }
                showNextWord(dictionaryRepository.findRandomWord(wordSource));
                break;
            default:
                break;
        }
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    /**
     * Example: a 3-row cursor starting before the first row shows rows 0, 1 and 2 on successive
     * calls. On the next call moveToNext fails, and moveToFirst goes back to row 0. With no rows
     * after the first load, the current word is cleared and a message is shown for favorites or
     * history; the random source only gets its meaning text cleared.
     */
    private void showNextWord(Cursor cursor) {
        int cursorCount = cursor == null ? 0 : cursor.getCount();
        if (cursorCount <= 0) {
            if (!isFirstTime) {
                currentWord = null;
                if (wordSource == 1)
                    fromWordView.setText(getString(R.string.no_word_found_in_favorite_word).toUpperCase());
                else if (wordSource == 0)
                    fromWordView.setText(getString(R.string.no_word_found_in_history).toUpperCase());
                toWordView.setText("");
            } else {
                // Setting the spinner keeps it in step with the source that is about to load.
                wordSourceView.setSelection(2);
                loadWordList(2);
            }
        } else {
            if (!cursor.moveToNext())
                cursor.moveToFirst();
            Word word = new Word(cursor.getInt(wordTypeColumnIndex), cursor.getInt(wordIdColumnIndex),
                    cursor.getString(wordColumnIndex), cursor.getString(wordMeaningColumnIndex));
            showNextWord(word);
        }
        // Cleared after either branch, so only the first result can trigger the switch to random
        // words.
        isFirstTime = false;
    }

    /**
     * A null word leaves the screen and currentWord unchanged. The speaker button's tag holds the
     * Word itself, and the detail button's tag holds its meaning string.
     */
    private void showNextWord(Word word) {
        if (word != null) {
            fromWordView.setText(word.getWord());
            speakerView.setTag(word);
            toWordView.setText(word.getMeaning());
            detailView.setTag(word.getMeaning());

            currentWord = word;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            initField(activity);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            initField((Activity) context);
        }
    }

    /**
     * Detail and speaker taps do nothing until a word has been shown. A next-word tap steps
     * through the held cursor; when no cursor is held (random source, or before the first load),
     * it reloads the current source.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_view:
                if (currentWord != null)
                    mainView.showWord(currentWord, null);
                break;
            case R.id.next_word:
                if (currentCursor != null)
                    showNextWord(currentCursor);
                else
                    loadWordList(wordSource);
                break;
            case R.id.speaker_view:
                if (currentWord != null)
                    mainView.speakWord(currentWord);
                break;
        }
    }

    /**
     * The history id gets a recent-word loader. The favorite id, and any other id, gets a favorite
     * loader. All of them pass "last_access_time".
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, new Exception().getStackTrace()[0].getMethodName());
        switch (id) {

            case HISTORY_LOADER_ID:
                return new RecentWordCursorLoader(activity, dictionaryRepository, WordType.PRIMARY_AND_SECONDARY, "last_access_time");
            case FAVORITE_LOADER_ID:
                return new FavoriteWordCursorLoader(activity, dictionaryRepository, WordType.PRIMARY_AND_SECONDARY, "last_access_time");
        }
        return new FavoriteWordCursorLoader(activity, dictionaryRepository, WordType.PRIMARY_AND_SECONDARY, "last_access_time");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The repository is fetched before the spinner listener is attached, so a later selection
        // callback that reaches loadWordList(2) finds it set. isFirstTime is reset each time the
        // view is created.
        dictionaryRepository = DictionaryApplication.application.getDictionaryRepository();
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        isFirstTime = true;
        // The three icons pair by position with the word_source string array, and those positions
        // match the source numbers in loadWordList.
        wordSourceView.setAdapter(new RandomWordSourceAdapter(activity, new int[]{
                R.drawable.ic_history_black_24dp,
                R.drawable.ic_bookmark_wht_24dp,
                R.drawable.ic_shuffle_black_24dp
        }, activity.getResources().getStringArray(R.array.word_source)));
        wordSourceView.setOnItemSelectedListener(this);

        rootView.findViewById(R.id.next_word).setOnClickListener(this);
        detailView.setOnClickListener(this);
        speakerView.setOnClickListener(this);

        return rootView;
    }

    /**
     * Closes whichever loader cursor is still held when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (currentCursor != null) {
            currentCursor.close();
            currentCursor = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The spinner position is used directly as the source number.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        loadWordList(position);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The previous cursor is closed before it is replaced, so only one stays open; a loader
        // that hands back the cursor it already gave keeps it open.
        if (currentCursor != null && currentCursor != data) {
            currentCursor.close();
            currentCursor = null;
        }
        currentCursor = data;
        showNextWord(currentCursor);
        Log.d(TAG, new Exception().getStackTrace()[0].getMethodName());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Log.d(TAG, new Exception().getStackTrace()[0].getMethodName());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
