/*
 * Enumerates six QR code kinds, with None as an explicit value instead of null.
 */
package ru.cyritec.paycontrol_extensions.data

import androidx.annotation.Keep

@Keep
enum class QRType {
    PCUser_MKBB,
    PCTransaction,
    PCRestoreRequisites,
    PCLogin,
    QrPay,
    None
}
