/*
 * Bundles a list of integer-keyed values with a flag that defaults to true.
 */
package ru.cyritec.base_interfaces.operations

import androidx.annotation.Keep

@Keep
data class InfoItems(
    val items: List<Pair<Int, Any>>,
    val isOpenOrShow: Boolean = true
)
