/*
 * category and name must be a String or an Int resource id. The data map is mutable and sendAction
 * writes exception details into it.
 */
package ru.cyritec.analytics.domain.entity

import java.util.HashMap

data class Event(
    val category: Any,
    val name: Any,
    val data: HashMap<String, String> = hashMapOf(),
    val time: Long = System.currentTimeMillis(),
    val isSingle: Boolean = true,
    val isEnd: Boolean = true,
    val errorThrowable: Throwable? = null
)
