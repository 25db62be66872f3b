/*
 * Handles the result of a save-type status change. It hides progress, then shows a non-empty
 * message or opens the status dialog for the operation.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION

internal class SaveButtonResultHandler(
    private val fragment: OperationBottomSheetFragment,
    private val operation: CHANGE_OPERATION
) : Function2<String, Boolean, Unit> {

    override operator fun invoke(msg: String, isError: Boolean) {
        fragment.setProgressVisibility(false)
        // Only SUBS_AND_SEND closes the sign analytics action, either as an error wrapping the
        // message or as a normal end.
        if (operation == CHANGE_OPERATION.SUBS_AND_SEND) {
            if (msg.isNotEmpty()) {
                AnalyticsUtil.errorAction(
                    AnalyticsEvents.Screens.Main.sign,
                    Exception(msg)
                )
            } else {
                AnalyticsUtil.endAction(AnalyticsEvents.Screens.Main.sign)
            }
        }
        // isError is never read here, so an empty message alone means success.
        if (msg.isNotEmpty()) {
            fragment.showMessage(msg, true)
        } else {
            fragment.showChangeStatusDialog(operation)
        }
    }
}
