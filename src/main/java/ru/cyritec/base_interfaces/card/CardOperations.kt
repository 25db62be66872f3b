/*
 * Bundles one page of operations with an optional statement status and statistics; only the page
 * is required.
 */
package ru.cyritec.base_interfaces.card

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.page.BasePage

@Keep
data class CardOperations(
    val statementStatus: Int? = null,
    val statistics: Statistics? = null,
    val operations: BasePage<Operation>
)
