/*
 * Top-level shape of a backup: a header plus a body that carries application info and favorite
 * words. With the no-argument constructor both parts stay null until set.
 */
package com.lorbevia.dictionary.model.backup;

public class BackupFile {
    private FileHeaderBk header;
    private FileBodyBk body;

    public BackupFile() {
    }

    public BackupFile(FileHeaderBk header, FileBodyBk fileBodyBk) {
        this.header = header;
        this.body = fileBodyBk;
    }

    public FileBodyBk getBody() {
        return body;
    }

    public FileHeaderBk getHeader() {
        return header;
    }

    public void setBody(FileBodyBk body) {
        this.body = body;
    }

    public void setHeader(FileHeaderBk header) {
        this.header = header;
    }
}
