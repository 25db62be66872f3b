/*
 * Exception holding an optional message text and a numeric code, defaulting to -1.
 */
package ru.cyritec.base.ui.viewmodel.base

data class BaseException(val text: String?, val code: Int = -1) : Exception(text)
