/*
 * Lists the two kinds a transaction can be: return or payment.
 */
package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
enum class TransactionType : Serializable {
    RETURN,
    PAYMENT
}
