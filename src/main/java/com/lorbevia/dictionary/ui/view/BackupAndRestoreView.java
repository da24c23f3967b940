/*
 * Contract for a screen that backs up and restores through Google Drive and a cache directory,
 * started by processCommand.
 */
package com.lorbevia.dictionary.ui.view;

import com.lorbevia.dictionary.enums.TaskType;

public interface BackupAndRestoreView {
    void connectWithGoogleDrive(TaskType task);

    void onConnectedWithGoogleDrive(TaskType task);

    void storeToCacheDirectory(String cacheFileName);

    void uploadFileToGoogleDrive(String fileName);

    void downloadFileFromGoogleDrive();

    void processCommand(TaskType task);

    void restoreFromCacheDirectory(String cacheFileName);
}
