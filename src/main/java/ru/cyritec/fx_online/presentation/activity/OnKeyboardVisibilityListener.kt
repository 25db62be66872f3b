/*
 * Callback interface that reports whether the on-screen keyboard became visible or hidden.
 */
package ru.cyritec.fx_online.presentation.activity

interface OnKeyboardVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
