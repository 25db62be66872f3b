/*
 * Handles the built registration document by passing it to the view model to sign and send, then
 * closes the analytics action named addTsp or registerUser by mode.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base_interfaces.doc.Document

class RegisterCollector(private val viewModel: RegisterFormViewModel) : FlowCollector<Document> {
    override suspend fun emit(document: Document) {
        viewModel.signAndSend(document)
        AnalyticsUtil.endAction(
            if (viewModel.isAddTspMode)
                AnalyticsEvents.Screens.SBP.Register.addTsp
            else
                AnalyticsEvents.Screens.SBP.Register.registerUser
        )
    }
}
