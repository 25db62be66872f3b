/*
 * A JSON entry, read by Gson, that pairs a department name with its routes.
 */
package ru.cyritec.letters.data.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LetterRoute(
    @SerializedName("departmentName")
    val departmentName: String,
    @SerializedName("routes")
    val routes: List<Route>
)
