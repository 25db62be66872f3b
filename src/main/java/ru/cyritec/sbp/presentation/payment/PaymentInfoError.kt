package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.sbp.domain.exception.PaymentException

internal class PaymentInfoError(private val viewModel: PaymentSbpViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Flow<Unit>>, e: Throwable) {
        // Only an unregistered account gets its own screen. Any other failure shows the service
        // error with isCloseScreen set.
        viewModel._state.value = when (e) {
            is PaymentException.AccountNotRegistrationException -> PaymentSbpState.ShowAccountNotRegistration
            else -> PaymentSbpState.ShowErrorService(isCloseScreen = true)
        }
    }
}
