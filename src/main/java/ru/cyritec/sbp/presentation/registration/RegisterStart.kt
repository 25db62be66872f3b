/*
 * Runs when the registration flow starts: it posts the loading state and opens the analytics
 * action that RegisterCollector ends or RegisterFailure reports an error on.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base_interfaces.doc.Document

// Start handler of the registration flow.
class RegisterStart(private val viewModel: RegisterFormViewModel) :
    suspend (FlowCollector<Document>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Document>) {
        viewModel._state.postValue(RegisterState.Loading(true))
        // This name must match the one chosen by isAddTspMode in the end and error calls.
        AnalyticsUtil.startAction(
            if (viewModel.isAddTspMode)
                AnalyticsEvents.Screens.SBP.Register.addTsp
            else
                AnalyticsEvents.Screens.SBP.Register.registerUser
        )
    }
}
