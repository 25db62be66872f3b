/*
 * Top-level shape of the departments JSON, which Gson reads into letter routes.
 */
package ru.cyritec.letters.data.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DepartmentsResponse(
    @SerializedName("letterRoutes")
    val letterRoutes: List<LetterRoute>
)
