/*
 * Holds one form block (its titles, header text, visibility and expand flags, and its input items)
 * and flattens it into an Android Parcel. writeToParcel writes the fields in a fixed order and
 * Creator.createFromParcel reads them back in that same order, so a field added or moved must
 * change in both.
 */
package ru.cyritec.input_master_new.master

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

import ru.cyritec.input_master_new.master.input_items.base.IInputItem

/**
 * Блок формы: заголовки и список InputItem.
 * [titleInMaster] — заголовок в мастере; [titleInDocument] — заголовок в документе.
 */
@Keep
data class InputItemBlock(
    val titleInMaster: String,
    val titleInDocument: String,
    val items: ArrayList<IInputItem>,
    var visible: Boolean = true,
    var headerTitle: String = "",
    var headerValue: String = "",
    val expandable: Boolean = true,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(titleInMaster)
        out.writeString(titleInDocument)
        out.writeInt(items.size)
        // The item count is written first so the reader knows how many items follow; booleans are
        // stored as 1 or 0.
        items.forEach { out.writeParcelable(it, flags) }
        out.writeInt(if (visible) 1 else 0)
        out.writeString(headerTitle)
        out.writeString(headerValue)
        out.writeInt(if (expandable) 1 else 0)
    }

    class Creator : Parcelable.Creator<InputItemBlock> {
        override fun createFromParcel(parcel: Parcel): InputItemBlock {
            val titleInMaster = parcel.readString()
            val titleInDocument = parcel.readString()
            val size = parcel.readInt()
            // Элементы списка читаются как есть, включая null.
            val items = ArrayList<IInputItem?>(size)
            repeat(size) {
                // Item classes are resolved through this class's loader, and an item read back as
                // null stays null in the list.
                items.add(parcel.readParcelable<IInputItem>(InputItemBlock::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return InputItemBlock(
                titleInMaster = titleInMaster!!,
                titleInDocument = titleInDocument!!,
                items = items as ArrayList<IInputItem>,
                visible = parcel.readInt() != 0,
                headerTitle = parcel.readString()!!,
                headerValue = parcel.readString()!!,
                expandable = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<InputItemBlock?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android looks up by that name when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InputItemBlock> = Creator()
    }
}
