/*
 * Wraps a list of BankResponse records in the data field.
 */
package ru.cyritec.sbp.data.service.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BanksResponse(
    val data: List<BankResponse>
) : Serializable
