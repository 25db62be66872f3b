/*
 * Filter item that passes between Android components as a Parcelable. Only id and name travel
 * through the parcel, and equality uses the same pair, so a copy read back from a parcel equals
 * its source.
 */
package ru.cyritec.base_interfaces.filters

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.base.util.SerializationUtil

@Keep
class BaseItemFiltersImpl(
    override val id: Long,
    override val name: String? = null,
    val code: String? = null,
) : BaseItemFilters, Parcelable {

    // code is not written to the parcel, so it is restored as null
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
    )

    /**
     * Two items with the same id and name are equal even when their code values differ.
     */
    override fun equals(other: Any?): Boolean =
        (other as? BaseItemFiltersImpl)?.let { id == it.id && name == it.name } ?: false

    /**
     * Combines id and name with factor 31, where a null name counts as 0, so it agrees with
     * equals.
     */
    override fun hashCode(): Int = 31 * id.hashCode() + (name?.hashCode() ?: 0)

    override fun toString(): String =
        SerializationUtil.kotlinMoshi.adapter(BaseItemFiltersImpl::class.java).toJson(this)

    /**
     * The write order must match the read order in the Parcel constructor: the long first, then
     * the string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BaseItemFiltersImpl> =
            object : Parcelable.Creator<BaseItemFiltersImpl> {
                override fun createFromParcel(parcel: Parcel): BaseItemFiltersImpl =
                    BaseItemFiltersImpl(parcel)

                override fun newArray(size: Int): Array<BaseItemFiltersImpl?> = arrayOfNulls(size)
            }
    }
}
