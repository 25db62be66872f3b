/*
 * Lets Moshi read and write HashSet<String> as a plain JSON string array.
 */
package ru.cyritec.authority.data

import androidx.annotation.Keep

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

@Keep
class HashSetMoshiAdapter {
    @ToJson
    fun arrayListToJson(list: HashSet<String>): List<String> = list.toList()

    /**
     * Duplicate strings in the incoming array collapse into one element.
     */
    @FromJson
    fun arrayListFromJson(list: List<String>): HashSet<String> = list.toHashSet()
}
