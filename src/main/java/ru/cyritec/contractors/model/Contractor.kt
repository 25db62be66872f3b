/*
 * Contractor holds one counterparty's identity, addresses, registration codes, accounts and
 * contacts, and passes between Android components as a hand-written Parcelable. writeToParcel
 * writes the fields in a fixed order, and Creator.createFromParcel reads them back in exactly that
 * order, so any field change must be made to both together. The nested ClientType, account and
 * contact values write their own data inline and are rebuilt through their own CREATOR objects.
 */
package ru.cyritec.contractors.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.contractors.data.api.model.ClientType
import ru.cyritec.contractors.data.api.model.ContractorAccount
import ru.cyritec.contractors.data.api.model.ContractorContacts

@Keep
data class Contractor(
    val id: Int,
    val clientType: ClientType,
    val isFavorites: Boolean,
    val name: String,
    val shortName: String,
    val addressLegal: String?,
    val addressPostal: String?,
    val englishName: String?,
    val englishAddress: String?,
    val englishCity: String?,
    val regDate: String?,
    val isResident: Boolean,
    val tin: String?,
    val rvc: String?,
    val ogrn: String?,
    val accounts: List<ContractorAccount>,
    val contacts: List<ContractorContacts>
) : Parcelable {

    // Residents use the short name, non-residents the English name
    val nameForPP: String
        get() = if (isResident) {
            shortName
        } else {
            // A non-resident without an English name gets an empty string rather than null.
            englishName ?: ""
        }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(id)
        // The nested value's data sits at this position in the stream, so ClientType.CREATOR must
        // be read at the same step.
        clientType.writeToParcel(out, flags)
        // Booleans are stored as 1 or 0, and the read side treats any nonzero int as true.
        writeInt(if (isFavorites) 1 else 0)
        writeString(name)
        writeString(shortName)
        writeString(addressLegal)
        writeString(addressPostal)
        writeString(englishName)
        writeString(englishAddress)
        writeString(englishCity)
        writeString(regDate)
        writeInt(if (isResident) 1 else 0)
        writeString(tin)
        writeString(rvc)
        writeString(ogrn)
        // Lists are written as a size followed by each element's own parcel data
        writeInt(accounts.size)
        // For two accounts this writes 2 followed by two account records, which List(readInt())
        // later rebuilds by calling the factory twice in sequence.
        accounts.forEach { it.writeToParcel(out, flags) }
        writeInt(contacts.size)
        contacts.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<Contractor> {

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // name and shortName are forced non-null with !!, so a parcel holding null there
            // throws while reading.
            Contractor(
                id = readInt(),
                clientType = ClientType.CREATOR.createFromParcel(parcel),
                isFavorites = readInt() != 0,
                name = readString()!!,
                shortName = readString()!!,
                addressLegal = readString(),
                addressPostal = readString(),
                englishName = readString(),
                englishAddress = readString(),
                englishCity = readString(),
                regDate = readString(),
                isResident = readInt() != 0,
                tin = readString(),
                rvc = readString(),
                ogrn = readString(),
                accounts = List(readInt()) { ContractorAccount.CREATOR.createFromParcel(parcel) },
                contacts = List(readInt()) { ContractorContacts.CREATOR.createFromParcel(parcel) }
            )
        }

        /**
         * The array's slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<Contractor?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * This exposes CREATOR as a static field, which is where Android looks for a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Contractor> = Creator()
    }
}
