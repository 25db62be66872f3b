package app.network.url;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class NumericCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        long longValue = 0L;
        int second = 0;
        int third = 0;
        int fourth = 0;
        int first = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id is the low 16 bits of the header
            char fieldId = (char)header;
            if (fieldId != '\u0002') {
                if (fieldId != '\u0003') {
                    if (fieldId != '\u0004') {
                        if (fieldId != '\u0005') {
                            if (fieldId != '\u0006') {
                                ParcelReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            fourth = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        longValue = ParcelReader.readLong(parcel, header);
                        continue;
                    }
                    third = ParcelReader.readInt(parcel, header);
                    continue;
                }
                second = ParcelReader.readInt(parcel, header);
                continue;
            }
            first = ParcelReader.readInt(parcel, header);
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new NumericRecord(first, second, third, fourth, longValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NumericRecord[size];
    }
}
