// Stand-in for Google Play services' DriveApi: new contents and Drive's create/open screens.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class DriveApi {
    DriveApi() {
    }

    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        // Succeeds at once with empty in-memory contents and ignores the client, whereas the real
        // API obtains new contents through Google Play services.
        return result(new Status(0, null), new DriveContents(new byte[0]));
    }

    public OpenFileActivityBuilder newOpenFileActivityBuilder() {
        return new OpenFileActivityBuilder();
    }

    public CreateFileActivityBuilder newCreateFileActivityBuilder() {
        return new CreateFileActivityBuilder();
    }

    static PendingResult<DriveContentsResult> result(final Status status, final DriveContents contents) {
        return new PendingResult<DriveContentsResult>(new DriveContentsResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public DriveContents getDriveContents() {
                return contents;
            }
        });
    }

    public interface DriveContentsResult extends Result {
        DriveContents getDriveContents();
    }
}
