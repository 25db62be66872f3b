/*
 * Ends currency loading by switching the fragment's loading state off.
 */
package ru.cyritec.input_master.ui

suspend fun MasterFragment.endCurrencyLoading() {
    setLoading(false)
}
