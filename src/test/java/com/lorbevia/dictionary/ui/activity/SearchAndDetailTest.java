/*
 * Exercises MainActivity's search box, suggestion list, word detail panel, text-to-speech, voice
 * search and per-word menu through Robolectric. Each test types, taps and picks menu items as a
 * user would, idling the main looper. It reads results back as the ordered texts of the suggestion
 * rows or the detail panel. Helpers walk the view tree depth first to find TextViews and tap their
 * nearest clickable ancestor, and they walk popup menus by title, submenus included. start()
 * rebuilds the activity, so a test can check what survives a restart.
 */
package com.lorbevia.dictionary.ui.activity;

import static com.lorbevia.dictionary.ui.activity.DictionaryTestSupport.find;
import static com.lorbevia.dictionary.ui.activity.DictionaryTestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.design.widget.SnackbarContentLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.model.Word;
import com.lorbevia.dictionary.repository.DictionaryRepository;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3, 4, 10, 11 and 12: search, search options, word detail, speech, voice search, word options. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough for every suggestion and detail row to be laid out
public class SearchAndDetailTest {
    /**
     * The activity and its search views are set by start() and looked up again whenever a test
     * restarts the activity.
     */
    private MainActivity activity;
    private EditText box;
    private RecyclerView suggestions;

    @Before
    public void setUp() {
        DictionaryTestSupport.initializeDictionary();
        start();
    }

    @Test
    public void typingListsPrefixMatchesWithTheTypedPartColouredAndAnIconBySource() {
        // The favourite and history marks set here decide the first two rows and their icons.
        activity.dictionaryRepository.updateWordFavoriteValueByWordId(1, 1, 1); // bad
        activity.dictionaryRepository.updateWordLastAccessTimeById(2, 4, 1); // bahay
        // Rows alternate word and language code: the favourite bad leads, then the recently seen
        // bahay, then the other b-words.
        search("b", "bad", "en", "bahay", "fil", "bata", "fil", "beautiful", "en", "big", "en", "book", "en");
        Spanned bad = (Spanned) ((TextView) suggestions.getChildAt(0).findViewById(R.id.word_view)).getText();
        ForegroundColorSpan typed = bad.getSpans(0, 3, ForegroundColorSpan.class)[0];
        // The colour span covers only the typed "b", so it ends at 1, the query's length.
        assertEquals(1, bad.getSpanEnd(typed));
        assertEquals(activity.getColor(R.color.prefix_matched_text_color), typed.getForegroundColor());
        // Icons by source: a bookmark for a favourite, a clock for a recent word, a magnifier for
        // a plain match.
        assertEquals(R.drawable.ic_bookmark_black_24dp, icon(0));
        assertEquals(R.drawable.ic_history_black_24dp, icon(1));
        assertEquals(R.drawable.ic_search_black_24dp, icon(2));

        tap(suggestions, "bata");
        // Choosing a suggestion hides the list and opens the word. The panel reads source
        // language, arrow, target language, word, meaning.
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(asList("Tagalog", "→", "English", "bata", "child"), panel());
    }

    @Test
    public void anEmptyBoxListsTheThreeLatestWordsAndAWordTheDictionaryLacksShowsNothing() {
        DictionaryRepository repository = activity.dictionaryRepository;
        // Access times 1 to 4 order the history: good, at 4, is newest and bad, at 1, is oldest.
        repository.updateWordLastAccessTimeById(1, 1, 1); // bad, seen first
        repository.updateWordLastAccessTimeById(1, 7, 2); // day
        repository.updateWordLastAccessTimeById(2, 2, 3); // araw
        repository.updateWordLastAccessTimeById(1, 12, 4); // good, seen last
        // An empty query lists only the three latest words, newest first, so bad drops out.
        search("", "good", "en", "araw", "fil", "day", "en");
        // No word starts with "zz", so no rows are listed.
        search("zz");

        activity.showWord(new Word(4, 99, "zz"), null); // an additional word missing among Tagalog words
        // Two seconds of fake time let its delayed history write run before the panel is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // its history write
        assertEquals(asList(), panel());
    }

