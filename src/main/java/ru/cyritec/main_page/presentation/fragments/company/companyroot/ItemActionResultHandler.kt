/*
 * Handles the result of an item action once the extra progress indicator has been hidden. A
 * non-empty first value is an error message. Users with the SIGN_WITHOUT_KEY role see a fixed
 * no-key message instead of it, and their tabs are reloaded. An empty value reloads the tabs and
 * shows the reject-document step.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot

import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.main_page.R
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog

internal class ItemActionResultHandler(
    private val fragment: CompanyRootFragment
) : (Pair<String, Boolean>) -> Unit {
    override fun invoke(result: Pair<String, Boolean>) {
        fragment.showHideExtraProgress(false)
        if (result.first.isNotEmpty()) {
            if (fragment.viewModel.role == RoleUser.SIGN_WITHOUT_KEY) {
                ErrorDialog.showErrorDialog(
                    fragment.requireContext(), R.string.refuse_operation_no_key
                )
                fragment.onReloadTabsData()
            } else {
                ErrorDialog.showErrorDialog(fragment.requireContext(), result.first)
            }
        } else {
            fragment.onReloadTabsData()
            fragment.showRejectDocument()
        }
    }
}
