/*
 * Drives the main screen's Favourites and History tabs and its Home card through Robolectric, and
 * checks each list against the dictionary database. Each test starts a fresh MainActivity over an
 * initialised dictionary, acts through views and idles the main looper so queued work runs. Star
 * and history writes land only after about a second of fake time, which later() advances. Swipes,
 * undos and reloads are checked on the shared RecyclerView. What was stored is read back through
 * the application's repository.
 */
package com.lorbevia.dictionary.ui.activity;

import static com.lorbevia.dictionary.ui.activity.DictionaryTestSupport.find;
import static com.lorbevia.dictionary.ui.activity.DictionaryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorbevia.dictionary.app.DictionaryApplication;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.model.Word;
import com.lorbevia.dictionary.repository.DictionaryRepository;
import com.lorbevia.dictionary.repository.SharedPreferenceRepositoryImpl;

import java.time.Duration;
import java.util.Locale;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class FavoritesHistoryHomeTest {
    /**
     * Words are built from two numbers, plus a text for KABUTIHAN; the tests rely on what is shown
     * for them, such as the rows "bad masama", "kabutihan good" and "uminom drink".
     */
    private static final Word BAD = new Word(1, 1), KABUTIHAN = new Word(4, 17, "kabutihan") /* an additional word of good */, GOOD = new Word(1, 12), UMINOM = new Word(2, 24);
    /**
     * Rebuilt by start() before each test, so no activity state carries across tests.
     */
    private MainActivity main;

    @Before
    public void start() {
        // Initialising first lets MainActivity stay open; FirstStartTest shows an uninitialised
        // start handing over to InitializationActivity instead.
        DictionaryTestSupport.initializeDictionary();
        main = DictionaryTestSupport.startMain(new Intent()).get();
    }

    @Test
    public void starredWordsAreListedUnderFavouritesAToZAndASwipeCanBeUndone() {
        tab(R.id.bottom_navigation_favorite);
        // The empty view shows only for an empty list, so this wait also proves nothing is starred
        // yet.
        waitFor(() -> main.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        main.showWord(UMINOM, null);
        star();
        // The first star reaches the database only once this second of fake time has passed.
        later();
        // Picking the single "water" suggestion replaces UMINOM in the detail panel.
        suggest("water", "water").getChildAt(0).performClick();
        star();
        // star() idles without advancing time, so the second star is still pending: one row is
        // stored, and after later() both are.
        assertEquals(1, favourites());
        later();
        assertEquals(2, favourites());

        // Closing the detail panel reloads the list that changed while it was shown.
        main.onBackPressed();
        RecyclerView list = loaded(2);
        // Rows are sorted by word, A to Z, so "uminom" comes before "water"; each row reads the
        // word, then its meaning.
        assertEquals("uminom drink water tubig", text(list, 0) + " " + text(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.word_view_wrapper).performClick();
        // Tapping a row pushes its word onto navigatedWordStack.
        assertEquals("water", main.navigatedWordStack.peek().getWord());

        main.onBackPressed();
        // The stored favourites go from 2 to 1 on the swipe and back to 2 on the undo.
        swipeAndUndo(list, FavoritesHistoryHomeTest::favourites);
        // A swiped row may be bound in a holder that showed another word: swiping it again
        // leaves that word starred.
        swipe(list, 0);
        swipe(list, 1);
        // After both swipes nothing is starred; the undo on row 0 brings uminom back, so one
        // favourite is stored.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.undo_view_holder).performClick();
        later();
        // Row 1 already shows water as removed; swiping it again must leave the count at 1, with
        // uminom still starred.
        swipe(list, 1);
        assertEquals(1, favourites());
    }

    @Test
    public void shownWordsAreListedUnderHistoryNewestFirstWhileHistoryIsOn() {
        tab(R.id.bottom_navigation_history);
        // The history list starts empty, so only the words shown below can fill it.
        waitFor(() -> main.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        main.showWord(BAD, null);
        later();
        main.showWord(KABUTIHAN, null);
        later();
        // Turning history updates off in the stored preferences means GOOD, shown next, is not
        // recorded.
        new SharedPreferenceRepositoryImpl(main).setWordHistoryUpdate(false);
        main.showWord(GOOD, null);
        later();

        // Choosing the tab again reloads its list.
        tab(R.id.bottom_navigation_history);
        // Only BAD and KABUTIHAN were recorded, so the list holds two rows.
        RecyclerView list = loaded(2);
        // Newest first: kabutihan, shown second, heads the list, followed by bad.
        assertEquals("kabutihan good bad masama", text(list, 0) + " " + text(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.word_view_wrapper).performClick();
        assertEquals("bad", main.navigatedWordStack.peek().getWord());
        // The stored history goes from 2 to 1 on the swipe and back to 2 on the undo.
        swipeAndUndo(list, FavoritesHistoryHomeTest::history);
    }

    @Test
    public void historyRecordsTheChosenSuggestionThoughItsRowIsBoundToAnotherWordAtOnce() {
        // Tapping the "warm" suggestion shows the word and queues its history write.
        suggest("warm", "warm").getChildAt(0).performClick();
        // Typing again at once rebinds the same suggestion row to "house" before that write has
        // run.
        suggest("hou", "house");
        later();
        // Exactly one row, "warm": the write used the word that was chosen, not the word its row
        // shows now, and typing "hou" recorded nothing.
        try (Cursor rows = repository().findRecentlyAccessedWordListByWordType(3, "last_access_time", 99)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("warm", rows.getString(rows.getColumnIndex("_from")));
        }
    }

    @Test
    public void homeFallsBackToRandomOnAFirstStartAndOpensAndSpeaksTheWordShown() {
        Spinner source = main.findViewById(R.id.word_source_view);
        TextView word = main.findViewById(R.id.from_word_view);
        // On a first start with no history, the source spinner settles on position 2 and a word is
        // loaded in the background.
        waitFor(() -> source.getSelectedItemPosition() == 2 && word.length() > 0);
        main.findViewById(R.id.detail_view).performClick();
        assertEquals(word.getText().toString(), main.navigatedWordStack.peek().getWord());
        assertEquals(2, main.navigatedWordStack.peek().getWordType()); // Random asks for a Tagalog word
        // The shadow engine is told that fil-PH is available before the speaker is tapped.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("fil", "PH"));
        main.findViewById(R.id.speaker_view).performClick();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(word.getText().toString(), shadowOf(speech).getLastSpokenText());
    }

    @Test
    public void homeNextWordStepsThroughHistoryAndWrapsAndAnEmptyFavouritesSourceSaysSo() {
        main.showWord(BAD, null);
        later();
        main.showWord(KABUTIHAN, null);
        later();
        Spinner source = main.findViewById(R.id.word_source_view);
        TextView word = main.findViewById(R.id.from_word_view);
        // Position 0 steps through history, newest first, so kabutihan is shown before bad.
        source.setSelection(0);
        waitFor(() -> word.getText().toString().equals("kabutihan"));
        View next = main.findViewById(R.id.next_word);
        next.performClick();
        assertEquals("bad", word.getText().toString());
        // After the oldest entry, next wraps back to the newest.
        next.performClick();
        assertEquals("kabutihan", word.getText().toString());

        // Position 1 draws from favourites; none are starred, so the card shows the not-found
        // string in upper case.
        source.setSelection(1);
        String none = main.getString(R.string.no_word_found_in_favorite_word).toUpperCase();
        waitFor(() -> word.getText().toString().equals(none));
    }

    /** Swipes row 0 away, then taps its undo. */
    private void swipeAndUndo(RecyclerView list, IntSupplier stored) {
        // Precondition: the list holds two stored rows. Row 0's text is kept to check that the
        // undo brings back the same word.
        String shown = text(list, 0);
        swipe(list, 0);
        // The holder at position 0 stays in the list after the swipe and shows its removed view
        // with an undo button.
        View removed = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, removed.findViewById(R.id.removed_view).getVisibility());
        // swipe() already ran a second of fake time, so the removal is stored and 2 becomes 1.
        assertEquals(1, stored.getAsInt());
        removed.findViewById(R.id.undo_view_holder).performClick();
        // The undo stores the row again at once, before any idling.
        assertEquals(2, stored.getAsInt());
        // Idling lets the row rebind, so it shows its word text again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, text(list, 0));
    }

    /** Swipes the row away through the list's ItemTouchHelper. */
    private static void swipe(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The touch runs along the vertical centre of the row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Each pair is {action, x}: down at x 10, moves to 60 and to the list's last pixel, then
        // up there, dragging the row across the list.
        float[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, list.getWidth() - 1}, {MotionEvent.ACTION_UP, list.getWidth() - 1}};
        for (float[] move : moves) {
            // Each event is stamped 10 ms after the one before; the first argument reads t before
            // t += 10 raises it.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, (int) move[0], move[1], y, 0));
        }
        // A second of fake time lets the swipe settle and its database write run.
        later();
    }

    /** Taps the star of the word in the detail panel: on at once, written to the database 1 s later. */
    private void star() {
        // Idling first binds the detail panel of the word just shown before its star is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ImageButton star = main.findViewById(R.id.favorite_view);
        star.performClick();
        // Level 1 is the starred state, set on the tap before any write.
        assertEquals(1, star.getDrawable().getLevel());
        // This idle runs only what is due now, not the write due a second later, so callers follow
        // with later().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the query into the search box and waits until its one suggestion row shows the word. */
    private RecyclerView suggest(String query, String word) {
        EditText box = find(main.getSearchView(), EditText.class);
        box.performClick();
        box.setText(query);
        RecyclerView suggestions = find(main.getSearchView(), RecyclerView.class);
        // Waits for exactly one row whose first TextView reads the word; callers then click child
        // 0.
        waitFor(() -> suggestions.getChildCount() == 1 && find(suggestions.getChildAt(0), TextView.class).getText().toString().equals(word));
        return suggestions;
    }

    private void tab(int id) {
        main.bottomNavigationView.setSelectedItemId(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void later() {
        // Advances the fake clock by one second and runs everything posted with a delay up to
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private RecyclerView loaded(int rows) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Both the adapter count and the laid-out children must match, so
        // findViewHolderForAdapterPosition returns a holder for every row.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    private static String text(RecyclerView list, int row) {
        View view = list.findViewHolderForAdapterPosition(row).itemView;
        // Gives "word meaning", e.g. "bad masama".
        return ((TextView) view.findViewById(R.id.word_view)).getText() + " " + ((TextView) view.findViewById(R.id.content_view)).getText();
    }

    private static int favourites() {
        // Uses the same type argument 3 as history().
        return count(repository().findFavoriteWordListByWordType(3, "_from"));
    }

    private static int history() {
        return count(repository().findRecentlyAccessedWordListByWordType(3, "last_access_time", 99));
    }

    private static DictionaryRepository repository() {
        return DictionaryApplication.application.getDictionaryRepository();
    }

    private static int count(Cursor cursor) {
        // The cursor is closed after counting, even if getCount throws.
        try (Cursor rows = cursor) {
            return rows.getCount();
        }
    }
}
