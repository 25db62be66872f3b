/*
 * Shows the item's name on a text view and hands that item to the listener on a debounced tap; a
 * null view is skipped.
 */
@file:JvmName("StatementTypeViewKt")

package ru.cyritec.statement.view

import android.widget.TextView
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

fun TextView?.setModel(value: BaseItemFiltersImpl, listener: TypeListener) {
    this?.text = value.name
    this?.setDebouncedClickListener {
        listener.onSelect(value)
    }
}
