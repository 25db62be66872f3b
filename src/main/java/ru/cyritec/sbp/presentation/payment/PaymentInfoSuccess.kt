/*
 * Stores the loaded companies, banks and accounts in the view model, checks the current payment
 * account again, and returns a flow of one item.
 */
package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.sbp.domain.entity.BankDetails

internal class PaymentInfoSuccess(private val viewModel: PaymentSbpViewModel) {
    suspend operator fun invoke(
        companies: List<CompanyData>,
        banks: List<BankDetails>,
        accounts: List<Account>,
    ): Flow<Unit> {
        viewModel.companies.value = companies
        viewModel.banks.value = banks
        viewModel.accounts.value = accounts
        // Runs only after companies, banks and accounts are stored, so those values are current
        // when checkAccount runs.
        viewModel.checkAccount(viewModel.accountPayment.value)
        // flowOf(Unit) emits a single Unit and then completes.
        return flowOf(Unit)
    }
}
