/*
 * Starts currency loading by switching the fragment's loading state on.
 */
package ru.cyritec.input_master.ui

suspend fun MasterFragment.startCurrencyLoading() {
    setLoading(true)
}
