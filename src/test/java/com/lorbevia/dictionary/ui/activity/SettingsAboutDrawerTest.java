/*
 * Covers the drawer's screens, the settings and about screens, and the ad hooks, each built by
 * Robolectric next to a MainActivity. Tests read the activities the application started, drive
 * each screen's own views, and check the effect on MainActivity, the stored preferences or the
 * repository. Lifecycles are stepped by hand where main must be paused, stopped or resumed.
 */
package com.lorbevia.dictionary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lorbevia.dictionary.app.DictionaryApplication;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.model.Word;
import com.lorbevia.dictionary.repository.SharedPreferenceRepositoryImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutDrawerTest {

    /**
     * The dictionary is initialised first so MainActivity opens its main screen.
     */
    private static MainActivity startMain() {
        DictionaryTestSupport.initializeDictionary();
        return DictionaryTestSupport.startMain(new Intent()).get();
    }

    private static Intent nextStarted() {
        // Reads the application's queue of started activities, so intents started from any
        // activity here are seen.
        return shadowOf(DictionaryApplication.application).getNextStartedActivity();
    }

    @Test
    public void drawerOpensBackupSettingsAndAboutAndEachUpArrowComesBackToHomesHistoryWord() {
        DictionaryTestSupport.initializeDictionary();
        // bad is given access time 1 and good time 2, so Home's history word starts as good.
        DictionaryApplication.application.getDictionaryRepository().updateWordLastAccessTimeById(1, 1, 1);
        DictionaryApplication.application.getDictionaryRepository().updateWordLastAccessTimeById(1, 12, 2);
        ActivityController<MainActivity> main = DictionaryTestSupport.startMain(new Intent());
        TextView word = main.get().findViewById(R.id.from_word_view);
        DictionaryTestSupport.waitFor(() -> word.getText().toString().equals("good"));
        Menu menu = main.get().drawerView.getMenu();
        // Each drawer item is paired by index with the screen it must start.
        int[] items = {R.id.action_backup_and_restore, R.id.action_setting, R.id.action_about};
        Class<?>[] screens = {BackupAndRestoreActivity.class, SettingActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            Intent intent = nextStarted();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Main is paused and stopped as when another screen covers it, and restarted once that
            // screen closes.
            main.pause().stop();
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            // The toolbar's ImageButton is its up arrow.
            DictionaryTestSupport.find(screen.findViewById(R.id.toolbar), ImageButton.class).performClick();
            assertTrue(screen.isFinishing());
            main.start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            String shown = word.getText().toString();
            // Back on Home, the card shows one of the two history words.
            assertTrue(shown, shown.equals("good") || shown.equals("bad"));
            main.get().findViewById(R.id.next_word).performClick();
            // With two history entries, next switches to the other one.
            assertEquals(shown.equals("good") ? "bad" : "good", word.getText().toString());
        }
    }

    @Test
    public void settingsShowStoredValuesAndTakeEffectAtOnce() {
        SharedPreferenceRepositoryImpl preferences = new SharedPreferenceRepositoryImpl(DictionaryApplication.application);
        // Stored before main starts, so the settings screen finds it on.
        preferences.setCopyToGetMeaning(true);
        MainActivity main = startMain();
        main.showWord(new Word(1, 12), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // good was recorded, giving one history row.
        assertEquals(1, historyCount(main));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Both switches show the stored values.
        assertTrue(settings.saveInHistorySwitchView.isChecked());
        assertTrue(settings.enableCopyToGetMeaningSwitchView.isChecked());
        settings.saveInHistorySwitchView.performClick();
        main.showWord(new Word(2, 2), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The count stays 1: switching history off took effect without restarting MainActivity.
        assertEquals(1, historyCount(main));

        // The shadow now reports that the overlay permission is not granted.
        ShadowSettings.setCanDrawOverlays(false);
        settings.enableCopyToGetMeaningSwitchView.performClick();
        assertFalse(preferences.isCopyToGetMeaningEnable());
        // The first click turned the setting off. This one turns it on again and, with the
        // permission missing, opens the system overlay-permission screen for this app's package.
        settings.enableCopyToGetMeaningSwitchView.performClick();
        assertTrue(preferences.isCopyToGetMeaningEnable());
        Intent permission = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        assertEquals("package:com.lorbevia.dictionary.english.tagalog", permission.getDataString());
    }

    private static int historyCount(MainActivity main) {
        // The limit of 10 is above the one or two rows these checks expect.
        return main.dictionaryRepository.findRecentlyAccessedWordListByWordType(3, "last_access_time", 10).getCount();
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ArrayList<View> names = new ArrayList<>();
        // The app name is searched for anywhere in the about screen's window.
        about.getWindow().getDecorView().findViewsWithText(names, about.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(names.isEmpty());
        assertEquals("2.4", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
    }

    @Test
    public void bannerLoadsOnMainAndBackupAndTheInterstitialShowsOnlyWhileResumedWithANetwork() throws Exception {
        MainActivity main = startMain();
        ActivityController<BackupAndRestoreActivity> backup = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup();
        // AdView's private adRequest field is read by reflection; non-null on both views means
        // each banner was given a request.
        Field request = AdView.class.getDeclaredField("adRequest");
        request.setAccessible(true);
        assertNotNull(request.get(main.findViewById(R.id.ad_view)));
        assertNotNull(request.get(backup.get().findViewById(R.id.ad_view)));

        DictionaryApplication application = DictionaryApplication.application;
        application.showInterstitialAd();
        // The first call toasts that an ad may appear.
        assertEquals(main.getString(R.string.ad_may_appear), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // loaded: shown and used up
        application.showInterstitialAd();
        // A second call, after the first ad was used up, toasts again, giving two toasts.
        assertEquals(2, ShadowToast.shownToastCount());
        backup.pause();
        // With the backup screen, the one resumed last, now paused, the call shows no toast.
        application.showInterstitialAd();
        assertEquals(2, ShadowToast.shownToastCount());
        backup.resume();
        // With no active network, the call toasts the no-connection message instead.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        application.showInterstitialAd();
        assertEquals(main.getString(R.string.no_network_connection), ShadowToast.getTextOfLatestToast());
    }
}
