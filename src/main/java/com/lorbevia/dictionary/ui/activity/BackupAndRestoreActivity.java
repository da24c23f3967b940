/*
 * Hosts the Backup and Restore tabs and drives both Google Drive flows through a lazily built
 * GoogleApiClient. processCommand shows progress and calls connectWithGoogleDrive, which saves the
 * requested TaskType in command; onConnected later dispatches it through
 * onConnectedWithGoogleDrive. A backup writes local data to a cache file, loads it into new
 * DriveContents, then opens Drive's create-file screen to save them. A restore opens Drive's file
 * picker, downloads the chosen file into that same cache file, then restores from it. command and
 * isFileChooserOpen carry state across these callbacks, and the client is disconnected on stop and
 * destroy.
 */
package com.lorbevia.dictionary.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.OpenFileActivityBuilder;
import com.lorbevia.dictionary.app.DictionaryApplication;
import com.lorbevia.dictionary.constant.Constant;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.enums.ExecutionStatusCode;
import com.lorbevia.dictionary.enums.TaskType;
import com.lorbevia.dictionary.service.BackupService;
import com.lorbevia.dictionary.service.BackupServiceImpl;
import com.lorbevia.dictionary.service.GoogleDriveService;
import com.lorbevia.dictionary.service.GoogleDriveServiceImpl;
import com.lorbevia.dictionary.ui.adapter.BackupRestorePagerAdapter;
import com.lorbevia.dictionary.ui.fragment.BackupFragment;
import com.lorbevia.dictionary.ui.fragment.RestoreFragment;
import com.lorbevia.dictionary.ui.listener.GoogleDriveOperationListener;
import com.lorbevia.dictionary.ui.view.BackupAndRestoreView;
import com.lorbevia.dictionary.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BackupAndRestoreActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleDriveOperationListener, BackupAndRestoreView {
    private static final String TAG = BackupAndRestoreActivity.class.getName();
    /**
     * Null until the first connectWithGoogleDrive. The download picker, the upload and the
     * create-file screen all use it, so they run only after a connection.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Request codes that tell activity results apart.
     */
    private final static int GOOGLE_DRIVE_UPLOAD_FILE_NAME_CHOOSER_REQUEST_CODE = 101;
    private final static int GOOGLE_DRIVE_PERMISSION_REQUEST_CODE = 102;
    private final static int GOOGLE_DRIVE_DOWNLOAD_FILE_CHOOSER_REQUEST = 103;
    /**
     * Read by onConnected, which fires asynchronously; each connectWithGoogleDrive call overwrites
     * it.
     */
    private TaskType command;
    // True from opening Drive's file picker until its result arrives; onStop then stays connected.
    private boolean isFileChooserOpen;
    /**
     * Both services are created in onCreate, so they are available to every later callback.
     */
    private GoogleDriveService googleDriveService;
    private BackupService backupService;

    @Override
    public void connectWithGoogleDrive(TaskType type) {
        // Stored before connecting because the connection callback carries no task of its own.
        command = type;
        if (null == googleApiClient) {
            // The client asks only for Drive.SCOPE_FILE, which gives access to files the app
            // creates or the user picks in Drive's screens.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        } else {
            if (googleApiClient.isConnected()) {
                // An already connected client would never call onConnected again, so the task is
                // dispatched here directly.
                onConnectedWithGoogleDrive(type);
                return;
            }
        }
        // Reached both for a new client and for one left disconnected, for example by onStop; the
        // result arrives in onConnected or onConnectionFailed.
        googleApiClient.connect();
    }

    @Override
    public void downloadFileFromGoogleDrive() {
        IntentSender intentSender = Drive.DriveApi
                .newOpenFileActivityBuilder()
                .setMimeType(new String[]{"text/plain"})
                .build(googleApiClient);
        try {
            startIntentSenderForResult(
                    intentSender, GOOGLE_DRIVE_DOWNLOAD_FILE_CHOOSER_REQUEST, null, 0, 0, 0);
            // Set only after a successful launch, so a failed launch leaves onStop free to
            // disconnect.
            isFileChooserOpen = true;
        } catch (IntentSender.SendIntentException e) {
            Log.w(TAG, "Unable to send intent", e);
            showDialog(R.string.failed_to_download_file_from_google_drive, R.string.ok);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of the create-file screen opened in onExecuted; the backup itself needs
            // nothing more, so it is only logged.
            case GOOGLE_DRIVE_UPLOAD_FILE_NAME_CHOOSER_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Log.d(TAG, "Rename SUCCESS");
                } else {
                    Log.d(TAG, "Rename Failed");
                }
                break;
            case GOOGLE_DRIVE_PERMISSION_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Once the user has resolved the problem (for example, granting Drive access),
                    // reconnecting makes onConnected run the saved command again.
                    googleApiClient.connect();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case GOOGLE_DRIVE_DOWNLOAD_FILE_CHOOSER_REQUEST:
                // Cleared for any result code, so a cancelled picker also lets onStop disconnect
                // again.
                isFileChooserOpen = false;
                if (resultCode == RESULT_OK) {
                    DriveId driveId = data.getParcelableExtra(
                            OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID);
                    showProgressDialog(getString(R.string.downloading_file_from_google_drive));
                    // The download target uses the same cache name that restoreFromCacheDirectory
                    // reads when onExecuted reports success.
                    googleDriveService.downloadFileFromGoogleDrive(driveId, googleApiClient, new File(getCacheDir(), Constant.BACKUP_FILE_NAME), BackupAndRestoreActivity.this);
                } else {
                    dismissDialog();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The Bundle is unused; the task comes from the command field set in
        // connectWithGoogleDrive.
        onConnectedWithGoogleDrive(this.command);
    }

    @Override
    public void onConnectedWithGoogleDrive(TaskType command) {
        // TaskType values other than these two fall through and do nothing.
        switch (command) {
            case BACKUP_TO_GOOGLE_DRIVE:
                showProgressDialog(getString(R.string.backing_up_data_please_wait));
                // Order matters: the backup is written to the cache file first, and the upload
                // then reads that file.
                storeToCacheDirectory(Constant.BACKUP_FILE_NAME);
                uploadFileToGoogleDrive(Constant.BACKUP_FILE_NAME);
                break;
            case RESTORE_FROM_GOOGLE_DRIVE:
                downloadFileFromGoogleDrive();
                break;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The progress dialog is dismissed before the system resolution screen appears; its result
        // returns through GOOGLE_DRIVE_PERMISSION_REQUEST_CODE.
        if (connectionResult.hasResolution()) {
            dismissDialog();
            try {
                connectionResult.startResolutionForResult(BackupAndRestoreActivity.this, GOOGLE_DRIVE_PERMISSION_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                showDialog(R.string.failed_to_connect_with_google_drive, R.string.ok);
            }
        } else {
            dismissDialog();
            showDialog(R.string.failed_to_connect_with_google_drive, R.string.ok);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_and_restore);
        setUpToolBar();
        setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.backup_and_restore);
        final ViewPager viewPager = findViewById(R.id.viewpager);
        List<Pair<Fragment, String>> fragmentList = new ArrayList<>();
        // Tab order is fixed: Backup first, then Restore, with titles in upper case.
        fragmentList.add(new Pair<Fragment, String>(BackupFragment.newInstance(), getString(R.string.backup).toUpperCase()));
        fragmentList.add(new Pair<Fragment, String>(RestoreFragment.newInstance(), getString(R.string.restore).toUpperCase()));
        BackupRestorePagerAdapter backupRestorePagerAdapter = new BackupRestorePagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(backupRestorePagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        initAddView();
        googleDriveService = new GoogleDriveServiceImpl();
        // The backup service works on the application's single dictionary repository.
        backupService = new BackupServiceImpl(this, DictionaryApplication.application.getDictionaryRepository());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Disconnects only a live client; a client that was never built stays null and is skipped.
        if (null != googleApiClient && googleApiClient.isConnected()) googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onExecuted(final DriveContents driveContents, TaskType taskType, String executionStatusCode, String message) {
        // Every outcome ends the current progress dialog, so it is dismissed before branching.
        dismissDialog();

        switch (taskType) {
            case UPLOAD_TO_GOOGLE_DRIVE:
                // Status codes arrive as strings and are compared ignoring case against SUCCESS.
                if (executionStatusCode.equalsIgnoreCase(ExecutionStatusCode.SUCCESS.getStatusCode())) {
                    MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setMimeType("text/plain")
                            .setTitle(getString(R.string.app_name).replace(' ', '_')).build();

                    // The create-file screen lets the user choose a name and folder, then saves
                    // these filled contents as a new Drive file.
                    IntentSender intentSender = Drive
                            .DriveApi
                            .newCreateFileActivityBuilder()
                            .setInitialMetadata(changeSet)
                            .setInitialDriveContents(driveContents)
                            .build(googleApiClient);
                    try {
                        dismissDialog();
                        startIntentSenderForResult(intentSender, GOOGLE_DRIVE_UPLOAD_FILE_NAME_CHOOSER_REQUEST_CODE, null, 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        Log.i(TAG, "Failed to launch file chooser");
                        showDialog(R.string.failed_to_backup, R.string.ok);
                    }
                } else {
                    showDialog(R.string.failed_to_backup, R.string.ok);
                }
                break;
            case DOWNLOAD_FROM_GOOGLE_DRIVE:
                if (executionStatusCode.equalsIgnoreCase(ExecutionStatusCode.SUCCESS.getStatusCode())) {
                    // Reads the cache file that downloadFileFromGoogleDrive in the service has
                    // just written.
                    restoreFromCacheDirectory(Constant.BACKUP_FILE_NAME);
                } else {
                    showDialog(R.string.failed_to_download_file_from_google_drive, R.string.ok);
                }
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Disconnects whenever the activity stops, except while Drive's file picker is open: the
        // picked file is downloaded through this client. The next connectWithGoogleDrive sees
        // isConnected as false and calls connect() again.
        if (null != googleApiClient && googleApiClient.isConnected() && !isFileChooserOpen)
            googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void processCommand(TaskType type) {
        if (!Util.isNetworkAvailable(getApplicationContext())) {
            showDialog(getString(R.string.no_network_connection), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // Shown before connecting; it is dismissed in onExecuted, in onConnectionFailed or when
        // the picker is cancelled.
        showProgressDialog(getString(R.string.connecting_with_google_drive));
        switch (type) {
            case RESTORE_FROM_GOOGLE_DRIVE:
                connectWithGoogleDrive(type);
                break;
            case BACKUP_TO_GOOGLE_DRIVE:
                connectWithGoogleDrive(type);
                break;
        }
    }

    @Override
    public void restoreFromCacheDirectory(String cacheFileName) {
        try {
            // Restores from the given cache file; an IOException shows the failure dialog instead
            // of the completion dialog.
            backupService.restore(new File(getCacheDir(), cacheFileName));
            showDialog(R.string.restore_complete, R.string.ok);
        } catch (IOException e) {
            e.printStackTrace();
            showDialog(R.string.failed_to_restore, R.string.ok);
        }
    }

    @Override
    public void storeToCacheDirectory(String cacheFileName) {
        try {
            // Writes the current data to the cache file, replacing an earlier backup of the same
            // name.
            backupService.backup(new File(getCacheDir(), cacheFileName));
        } catch (IOException e) {
            e.printStackTrace();
            showDialog(R.string.failed_to_backup, R.string.ok);
        }

    }

    @Override
    public void uploadFileToGoogleDrive(String fileName) {
        // Passing this activity as the listener sends the upload result back to onExecuted.
        googleDriveService.uploadFileToGoogleDrive(new File(getCacheDir(), fileName), googleApiClient, this);
    }
}
