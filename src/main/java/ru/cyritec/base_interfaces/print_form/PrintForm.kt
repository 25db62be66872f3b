/*
 * Describes a report by source, name and record count; share defaults to null.
 */
package ru.cyritec.base_interfaces.print_form

import androidx.annotation.Keep

@Keep
data class PrintForm(
    val reportSource: String,
    val reportName: String,
    val recordCount: Int,
    val share: ShareMessage? = null,
)
