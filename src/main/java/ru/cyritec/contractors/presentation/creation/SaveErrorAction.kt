/*
 * Handles a failed save: it logs the error on the contractor-creation analytics event, then either
 * routes field errors to the view model or posts a generic error state.
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.contractors.data.entities.CreateContractorException

/**
 * Сниппет, хранящий обшую логику обработки ошибки сохранения
 */
class SaveErrorAction(private val viewModel: CreateContractorViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        AnalyticsUtil.errorAction(AnalyticsEvents.Screens.ContractorCreation.createContractor, e)
        // Field errors come only from CreateContractorException.arrayData; every other throwable
        // gives Error(null).
        if (e is CreateContractorException)
            viewModel.applyFieldsErrors(e.arrayData)
        else
            viewModel._state.postValue(
                CreateContractorState.Error(null)
            )
    }
}
