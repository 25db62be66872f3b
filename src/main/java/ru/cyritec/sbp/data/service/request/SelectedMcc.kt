/*
 * Pairs an MCC code string with a rusName string; RegisterRequest embeds it as its mcc field.
 */
package ru.cyritec.sbp.data.service.request

import androidx.annotation.Keep

@Keep
data class SelectedMcc(
    val mccCode: String,
    val rusName: String
)
