/*
 * Immutable parcelable entry of a name, a description and an integer size. It is written to a
 * parcel as fields 1 to 3 inside one object header, and CREATOR rebuilds it from that layout.
 */
package app.network.url;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import writer.ViewFinder;

public final class KeyValueEntry extends ParcelableBase {
    public static final Parcelable.Creator<KeyValueEntry> CREATOR = new KeyValueEntryCreator();
    public final String name;
    public final String description;
    public final int size;

    public KeyValueEntry(String name, String description, int size) {
        this.name = name;
        this.description = description;
        this.size = size;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int out_flag) {
        // The start position goes to finishObjectHeader once all three fields have been written.
        int start = ViewFinder.beginObjectHeader(parcel, 20293);
        ViewFinder.writeString(parcel, 1, this.name);
        ViewFinder.writeString(parcel, 2, this.description);
        ViewFinder.writeInt(parcel, 3, this.size);
        ViewFinder.finishObjectHeader(parcel, start);
    }
}
