/*
 * Lists recently accessed words in a RecyclerView filled from a RecentWordCursorLoader, with swipe
 * handling attached through an ItemTouchHelper. Attaching casts the host and fetches the
 * repository. onCreateView binds the views, and initHistoryView builds the adapter, clears the
 * activity's isRecentWordListUpdated flag and starts the load. onLoadFinished sets the empty text,
 * hides the progress bar and swaps the cursor into the adapter. The host can call
 * onRecentWordListUpdated to reload.
 */
package com.lorbevia.dictionary.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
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
import com.lorbevia.dictionary.database.RecentWordCursorLoader;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.repository.DictionaryRepository;
import com.lorbevia.dictionary.ui.activity.MainActivity;
import com.lorbevia.dictionary.ui.adapter.HistoryWordAdapter;
import com.lorbevia.dictionary.ui.listener.RecyclerViewItemInteractionListener;
import com.lorbevia.dictionary.ui.listener.WordSelectionListener;

public class HistoryFragment extends Fragment implements LoaderCallbacks<Cursor> {
    /**
     * Fixed id for restartLoader, so each refresh replaces the one history loader.
     */
    private static final int HISTORY_LOADER_ID = 101;
    private static final String TAG = HistoryFragment.class.getSimpleName();
    private MainActivity activity;
    private DictionaryRepository dictionaryRepository;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.recycler_view)
    RecyclerView historyRecyclerView;
    private HistoryWordAdapter historyWordAdapter;
    @BindView(R.id.content_loading_progress_view)
    ContentLoadingProgressBar loadingProgressView;

    private Unbinder unbinder;
    private WordSelectionListener wordSelectionListener;

    public HistoryFragment() {
    }

    /**
     * Both onAttach overloads call this, and repeating it assigns the same values. It throws
     * ClassCastException unless the host is a MainActivity that implements WordSelectionListener.
     */
    private void initField(Activity activity) {
        this.activity = (MainActivity) activity;
        dictionaryRepository = DictionaryApplication.application.getDictionaryRepository();
        wordSelectionListener = (WordSelectionListener) activity;
    }

    /**
     * Needs the bound views and the attached activity, so it runs only from onCreateView after
     * binding. The activity's flag is cleared before the first load starts.
     */
    private void initHistoryView() {
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        historyWordAdapter = new HistoryWordAdapter(activity, null, wordSelectionListener);
        historyRecyclerView.setAdapter(historyWordAdapter);

        ItemTouchHelper touchHelper = new ItemTouchHelper(
                new RecyclerViewItemInteractionListener(
                        ContextCompat.getColor(activity, R.color.deleted_list_item_color),
                        historyWordAdapter));
        touchHelper.attachToRecyclerView(historyRecyclerView);


        activity.isRecentWordListUpdated = false;
        onRecentWordListUpdated();
    }

    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        return fragment;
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
     * Ignores the id and the null args. Every loader is a RecentWordCursorLoader for primary and
     * secondary words, with "last_access_time" as its last argument.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, new Exception().getStackTrace()[0].getMethodName());
        return new RecentWordCursorLoader(activity, dictionaryRepository, WordType.PRIMARY_AND_SECONDARY, "last_access_time");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, new Exception().getStackTrace()[0].getMethodName());
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initHistoryView();
        return rootView;
    }

    /**
     * After unbinding, the three bound view fields are null until onCreateView binds them again.
     */
    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor newCursor) {
        activity.isRecentWordListUpdated = false;

        // A null or zero-row cursor shows the empty text. Otherwise the text is set to GONE and
        // gives up its layout space.
        if (newCursor == null || newCursor.getCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);

        } else
            emptyView.setVisibility(View.GONE);
        loadingProgressView.hide();

        // The adapter gets the cursor even when it is null or empty, so old rows are replaced in
        // every case.
        historyWordAdapter.swapCursor(newCursor);

        Log.d(TAG, new Exception().getStackTrace()[0].getMethodName());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        Log.d(TAG, new Exception().getStackTrace()[0].getMethodName());
    }

    /**
     * Hides the empty text and shows the progress bar until onLoadFinished answers. restartLoader
     * drops any running query with this id and starts a new one with null args.
     */
    public void onRecentWordListUpdated() {
        emptyView.setVisibility(View.GONE);
        loadingProgressView.show();
        getLoaderManager().restartLoader(HISTORY_LOADER_ID, null, this);
    }
}
