package ru.cyritec.letters.data.entities

import androidx.annotation.Keep
import db.JsonKey

/**
 * One department with its routes; each route becomes one Recipient.
 */
@Keep
data class LetterRoute(
    @JsonKey("departmentName")
    val departmentName: String,
    @JsonKey("routes")
    val routes: List<Route>
)
