/*
 * Wraps one purpose string; @Keep shields it from code shrinkers.
 */
package ru.cyritec.base_interfaces.payment.entities

import androidx.annotation.Keep

@Keep
data class PurposeEntity(
    val purpose: String
)
