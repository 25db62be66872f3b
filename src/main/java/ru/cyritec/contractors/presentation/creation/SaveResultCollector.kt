/*
 * Collects the Boolean save result: each emission sends the success analytics action, and only a
 * true value posts the Succeed state.
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil

/**
 * Сниппет, обрабатывающий результат сохранения
 */
class SaveResultCollector(private val viewModel: CreateContractorViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.ContractorCreation.createContractorSuccess)
        // A false value sends the success event but leaves the state unchanged.
        if (value)
            viewModel._state.postValue(
                CreateContractorState.Succeed
            )
    }
}
