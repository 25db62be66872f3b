package ru.cyritec.base.data.database.point

import androidx.room.TypeConverter
import ru.cyritec.base.util.SerializationUtil

internal class ListPhonesToStringConvert  {

    @TypeConverter
    fun fromObject(objects: List<Phone>?): String {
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
    fun toObject(string: String?): List<Phone> =
        if (string.isNullOrEmpty()) {
            ArrayList()
        } else {
            val parts = string.split(";").toMutableList()
            val list = ArrayList<Phone>()
            for (item in parts) {
                if (item.isNotEmpty()) {
                    // Empty segments are skipped, and a segment the adapter parses to null is
                    // dropped.
                    SerializationUtil.kotlinMoshi.adapter(Phone::class.java).fromJson(item)
                        ?.let {
                            list.add(it)
                        }
                }
            }

            list
        }
}
