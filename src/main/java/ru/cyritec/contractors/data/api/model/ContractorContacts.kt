/*
 * Holds one contact person of a contractor as a Parcelable, built either directly or from the
 * presentation model's ContractorContact. The four nullable strings are written and read in the
 * same order: name, job title, phone, email. Reordering only one side would shift values into the
 * wrong fields.
 */
package ru.cyritec.contractors.data.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.contractors.model.ContractorPropertyModel

/** A contact person of a contractor. */
@Keep
data class ContractorContacts(
    val name: String?,
    val jobTitle: String?,
    val phone: String?,
    val email: String?
) : Parcelable {

    constructor(contact: ContractorPropertyModel.ContractorContact) :
        this(contact.name, contact.jobTitle, contact.phone, contact.email)

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
        writeString(jobTitle)
        writeString(phone)
        writeString(email)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContractorContacts> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // All four fields are nullable, so a null is read back as null.
                ContractorContacts(readString(), readString(), readString(), readString())
            }
            override fun newArray(size: Int): Array<ContractorContacts?> = arrayOfNulls(size)
        }
    }
}