    @Test
    public void searchOptionsKeepOneLanguageOnSetTheLimitAndStayForTheNextStart() {
        menu(true, "English");
        menu(true, "Tagalog"); // refused: the only language left stays on
        // The hint lists the language codes being searched.
        assertEquals("Search (fil)", box.getHint().toString());
        // With English off, only Tagalog words match "b".
        search("b", "bahay", "fil", "bata", "fil");
        // Opens the Result limit submenu and picks 3.
        menu(true, "Result limit", "3");
        search("ma", "mabagal", "fil", "mabilis", "fil", "mabuti", "fil");

        // A fresh activity reads the stored options back.
        start();
        assertEquals("Search (fil)", box.getHint().toString());
        // menu(false, ...) opens the menu and returns the item without tapping it, so its checked
        // state can be read.
        assertFalse(menu(false, "English").isChecked());
        assertTrue(menu(false, "Tagalog").isChecked());
        assertTrue(menu(false, "Result limit", "3").isChecked());
        menu(true, "English");
        assertEquals("Search (en/fil)", box.getHint().toString());
        // Both languages are searched again, yet only three rows come back: the limit of 3
        // survived the restart.
        search("b", "bad", "en", "bahay", "fil", "bata", "fil");
    }

    @Test
    public void theDetailPanelShowsTheWordAndOpensTheWordsTappedInIt() {
        search("good", "good", "en");
        tap(suggestions, "good");
        // An English word's panel lists each part of speech with its meanings, then the antonyms.
        assertEquals(asList("English", "→", "Tagalog", "good", "mabuti",
                "adjective", "mabuti", "magaling", "noun", "kabutihan", "Antonyms", "bad"), panel());
        tap(activity.wordDetailContentHolder, "magaling"); // an additional word
        // This Tagalog word's panel lists only its English meaning.
        assertEquals(asList("Tagalog", "→", "English", "magaling", "good"), panel());
        tap(activity.wordDetailContentHolder, "good"); // the meaning, in the other language
        tap(activity.wordDetailContentHolder, "bad"); // an antonym
        assertEquals(asList("English", "→", "Tagalog", "bad", "masama", "adjective", "masama", "Antonyms", "good"), panel());
        tap(activity.wordDetailContentHolder, "masama");
        assertEquals(asList("Tagalog", "→", "English", "masama", "bad"), panel());
    }

    @Test
    public void otherMeaningsAreListedAWordAlreadyShownIsSaidAndBackClosesFocusThenPanel() {
        search("araw", "araw", "fil");
        tap(suggestions, "araw");
        // Further meanings of araw follow a "More meanings" heading.
        assertEquals(asList("Tagalog", "→", "English", "araw", "day", "More meanings", "sun"), panel());
        tap(activity.wordDetailContentHolder, "sun");
        // After sun is opened from the panel, back closes the panel and leaves it empty.
        activity.onBackPressed();
        assertEquals(asList(), panel());

        search("sun", "sun", "en");
        tap(suggestions, "sun");
        // Choosing sun again raises the "already shown" snackbar, and the panel shows sun.
        assertEquals("This word is already shown.", snackbar());
        assertEquals(asList("English", "→", "Tagalog", "sun", "araw"), panel());

        box.performClick();
        // With the box focused, the first back only hides the suggestions and the activity stays
        // open.
        activity.onBackPressed();
        assertEquals(View.GONE, suggestions.getVisibility());
        assertFalse(activity.isFinishing());
        // The next back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void speakerButtonsSpeakTheWordInItsLanguage() {
        Locale english = Locale.forLanguageTag("en-US");
        Locale tagalog = Locale.forLanguageTag("fil-PH");
        ShadowTextToSpeech.addLanguageAvailability(english);
        ShadowTextToSpeech.addLanguageAvailability(tagalog);
        // This is the shadow of the engine the activity created, so both speaker checks read from
        // it.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

        TextView homeWord = activity.coordinatorLayout.findViewById(R.id.from_word_view);
        waitFor(() -> homeWord.length() > 0); // Home's random Tagalog word, loaded in the background
        activity.coordinatorLayout.findViewById(R.id.speaker_view).performClick();
        assertEquals(homeWord.getText().toString(), speech.getLastSpokenText());
        // Home's word is spoken in Tagalog.
        assertEquals(tagalog, speech.getCurrentLanguage());

        search("good", "good", "en");
        tap(suggestions, "good");
        // The detail panel has its own speaker, which speaks the English word in English.
        activity.wordDetailContentHolder.findViewById(R.id.speaker_view).performClick();
        assertEquals("good", speech.getLastSpokenText());
        assertEquals(english, speech.getCurrentLanguage());
    }

