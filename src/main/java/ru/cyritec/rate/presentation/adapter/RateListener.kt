/*
 * Callback fired when the footer row's change text is clicked.
 */
package ru.cyritec.rate.presentation.adapter

interface RateListener {

    fun onChange()
}
