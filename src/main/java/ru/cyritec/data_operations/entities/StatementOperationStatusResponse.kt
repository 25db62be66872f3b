/*
 * Holds a statement operation status code to compare with the companion constants; the default -1
 * matches none of them, so it differs from STATUS_UNKNOWN (0).
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep

@Keep
data class StatementOperationStatusResponse(
    val status: Int = -1
) {
    companion object {
        const val STATUS_UNKNOWN = 0
        const val STATUS_NEW = 1
        const val STATUS_IN_QUEUE = 2
        const val STATUS_IN_PROGRESS = 3
        const val STATUS_COMPLETE = 4
        const val STATUS_RECEIVED = 5
        const val STATUS_ERROR = 6
        const val STATUS_TIMEOUT = 7
        const val STATUS_NOT_FOUND= 8
    }
}
