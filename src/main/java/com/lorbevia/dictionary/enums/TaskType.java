/*
 * Names four Google Drive task kinds: backup, upload, restore and download.
 */
package com.lorbevia.dictionary.enums;

public enum TaskType {

    BACKUP_TO_GOOGLE_DRIVE,
    UPLOAD_TO_GOOGLE_DRIVE,
    RESTORE_FROM_GOOGLE_DRIVE,
    DOWNLOAD_FROM_GOOGLE_DRIVE
}
