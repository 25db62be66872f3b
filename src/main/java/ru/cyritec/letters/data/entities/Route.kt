/*
 * One recipient route as Gson reads it from JSON; SerializedName fixes each JSON key, so renaming
 * a property does not change parsing.
 */
package ru.cyritec.letters.data.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Route(
    @SerializedName("departmentType")
    val departmentType: Int,
    @SerializedName("recipientName")
    val recipientName: String,
    @SerializedName("fileExtensions")
    val fileExtensions: String,
    @SerializedName("totalSize")
    val totalSize: Int,
)
