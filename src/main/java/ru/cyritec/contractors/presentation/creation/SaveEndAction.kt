/*
 * Runs when saving finishes, with or without a throwable: after a 500 ms pause it closes the
 * analytics action and posts Loading(false).
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil

/**
 * Сниппет, хранящий общую логику, вызываемую на финише сохранения данных
 */
class SaveEndAction(private val viewModel: CreateContractorViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, e: Throwable?) {
        // Loading(false) is posted only after this pause, so it follows any state posted earlier
        // by the result or error handlers.
        delay(500)
        AnalyticsUtil.endAction(AnalyticsEvents.Screens.ContractorCreation.createContractor)
        viewModel._state.postValue(
            CreateContractorState.Loading(false)
        )
    }
}
