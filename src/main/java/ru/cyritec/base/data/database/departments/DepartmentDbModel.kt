/*
 * Room entity for a department that holds its list of recipients and is also Parcelable. The
 * parcel layout is id, name, recipient count, and then each recipient written by its own
 * writeToParcel. createFromParcel reads the same sequence back.
 */
package ru.cyritec.base.data.database.departments

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import ru.cyritec.base.data.database.AbstractEntity

@Entity
data class DepartmentDbModel(
        @PrimaryKey(autoGenerate = true) val id: Long = 0,
        val name: String,
        val recipients: List<RecipientDbModel>
) : AbstractEntity, Parcelable {

    companion object CREATOR : Parcelable.Creator<DepartmentDbModel> {
        override fun createFromParcel(parcel: Parcel): DepartmentDbModel {
            val id = parcel.readLong()
            val name = parcel.readString()!!
            // recipients are stored as a count followed by each element
            val count = parcel.readInt()
            val recipients = ArrayList<RecipientDbModel>(count)
            repeat(count) { recipients.add(RecipientDbModel.CREATOR.createFromParcel(parcel)) }
            return DepartmentDbModel(id, name, recipients)
        }

        override fun newArray(size: Int): Array<DepartmentDbModel?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(name)
            writeInt(recipients.size)
            // Recipients are written without a class name, so the reader must call
            // RecipientDbModel.CREATOR directly, as createFromParcel does.
            recipients.forEach { it.writeToParcel(this, flags) }
        }
    }
}
