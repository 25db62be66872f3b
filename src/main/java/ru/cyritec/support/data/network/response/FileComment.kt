package ru.cyritec.support.data.network.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * user and date take the SerializedName names "User" and "Date"; both nullable.
 */
@Keep
data class FileComment(
    val id: String,
    val name: String,
    @field:SerializedName("User") val user: String?,
    @field:SerializedName("Date") val date: String?
)
