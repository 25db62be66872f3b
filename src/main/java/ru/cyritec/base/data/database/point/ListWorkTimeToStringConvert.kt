/*
 * Room converter for a list of WorkTime using the same scheme as the phone list: each item's
 * toString text is joined with ';'. Reading splits only at semicolons outside JSON strings and
 * parses each non-empty piece as WorkTime with the shared Moshi adapter.
 */
package ru.cyritec.base.data.database.point

import androidx.room.TypeConverter
import ru.cyritec.base.util.SerializationUtil

internal class ListWorkTimeToStringConvert  {

    @TypeConverter
    fun fromObject(objects: List<WorkTime>?): String {
        return if (objects != null) {
            val r = StringBuilder()
            for ((i, text) in objects.withIndex()) {
                if (i > 0) {
                    r.append(";")
                }
                r.append(text.toString())
            }
            r.toString()
        } else {
            ""
        }
    }

    @TypeConverter
    fun toObject(string: String?): List<WorkTime> =
        if (string.isNullOrEmpty()) {
            ArrayList()
        } else {
            val parts = splitOutsideQuotes(string).toMutableList()
            val list = ArrayList<WorkTime>()
            for (item in parts) {
                if (item.isNotEmpty()) {
                    SerializationUtil.kotlinMoshi.adapter(WorkTime::class.java).fromJson(item)
                        ?.let {
                            list.add(it)
                        }
                }
            }

            list
        }
}
