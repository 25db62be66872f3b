/*
 * Carries a nullable name and a default-error flag for a mocked request, written to a Parcel as a
 * string followed by a 0/1 int.
 */
package ru.cyritec.debug.domain.entity.mocks

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MockRequestOptions(
    val name: String?,
    val withDefaultError: Boolean = false,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        name = parcel.readString(),
        withDefaultError = parcel.readInt() != 0
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(if (withDefaultError) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * These key strings match the two property names.
         */
        const val FIELD_NAME = "name"
        const val FIELD_WITH_DEFAULT_ERROR = "withDefaultError"

        @JvmField
        val CREATOR: Parcelable.Creator<MockRequestOptions> = object : Parcelable.Creator<MockRequestOptions> {

            override fun createFromParcel(parcel: Parcel) = MockRequestOptions(parcel)

            override fun newArray(size: Int) = arrayOfNulls<MockRequestOptions>(size)
        }
    }
}
