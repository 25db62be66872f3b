/*
 * Wraps the main Certificate; @Keep keeps it intact under code shrinking.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class CertificateInfo(
    val main: Certificate
)
