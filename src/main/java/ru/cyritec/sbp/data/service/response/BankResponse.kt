/*
 * Bank record of five non-null strings; @Keep stops code shrinking from removing or renaming it.
 */
package ru.cyritec.sbp.data.service.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BankResponse(
    val id: String,
    val title: String,
    val latinTitle: String,
    val memberType: String,
    val bic: String
) : Serializable
