/*
 * Seven serializable issue states, kept under code shrinking by @Keep.
 */
package ru.cyritec.support.domain.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
enum class IssueStatus: Serializable {
    OPEN,
    IN_WORK,
    NEED_CLARIFICATION,
    COMPLETED,
    CLOSED,
    CANCELED,
    UNKNOWN
}
