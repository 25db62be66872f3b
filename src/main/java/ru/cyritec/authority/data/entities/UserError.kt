/*
 * Maps an error object whose snake_case keys error_description and lockout_duration Gson binds to
 * camelCase fields.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UserError(
        val error: String,
        @SerializedName("error_description") val errorDescription: String,
        @SerializedName("lockout_duration") val lockoutDuration: Int
)
