/*
 * Robolectric tests that drive the backup and restore screen the way a user reaches it, through
 * MainActivity's drawer, over a dictionary built by InitializationActivity. Backup is checked
 * through the JSON the activity leaves in its cache and in a files-dir drive folder. Restore is
 * checked by feeding a file placed in that folder back through onActivityResult. Results are read
 * from the last dialog's message and from the repository's favourites query. The screen controller
 * is kept in a field so restore can move the activity through pause, stop, restart and resume
 * around the picker.
 */
package com.lorbevia.dictionary.ui.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.OpenFileActivityBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbevia.dictionary.app.DictionaryApplication;
import com.lorbevia.dictionary.english.tagalog.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BackupAndRestoreTest {
    private ActivityController<BackupAndRestoreActivity> screen;

    @Test
    public void backupStoresTheFavouritesOfBothLanguagesInTheDriveFolder() throws IOException {
        BackupAndRestoreActivity activity = openFromDrawer();
        DictionaryApplication.application.getDictionaryRepository().updateWordFavoriteValueByWordId(12, 1, 1); // good
        DictionaryApplication.application.getDictionaryRepository().updateWordFavoriteValueByWordId(2, 2, 1); // araw
        tap(activity, 0, R.id.backup_to_google_drive_view);

        assertEquals(101, shadowOf(activity).getLastIntentSenderRequest().requestCode); // Drive's naming screen
        byte[] stored = Files.readAllBytes(new File(activity.getFilesDir(), "drive/English_Tagalog_Dictionary").toPath());
        // The bytes in the drive folder must equal the cache copy, so the file is sent unchanged.
        assertArrayEquals(Files.readAllBytes(new File(activity.getCacheDir(), "backup.json").toPath()), stored);
        JsonObject backup = JsonParser.parseString(new String(stored, UTF_8)).getAsJsonObject();
        assertEquals("{\"contentType\":\"DICTIONARY_METADATA\",\"contentVersion\":1}", backup.get("header").toString());
        JsonObject body = backup.getAsJsonObject("body");
        assertEquals(activity.getPackageName(), body.getAsJsonObject("applicationInfo").get("packageName").getAsString());
        // The order, araw before good, is asserted exactly, so a change in the order favourites
        // are written breaks this test.
        assertEquals("[{\"wordName\":\"araw\",\"languageCode\":\"fil\"},{\"wordName\":\"good\",\"languageCode\":\"en\"}]",
                body.get("favoriteWordList").toString());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.backing_up_data_please_wait), message(progress));
        // The progress dialog must be dismissed once the backup finishes.
        assertFalse(progress.isShowing());

        shadowOf(activity).setThrowIntentSenderException(true); // Drive's naming screen cannot start
        tap(activity, 0, R.id.backup_to_google_drive_view);
        // A failure to start the naming screen must end in the failed_to_backup dialog rather than
        // an exception.
        assertEquals(activity.getString(R.string.failed_to_backup), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void restoreMarksThePickedBackupsWordsFavouriteAgain() throws IOException {
        BackupAndRestoreActivity activity = openFromDrawer();
        assertEquals(emptyList(), favourites());
        String backup = "{\"header\":{\"contentType\":\"DICTIONARY_METADATA\",\"contentVersion\":1},\"body\":{\"favoriteWordList\":"
                + "[{\"wordName\":\"good\",\"languageCode\":\"en\"},{\"wordName\":\"araw\",\"languageCode\":\"fil\"}]}}";

        assertEquals(activity.getString(R.string.restore_complete), restore(activity, backup));
        // Both words come back as favourites with their word type in front, even though the backup
        // lists good first; the order follows the rows the favourites query returns.
        assertEquals(asList("2 araw", "1 good"), favourites());
        // The picked drive file is also copied unchanged into the cache as backup.json.
        assertEquals(backup, new String(Files.readAllBytes(new File(activity.getCacheDir(), "backup.json").toPath()), UTF_8));
    }

    @Test
    public void restoreRefusesFilesThatAreNotBackups() throws IOException {
        BackupAndRestoreActivity activity = openFromDrawer();
        String failed = activity.getString(R.string.failed_to_restore);
        // Four inputs that must all be refused: a favourites object without header and body, plain
        // text, an empty file, and a bare word array.
        for (String text : new String[] {"{\"favoriteWordList\":[{\"wordName\":\"good\",\"languageCode\":\"en\"}]}", "good, araw", "",
                "[{\"wordName\":\"good\",\"languageCode\":\"en\"}]"}) {
            assertEquals(text, failed, restore(activity, text));
            // A refused file must change no favourites; this is checked after each input.
            assertEquals(text, emptyList(), favourites());
        }
    }

    @Test
    public void withoutNetworkTheNoticeShowsThenConnectingToDriveFails() {
        BackupAndRestoreActivity activity = openFromDrawer();
        // Removing the active network makes the screen see no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(activity, 0, R.id.backup_to_google_drive_view);

        List<String> shown = ShadowDialog.getShownDialogs().stream().map(BackupAndRestoreTest::message).collect(Collectors.toList());
        // Only the last three dialogs are compared, so dialogs from opening the screen do not
        // matter; the order must be notice, connecting, failure.
        assertEquals(asList(activity.getString(R.string.no_network_connection), activity.getString(R.string.connecting_with_google_drive),
                activity.getString(R.string.failed_to_connect_with_google_drive)), shown.subList(shown.size() - 3, shown.size()));
        // No IntentSender was started, so the naming screen was never reached.
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Every progress dialog shown along the way must be closed again.
            assertFalse(message(dialog), dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /** The user's way in: MainActivity's drawer item starts the backup and restore screen. */
    private BackupAndRestoreActivity openFromDrawer() {
        Application application = RuntimeEnvironment.getApplication();
        DictionaryTestSupport.initializeDictionary();
        MainActivity main = DictionaryTestSupport.startMain(new Intent()).get();
        // Cleared so that the next started activity read below is the one the drawer item starts,
        // not anything MainActivity started during setup.
        shadowOf(application).clearNextStartedActivities();
        ((NavigationView) main.findViewById(R.id.drawer_navigation_view)).getMenu()
                .performIdentifierAction(R.id.action_backup_and_restore, 0);
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(BackupAndRestoreActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, so the activity sees the same extras the drawer sent;
        // setup runs it through create to resume.
        screen = Robolectric.buildActivity(BackupAndRestoreActivity.class, intent).setup();
        return screen.get();
    }

    private static void tap(BackupAndRestoreActivity activity, int page, int button) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(page);
        // Idling after the page change lets the page's views attach before the click, and idling
        // after the click lets posted work finish.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Restore, answers Drive's full-screen picker with a drive file holding text; returns the last dialog's message. */
    private String restore(BackupAndRestoreActivity activity, String text) throws IOException {
        File drive = new File(activity.getFilesDir(), "drive");
        drive.mkdirs();
        Files.write(new File(drive, "picked").toPath(), text.getBytes(UTF_8));
        IntentSenderRequest before = shadowOf(activity).getLastIntentSenderRequest();
        tap(activity, 1, R.id.restore_from_google_drive_view);
        IntentSenderRequest picker = shadowOf(activity).getLastIntentSenderRequest();
        // assertNotSame guards against reading a request left over from an earlier tap.
        assertNotSame(before, picker);
        assertEquals(103, picker.requestCode);
        // Mimics leaving for the full-screen picker: the activity is paused and stopped, then
        // restarted before the result is delivered, as Android does.
        screen.pause().stop().restart();
        // The DriveId names the file written above in the drive folder.
        activity.onActivityResult(103, Activity.RESULT_OK,
                new Intent().putExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID, new DriveId("picked")));
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        return message(ShadowDialog.getLatestDialog());
    }

    private static String message(Dialog dialog) {
        return shadowOf((AlertDialog) dialog).getMessage().toString(); // a ProgressDialog is an AlertDialog
    }

    /** The Favourites tab's rows: word type and word. */
    private static List<String> favourites() {
        List<String> words = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup fails.
        try (Cursor cursor = DictionaryApplication.application.getDictionaryRepository().findFavoriteWordListByWordType(3, "_from")) {
            while (cursor.moveToNext()) {
                words.add(cursor.getInt(cursor.getColumnIndex("word_type")) + " " + cursor.getString(cursor.getColumnIndex("_from")));
            }
        }
        return words;
    }
}
