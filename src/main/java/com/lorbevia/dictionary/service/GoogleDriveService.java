package com.lorbevia.dictionary.service;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.DriveId;
import com.lorbevia.dictionary.ui.listener.GoogleDriveOperationListener;

import java.io.File;

/**
 * This interface provides methods to perform google drive operations
 */
public interface GoogleDriveService {
    /**
     * This methods performs file downloading operation from google drive
     *
     * @param fileId        file id in google drive
     * @param googleApiClient google api client instance
     * @param file          file handler to save the content
     * @param listener      listener to provide update according to task status
     */
    void downloadFileFromGoogleDrive(DriveId fileId,
                                     GoogleApiClient googleApiClient,
                                     File file,
                                     GoogleDriveOperationListener listener);


    /**
     * This methods performs file save operation in google drive's application folder
     *
     * @param file          file handler
     * @param googleApiClient google api client instance
     * @param listener      listener to provide update according to task status
     */
    void uploadFileToGoogleDrive(File file,
                                 GoogleApiClient googleApiClient,
                                 GoogleDriveOperationListener listener
                                 );
}
