// Stand-in for Google Play services' DriveFile: a file in the drive folder, named by its title.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DriveFile {
    public static final int MODE_READ_ONLY = 268435456;

    private final String title;

    DriveFile(String title) {
        this.title = title;
    }

    /**
     * Reads the stored file at once, reporting progress to the listener if one is given. The
     * result is a failure status when the file is missing or cannot be read. Like Drive, it
     * refuses a client that is not connected.
     */
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, DownloadProgressListener listener) {
        if (!client.isConnected()) {
            throw new IllegalStateException("The client is not connected");
        }
        File file = new File(Drive.folder(client), title);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
                if (listener != null) listener.onProgress(bytes.size(), file.length());
            }
        } catch (IOException e) {
            return DriveApi.result(new Status(1, "Cannot open " + title + ": " + e.getMessage()), null);
        }
        return DriveApi.result(new Status(0, null), new DriveContents(bytes.toByteArray()));
    }

    public interface DownloadProgressListener {
        void onProgress(long bytesDownloaded, long bytesExpected);
    }
}
