/*
 * Immutable parcelable layout record: an id, a label, a tag, raw bytes, an array of points, a
 * level and nine nested parcelable parts. writeToParcel writes them in constructor order as fields
 * 1 to 15, between one header start and its finish, and CREATOR rebuilds instances from that
 * layout.
 */
package app.network.url;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import writer.ViewFinder;

public final class LayoutRecord
extends ParcelableBase {
    public static final Parcelable.Creator<LayoutRecord> CREATOR = new LayoutRecordCreator();
    public final int id;
    public final String label;
    public final String tag;
    /**
     * The constructor stores the caller's array reference, so later changes the caller makes to
     * the array show through here and in the parcel.
     */
    public final byte[] data;
    /**
     * Stored by reference like data; each Point is written as a typed array element.
     */
    public final Point[] points;
    public final int level;
    public final LayoutPrimaryInfo primaryInfo;
    public final LayoutSecondaryInfo secondaryInfo;
    public final LayoutExtraInfo extraInfo;
    public final KeyValueEntry sticker;
    public final LayoutBadge badge;
    public final LayoutCoupon coupon;
    public final LayoutMenu menu;
    public final LayoutBanner banner;
    public final LayoutFooter footer;

    /**
     * Parameter order matches the parcel field ids 1 to 15.
     */
    public LayoutRecord(int id, String label, String tag, byte[] data, Point[] points, int level, LayoutPrimaryInfo primaryInfo, LayoutSecondaryInfo secondaryInfo, LayoutExtraInfo extraInfo, KeyValueEntry sticker, LayoutBadge badge, LayoutCoupon coupon, LayoutMenu menu, LayoutBanner banner, LayoutFooter footer) {
        this.id = id;
        this.label = label;
        this.tag = tag;
        this.data = data;
        this.points = points;
        this.level = level;
        this.primaryInfo = primaryInfo;
        this.secondaryInfo = secondaryInfo;
        this.extraInfo = extraInfo;
        this.sticker = sticker;
        this.badge = badge;
        this.coupon = coupon;
        this.menu = menu;
        this.banner = banner;
        this.footer = footer;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int out_flag) {
        // The returned start position must reach finishObjectHeader after field 15.
        int start = ViewFinder.beginObjectHeader(parcel, 20293);
        ViewFinder.writeInt(parcel, 1, this.id);
        ViewFinder.writeString(parcel, 2, this.label);
        ViewFinder.writeString(parcel, 3, this.tag);
        ViewFinder.writeByteArray(parcel, 4, this.data);
        // The points go out as a typed array with the caller's flags, since android.graphics.Point
        // is itself Parcelable.
        ViewFinder.writeTypedArray(parcel, 5, this.points, out_flag);
        ViewFinder.writeInt(parcel, 6, this.level);
        // Fields 7 to 15 are nested parcelables. A matching creator has to read them back by these
        // ids.
        ViewFinder.writeParcelable(parcel, 7, this.primaryInfo, out_flag);
        ViewFinder.writeParcelable(parcel, 8, this.secondaryInfo, out_flag);
        ViewFinder.writeParcelable(parcel, 9, this.extraInfo, out_flag);
        ViewFinder.writeParcelable(parcel, 10, this.sticker, out_flag);
        ViewFinder.writeParcelable(parcel, 11, this.badge, out_flag);
        ViewFinder.writeParcelable(parcel, 12, this.coupon, out_flag);
        ViewFinder.writeParcelable(parcel, 13, this.menu, out_flag);
        ViewFinder.writeParcelable(parcel, 14, this.banner, out_flag);
        ViewFinder.writeParcelable(parcel, 15, this.footer, out_flag);
        // Closes the header that was opened above, using its saved start position.
        ViewFinder.finishObjectHeader(parcel, start);
    }
}
