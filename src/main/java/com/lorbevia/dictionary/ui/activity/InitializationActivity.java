/*
 * onCreate starts DatabaseInitializationTask, whose background step writes Util.unShield's output
 * of the raw resource to a temporary .lzma file in the cache directory, then decompresses that
 * file to the database path. The IOException is returned rather than thrown, so onPostExecute can
 * hand it to onDatabaseInitialized. There null means success, and any exception shows a dialog
 * whose OK button closes the activity.
 */
package com.lorbevia.dictionary.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lorbevia.dictionary.app.DictionaryApplication;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.repository.SharedPreferenceRepositoryImpl;
import com.lorbevia.dictionary.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.lorbevia.dictionary.constant.Constant.DATABASE_NAME;

/**
 * First start: builds the dictionary database from res/raw/garbage off the main thread, marks it
 * created, then opens MainActivity.
 */
public class InitializationActivity extends BaseActivity {
    private static final String TAG = InitializationActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initialization);
        new DatabaseInitializationTask().execute();
    }

    private void onDatabaseInitialized(IOException failure) {
        if (failure == null) {
            // The flag is written only after decompression has returned, so a failed build does
            // not set it.
            new SharedPreferenceRepositoryImpl(getApplicationContext()).changeDatabaseCreationStatus(true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            showDialog(getString(R.string.database_initialization_failed), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }

    private final class DatabaseInitializationTask extends AsyncTask<Void, Void, IOException> {
        private final File compressedFile = new File(getCacheDir(), DATABASE_NAME + ".lzma");
        private final File databaseFile = getDatabasePath(DATABASE_NAME);

        @Override
        protected IOException doInBackground(Void... voids) {
            // An open database (an older version) is closed before its file is replaced.
            DictionaryApplication.application.releaseRepository();
            try {
                // Creates the database directory if it is absent, since the decompressed file is
                // written into it.
                databaseFile.getParentFile().mkdirs();
                Util.unShield(getResources().openRawResource(R.raw.garbage), new FileOutputStream(compressedFile));
                Util.decompress(compressedFile.getAbsolutePath(), databaseFile.getAbsolutePath());
                return null;
            } catch (IOException e) {
                Log.e(TAG, "Database initialization failed", e);
                return e;
            } finally {
                // Runs on success and on failure alike, so the compressed intermediate is removed
                // either way.
                compressedFile.delete();
            }
        }

        @Override
        protected void onPostExecute(IOException failure) {
            // Runs on the main thread, so the dialog and startActivity calls in
            // onDatabaseInitialized are made there.
            onDatabaseInitialized(failure);
        }
    }
}
