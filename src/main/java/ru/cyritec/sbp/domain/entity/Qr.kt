/*
 * Serializable QR code record holding its image as Base64 text, amount, expiry, pay link, purpose
 * and Tsp; all fields have defaults, so Qr() is valid.
 */
package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Qr(
    val id: String? = "",
    val externalId: String = "",
    val companyId: Long = 0,
    val name: String? = null,
    val type: QrType = QrType.UNKNOWN,
    val imageBase64: String = "",
    val amount: Double = 0.0,
    val expiration: Long = 0L,
    val expirationDate: String = "",
    val payLink: String = "",
    val purpose: String = "",
    val tsp: Tsp = Tsp()
) : Serializable
