/*
 * Kind of an operation; Operation.type falls back to UNKNOWN when unset.
 */
package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
enum class OperationType : Serializable {
    UNKNOWN,
    DOCUMENT,
    TRANSACTION
}
