/*
 * Handles a failed contractor edit: it logs the error against the contractor-creation analytics
 * event, then either passes field-level errors to the view model or posts a generic error state.
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.contractors.data.entities.CreateContractorException

/**
 * Сниппет, хранящий обшую логику обработки ошибки редактирования
 */
class OnEditErrorAction(private val viewModel: CreateContractorViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        AnalyticsUtil.errorAction(AnalyticsEvents.Screens.ContractorCreation.createContractor, e)
        // Only CreateContractorException carries per-field data in arrayData; any other throwable
        // ends in Error(null), with no message.
        if (e is CreateContractorException)
            viewModel.applyFieldsErrors(e.arrayData)
        else
            viewModel._state.postValue(
                CreateContractorState.Error(null)
            )
    }
}
