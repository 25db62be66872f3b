/*
 * A Parcelable row model for list inputs, holding an id, a title, a styled description, a loading
 * flag, an optional selectionValue and extra strings. Its secondary constructors build a loading
 * placeholder and a copy of a row with a new selectionValue. writeToParcel and Creator must keep
 * the same field order.
 */
package ru.cyritec.input_master_new.master.input_items.list.adapter

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

open class ListItem(
    val id: String,
    val title: String,
    val description: CharSequence = "",
    val isLoading: Boolean = false,
    val selectionValue: String? = null,
    val extra: List<String>? = null
) : Parcelable {
    /**
     * Builds a placeholder row whose id and title are both "loading".
     */
    constructor(isLoading: Boolean) : this(
        "loading",
        "loading",
        isLoading = isLoading
    )

    /**
     * extra is not passed on, so the copy gets null in its place.
     */
    constructor(item: ListItem, selectionValue: String?) : this(
        item.id,
        item.title,
        item.description,
        item.isLoading,
        selectionValue
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(title)
            // Writing through TextUtils keeps any spans in the description, and
            // CHAR_SEQUENCE_CREATOR reads them back.
            TextUtils.writeToParcel(description, out, flags)
            writeInt(if (isLoading) 1 else 0)
            writeString(selectionValue)
            writeStringList(extra)
        }
    }

    class Creator : Parcelable.Creator<ListItem> {
        override fun createFromParcel(parcel: Parcel): ListItem {
            // Fields are read in the order writeToParcel writes them. The non-null asserts hold
            // because id and title are always written as non-null strings.
            return ListItem(
                parcel.readString()!!,
                parcel.readString()!!,
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<ListItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListItem> = Creator()
    }


}
