package ru.cyritec.filters.view

/**
 * Not a fun interface, so Kotlin callers need an object expression.
 */
interface EdtFocusListener {

    fun onLossFocus()

}
