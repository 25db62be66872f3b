package ru.cyritec.letters.data.entities

import androidx.annotation.Keep
import db.JsonKey

/**
 * Top-level response body; each letterRoutes entry becomes one Department.
 */
@Keep
data class DepartmentsResponse(
    @JsonKey("letterRoutes")
    val letterRoutes: List<LetterRoute>
)
