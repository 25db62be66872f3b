/*
 * Enumerates loading, done, error and idle states, with separate point and currency loading.
 */
package ru.cyritec.authority.presentation.viewmodel.auth

enum class StatusLoading {
    LOADING_POINT,
    DONE,
    ERROR,
    NONE,
    LOADING_CURRENCY,
}
