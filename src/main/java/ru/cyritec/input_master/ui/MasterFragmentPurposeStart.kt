/*
 * Turns the fragment's loading state on only when showLoading is true.
 */
package ru.cyritec.input_master.ui

suspend fun MasterFragment.startPurposeLoading(showLoading: Boolean) {
    if (showLoading) setLoading(true)
}
