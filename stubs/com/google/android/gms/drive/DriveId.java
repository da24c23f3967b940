// Stand-in for Google Play services' DriveId: names a file in the drive folder by its title.
// Drive's picker hands one back; tests make one with new DriveId(title).
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

public class DriveId implements Parcelable {
    public static final Creator<DriveId> CREATOR = new Creator<DriveId>() {
        @Override
        public DriveId createFromParcel(Parcel source) {
            return new DriveId(source.readString());
        }

        @Override
        public DriveId[] newArray(int size) {
            return new DriveId[size];
        }
    };

    private final String title;

    public DriveId(String title) {
        this.title = title;
    }

    public DriveFile asDriveFile() {
        return new DriveFile(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }
}
