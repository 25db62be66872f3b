/*
 * Handles a failure of the company-change account flow by setting the screen state to an error
 * that carries the server error string, whatever the exception is.
 */
package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.sbp.R

internal class CompanyChangeError(private val viewModel: PaymentSbpViewModel) {
    suspend operator fun invoke(collector: FlowCollector<List<Account>>, e: Throwable) {
        viewModel._state.value =
            PaymentSbpState.ShowError(viewModel.resourceHelper.getString(R.string.dialog_error_server))
    }
}
