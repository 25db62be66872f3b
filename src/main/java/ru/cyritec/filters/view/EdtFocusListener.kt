package ru.cyritec.filters.view

/**
 * An abstract class, so Kotlin callers need an object expression.
 */
abstract class EdtFocusListener {

    abstract fun onLossFocus()

}
