/*
 * Handles a failed registration by turning the error into a message, updating the view model, and
 * reporting the message to analytics under the mode's action name.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.sbp.domain.exception.RegisterException

// Catch handler of the registration flow.
class RegisterFailure(private val viewModel: RegisterFormViewModel) :
    suspend (FlowCollector<Document>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Document>, error: Throwable) {
        val errorMessage: String = when (error) {
            is RegisterException -> {
                // Field errors are applied to the form instead of posting an Error state, and the
                // array's text is kept only for analytics.
                val data = error.arrayData.toString()
                with(viewModel) { error.arrayData.applyFieldsErrors() }
                data
            }
            else -> {
                // A null message becomes an empty string both in the state and in the analytics
                // exception.
                viewModel._state.postValue(RegisterState.Error(error.message ?: ""))
                error.message ?: ""
            }
        }

        if (viewModel.isAddTspMode)
            AnalyticsUtil.errorAction(
                AnalyticsEvents.Screens.SBP.Register.addTsp,
                Exception(errorMessage)
            )
        else
            AnalyticsUtil.errorAction(
                AnalyticsEvents.Screens.SBP.Register.registerUser,
                Exception(errorMessage)
            )
    }
}
