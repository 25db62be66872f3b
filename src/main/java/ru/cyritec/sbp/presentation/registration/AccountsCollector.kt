/*
 * Takes account lists emitted by a flow, stores non-empty ones in the view model's map under this
 * company ID, marks the accounts part loaded, and rebinds the form only for a user-made selection.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base_interfaces.accounts.Account

class AccountsCollector(
    private val model: RegisterFormViewModel,
    private val companyId: String,
    private val selectedByUser: Boolean
) : FlowCollector<List<Account>> {
    override suspend fun emit(value: List<Account>) {
        // An empty list does not overwrite an earlier entry for this company.
        if (value.isNotEmpty()) {
            model.accountsMap[companyId] = value
        }
        model.onPartLoaded("accounts")
        if (selectedByUser) {
            model.onBindForm()
        }
    }
}
