package com.lorbevia.dictionary.model.backup;

/**
 * Header of a backup file: what the file holds and in which format version.
 */
public class FileHeaderBk {
    private String contentType;
    private int contentVersion;

    public FileHeaderBk() {}

    public FileHeaderBk(String contentType, int contentVersion) {
        this.contentType = contentType;
        this.contentVersion = contentVersion;
    }
}
