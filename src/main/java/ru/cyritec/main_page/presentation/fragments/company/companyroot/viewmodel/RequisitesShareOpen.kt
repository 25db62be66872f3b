/*
 * Switches the view model's state to OpenShare, which carries the given share info, and replaces
 * the current state.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel

import ru.cyritec.base_interfaces.share.ShareInfo
import ru.cyritec.main_page.presentation.fragments.company.companyroot.CompanyRootState

class RequisitesShareOpen(private val model: CompanyRootViewModel) {
    fun run(info: ShareInfo) {
        model._state.value = CompanyRootState.OpenShare(info)
    }
}
