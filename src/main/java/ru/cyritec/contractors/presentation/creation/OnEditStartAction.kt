/*
 * Start hook for a Boolean flow that begins the createContractor analytics action and then posts
 * Loading(true). OnEditEndAction later closes both.
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil

class OnEditStartAction(private val model: CreateContractorViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        AnalyticsUtil.startAction(AnalyticsEvents.Screens.ContractorCreation.createContractor)
        model._state.postValue(CreateContractorState.Loading(true))
    }
}
