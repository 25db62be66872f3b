/*
 * Builds shareable text for one network log item from a string resource template. shareText passes
 * fields to the template in a fixed order. Text fields go through transformField, and the status
 * goes through transformResult; both read localized strings from the held Context.
 */
package ru.cyritec.debug.domain.interactor

import android.content.Context
import ru.cyritec.debug.R
import ru.cyritec.debug.domain.entity.LogItem
import ru.cyritec.debug.domain.entity.LogNetwork

class GetShareLogNetworkUseCase constructor(private val context: Context) {

    companion object {

        /**
         * Passed as the final format argument, so its position must match the template.
         */
        private const val DELETE_LATE_CHARS = "2191"
    }

    private fun transformField(field: String): String {
        // Empty text and the literal "Empty body" both become the localized empty placeholder;
        // other values pass through unchanged.
        return when (field.isEmpty() || field == "Empty body") {
            true -> {
                context.getString(R.string.debug_logs_preview_field_empty)
            }

            else -> {
                field
            }
        }
    }

    private fun transformResult(item: LogItem): String {
        // The when covers all three statuses, so adding a status breaks compilation here.
        val resultId = when (item.status) {
            LogNetwork.Status.SUCCESS -> R.string.debug_logs_preview_result_success
            LogNetwork.Status.ERROR -> R.string.debug_logs_preview_result_error
            LogNetwork.Status.PROCESSING -> R.string.debug_logs_preview_result_processing
        }

        return context.getString(resultId)
    }

    fun shareText(item: LogItem): String {
        val template = R.string.debug_logs_item_format_share

        return context.getString(
            template,
            transformResult(item),
            item.request.url,
            item.request.method,
            transformField(item.request.query),
            item.request.headers,
            transformField(item.request.body),
            item.response?.code?.toString() ?: "",
            transformField(item.response?.body ?: ""),
            transformField(item.response?.headers ?: ""),
            item.startDateTime,
            item.endDateTime,
            transformField(item.duration),
            transformField(item.systemError),
            DELETE_LATE_CHARS
        )
    }
}
