/*
 * Copies files between local storage and Google Drive through a GoogleApiClient and reports each
 * outcome to a GoogleDriveOperationListener. A download opens the given DriveId read-only and
 * streams its contents into the target file. An upload fills newly created DriveContents from a
 * local file and hands them to the listener. These contents belong to no Drive file yet, so the
 * listener must save them itself. Both public methods return at once, and the work finishes later
 * in result callbacks. The nested AsyncTask does the same download by blocking on await() in the
 * background, then reports on the UI thread.
 */
package com.lorbevia.dictionary.service;

import android.support.annotation.NonNull;
import android.util.Log;
import android.os.AsyncTask;
import android.util.Pair;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi.DriveContentsResult;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;
import com.lorbevia.dictionary.enums.ExecutionStatusCode;
import com.lorbevia.dictionary.enums.TaskType;
import com.lorbevia.dictionary.ui.listener.GoogleDriveOperationListener;
import com.lorbevia.dictionary.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static com.lorbevia.dictionary.enums.ExecutionStatusCode.SUCCESS;
import static com.lorbevia.dictionary.enums.ExecutionStatusCode.UNKNOWN;

public class GoogleDriveServiceImpl implements GoogleDriveService {
    final static String TAG = GoogleDriveServiceImpl.class.getSimpleName();

