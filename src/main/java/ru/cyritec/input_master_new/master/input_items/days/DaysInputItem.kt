/*
 * Models an input item whose value is a duration in milliseconds, stored as a string and picked
 * through a dialog-based fragment rather than the keyboard. getInputItemValue parses that string
 * and renders it as days, hours and minutes, and parcelling carries only the id.
 */
package ru.cyritec.input_master_new.master.input_items.days

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import java.util.concurrent.TimeUnit

import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem

class DaysInputItem(override val id: String = ID) :
    CommonInputItem(id) {

    companion object {
        private const val ID = "CalendarInputItem"

        @JvmField
        val CREATOR: Parcelable.Creator<DaysInputItem> = object : Parcelable.Creator<DaysInputItem> {

            override fun createFromParcel(parcel: Parcel): DaysInputItem {
                return DaysInputItem(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DaysInputItem?> {
                return arrayOfNulls(size)
            }
        }
    }




    override fun showKeyboard(): Boolean {
        return false
    }

    /**
     * Takes the whole days, then the whole hours of the remainder, then the whole minutes of what
     * is left, so seconds are dropped. For example, 90061000 ms gives "1 дн. 1 ч. 1 мин.".
     */
    private fun transformTime(time:Long): String{
        return TimeUnit.MILLISECONDS.toDays(time).toString() + " дн. " +  TimeUnit.MILLISECONDS.toHours(time - TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(time))).toString() + " ч. " +TimeUnit.MILLISECONDS.toMinutes(time - TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(time - TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(time)))) - TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(time))).toString()+ " мин."
    }
    override fun getFragment(): Fragment {
        return DaysInputItemFragment()
    }

    override fun getInputItemValue() : String{
     // An empty, non-numeric or zero value yields an empty string.
     return if ((value.toLongOrNull() ?: 0L) != 0L){
            transformTime(value.toLongOrNull()?:0)
        }else ""
    }

    override fun setInputItemValue(value: String) {
        super.setInputItemValue(value)

    }


    /**
     * Writes only the id, which is the single string CREATOR reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(id)

    }

}
