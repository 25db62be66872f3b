package app.network.url;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class SevenStringCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String value1 = null;
        String value2 = null;
        String value3 = null;
        String value4 = null;
        String value5 = null;
        String value6 = null;
        String value7 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id is the low 16 bits of the header
            switch ((char)header) {
                case '\u0002': {
                    value1 = ParcelReader.createString(parcel, header);
                    break;
                }
                case '\u0003': {
                    value2 = ParcelReader.createString(parcel, header);
                    break;
                }
                case '\u0004': {
                    value3 = ParcelReader.createString(parcel, header);
                    break;
                }
                case '\u0005': {
                    value4 = ParcelReader.createString(parcel, header);
                    break;
                }
                case '\u0006': {
                    value5 = ParcelReader.createString(parcel, header);
                    break;
                }
                case '\u0007': {
                    value6 = ParcelReader.createString(parcel, header);
                    break;
                }
                case '\b': {
                    value7 = ParcelReader.createString(parcel, header);
                    break;
                }
                default: {
                    ParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new SevenStringRecord(value1, value2, value3, value4, value5, value6, value7);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SevenStringRecord[size];
    }
}
