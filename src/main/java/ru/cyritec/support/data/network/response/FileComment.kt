package ru.cyritec.support.data.network.response

import androidx.annotation.Keep

import db.JsonField

/**
 * user and date take the JsonField names "User" and "Date"; both nullable.
 */
@Keep
data class FileComment(
    val id: String,
    val name: String,
    @field:JsonField("User") val user: String?,
    @field:JsonField("Date") val date: String?
)
