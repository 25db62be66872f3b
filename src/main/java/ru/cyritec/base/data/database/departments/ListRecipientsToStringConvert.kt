/*
 * Room type converter that stores a recipient list as one string of Moshi JSON objects joined by
 * semicolons, and parses that string back into a list.
 */
package ru.cyritec.base.data.database.departments

import androidx.room.TypeConverter

import ru.cyritec.base.data.database.point.splitOutsideQuotes
import ru.cyritec.base.util.SerializationUtil


class ListRecipientsToStringConvert {

    @TypeConverter
    fun fromObject(list: List<RecipientDbModel>?) =
            list?.run {
                val sb = StringBuilder()
                list.forEachIndexed { index, it ->
                    if (index > 0) sb.append(";")
                    sb.append(SerializationUtil.kotlinMoshi.adapter(RecipientDbModel::class.java).toJson(it))
                }
                sb.toString()
            } ?: ""


    @TypeConverter
    fun toObject(s: String?): List<RecipientDbModel>? =
            if (s.isNullOrEmpty()) {
                mutableListOf()
            } else {
                // splitOutsideQuotes breaks the string into parts; empty parts are dropped, and
                // any part the adapter parses to null is skipped.
                val parts = splitOutsideQuotes(s).toMutableList()
                val adapter = SerializationUtil.kotlinMoshi.adapter(RecipientDbModel::class.java)
                parts
                        .asSequence()
                        .filter { it.isNotEmpty() }
                        .mapNotNullTo(ArrayList()) { adapter.fromJson(it) }
            }
}
