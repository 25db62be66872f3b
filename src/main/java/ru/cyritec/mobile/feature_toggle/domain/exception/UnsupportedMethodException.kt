package ru.cyritec.mobile.feature_toggle.domain.exception

/**
 * Thrown by a store that does not support the called operation (the local asset is read-only).
 */
class UnsupportedMethodException : UnsupportedOperationException()
