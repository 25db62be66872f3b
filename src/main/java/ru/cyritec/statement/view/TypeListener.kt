/*
 * Callback that receives the account type item the user picked.
 */
package ru.cyritec.statement.view

import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl

interface TypeListener {
    fun onSelect(value: BaseItemFiltersImpl)
}
