/*
 * A Gson model of an identity error body, mapping the JSON key error_description to
 * errorDescription.
 */
package ru.cyritec.base.data.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IdentityErrorResponse(
    val error: String,
    @field:SerializedName("error_description")
    val errorDescription: String
)
