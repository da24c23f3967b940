/*
 * Lists the user's favorite words in a RecyclerView filled from a FavoriteWordCursorLoader, with
 * swipe handling attached through an ItemTouchHelper. On attach, the host is cast to MainActivity
 * and WordSelectionListener and the repository is fetched. onCreateView binds the views, builds
 * the adapter and starts the first load through onUpdateFavoriteWord. When a cursor arrives,
 * onLoadFinished clears the activity's isFavoriteWordListUpdated flag, hides the progress bar,
 * swaps the cursor into the adapter and shows the empty text when there are no rows. The host can
 * call onUpdateFavoriteWord again to reload.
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
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.dictionary.app.DictionaryApplication;
import com.lorbevia.dictionary.constant.WordType;
import com.lorbevia.dictionary.database.FavoriteWordCursorLoader;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.repository.DictionaryRepository;
import com.lorbevia.dictionary.ui.activity.MainActivity;
import com.lorbevia.dictionary.ui.adapter.FavoriteWordAdapter;
import com.lorbevia.dictionary.ui.listener.RecyclerViewItemInteractionListener;
import com.lorbevia.dictionary.ui.listener.WordSelectionListener;

public class FavoriteFragment extends Fragment implements LoaderCallbacks<Cursor> {
    /**
     * Fixed id for restartLoader, so each refresh replaces the same loader rather than adding
     * another one.
     */
    private static final int FAVORITE_FRAGMENT_ID = 103;
    private MainActivity activity;
    private DictionaryRepository dictionaryRepository;
    @BindView(R.id.empty_view)
    TextView emptyView;
    private FavoriteWordAdapter favoriteWordAdapter;
    @BindView(R.id.content_loading_progress_view)
    ContentLoadingProgressBar loadingProgressView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Set in the constructor from the simple class name and used only as the log tag.
     */
    private String TAG;
    private Unbinder unbinder;
    private WordSelectionListener wordSelectionListener;


    public FavoriteFragment() {
        TAG = FavoriteFragment.class.getSimpleName();
    }

    /**
     * Both onAttach overloads use this method, and it only assigns fields, so running it more than
     * once leaves the same values. The casts throw ClassCastException unless the host is a
     * MainActivity that also implements WordSelectionListener.
     */
    private void initField(Activity activity) {
        this.activity = (MainActivity) activity;
        dictionaryRepository = DictionaryApplication.application.getDictionaryRepository();
        wordSelectionListener = (WordSelectionListener) activity;
    }

    public static FavoriteFragment newInstance() {
        FavoriteFragment fragment = new FavoriteFragment();
        return fragment;
    }

    /**
     * Runs from onCreateView after ButterKnife.bind, so the bound views are non-null here. The
     * adapter starts with a null cursor and gets real rows only when the loader delivers. The
     * touch helper is given the same adapter and the color for deleted items.
     */
    void initFavoriteView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        favoriteWordAdapter = new FavoriteWordAdapter(activity, null, wordSelectionListener);
        recyclerView.setAdapter(favoriteWordAdapter);

        ItemTouchHelper touchHelper = new ItemTouchHelper(
                new RecyclerViewItemInteractionListener(
                        ContextCompat.getColor(activity, R.color.deleted_list_item_color),
                        favoriteWordAdapter));
        touchHelper.attachToRecyclerView(recyclerView);

        onUpdateFavoriteWord();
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The repository comes from the same application accessor that initField uses, so both
        // paths set the same instance.
        dictionaryRepository = DictionaryApplication.application.getDictionaryRepository();
    }

    /**
     * Ignores id and args. Every loader this fragment starts queries favorites of primary and
     * secondary words, with "_from" as the last constructor argument.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Logs the current method's name, read from the first frame of a new exception's stack
        // trace.
        Log.d(TAG, new Exception().getStackTrace()[0].getMethodName());
        return new FavoriteWordCursorLoader(activity, dictionaryRepository, WordType.PRIMARY_AND_SECONDARY, "_from");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, new Exception().getStackTrace()[0].getMethodName());
        View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initFavoriteView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Nulls the three bound view fields. They stay null until the next onCreateView binds them
        // again.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Clears the host's flag as soon as a fresh result arrives.
        activity.isFavoriteWordListUpdated = false;
        Log.d(TAG, new Exception().getStackTrace()[0].getMethodName());
        int wordListSize = data.getCount();
        Log.d(TAG, "FavoriteGroup word size : " + wordListSize);
        loadingProgressView.hide();
        // The adapter gets the new cursor first. Then the empty text is shown for zero rows;
        // otherwise it is made INVISIBLE, which still keeps its layout space.
        favoriteWordAdapter.swapCursor(data);
        if (data == null || data.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else
            emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Log.d(TAG, new Exception().getStackTrace()[0].getMethodName());
    }

    /**
     * Hides the empty text and shows the progress bar while the query runs, and onLoadFinished
     * reverses both. The one-slot Bundle is handed to the loader manager, but onCreateLoader never
     * reads it.
     */
    public void onUpdateFavoriteWord() {
        emptyView.setVisibility(View.GONE);
        loadingProgressView.show();
        Bundle arguments = new Bundle(1);
        getLoaderManager().restartLoader(FAVORITE_FRAGMENT_ID, arguments, this);
    }

}