    @Override
    public void downloadFileFromGoogleDrive(DriveId driveId, GoogleApiClient googleApiClient, final File targetFile, final GoogleDriveOperationListener googleDriveOperationListener) {
        DriveFile file = driveId.asDriveFile();
        // The progress listener only logs raw counts, for example "512 2048" when 512 of 2048
        // expected bytes have arrived; it never reaches the caller.
        PendingResult<DriveContentsResult> pendingResult = file.open(googleApiClient, DriveFile.MODE_READ_ONLY, new DriveFile.DownloadProgressListener() {
            @Override
            public void onProgress(long bytesDownloaded, long bytesExpected) {
                Log.d(TAG, bytesDownloaded + " " + bytesExpected);
            }
        });
        // The caller learns the outcome only through googleDriveOperationListener, because the
        // open completes after this method has returned.
        pendingResult.setResultCallback(new ResultCallback<DriveContentsResult>() {
            @Override
            public void onResult(@NonNull DriveContentsResult driveContentsResult) {
                Log.d(TAG, "OnResult");
                // Each of the three paths below ends in one onExecuted call with
                // DOWNLOAD_FROM_GOOGLE_DRIVE, so the listener can always close its progress UI.
                if (driveContentsResult.getStatus().isSuccess()) {
                    Log.d(TAG, "Success");
                    DriveContents contents = driveContentsResult.getDriveContents();
                    // FileOutputStream opens in truncate mode, so an earlier copy of targetFile is
                    // replaced rather than appended to. It is closed even when the copy fails.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                        Util.copyFile(contents.getInputStream(), fileOutputStream);
                        // Only the local copy is needed, so the contents are released.
                        contents.discard(googleApiClient);
                        // The message text is identical on every download path, so a listener has
                        // to branch on the string status code from getStatusCode(), not on the
                        // message.
                        googleDriveOperationListener.onExecuted(driveContentsResult.getDriveContents(), TaskType.DOWNLOAD_FROM_GOOGLE_DRIVE, SUCCESS.getStatusCode(), "Don't know");
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The contents are discarded on the failure path as well, so they are
                        // released whether or not the copy succeeds.
                        contents.discard(googleApiClient);
                        googleDriveOperationListener.onExecuted(driveContentsResult.getDriveContents(), TaskType.DOWNLOAD_FROM_GOOGLE_DRIVE, UNKNOWN.getStatusCode(), "Don't know");
                    }
                } else {
                    Log.d(TAG, "Failed");
                    googleDriveOperationListener.onExecuted(driveContentsResult.getDriveContents(), TaskType.DOWNLOAD_FROM_GOOGLE_DRIVE, UNKNOWN.getStatusCode(), "Don't know");
                }
            }
        });
    }

    @Override
    public void uploadFileToGoogleDrive(final File file, GoogleApiClient googleApiClient, final GoogleDriveOperationListener googleDriveOperationListener) {
        // The new DriveContents are an empty buffer not yet attached to any Drive file; the bytes
        // reach Drive only after the listener saves them.
        Drive.DriveApi.newDriveContents(googleApiClient)
                .setResultCallback(new ResultCallback<DriveContentsResult>() {
                    @Override
                    public void onResult(@NonNull DriveContentsResult result) {
                        if (result.getStatus().isSuccess()) {
                            DriveContents driveContents = result.getDriveContents();
                            OutputStream outputStream = driveContents.getOutputStream();
                            try {
                                // A missing file raises FileNotFoundException, a subclass of
                                // IOException, so it takes the same failure path as a failed copy.
                                FileInputStream fileInputStream = new FileInputStream(file);
                                Util.copyFile(fileInputStream, outputStream);
                            } catch (IOException e) {
                                googleDriveOperationListener.onExecuted(result.getDriveContents(), TaskType.UPLOAD_TO_GOOGLE_DRIVE, ExecutionStatusCode.UNKNOWN.getStatusCode(), "Failed to upload");
                                // Without this return, a failed copy would also be reported as a
                                // successful upload.
                                return;
                            }
                            // Success here means only that the file's bytes are now in the
                            // unattached contents.
                            googleDriveOperationListener.onExecuted(result.getDriveContents(), TaskType.UPLOAD_TO_GOOGLE_DRIVE, ExecutionStatusCode.SUCCESS.getStatusCode(), "Upload Successful");
                        } else {
                            // Unlike the other reports, this failure passes Drive's own status
                            // message on to the listener.
                            googleDriveOperationListener.onExecuted(result.getDriveContents(), TaskType.UPLOAD_TO_GOOGLE_DRIVE, UNKNOWN.getStatusCode(), result.getStatus().getStatusMessage());
                        }
                    }
                });
    }

    /**
     * Blocking form of the download. The Pair carries the contents and the status from
     * doInBackground to onPostExecute.
     */
    final class RetrieveDriveFileContentsAsyncTask extends AsyncTask<Void, Boolean, Pair<DriveContents, ExecutionStatusCode>> {
        /**
         * These four fields are set only by the constructor and are read on the background thread
         * and then on the UI thread.
         */
        DriveId driveId;
        GoogleApiClient googleApiClient;
        File targetFile;
        GoogleDriveOperationListener googleDriveOperationListener;

        public RetrieveDriveFileContentsAsyncTask(DriveId driveId, GoogleApiClient googleApiClient, File targetFile, GoogleDriveOperationListener googleDriveOperationListener) {
            this.driveId = driveId;
            this.googleApiClient = googleApiClient;
            this.targetFile = targetFile;
            this.googleDriveOperationListener = googleDriveOperationListener;
        }

        @Override
        protected final Pair<DriveContents, ExecutionStatusCode> doInBackground(Void... voids) {
            // await() blocks until the open completes, which is allowed because doInBackground
            // runs off the main thread; passing null means no progress is logged.
            DriveContentsResult driveContentsResult = driveId.asDriveFile()
                    .open(googleApiClient, DriveFile.MODE_READ_ONLY, null).await();
            if (!driveContentsResult.getStatus().isSuccess()) {
                // A failed open returns no contents, so the listener receives null as the first
                // value.
                return new Pair<>(null, UNKNOWN);
            }
            DriveContents driveContents = driveContentsResult.getDriveContents();
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                Util.copyFile(driveContents.getInputStream(), fileOutputStream);
                // The contents are released before returning, yet they are still handed on in the
                // Pair.
                driveContents.discard(googleApiClient);
                return new Pair<>(driveContents, SUCCESS);
            } catch (IOException e) {
                e.printStackTrace();
                return new Pair<>(driveContents, UNKNOWN);
            }

        }

        @Override
        protected final void onPostExecute(Pair<DriveContents, ExecutionStatusCode> driveContentsExecutionStatusCodePair) {
            super.onPostExecute(driveContentsExecutionStatusCodePair);
            // Every return in doInBackground sets a status, so second is not null here, and the
            // listener is called on the UI thread.
            googleDriveOperationListener.onExecuted(driveContentsExecutionStatusCodePair.first, TaskType.DOWNLOAD_FROM_GOOGLE_DRIVE, driveContentsExecutionStatusCodePair.second.getStatusCode(), "Don't know");
        }
    }
}
