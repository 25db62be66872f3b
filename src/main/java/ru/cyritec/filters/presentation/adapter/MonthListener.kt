/*
 * Wraps a callback that receives a tapped day's time in milliseconds.
 */
package ru.cyritec.filters.presentation.adapter

class MonthListener(val clickListener: (time: Long) -> Unit) {

    fun onClick(time: Long) = clickListener(time)

}
