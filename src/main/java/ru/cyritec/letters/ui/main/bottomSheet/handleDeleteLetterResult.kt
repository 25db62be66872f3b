/*
 * Reports the result of deleting a letter to analytics and passes a message to the callback. The
 * message is null only on success, so a null argument means the letter was removed.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.letters.datasource.DeleteLetterResult

internal fun handleDeleteLetterResult(
    result: DeleteLetterResult,
    callback: (message: String?) -> Unit
) {
    when (result) {
        is DeleteLetterResult.Error -> {
            // The server's error text is wrapped in an Exception so that analytics records it with
            // the failure.
            AnalyticsUtil.errorAction(
                AnalyticsEvents.Screens.Letters.formRemove, Exception(result.errorMessage)
            )

            callback(result.errorMessage)
        }
        is DeleteLetterResult.Exception -> {

            AnalyticsUtil.errorAction(
                AnalyticsEvents.Screens.Letters.formRemove, result.exception
            )

            callback(result.exception.toString())
        }
        is DeleteLetterResult.Success -> {

            AnalyticsUtil.endAction(AnalyticsEvents.Screens.Letters.formRemove)

            callback(null)
        }
    }
}
