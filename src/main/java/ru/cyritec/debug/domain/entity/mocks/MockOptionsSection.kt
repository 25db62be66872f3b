/*
 * Groups mock option items under a named section that can be collapsed, and writes it to a Parcel
 * by hand. Items follow their count inline with no class name, so reading calls MockOptionsItem's
 * creator directly in the same order.
 */
package ru.cyritec.debug.domain.entity.mocks

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MockOptionsSection(
    val name: String,
    val options: List<MockOptionsItem>,
    var isExpanded: Boolean = true,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        name = parcel.readString()!!,
        options = parcel.readInt().let { count ->
            ArrayList<MockOptionsItem>(count).apply {
                repeat(count) {
                    // Each call reads exactly the bytes that one item's writeToParcel produced, so
                    // the count must match the number of items written.
                    add(MockOptionsItem.CREATOR.createFromParcel(parcel))
                }
            }
        },
        isExpanded = parcel.readInt() != 0,
    )

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
        writeInt(options.size)
        options.forEach { it.writeToParcel(this, flags) }
        // The expanded state is written last as an int, 1 for true and 0 for false.
        writeInt(if (isExpanded) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MockOptionsSection> {

        override fun createFromParcel(parcel: Parcel) = MockOptionsSection(parcel)

        override fun newArray(size: Int) = arrayOfNulls<MockOptionsSection>(size)
    }
}
