/*
 * Holds one mock entry with its selectable choices and writes it to a Parcel by hand. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them: tag, name, a 0/1
 * flag followed by inline options, the selection count, each selection, then selectedItem.
 */
package ru.cyritec.debug.domain.entity.mocks

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem

@Keep
data class MockOptionsItem(
    val tag: String,
    val name: String,
    val options: MockRequestOptions?,
    val selections: MutableList<SelectionItem>,
    var selectedItem: SelectionItem? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        tag = parcel.readString()!!,
        name = parcel.readString()!!,
        options = parcel.readInt().takeIf { it != 0 }?.let {
            MockRequestOptions.CREATOR.createFromParcel(parcel)
        },
        // Items are added as read, without null checks
        selections = ArrayList<SelectionItem?>().apply {
            repeat(parcel.readInt()) {
                // Uses this class's loader to resolve the class name that writeParcelable stored
                // with each item.
                add(parcel.readParcelable(MockOptionsItem::class.java.classLoader))
            }
        } as MutableList<SelectionItem>,
        selectedItem = parcel.readParcelable(MockOptionsItem::class.java.classLoader)
    )

    fun onItemSelected(item: SelectionItem) {
        // Clears isSelected on every selection but does not set it on the chosen item, so only
        // selectedItem records the choice.
        selections.forEach { it.isSelected = false }
        selectedItem = item
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(tag)
        writeString(name)
        options?.let { data ->
            writeInt(1)
            // The options are written inline without a class name, which is why the reader calls
            // MockRequestOptions.CREATOR directly.
            data.writeToParcel(this, flags)
        } ?: writeInt(0)
        writeInt(selections.size)
        selections.forEach { item -> writeParcelable(item, flags) }
        writeParcelable(selectedItem, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MockOptionsItem> {

        override fun createFromParcel(parcel: Parcel) = MockOptionsItem(parcel)

        override fun newArray(size: Int) = arrayOfNulls<MockOptionsItem>(size)
    }
}
