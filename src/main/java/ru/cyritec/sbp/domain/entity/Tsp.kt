/*
 * Holds one Tsp's ids, name, QR type and account; every field has a default.
 */
package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Tsp(
    val id: Long = 0,
    val companyId: Long = 0,
    val name: String = "",
    val qrType: QrType = QrType.UNKNOWN,
    val account: String = "",
) : Serializable
