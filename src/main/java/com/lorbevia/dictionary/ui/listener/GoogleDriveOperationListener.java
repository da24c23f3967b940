/*
 * Callback for a finished Google Drive task with its contents, type, status code and message.
 */
package com.lorbevia.dictionary.ui.listener;

import com.google.android.gms.drive.DriveContents;
import com.lorbevia.dictionary.enums.TaskType;

public interface GoogleDriveOperationListener {
    void onExecuted(DriveContents driveContents, TaskType taskType, String executionStatusCode, String message);
}
