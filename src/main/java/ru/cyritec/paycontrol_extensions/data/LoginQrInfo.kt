/*
 * Wraps an ordered list of TransactionInfo rows in one immutable value.
 */
package ru.cyritec.paycontrol_extensions.data

import androidx.annotation.Keep

@Keep
data class LoginQrInfo(val values: List<TransactionInfo>)