    @Test
    public void voiceSearchAsksInEnglishAndSearchesWhatIsHeard() {
        // listen() taps Voice search and returns the recogniser request that was started.
        Intent request = listen();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        // English is asked for while both languages are searched.
        assertEquals("en-US", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        hear(request);
        // A result with no words gives a toast and no search.
        assertEquals("No word was recognized.", ShadowToast.getTextOfLatestToast());

        // A single heard word goes straight into the search.
        hear(listen(), "good");
        expectRows("good", "en");

        // Several heard words open a dialog listing them in order; picking item 1 searches bahay.
        hear(listen(), "big", "bahay");
        ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(asList("big", "bahay"), asList(choice.getItems()));
        choice.clickOnItem(1);
        expectRows("bahay", "fil");
    }

    @Test
    public void voiceSearchListensInTagalogOnlyWhenItAloneIsSearchedAndTheRecogniserHasIt() {
        menu(true, "English");
        menu(true, "Voice search");
        // With only Tagalog searched and no recogniser language list, voice search starts nothing
        // and shows a toast.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Speech recognition is not supported for Tagalog.", ShadowToast.getTextOfLatestToast());

        // The receiver answers the language-details broadcast with supported languages en-US and
        // fil-PH.
        activity.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getResultExtras(true).putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES,
                        new ArrayList<>(asList("en-US", "fil-PH")));
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS));
        // The activity is rebuilt after the receiver is registered. With only Tagalog still
        // searched, the request now asks for fil-PH.
        start();
        assertEquals("fil-PH", listen().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        menu(true, "English");
        // Turning English back on switches the request to en-US.
        assertEquals("en-US", listen().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void moreOptionsCopyTheMeaningAndZoomIt() {
        search("good", "good", "en");
        tap(suggestions, "good");
        View moreOptions = activity.wordDetailContentHolder.findViewById(R.id.more_options);
        moreOptions.performClick();
        // Copy meaning puts the first meaning on the clipboard under the label "Word" and confirms
        // with a snackbar.
        popup("Copy meaning", true);
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("Word", clip.getDescription().getLabel().toString());
        assertEquals("mabuti", clip.getItemAt(0).getText().toString());
        assertEquals("Meaning copied", snackbar());

        moreOptions.performClick();
        popup("Zoom in", true);
        // Zoom in starts ZoomWordActivity; built from that intent, it shows the meaning.
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomWordActivity.class.getName(), zoom.getComponent().getClassName());
        Activity zoomed = Robolectric.buildActivity(ZoomWordActivity.class, zoom).setup().get();
        assertEquals("mabuti", ((TextView) zoomed.findViewById(R.id.zoom_word_view)).getText().toString());
    }

    private void start() {
        activity = DictionaryTestSupport.startMain(new Intent()).get();
        // Drops the activities started during launch, so getNextStartedActivity later returns only
        // what a test triggers.
        shadowOf(activity).clearNextStartedActivities();
        box = find(activity.searchView, EditText.class);
        suggestions = find(activity.searchView, RecyclerView.class);
    }

    /** Types the query into the search box and waits for the suggestion rows (word, language code, ...). */
    private void search(String query, String... rows) {
        // Clicking the box first opens the search before the text is set.
        box.performClick();
        box.setText(query);
        expectRows(rows);
    }

    private void expectRows(String... rows) {
        List<String> expected = asList(rows);
        try {
            // If waitFor gives up with an AssertionError, the assertEquals below repeats the
            // comparison so the failure prints both row lists.
            waitFor(() -> texts(suggestions).equals(expected));
        } catch (AssertionError timedOut) {
            assertEquals(expected, texts(suggestions));
        }
    }

    private int icon(int row) {
        ImageView icon = suggestions.getChildAt(row).findViewById(R.id.word_source_icon);
        // getCreatedFromResId gives the resource ID the drawable was made from, for comparison
        // with R.drawable values.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private List<String> panel() {
        // The panel's texts are returned in depth-first view order.
        return texts(activity.wordDetailContentHolder);
    }

    /** The snackbar's message; the snackbar must be drawn after, so above, the detail panel. */
    private String snackbar() {
        SnackbarContentLayout content = find(activity.coordinatorLayout, SnackbarContentLayout.class);
        View bar = (View) content.getParent();
        // The detail holder must sit directly in the coordinator layout. The bar's higher child
        // index means it is drawn later, on top of the panel.
        assertEquals(activity.coordinatorLayout, activity.wordDetailContentHolder.getParent());
        assertTrue(activity.coordinatorLayout.indexOfChild(bar) > activity.coordinatorLayout.indexOfChild(activity.wordDetailContentHolder));
        return content.getMessageView().getText().toString();
    }

    /** Opens the search box's overflow menu and follows the titles; the last is tapped only if asked. */
    private MenuItem menu(boolean tap, String... titles) {
        ArrayList<View> overflow = new ArrayList<>();
        // The overflow button is found by its content description, "More options".
        activity.searchView.findViewsWithText(overflow, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        overflow.get(0).performClick();
        MenuItem item = null;
        for (int i = 0; i < titles.length; i++) {
            // Every title but the last is tapped to reach the next menu, and the last is tapped
            // only when asked. For example, menu(false, "Result limit", "3") opens the submenu and
            // returns item 3 untapped.
            item = popup(titles[i], tap || i < titles.length - 1);
        }
        return item;
    }

    /** Finds an item of the popup menu shown last by its title, and taps it if asked. */
    private MenuItem popup(String title, boolean tap) {
        // The latest popup is the one opened last, so after a submenu tap this reads the submenu.
        ListView list = find(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // The loop has no upper bound and runs until a title matches.
        for (int i = 0; ; i++) {
            MenuItem item = (MenuItem) list.getItemAtPosition(i);
            if (item != null && item.getTitle().toString().equals(title)) { // a submenu lists its title first
                if (tap) {
                    // The position also serves as the row id.
                    list.performItemClick(list.getChildAt(i), i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return item;
            }
        }
    }

    private Intent listen() {
        menu(true, "Voice search");
        // This is the request intent the recogniser was started with for a result.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private void hear(Intent request, String... words) {
        // With no words, the result carries an empty list.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(asList(words)));
        // The result is delivered as RESULT_OK to the activity's handler, and idling lets it
        // finish.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a text as a user does: the nearest view around it that takes clicks. */
    private static void tap(View root, String text) {
        // Takes the first TextView whose text matches exactly, depth first.
        View view = textViews(root, new ArrayList<>()).stream().filter(t -> t.getText().toString().equals(text)).findFirst().get();
        // Climbs to the nearest ancestor with a click listener, as a real touch would reach it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View root) {
        return textViews(root, new ArrayList<>()).stream().map(t -> t.getText().toString()).collect(Collectors.toList());
    }

    private static List<TextView> textViews(View view, List<TextView> found) {
        // TextViews and their subclasses such as EditText are collected. ViewGroups are searched
        // child by child in index order, so results follow the view tree.
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
