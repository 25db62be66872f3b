/*
 * Starts analytics for action, loads the model for the companyId and type pair, then clears
 * filters for that type. Any exception is logged against the action and puts the model into the
 * ERROR state.
 */
package ru.cyritec.signing_documents.presentation.fragment

import ru.cyritec.analytics.domain.entity.Event
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.ui.Status

class LoadModelAction(
    private val action: Event,
    private val model: SigningDocumentsViewModel,
    private val companyId: String?,
    private val type: Int,
) {
    suspend operator fun invoke() {
        try {
            AnalyticsUtil.startAction(action)
            model.setModel(
                Pair(
                    companyId,
                    type
                ),
                true
            )
            model.baseClearFilters(type)
        } catch (e: Exception) {
            AnalyticsUtil.errorAction(action, e)
            model.changeState(Status.ERROR, true, e)
        }
    }
}
