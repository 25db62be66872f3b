/*
 * Single-method callback that receives the period of the date row that was tapped.
 */
package ru.cyritec.filters.view

import ru.cyritec.filters.data.Period

fun interface DateListener {

    fun onSelect(period: Period)

}
