/*
 * Mutable parcelable request that holds a session id, title, URL, count, points, a raw payload, an
 * active flag, a score and nine nested parcelable parts. writeToParcel writes them as fields 2 to
 * 18 inside one object header. Payload, flag and score come last as 16 to 18, so the ids do not
 * follow declaration order. The public fields can be set directly after the no-argument
 * constructor or all at once through the full constructor.
 */
package app.network.url;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import writer.ViewFinder;

public final class SessionRequest extends ParcelableBase {
    public static final Parcelable.Creator<SessionRequest> CREATOR = new SessionRequestCreator();
    public int sessionId;
    public String title;
    public byte[] payload;
    public String url;
    public int count;
    public Point[] points;
    public boolean active;
    public double score;
    public PrimaryInfo primaryInfo;
    public SecondaryInfo secondaryInfo;
    public ExtraInfo extraInfo;
    public StickerInfo sticker;
    public BadgeInfo badge;
    /**
     * Field 12. CouponInfo is rebuilt by DoubleCreator from fields 2 and 3 as two doubles.
     */
    public CouponInfo coupon;
    /**
     * Despite its name this slot holds an AddressRecord, whose own fields 2 to 8 are nested inside
     * this object as field 13.
     */
    public AddressRecord menu;
    public BannerInfo banner;
    public FooterInfo footer;

    /**
     * Every field keeps its default until it is assigned: 0, false, 0.0 or null.
     */
    public SessionRequest() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int out_flag) {
        // The start position must reach finishObjectHeader after field 18.
        int start = ViewFinder.beginObjectHeader(parcel, 20293);
        ViewFinder.writeInt(parcel, 2, sessionId);
        ViewFinder.writeString(parcel, 3, title);
        ViewFinder.writeString(parcel, 4, url);
        ViewFinder.writeInt(parcel, 5, count);
        ViewFinder.writeTypedArray(parcel, 6, points, out_flag);
        ViewFinder.writeParcelable(parcel, 7, primaryInfo, out_flag);
        ViewFinder.writeParcelable(parcel, 8, secondaryInfo, out_flag);
        ViewFinder.writeParcelable(parcel, 9, extraInfo, out_flag);
        ViewFinder.writeParcelable(parcel, 10, this.sticker, out_flag);
        ViewFinder.writeParcelable(parcel, 11, badge, out_flag);
        ViewFinder.writeParcelable(parcel, 12, coupon, out_flag);
        ViewFinder.writeParcelable(parcel, 13, menu, out_flag);
        ViewFinder.writeParcelable(parcel, 14, banner, out_flag);
        ViewFinder.writeParcelable(parcel, 15, footer, out_flag);
        // Payload, active and score are written last, as fields 16 to 18, after all the nested
        // parts. A reader has to match these ids, not declaration order.
        ViewFinder.writeByteArray(parcel, 16, payload);
        ViewFinder.writeBoolean(parcel, 17, active);
        ViewFinder.writeDouble(parcel, 18, score);
        ViewFinder.finishObjectHeader(parcel, start);
    }

    /**
     * Parameter order follows the parcel ids 2 to 18 rather than the order the fields are
     * declared, so callers pass payload, active and score last.
     */
    public SessionRequest(int sessionId, String title, String url, int count, Point[] points, PrimaryInfo primaryInfo, SecondaryInfo secondaryInfo, ExtraInfo extraInfo, StickerInfo sticker, BadgeInfo badge, CouponInfo coupon, AddressRecord menu, BannerInfo banner, FooterInfo footer, byte[] payload, boolean active, double score) {
        this.sessionId = sessionId;
        this.title = title;
        this.payload = payload;
        this.url = url;
        this.count = count;
        this.points = points;
        this.active = active;
        this.score = score;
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
}
