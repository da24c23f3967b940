// Stand-in for Google Play services' OpenFileActivityBuilder: gives Drive's picker screen to
// start; its result data carries the chosen DriveId under EXTRA_RESPONSE_DRIVE_ID.
package com.google.android.gms.drive;

import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class OpenFileActivityBuilder {
    public static final String EXTRA_RESPONSE_DRIVE_ID = "response_drive_id";
    public static final String ACTION_OPEN_FILE = "com.google.android.gms.drive.action.OPEN_FILE";

    OpenFileActivityBuilder() {
    }

    // The picker offers every file in the drive folder; the MIME types are not kept.
    public OpenFileActivityBuilder setMimeType(String[] mimeTypes) {
        return this;
    }

    public IntentSender build(GoogleApiClient client) {
        return Drive.screen(client, ACTION_OPEN_FILE);
    }
}
