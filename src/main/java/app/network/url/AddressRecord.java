/*
 * Parcelable record of a name, phone, email, street and city plus a primary and a secondary
 * address detail. writeToParcel writes each value as a field with its own id inside one object
 * header, and CREATOR is what Android calls to rebuild instances.
 */
package app.network.url;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import writer.ViewFinder;

public final class AddressRecord
extends ParcelableBase {
    public static final Parcelable.Creator<AddressRecord> CREATOR = new AddressRecordCreator();
    public String name;
    public String phone;
    public String email;
    public String street;
    public String city;
    public AddressDetail primaryAddress;
    public AddressDetail secondaryAddress;

    /**
     * The no-argument form leaves every field null until it is assigned directly.
     */
    public AddressRecord() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int out_flag) {
        // The returned start position must be handed to finishObjectHeader after the last field.
        // Field ids here run from 2 to 8.
        int start = ViewFinder.beginObjectHeader(parcel, 20293);
        ViewFinder.writeString(parcel, 2, this.name);
        ViewFinder.writeString(parcel, 3, this.phone);
        ViewFinder.writeString(parcel, 4, this.email);
        ViewFinder.writeString(parcel, 5, this.street);
        ViewFinder.writeString(parcel, 6, this.city);
        // Both nested details pass the caller's flags on unchanged.
        ViewFinder.writeParcelable(parcel, 7, this.primaryAddress, out_flag);
        ViewFinder.writeParcelable(parcel, 8, this.secondaryAddress, out_flag);
        ViewFinder.finishObjectHeader(parcel, start);
    }

    public AddressRecord(String name, String phone, String email, String street, String city, AddressDetail primaryAddress, AddressDetail secondaryAddress) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.street = street;
        this.city = city;
        this.primaryAddress = primaryAddress;
        this.secondaryAddress = secondaryAddress;
    }
}
