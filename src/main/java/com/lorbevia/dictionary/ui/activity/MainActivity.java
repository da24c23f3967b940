/*
 * Runs the main screen of a two-language dictionary. A floating search box sends prefix queries to
 * a cursor adapter, and a chosen word's detail view is added to a holder by a scene transition and
 * removed again on back or on a tab change. Bottom tabs swap three reused fragments, and a drawer
 * starts other screens. Favorite and history writes go through a Handler with a one-second delay
 * and a list of pending messages, which onDestroy writes out before it releases the repository.
 * onCreate must run its init steps in order, because each one reads fields that the earlier steps
 * set. Voice search first learns the supported languages by an ordered broadcast, then launches
 * recognition and handles its results in onActivityResult.
 */
package com.lorbevia.dictionary.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.transition.Scene;
import android.support.transition.TransitionInflater;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FilterQueryProvider;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.FloatingSearchView.OnQueryChangeListener;
import com.lorbevia.dictionary.BuildConfig;
import com.lorbevia.dictionary.app.DictionaryApplication;
import com.lorbevia.dictionary.constant.Constant;
import com.lorbevia.dictionary.constant.WordType;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.model.ThesaurusItem;
import com.lorbevia.dictionary.model.Word;
import com.lorbevia.dictionary.model.WordDetail;
import com.lorbevia.dictionary.repository.DictionaryRepository;
import com.lorbevia.dictionary.repository.SharedPreferenceRepository;
import com.lorbevia.dictionary.repository.SharedPreferenceRepositoryImpl;
import com.lorbevia.dictionary.ui.adapter.WordDetailAdapter;
import com.lorbevia.dictionary.ui.adapter.WordSearchAdapter;
import com.lorbevia.dictionary.ui.fragment.FavoriteFragment;
import com.lorbevia.dictionary.ui.fragment.HistoryFragment;
import com.lorbevia.dictionary.ui.fragment.HomeFragment;
import com.lorbevia.dictionary.ui.listener.WordSelectionListener;
import com.lorbevia.dictionary.ui.presenter.MainPresenter;
import com.lorbevia.dictionary.ui.presenter.MainPresenterImpl;
import com.lorbevia.dictionary.ui.view.MainView;
import com.lorbevia.dictionary.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, TextToSpeech.OnInitListener , PopupMenu.OnMenuItemClickListener, FilterQueryProvider, OnQueryChangeListener, WordSelectionListener, MainView
{
    /**
     * Set when the handler writes a favorite or history change. hideWordDetailView reads them to
     * decide whether the visible list fragment must reload.
     */
    public boolean isFavoriteWordListUpdated = false;
    public boolean isRecentWordListUpdated = false;
    static final String TAG = MainActivity.class.getSimpleName();
    private static final int SPEECH_RECOGNIZER_REQUEST_CODE = 101;
    /**
     * Cached copies of the search preferences, read in initSearchView and updated by the overflow
     * menu. runQuery and updateSearchHint read only these fields, not the preferences.
     */
    boolean isSecondaryWordSearch;
    boolean isPrimaryWordSearch;
    int wordSearchResultLimit;
    /**
     * Becomes true only when supportedLanguageReceiver finds a supported locale that starts with
     * the secondary language code. If the broadcast brings no result, it stays false and secondary
     * voice search shows a toast.
     */
    boolean isVoiceSearchSupportedForBothLanguage = false;
    @BindView(R.id.activity_root_view_local)
    RelativeLayout activityLocalRootView;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.word_detail_holder)
    ViewGroup wordDetailContentHolder;
    @BindView(R.id.word_search_view)
    FloatingSearchView searchView;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.drawer_navigation_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.drawer_navigation_view)
    NavigationView drawerView;
    /**
     * The fragment last passed to changeFragment. The bottom bar compares against it by identity,
     * so reselecting the current tab starts no transaction.
     */
    Fragment selectedFragment;
    FavoriteFragment favoriteFragment;
    HistoryFragment historyFragment;
    HomeFragment homeFragment;
    protected ViewGroup wordDetailMoreHolderView;
    /**
     * A black drawable whose alpha starts at 0, so it begins fully transparent. It is set as the
     * background of the local root view.
     */
    private ColorDrawable mDimDrawable;
    /**
     * Each newly shown word detail is pushed here. isCurrentlyShown compares against the top
     * entry.
     */
    protected Stack<Word> navigatedWordStack;
    private ViewGroup wordDetailRootView;
    private RecyclerView additionalMeaningRecyclerView;
    private WordDetailAdapter additionalMeaningListViewAdapter;
    private WordSearchAdapter wordSearchAdapter;
    private TextToSpeech textToSpeech;
    protected SharedPreferenceRepository sharedPreferenceRepository;
    private boolean isHistoryEnabled;
    /**
     * The last detail pushed by showWordDetail. The zoom menu action shows its meaning.
     */
    private Word currentWord;
    protected DictionaryApplication application;
    protected DictionaryRepository dictionaryRepository;
    protected MainPresenter presenter;
    /**
     * Starts true because no detail view is attached yet. showWordDetail reveals the view only
     * while this is true.
     */
    private boolean isWordDetailHidden = true;

    /**
     * Builds a Scene that puts wordDetailRootView into wordDetailContentHolder. It inflates the
     * shared transition resource and plays it for 250 ms after a 50 ms delay, with all child
     * transitions at once.
     */
    private void animateWordDetailView(View rootColoredView)
    {
        // Cleared before the transition starts, so a second showWordDetail call made while it
        // plays does not start another reveal.
        isWordDetailHidden = false;

        final TransitionInflater inflater = TransitionInflater.from(getApplicationContext());
        final Scene scene = new Scene(wordDetailContentHolder, wordDetailRootView);
        final TransitionSet transition = (TransitionSet) inflater.inflateTransition(R.transition.transition_word_detail);
        transition.setDuration(250);
        transition.setStartDelay(50);
        transition.setOrdering(TransitionSet.ORDERING_TOGETHER);

        // Entering the scene removes the holder's current children and adds the detail root view.
        // hideWordDetailView later finds that view among the holder's children.
        TransitionManager.go(scene, transition);
    }

    /**
     * Replaces whatever is in content_holder, tagged with the fragment's simple class name. commit
     * is asynchronous, so the fragment attaches later, but selectedFragment changes at once.
     */
    final void changeFragment(Fragment fragment)
    {
        String fragmentName = fragment.getClass().getSimpleName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_holder, fragment, fragmentName);
        fragmentTransaction.commit();
        selectedFragment = fragment;
    }

    private void initBottomNavigationView()
    {
        // The three tab fragments are created once and reused for every tab switch, so each keeps
        // its instance while another tab is shown.
        homeFragment = HomeFragment.newInstance();
        favoriteFragment = FavoriteFragment.newInstance();
        historyFragment = HistoryFragment.newInstance();

        changeFragment(homeFragment);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item)
            {

                boolean isHandled = false;
                // The detail view is hidden before any tab change, which also refreshes the
                // current list fragment if the handler changed its data.
                hideWordDetailView();
                Fragment newSelectedFragment = null;

                switch(item.getItemId())
                {
                    case R.id.bottom_navigation_home:
                        newSelectedFragment = homeFragment;
                        break;

                    case R.id.bottom_navigation_favorite:
                        newSelectedFragment = favoriteFragment;
                        break;

                    case R.id.bottom_navigation_history:
                        newSelectedFragment = historyFragment;
                        break;

                    // The search item only focuses the search box and returns false, so the bottom
                    // bar does not mark search as the selected tab.
                    case R.id.bottom_navigation_search:
                        searchView.setSearchFocused(true);

                        return isHandled;
                }

                // A null (unknown item) or the current fragment leaves the content alone and
                // returns false.
                if(newSelectedFragment != null && newSelectedFragment != selectedFragment)
                {
                    changeFragment(newSelectedFragment);
                    isHandled = true;
                }

                return isHandled;
            }
        });
    }

    private void initNavigationDrawerView()
    {
        // Each drawer item opens another activity. The drawer is closed before startActivity, and
        // unknown items return false.
        drawerView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item)
            {
                Intent intent = null;
                switch(item.getItemId())
                {
                    case R.id.action_backup_and_restore:
                        intent = new Intent(getApplicationContext(), BackupAndRestoreActivity.class);
                        break;

                    case R.id.action_setting:
                        intent = new Intent(getApplicationContext(), SettingActivity.class);
                        break;

                    case R.id.action_about:
                        intent = new Intent(getApplicationContext(), AboutActivity.class);
                        break;
                }

                boolean isHandled = false;
                if(intent != null)
                {
                    drawerLayout.closeDrawer(drawerView);
                    startActivity(intent);
                    isHandled = true;
                }

                return isHandled;
            }
        });

        // Lets the search box's left menu button open and close this drawer.
        searchView.attachNavigationDrawerToMenuButton(drawerLayout);
    }

    private void initSearchView()
    {
        // Loads the stored search options into the cached fields before the menu callbacks and the
        // hint read them.
        isPrimaryWordSearch = sharedPreferenceRepository.isPrimaryWordSearchEnabled();
        isSecondaryWordSearch = sharedPreferenceRepository.isSecondaryWordSearchEnabled();
        wordSearchResultLimit = sharedPreferenceRepository.getWordSearchResultLimit();


        searchView.setOnMenuItemClickListener(new FloatingSearchView.SearchMenuCallback()
        {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item)
            {
                boolean isHandled = true;

                switch(item.getItemId())
                {
                    case R.id.action_voice_search:
                        // Secondary-language recognition is used only when secondary search is on
                        // and primary is off. Every other combination, including both on, listens
                        // in the primary language.
                        if(isSecondaryWordSearch && ! isPrimaryWordSearch)
                        {
                            if(isVoiceSearchSupportedForBothLanguage)
                            {
                                // 2 = secondary language
                                startRecognizingSpokenWord(2);
                            }
                            else
                            {
                                String message = String.format(getString(R.string.speech_recognition_not_supported_for_dash_language), getString(R.string.secondary_language));
                                showToast(message, Toast.LENGTH_LONG);
                            }
                        }
                        else
                        {
                            // 1 = primary language
                            startRecognizingSpokenWord(1);
                        }

                        break;

                    case R.id.action_primary_word:
                        // Unchecking primary is allowed only while secondary is on, so at least
                        // one language stays enabled. With both on, unchecking primary sets
                        // primary to false. A later uncheck of secondary then finds
                        // isPrimaryWordSearch false, and nothing changes.
                        if(item.isChecked() && isSecondaryWordSearch)
                        {
                            // The field takes the value the repository returns, not the requested
                            // value.
                            isPrimaryWordSearch = sharedPreferenceRepository.changePrimaryWordSearchEnabled(false);
                            item.setChecked(false);
                        }
                        else if(! item.isChecked())
                        {
                            item.setChecked(true);
                            isPrimaryWordSearch = sharedPreferenceRepository.changePrimaryWordSearchEnabled(true);
                        }

                        updateSearchHint();

                        break;

                    case R.id.action_secondary_word:
                        // Mirror of the primary rule: secondary can be unchecked only while
                        // primary stays on.
                        if(item.isChecked() && isPrimaryWordSearch)
                        {
                            isSecondaryWordSearch = sharedPreferenceRepository.changeSecondaryWordSearchEnabled(false);
                            item.setChecked(false);
                        }
                        else if(! item.isChecked())
                        {
                            item.setChecked(true);
                            isSecondaryWordSearch = sharedPreferenceRepository.changeSecondaryWordSearchEnabled(true);
                        }

                        updateSearchHint();

                        break;

                    // Each limit item checks itself and stores its number. The stored value is
                    // what runQuery passes as the result limit.
                    case R.id.action_search_limit_03:
                        item.setChecked(true);
                        wordSearchResultLimit = sharedPreferenceRepository.setWordSearchResultLimit(3);
                        break;

                    case R.id.action_search_limit_05:
                        item.setChecked(true);
                        wordSearchResultLimit = sharedPreferenceRepository.setWordSearchResultLimit(5);
                        break;

                    case R.id.action_search_limit_10:
                        item.setChecked(true);
                        wordSearchResultLimit = sharedPreferenceRepository.setWordSearchResultLimit(10);
                        break;

                    case R.id.action_search_limit_20:
                        item.setChecked(true);
                        wordSearchResultLimit = sharedPreferenceRepository.setWordSearchResultLimit(20);
                        break;

                    case R.id.action_search_limit_100:
                        item.setChecked(true);
                        wordSearchResultLimit = sharedPreferenceRepository.setWordSearchResultLimit(100);
                        break;

                    case R.id.action_search_limit_1000:
                        item.setChecked(true);
                        wordSearchResultLimit = sharedPreferenceRepository.setWordSearchResultLimit(1000);
                        break;

                    // Items not listed here return false, so the search view can handle them
                    // itself.
                    default:
                        isHandled = false;
                        break;
                }

                return isHandled;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menuBuilder)
            {
            }

            // Syncs the menu checks with the cached fields. The submenu loop checks the first item
            // whose limit equals the stored limit and stops. Items with other ids map to -1, and a
            // stored limit matching no item leaves every item unchecked.
            @Override
            public void onAMenuCreated(MenuBuilder menuBuilder)
            {
                menuBuilder.findItem(R.id.action_primary_word).setChecked(isPrimaryWordSearch);
                menuBuilder.findItem(R.id.action_secondary_word).setChecked(isSecondaryWordSearch);

                MenuItem wordSearchLimitMenu = menuBuilder.findItem(R.id.action_limit_search_result);
                SubMenu subMenu = wordSearchLimitMenu.getSubMenu();
                int subWordSearchLimit;

                MenuItem menuItem;
                for(int index = 0; index < subMenu.size(); index++)
                {
                    menuItem = subMenu.getItem(index);

                    switch(menuItem.getItemId())
                    {
                        case R.id.action_search_limit_03:
                            subWordSearchLimit = 3;
                            break;

                        case R.id.action_search_limit_05:
                            subWordSearchLimit = 5;
                            break;

                        case R.id.action_search_limit_10:
                            subWordSearchLimit = 10;
                            break;

                        case R.id.action_search_limit_20:
                            subWordSearchLimit = 20;
                            break;

                        case R.id.action_search_limit_100:
                            subWordSearchLimit = 100;
                            break;

                        case R.id.action_search_limit_1000:
                            subWordSearchLimit = 1000;
                            break;

                        default:
                            subWordSearchLimit = -1;
                            break;
                    }

                    if(subWordSearchLimit == wordSearchResultLimit)
                    {
                        menuItem.setChecked(true);
                        break;
                    }
                }
            }
        });

        searchView.inflateOverflowMenu(R.menu.menu_word_search_view);

        // A black layer with alpha 0 set as the root background. setBackground exists from API 16,
        // and older versions use setBackgroundDrawable.
        mDimDrawable = new ColorDrawable(Color.BLACK);
        mDimDrawable.setAlpha(0);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            activityLocalRootView.setBackground(mDimDrawable);
        }
        else
        {
            activityLocalRootView.setBackgroundDrawable(mDimDrawable);
        }


        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener()
        {
            @Override
            public void onFocus()
            {
                // Focusing hides the detail and re-runs the filter with the current text, so the
                // suggestions match the box even if the text did not change. An empty query lists
                // recent words.
                hideWordDetailView();
                onSearchTextChanged(searchView.getQuery(), searchView.getQuery());
                Log.d(TAG, "onFocus()");
            }

            @Override
            public void onFocusCleared()
            {
                Log.d(TAG, "onFocusCleared()");
            }
        });

        updateSearchHint();

        // The adapter starts with no cursor and fills only when filtering runs. Choosing a
        // suggestion clears focus before showing the word.
        wordSearchAdapter = new WordSearchAdapter(this, null, new WordSelectionListener()
        {
            @Override
            public void onSelectWord(Word word, View view)
            {
                searchView.setSearchFocused(false);
                showWord(word, view);
            }
        });

        searchView.setSuggestionAdapter(wordSearchAdapter);

        // The adapter's filter calls runQuery on this activity, and query changes reach
        // onSearchTextChanged.
        wordSearchAdapter.setFilterQueryProvider(this);
        searchView.setOnQueryChangeListener(this);
    }

    /**
     * Requires sharedPreferenceRepository and the inflated root view, which onCreate sets before
     * calling this. It also sets up the navigation stack.
     */
    private void initWordDetailView(View rootView)
    {
        // The adapter starts with an empty list. This activity is passed as its listener, so taps
        // inside the detail come back to the WordSelectionListener methods here.
        additionalMeaningListViewAdapter = new WordDetailAdapter(this, new ArrayList<ThesaurusItem>(), this);
        additionalMeaningRecyclerView = rootView.findViewById(R.id.additional_meaning_list_view);
        additionalMeaningRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        additionalMeaningRecyclerView.setAdapter(additionalMeaningListViewAdapter);

        navigatedWordStack = new Stack<>();

        application = DictionaryApplication.application;

        // Registered here and unregistered in onDestroy, so onSharedPreferenceChanged keeps
        // isHistoryEnabled current.
        sharedPreferenceRepository.registerSharedPreferenceChange(this);
        isHistoryEnabled = sharedPreferenceRepository.isWordHistoryUpdateEnabled();


        // Nothing has been added to the holder yet, so this returns false. Its effect here is to
        // make sure isWordDetailHidden is true.
        hideWordDetailView();
    }

    // Message what: HISTORY_WORD updates the last access time, FAVORITE_WORD the favorite value.
    // Messages still waiting are kept in pendingWordUpdates, so onDestroy can write them at once.
    private final List<Message> pendingWordUpdates = new ArrayList<>();
    /**
     * Created without a Looper, so it binds to the thread that builds the activity. handleMessage
     * first removes the message from pendingWordUpdates, so each update is written once, whether
     * the looper delivers it or onDestroy calls it directly.
     */
    private Handler historyAndFavoriteWordAddHandler = new Handler()
    {
        @Override
        public void handleMessage(Message message)
        {
            pendingWordUpdates.remove(message);
            Word word = (Word) message.obj;

            switch(message.what)
            {
                case Constant.HISTORY_WORD:
                    isRecentWordListUpdated = true;
                    dictionaryRepository.updateWordLastAccessTimeById(word.getWordType(), word.getWordId(), System.currentTimeMillis());
                    break;

                case Constant.FAVORITE_WORD:
                    isFavoriteWordListUpdated = true;
                    // arg1 carries the favorite status given to addWordToFavoriteWord.
                    dictionaryRepository.updateWordFavoriteValueByWordId(word.getWordId(), word.getWordType(), message.arg1);
                    break;
            }
        }
    };

    /**
     * Each call queues its own message for one second later. Two toggles within that second are
     * both written, in the order they were sent.
     */
    public void addWordToFavoriteWord(Word word, int favoriteStatus)
    {
        Message addWordToFavoriteMessage = historyAndFavoriteWordAddHandler.obtainMessage();
        addWordToFavoriteMessage.what = Constant.FAVORITE_WORD;
        addWordToFavoriteMessage.arg1 = favoriteStatus;
        addWordToFavoriteMessage.obj = word;
        pendingWordUpdates.add(addWordToFavoriteMessage);
        historyAndFavoriteWordAddHandler.sendMessageDelayed(addWordToFavoriteMessage, 1000);
    }

    public void addWordToHistory(Word word)
    {
        // Skipped when history is turned off or the word is null. The message holds a new Word
        // built from only the type and id.
        if(isHistoryEnabled && word != null)
        {
            Message addWordToHistoryMessage = historyAndFavoriteWordAddHandler.obtainMessage();
            addWordToHistoryMessage.what = Constant.HISTORY_WORD;
            addWordToHistoryMessage.obj = new Word(word.getWordType(), word.getWordId());
            pendingWordUpdates.add(addWordToHistoryMessage);
            historyAndFavoriteWordAddHandler.sendMessageDelayed(addWordToHistoryMessage, 1000);
        }
    }

    @Override
    public void copyWord(String wordText)
    {
        presenter.copyWordToClipBoard(wordText);
    }

    /**
     * Always returns true once the animation has been started.
     */
    private boolean revealWordDetailView(View rootColoredView)
    {
        animateWordDetailView(rootColoredView);

        return true;
    }

    public FloatingSearchView getSearchView()
    {
        return searchView;
    }

    /**
     * Returns true only when the detail view was attached and got removed, which onBackPressed
     * uses to decide whether back was used up. A fragment refresh runs only for the selected tab,
     * and only when its flag is set.
     */
    public boolean hideWordDetailView()
    {
        isWordDetailHidden = true;

        if(selectedFragment instanceof FavoriteFragment && isFavoriteWordListUpdated)
        {
            favoriteFragment.onUpdateFavoriteWord();
        }
        else if(selectedFragment instanceof HistoryFragment && isRecentWordListUpdated)
        {
            historyFragment.onRecentWordListUpdated();
        }

        for(int index = 0; index < wordDetailContentHolder.getChildCount(); index++)
        {
            if(wordDetailRootView == wordDetailContentHolder.getChildAt(index))
            {
                wordDetailContentHolder.removeView(wordDetailRootView);
                return true;
            }
        }

        return false;
    }

    /**
     * Matches on both id and type against the top of the stack. A match also shows a snackbar, so
     * callers get that message whenever this returns true.
     */
    public boolean isCurrentlyShown(Word word)
    {
        if(! navigatedWordStack.isEmpty())
        {
            Word currentWord = navigatedWordStack.peek();
            if(currentWord.getWordId() == word.getWordId() && currentWord.getWordType() == word.getWordType())
            {
                showMessageOnSnackBar(R.string.word_already_shown);

                return true;
            }
        }

        return false;
    }

    /**
     * Recognizer results go to the choice list. A cancelled or empty result, and any other request
     * code, goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode)
        {
            case SPEECH_RECOGNIZER_REQUEST_CODE:
                if(resultCode == RESULT_OK && null != data)
                {
                    List<String> voiceSearchedWordList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    showVoiceSearchedWordChoiceList(voiceSearchedWordList);
                }
                else
                    super.onActivityResult(requestCode, resultCode, data);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Back first clears search focus, then hides the word detail, and only when neither changed
     * anything does the default back action run.
     */
    @Override
    public void onBackPressed()
    {
        boolean isFocusCleared = searchView.setSearchFocused(false);

        if(! isFocusCleared && ! hideWordDetailView())
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // If the repository is missing or its version is lower than BuildConfig.DB_VERSION, the
        // activity finishes and opens the initialization screen without setting a layout. The
        // fields stay null, which is why onDestroy checks each one.
        application = (DictionaryApplication) getApplication();

        // Databases older than version 3 need to be initialized first
        if(application.getDictionaryRepository() == null || application.getDictionaryRepository().getDatabaseVersion() < BuildConfig.DB_VERSION)
        {
            Intent initializationIntent = new Intent(this, InitializationActivity.class);
            finish();
            startActivity(initializationIntent);
        }
        else
        {
            setContentView(R.layout.activity_main);
            ButterKnife.bind(this);

            setUpToolBar();
            // The order matters: the repositories must exist before initSearchView and
            // initWordDetailView read them, and wordDetailRootView must exist before
            // initWordDetailView.
            dictionaryRepository = application.getDictionaryRepository();
            sharedPreferenceRepository = new SharedPreferenceRepositoryImpl(getApplicationContext());

            initBottomNavigationView();
            initAddView();
            // Inflated with attachToRoot false, so it joins the view tree only when the scene
            // enters.
            wordDetailRootView = (ViewGroup) getLayoutInflater().inflate(R.layout.word_detail, wordDetailMoreHolderView, false);
            initSearchView();
            initNavigationDrawerView();
            presenter = new MainPresenterImpl(this, this);

            // The speech engine starts asynchronously and reports to onInit. speak calls
            // setLanguage on it directly.
            textToSpeech = new TextToSpeech(this, this);
            initWordDetailView(wordDetailRootView);
            // An ordered broadcast whose final result extras reach supportedLanguageReceiver. It
            // starts with result code RESULT_OK.
            this.sendOrderedBroadcast((new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS)), null, supportedLanguageReceiver, null, RESULT_OK, null, null);
            // A start from the copy button carries its text like a new intent does.
            onNewIntent(getIntent());
        }
    }

    /**
     * Looks for the secondary language code as a prefix of any supported locale. A code such as
     * "ab" would match "ab-CD". Once set, the flag is never cleared here.
     */
    private BroadcastReceiver supportedLanguageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(getResultCode() != Activity.RESULT_OK)
            {
                return;
            }

            Bundle bundle = getResultExtras(true);
            List<String> supportedLanguageList = bundle.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);

            String searchedLanguageLocalCode = getString(R.string.secondary_language_code);

            if (supportedLanguageList != null)
            {
                for (String locale : supportedLanguageList)
                {
                    if (locale.startsWith(searchedLanguageLocalCode))
                    {
                        isVoiceSearchSupportedForBothLanguage = true;
                        break;
                    }
                }
            }


        }
    };

    /**
     * Each handleMessage call removes the head of the list, so the loop ends and writes the
     * updates in the order they were queued. removeMessages then drops the same messages from the
     * looper queue, so none runs again.
     */
    @Override
    protected void onDestroy()
    {
        // Favorite and history writes wait up to one second in this handler. Those still waiting
        // are written now, then dropped from the queue, so none runs after the repository is
        // released below.
        while(! pendingWordUpdates.isEmpty())
        {
            historyAndFavoriteWordAddHandler.handleMessage(pendingWordUpdates.get(0));
        }
        historyAndFavoriteWordAddHandler.removeMessages(Constant.HISTORY_WORD);
        historyAndFavoriteWordAddHandler.removeMessages(Constant.FAVORITE_WORD);

        if(textToSpeech != null)
        {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        if(sharedPreferenceRepository != null)
        {
            sharedPreferenceRepository.unregisterSharedPreferenceChange(this);
        }

        if(dictionaryRepository != null)
        {
            DictionaryApplication.application.releaseRepository();
        }

        super.onDestroy();
    }

    @Override
    public void onInit(int status)
    {

    }

    /**
     * Only the zoom item is handled, using the meaning of the last shown detail. The method always
     * returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.action_zoom_in:
                showZoomWordActivity(currentWord.getMeaning());
                break;
        }

        return false;
    }
    /**
     * Also called from onCreate with the starting intent. A search text wins over the show-search
     * flag, and the text is trimmed before it goes into the search box.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if(extras != null)
        {
            String searchKeyWord = extras.getString(Constant.KEY_SEARCH_TEXT);
            if(searchKeyWord != null)
            {
                searchWord(searchKeyWord.trim());
            }
            else if(extras.getBoolean(Constant.KEY_SHOW_SEARCH, false))
            {
                searchView.setSearchFocusable(true);
                searchView.setSearchFocused(true);
            }
        }

    }
    /**
     * Only the new text is used, trimmed, so a query of only spaces filters like an empty one and
     * lists recent words.
     */
    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery)
    {
        String searchKeyWord = newQuery.trim();
        wordSearchAdapter.filterSearchResult(searchKeyWord);
        Log.d(TAG, "onSearchTextChanged()");
    }

    @Override
    public void onSelectWord(Word word, View view)
    {
        showWord(word, view);
    }

    /**
     * Only the history key is handled. The search options are changed through this activity's
     * menu, which sets their fields directly.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        switch(key)
        {
            // The history flag is cached so that addWordToHistory does not read preferences on
            // every word shown.
            case SharedPreferenceRepository.KEY_WORD_HISTORY_UPDATE:
                isHistoryEnabled = sharedPreferenceRepository.isWordHistoryUpdateEnabled();
                break;
        }
    }

    /**
     * Both languages on gives PRIMARY_AND_SECONDARY, secondary only gives SECONDARY_WORD, and
     * anything else gives PRIMARY_WORD. An empty constraint returns the 3 most recently accessed
     * words by last_access_time. Otherwise a prefix match returns at most wordSearchResultLimit
     * rows.
     */
    @Override
    public Cursor runQuery(CharSequence constraint)
    {
        int wordType;
        Cursor cursor;

        if(isPrimaryWordSearch && isSecondaryWordSearch)
        {
            wordType = WordType.PRIMARY_AND_SECONDARY;
        }
        else if(isSecondaryWordSearch)
        {
            wordType = WordType.SECONDARY_WORD;
        }
        else
        {
            wordType = WordType.PRIMARY_WORD;
        }

        if(TextUtils.isEmpty(constraint))
        {
            cursor = dictionaryRepository.findRecentlyAccessedWordListByWordType(wordType, "last_access_time", 3);
        }
        else
        {
            cursor = dictionaryRepository.findWordListByPrefixMatching(wordType, constraint.toString().trim(), wordSearchResultLimit);
        }

        return cursor;
    }

    /**
     * Focuses the box before setting the text, so the suggestion list for that text is on screen.
     */
    @Override
    public void searchWord(String wordText)
    {
        searchView.setSearchFocused(true);
        searchView.setSearchText(wordText);
    }

    /**
     * Looks up the meaning text as a word of the other language. A primary meaning searches
     * secondary words, and any other type searches primary words.
     */
    @Override
    public void showMeaningWord(Word meaning, View view)
    {
        if(meaning == null)
        {
            return;
        }

        int wordType;

        // Look the meaning up in the opposite language
        if(meaning.getWordType() == WordType.PRIMARY_WORD)
        {
            wordType = WordType.SECONDARY_WORD;
        }
        else
        {
            wordType = WordType.PRIMARY_WORD;
        }

        WordDetail wordDetail = dictionaryRepository.findWordDetailByWordName(meaning.getMeaning(), wordType);

        showWordDetail(wordDetail, view);
    }

    @Override
    public void showMessageOnSnackBar(int messageResId)
    {
        Snackbar.make(coordinatorLayout, messageResId, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message, int duration)
    {
        Toast.makeText(this, message, duration).show();
    }

    /**
     * No result shows a toast and one result is searched at once. With several results, a dialog
     * lists them and the tapped index picks the text to search.
     */
    @Override
    public void showVoiceSearchedWordChoiceList(List<String> voiceSearchedWordList)
    {
        if(voiceSearchedWordList.size() == 0)
        {
            Toast.makeText(MainActivity.this, R.string.can_not_recognize, Toast.LENGTH_SHORT).show();
        }
        else if(voiceSearchedWordList.size() == 1)
        {
            searchWord(voiceSearchedWordList.get(0));
        }
        else
        {
            final String[] probableWordList = new String[voiceSearchedWordList.size()];
            voiceSearchedWordList.toArray(probableWordList);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.select_word)
                    .setItems(probableWordList, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            searchWord(probableWordList[which]);
                        }
                    });

            builder.create().show();
        }
    }

    /**
     * Makes the detail root visible before lookup. An additional word is looked up by its text,
     * and any other word by id and type.
     */
    @Override
    public void showWord(Word word, View view)
    {
        if(word == null)
        {
            return;
        }

        if(wordDetailRootView.getVisibility() != View.VISIBLE)
        {
            wordDetailRootView.setVisibility(View.VISIBLE);
        }

        WordDetail wordDetail;

        // An additional word is looked up by name among secondary words
        if(word.getWordType() == WordType.PRIMARY_WORD_ADDITIONAL)
        {
            wordDetail = dictionaryRepository.findWordDetailByWordName(word.getWord(), WordType.SECONDARY_WORD);
        }
        else
        {
            wordDetail = dictionaryRepository.findWordDetailById(word.getWordId(), word.getWordType());
        }

        showWordDetail(wordDetail, view);

        // History is recorded for every requested word, even when the detail lookup returned null;
        // an additional word (type 4) is recorded as the Tagalog word found by its name, if any.
        addWordToHistory(word.getWordType() == WordType.PRIMARY_WORD_ADDITIONAL ? wordDetail : word);
    }

    /**
     * A null detail is ignored. If it already tops the stack, it is only revealed again. Otherwise
     * its duplicate meaning is removed, it becomes currentWord, it is pushed, and its thesaurus
     * list replaces the adapter's list before the reveal.
     */
    @Override
    public void showWordDetail(WordDetail wordDetail, View rootColoredView)
    {
        if(wordDetail != null)
        {
            if(isCurrentlyShown(wordDetail))
            {
                if(isWordDetailHidden)
                {
                    revealWordDetailView(rootColoredView);
                }
            }
            else
            {
                removeDuplicateMeaning(wordDetail);
                currentWord = wordDetail;
                navigatedWordStack.push(wordDetail);
                additionalMeaningListViewAdapter.swapMeaningList(Util.convertThesaurusList(wordDetail, this));

                if(isWordDetailHidden)
                {
                    revealWordDetailView(rootColoredView);
                }
            }
        }
    }

    @Override
    public void showZoomWordActivity(String word)
    {
        Intent intent = new Intent(getApplicationContext(), ZoomWordActivity.class);
        intent.putExtra(Constant.KEY_WORD, word);
        startActivity(intent);
    }

    /**
     * Missing voice data is only logged, and an unsupported language shows a toast. QUEUE_FLUSH
     * drops any speech still playing. API 21 and later use the four-argument speak.
     */
    @Override
    public void speak(String word, Locale langCode)
    {
        int langAvailable = textToSpeech.setLanguage(langCode);
        if(langAvailable == TextToSpeech.LANG_MISSING_DATA)
        {
            Log.d(TAG, "Language missing");
        }
        else if(langAvailable == TextToSpeech.LANG_NOT_SUPPORTED)
        {
            showToast(getString(R.string.speech_recognition_not_supported), Toast.LENGTH_SHORT);
        }
        else
        {
            int speakStatus;
            if(Build.VERSION.SDK_INT >= 21)
            {
                speakStatus = textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
            }
            else
            {
                speakStatus = textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null);
            }
            Log.d(TAG, "Speak Status = " + speakStatus);
        }
    }

    @Override
    public void speakWord(Word word)
    {
        presenter.speak(word);
    }

    /**
     * Type 1 uses the primary language tag and prompt, and any other value uses the secondary
     * ones. At most 10 candidates are requested, and a device without a recognizer gets a toast
     * instead.
     */
    @Override
    public void startRecognizingSpokenWord(int languageType)
    {
        String languageTag;
        String speakNowInstruction;

        if(languageType == 1)
        {
            languageTag = getString(R.string.primary_language_tag);
            speakNowInstruction = String.format(getString(R.string.speak_now), getString(R.string.primary_language));
        }
        else
        {
            languageTag = getString(R.string.secondary_language_tag);
            speakNowInstruction = String.format(getString(R.string.speak_now), getString(R.string.secondary_language));
        }

        Intent voiceSearchIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceSearchIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        voiceSearchIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
        voiceSearchIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag);
        voiceSearchIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, speakNowInstruction);

        try
        {
            startActivityForResult(voiceSearchIntent, SPEECH_RECOGNIZER_REQUEST_CODE);
        }
        catch(ActivityNotFoundException e)
        {
            e.printStackTrace();
            showToast(getString(R.string.speech_recognition_not_supported), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Removes only the first meaning whose text equals the detail's own meaning, then returns at
     * once, so the for-each loop never advances after the list changed. Example: meaning "x" with
     * list [a, x, x] leaves [a, x].
     */
    private void removeDuplicateMeaning(WordDetail wordDetail)
    {
        if(wordDetail.getMeaningList() != null)
        {
            int index = 0;
            for(Word word : wordDetail.getMeaningList())
            {
                if(word.getWord().equals(wordDetail.getMeaning()))
                {
                    wordDetail.getMeaningList().remove(index);
                    return;
                }
                index++;
            }
        }
    }

    /**
     * With both languages on, the hint is the search label followed by both codes in parentheses,
     * primary first and joined by a slash. Secondary only shows the secondary code, and any other
     * case shows the primary code.
     */
    final void updateSearchHint()
    {
        String wordType;
        if(isPrimaryWordSearch && isSecondaryWordSearch)
        {
            wordType = getString(R.string.primary_language_code) + "/" + getString(R.string.secondary_language_code);
        }
        else
        {
            wordType = isSecondaryWordSearch ? getString(R.string.secondary_language_code) : getString(R.string.primary_language_code);
        }

        searchView.setSearchHint(getString(R.string.search) + "(" + wordType + ")");
    }
}
