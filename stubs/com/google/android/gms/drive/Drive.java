// Stand-in for Google Play services' Drive API: keeps the drive as a folder on the device,
// new File(context.getFilesDir(), "drive") of the client's context. Drive's own screens (the
// create-file and open-file screens) belong to the host, which answers their intents.
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.io.File;

public final class Drive {
    public static final Api API = new Api("Drive.API");
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final DriveApi DriveApi = new DriveApi();

    private Drive() {
    }

    static File folder(GoogleApiClient client) {
        return new File(client.getContext().getFilesDir(), "drive");
    }

    static IntentSender screen(GoogleApiClient client, String action) {
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        return PendingIntent.getActivity(client.getContext(), 0, new Intent(action), flags).getIntentSender();
    }
}
