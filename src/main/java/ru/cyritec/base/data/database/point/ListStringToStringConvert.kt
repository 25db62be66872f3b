/*
 * Joins a string list with ';' for a Room column and splits it back; a null list gives an empty
 * string, and a null or empty string gives an empty list.
 */
package ru.cyritec.base.data.database.point

import androidx.room.TypeConverter

internal class ListStringToStringConvert  {

    @TypeConverter
    fun fromObject(objects: List<String>?): String =
        objects?.joinToString(";") ?: ""

    @TypeConverter
    fun toObject(string: String?): List<String> =
        if (string.isNullOrEmpty()) {
            ArrayList()
        } else {
            string.split(";").toMutableList()
        }
}
