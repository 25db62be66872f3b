/*
 * Lists the QR kinds, keeping the names intact through code shrinking.
 */
package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
enum class QrType: Serializable {
    UNKNOWN,
    DYNAMIC,
    STATIC,
    DYNAMIC_STATIC
}
