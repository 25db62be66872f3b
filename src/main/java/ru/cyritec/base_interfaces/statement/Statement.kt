/*
 * Holds a statement's status code, with an optional description and a report as Base64 text.
 */
package ru.cyritec.base_interfaces.statement

import androidx.annotation.Keep

@Keep
data class Statement(
    val status: Int,
    val description: String? = null,
    val statementReportBase64: String? = null
) {
    /**
     * Codes for status; this class does not check that status stays within them.
     */
    companion object {
        const val NEW = 1
        const val IN_LINE = 2
        const val FORMING = 3
        const val FORMED = 4
        const val RECEIVED = 5
        const val ERROR_MAKE = 6
        const val TIME_LEAK = 7
        const val NOT_FOUND = 8
    }
}
