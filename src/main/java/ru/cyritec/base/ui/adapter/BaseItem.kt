/*
 * Pairs an optional payload with a row kind, progress by default.
 */
package ru.cyritec.base.ui.adapter

data class BaseItem<T>(
    val type: TypeItem = TypeItem.PROGRESS,
    var item: T? = null,
)
