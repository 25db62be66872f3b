/*
 * Stores a list of Phone in one Room column and reads it back. Writing joins each Phone's JSON,
 * taken from its toString, with ';', and a null list gives an empty string. Reading splits with
 * splitOutsideQuotes, so a ';' inside a JSON string value stays in its entry. It then parses each
 * non-empty piece with the shared Moshi adapter and drops pieces that parse to null.
 */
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
            val parts = splitOutsideQuotes(string).toMutableList()
            val list = ArrayList<Phone>()
            for (item in parts) {
                if (item.isNotEmpty()) {
                    SerializationUtil.kotlinMoshi.adapter(Phone::class.java).fromJson(item)
                        ?.let {
                            list.add(it)
                        }
                }
            }

            list
        }
}

/** Splits at each ';' that stands outside a JSON string. */
internal fun splitOutsideQuotes(s: String): List<String> {
    val parts = ArrayList<String>()
    val cur = StringBuilder()
    var inString = false
    var escaped = false
    for (c in s) {
        if (escaped) {
            escaped = false
        } else if (inString && c == '\\') {
            escaped = true
        } else if (c == '"') {
            inString = !inString
        } else if (!inString && c == ';') {
            parts.add(cur.toString())
            cur.setLength(0)
            continue
        }
        cur.append(c)
    }
    parts.add(cur.toString())
    return parts
}
