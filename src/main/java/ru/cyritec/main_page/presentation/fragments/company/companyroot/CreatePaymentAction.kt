/*
 * Selector callback that opens payment creation, passing the chosen item and the stored id cast to
 * String.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot

import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem

private class CreatePaymentAction(
    private val fragment: CompanyRootFragment,
    private val id: Any?
) : (SelectionItem) -> Unit {
    override fun invoke(selection: SelectionItem) {
        fragment.openCreatePayment(selection, id as String)
    }
}
