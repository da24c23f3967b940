// Stand-in for Google Play services' CreateFileActivityBuilder: build() stores the contents in
// the drive folder under the metadata's title, then gives Drive's naming screen to start.
package com.google.android.gms.drive;

import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CreateFileActivityBuilder {
    public static final String ACTION_CREATE_FILE = "com.google.android.gms.drive.action.CREATE_FILE";

    private MetadataChangeSet metadata;
    private DriveContents contents;

    CreateFileActivityBuilder() {
    }

    public CreateFileActivityBuilder setInitialMetadata(MetadataChangeSet metadata) {
        this.metadata = metadata;
        return this;
    }

    public CreateFileActivityBuilder setInitialDriveContents(DriveContents contents) {
        this.contents = contents;
        return this;
    }

    public IntentSender build(GoogleApiClient client) {
        File folder = Drive.folder(client);
        folder.mkdirs();
        // The file is written during build, before any screen is shown, whereas Drive creates it
        // only after the user confirms its create-file screen.
        try (OutputStream out = new FileOutputStream(new File(folder, metadata.getTitle()))) {
            out.write(contents.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot store " + metadata.getTitle(), e);
        }
        return Drive.screen(client, ACTION_CREATE_FILE);
    }
}
