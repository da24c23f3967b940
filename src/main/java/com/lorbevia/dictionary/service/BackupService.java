package com.lorbevia.dictionary.service;

import java.io.File;
import java.io.IOException;

/**
 * App Data Backup Service Interface
 */
public interface BackupService {
    /**
     * This method creates a backup file
     *
     * @param file backup file
     * @throws IOException if backup operation fails due to file creation error or file writing error occurs
     */
    void backup(File file) throws IOException;

    /**
     * This method restores any backup file created by application
     *
     * @param file backup file
     * @throws IOException if restore operation fails due to invalid backup file or file reading error
     */
    void restore(File file) throws IOException;

}
