/*
 * Robolectric tests for the floating button that a clipboard copy raises. Setup takes the service
 * intent the application started, creates CopyDetectionService from it, and turns on both the
 * preference and the overlay permission, so each test starts where a copy should show the button.
 * Copies go through the ClipboardManager, and the button is the first view in the service's window
 * manager. Touches are sent to it with a fixed y of 160 and a varying x.
 */
package com.lorbevia.dictionary.ui.activity;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lorbevia.dictionary.repository.SharedPreferenceRepositoryImpl;
import com.lorbevia.dictionary.service.CopyDetectionService;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class CopyDetectionServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferenceRepositoryImpl preferences = new SharedPreferenceRepositoryImpl(app);
    private ShadowWindowManagerImpl windows;

    @Before
    public void runTheServiceTheApplicationStarts() {
        // Fails if the application did not start the service on launch, since this reads the first
        // pending started service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CopyDetectionService.class.getName(), started.getComponent().getClassName());
        Context service = Robolectric.buildService(CopyDetectionService.class, started).create().get();
        // The window manager shadow lets the tests see the views the service adds and removes.
        windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) service.getSystemService(Context.WINDOW_SERVICE));
        preferences.setCopyToGetMeaning(true);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Copies as another app does; returns the floating button if one is over the screen. */
    private View copy(String label, String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(label, text));
        return button();
    }

    private View button() {
        List<View> views = windows.getViews();
        return views.isEmpty() ? null : views.get(0);
    }

    private static void touch(View view, int action, float x) {
        // Down time and event time are 0; only the action and x change between calls, so taps and
        // drags differ only in horizontal movement.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 160, 0));
    }

    @Test
    public void tapOnTheButtonOpensMainSearchingTheCopiedText() {
        View button = copy("text", "  good ");
        touch(button, ACTION_DOWN, 280);
        touch(button, ACTION_UP, 283);
        // A tap removes the button as well as opening the screen.
        assertNull(button());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        DictionaryTestSupport.initializeDictionary();
        MainActivity main = DictionaryTestSupport.startMain(intent).get();
        // The copied text arrives trimmed of the spaces around it.
        assertEquals("good", main.getSearchView().getQuery());
        RecyclerView suggestions = DictionaryTestSupport.find(main.getSearchView(), RecyclerView.class);
        // Suggestions are filtered in the background, so the test waits until exactly one row
        // shows.
        DictionaryTestSupport.waitFor(() -> suggestions.getAdapter().getItemCount() == 1);
    }

    @Test
    public void onlyPlainTextCopiedWhileAllowedRaisesTheButtonForFiveSeconds() {
        // An email address, a phone number, a link, a clip labelled other than text, a disabled
        // preference and a missing overlay permission must each show no button.
        assertNull(copy("text", "someone@example.com"));
        assertNull(copy("text", "555-123-4567"));
        assertNull(copy("text", "https://www.example.com"));
        assertNull(copy("Word", "good"));
        preferences.setCopyToGetMeaning(false);
        assertNull(copy("text", "good"));
        preferences.setCopyToGetMeaning(true);
        ShadowSettings.setCanDrawOverlays(false);
        assertNull(copy("text", "good"));
        ShadowSettings.setCanDrawOverlays(true);
        assertNotNull(copy("text", "good"));
        // After 4.9 seconds the button is still up, and at 5 seconds it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNotNull(button());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(button());
    }

    @Test
    public void aCopyWithin350msIsIgnoredAndDraggingRightDismissesWithoutATap() throws Exception {
        View button = copy("text", "good");
        copy("text", "bad"); // within 350 ms: ignored
        touch(button, ACTION_DOWN, 280);
        touch(button, ACTION_UP, 283);
        // The search_text extra still holds the first copy, so the second copy did not replace it.
        assertEquals("good", shadowOf(app).getNextStartedActivity().getStringExtra("search_text"));

        Thread.sleep(350); // the service reads the wall clock
        button = copy("text", "bad");
        touch(button, ACTION_DOWN, 280);
        touch(button, ACTION_MOVE, 380); // past the right edge
        touch(button, ACTION_UP, 380);
        // The drag removes the button and, since no tap counted, starts no activity.
        assertNull(button());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
