package ru.cyritec.letters.data.entities

import androidx.annotation.Keep
import db.JsonKey

/**
 * departmentType is copied into Recipient.id by the response mapper.
 */
@Keep
data class Route(
    @JsonKey("departmentType")
    val departmentType: Int,
    @JsonKey("recipientName")
    val recipientName: String,
    @JsonKey("fileExtensions")
    val fileExtensions: String,
    @JsonKey("totalSize")
    val totalSize: Int,
)
