/*
 * Collects the Boolean result of an edit. Every emitted value sends the success analytics action,
 * and only true posts SucceedEdit carrying the contractor supplied at construction.
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.contractors.model.Contractor

/**
 * Сниппет, обрабатывающий результат редактирования.
 * [updatedContractor] - отредактированный подрядчик, передаваемый в состояние успешного редактирования
 */
class OnEditResultCollector(
    private val viewModel: CreateContractorViewModel,
    private val updatedContractor: Contractor
            ) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.ContractorCreation.createContractorSuccess)
        // A false value posts nothing and leaves the state unchanged, although the success event
        // above has already been sent.
        if (value)
            viewModel._state.postValue(
                CreateContractorState.SucceedEdit(updatedContractor)
            )
    }
}
