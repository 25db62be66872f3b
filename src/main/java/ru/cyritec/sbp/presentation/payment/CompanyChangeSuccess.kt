/*
 * Applies the accounts loaded after a company change to the form, then publishes the form's items
 * as the screen state.
 */
package ru.cyritec.sbp.presentation.payment

import ru.cyritec.base_interfaces.accounts.Account

internal class CompanyChangeSuccess(private val viewModel: PaymentSbpViewModel) {
    suspend operator fun invoke(v: List<Account>) {
        viewModel.bindForm.setAccountList(v)
        viewModel._state.value = PaymentSbpState.SetForms(viewModel.bindForm.itemsForm)
    }
}
