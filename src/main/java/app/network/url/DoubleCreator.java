package app.network.url;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class DoubleCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        double first = 0.0;
        double second = 0.0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id is the low 16 bits of the header
            char fieldId = (char)header;
            if (fieldId != '\u0002') {
                if (fieldId != '\u0003') {
                    ParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                second = ParcelReader.readDouble(parcel, header);
                continue;
            }
            first = ParcelReader.readDouble(parcel, header);
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new CouponInfo(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CouponInfo[size];
    }
}
