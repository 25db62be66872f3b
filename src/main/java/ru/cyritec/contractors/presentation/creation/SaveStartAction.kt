/*
 * Starts a save: it opens the contractor-creation analytics action and posts Loading(true), which
 * SaveEndAction later turns off by posting Loading(false).
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil

/**
 * Сниппет, хранящий общую логику, вызываемую на старте сохранения данных
 */
class SaveStartAction(private val viewModel: CreateContractorViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        // The action opened here is the one SaveEndAction closes with endAction.
        AnalyticsUtil.startAction(AnalyticsEvents.Screens.ContractorCreation.createContractor)
        viewModel._state.postValue(
            CreateContractorState.Loading(true)
        )
    }
}
