/*
 * Completion hook for a Boolean flow. After a 500 ms delay it ends the createContractor analytics
 * action and posts Loading(false), whether or not error is null.
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil

class OnEditEndAction(private val model: CreateContractorViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, error: Throwable?) {
        delay(500)
        AnalyticsUtil.endAction(AnalyticsEvents.Screens.ContractorCreation.createContractor)
        model._state.postValue(CreateContractorState.Loading(false))
    }
}
