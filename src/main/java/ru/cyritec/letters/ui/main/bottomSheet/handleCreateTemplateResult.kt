/*
 * Turns the result of creating a letter template into an analytics event and a message for the
 * user. Each result type either ends or fails the formTemplate analytics action, then calls the
 * callback once with a message and a success flag. The flag is true only for Success.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import java.io.EOFException

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.letters.R
import ru.cyritec.letters.datasource.CreateLetterTemplateResult

internal fun handleCreateTemplateResult(
    viewModel: LettersDetailViewModel,
    result: CreateLetterTemplateResult,
    callback: (message: String, success: Boolean) -> Unit
) {

    when (result) {
        is CreateLetterTemplateResult.Success -> {

            AnalyticsUtil.endAction(AnalyticsEvents.Screens.Letters.formTemplate)

            callback(viewModel.app.getString(R.string.operation_message_created_temp), true)

        }
        is CreateLetterTemplateResult.Error -> {

            AnalyticsUtil.errorAction(
                AnalyticsEvents.Screens.Letters.formTemplate, Exception()
            )

            callback(result.errorMessage, false)

        }
        is CreateLetterTemplateResult.Exception -> {

            AnalyticsUtil.errorAction(
                AnalyticsEvents.Screens.Letters.formTemplate, result.exception
            )

            // An EOFException gets the localized server-error text. Any other exception is shown
            // through its toString, which is the class name followed by its message when there is
            // one.
            val message = when (result.exception) {
                is EOFException -> viewModel.app.getString(R.string.dialog_error_server)
                else -> result.exception.toString()
            }

            callback(message, false)

        }
    }

}
