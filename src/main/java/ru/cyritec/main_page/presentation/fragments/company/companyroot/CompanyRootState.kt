/*
 * Screen states: a loading flag, a message to show, or share info to open.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot

import ru.cyritec.base_interfaces.share.ShareInfo

internal sealed class CompanyRootState {
    data class Loading(val state: Boolean) : CompanyRootState()
    data class ShowMessage(val message: String) : CompanyRootState()
    class OpenShare(val info: ShareInfo) : CompanyRootState()
}
