package ru.cyritec.base.data.network

import androidx.annotation.Keep
import db.b_2

@Keep
data class IdentityErrorResponse(
    val error: String,
    @field:b_2("error_description")
    val errorDescription: String
)
