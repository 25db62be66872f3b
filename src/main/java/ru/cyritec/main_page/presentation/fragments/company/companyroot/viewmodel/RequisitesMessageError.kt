/*
 * Switches the view model's state to a ShowMessage state and replaces whatever state was current
 * before the call.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel

import ru.cyritec.main_page.presentation.fragments.company.companyroot.CompanyRootState

class RequisitesMessageError(private val model: CompanyRootViewModel) {
    fun run() {
        model._state.value = CompanyRootState.ShowMessage("")
    }
}
