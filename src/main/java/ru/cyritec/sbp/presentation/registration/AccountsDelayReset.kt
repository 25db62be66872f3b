/*
 * Shaped as a flow completion handler: after a 100 ms pause it posts Loading(false) to the view
 * model, but only when the user made the selection.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base_interfaces.accounts.Account

class AccountsDelayReset(private val selectedByUser: Boolean, private val model: RegisterFormViewModel) :
    suspend (FlowCollector<List<Account>>, Throwable?) -> Unit {
    /**
     * The throwable is ignored, so the same reset runs whether the flow finished normally or with
     * an error.
     */
    override suspend operator fun invoke(collector: FlowCollector<List<Account>>, throwable: Throwable?) {
        delay(100)
        if (selectedByUser) {
            model._state.postValue(RegisterState.Loading(false))
        }
    }
}
