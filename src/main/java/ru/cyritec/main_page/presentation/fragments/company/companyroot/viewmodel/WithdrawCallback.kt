/*
 * Passes the result pair unchanged to the given callback; nothing here suspends.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel

internal suspend fun withdrawCallback(callbacks: (Pair<String, Boolean>) -> Unit, result: Pair<String, Boolean>) {
    callbacks.invoke(result)
}
