// Stand-in for Google Play services' DriveContents: a file's bytes held in memory. The output
// stream keeps what is written even after it is closed.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    DriveContents(byte[] initial) {
        bytes.write(initial, 0, initial.length);
    }

    public OutputStream getOutputStream() {
        return bytes;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    public void discard(GoogleApiClient client) {
        bytes.reset();
    }

    byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
