/*
 * Footer row showing a spannable message whose date spans call the listener's onDateClick,
 * dropping taps that arrive within 1200 ms of the last accepted one.
 */
package ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items

import android.os.SystemClock
import android.text.SpannableString
import android.text.method.LinkMovementMethod

import kotlin.math.abs

import ru.cyritec.common_ui_operation_adapter.databinding.FooterOperationBinding
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.DateClickSpan
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.OperationAdapterNew

data class MessageItem(
    val spannableString: SpannableString
) : BaseItem<FooterOperationBinding>(Types.Message.ordinal) {

    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds; shared by all spans of this
     * item.
     */
    private var lastTimeStamp = 0L

    override fun bind(
        binding: FooterOperationBinding,
        position: Int,
        listener: OperationAdapterNew.OperationAccountListener
    ) {
        val spans: Array<DateClickSpan> =
            spannableString.getSpans(0, spannableString.length, DateClickSpan::class.java)
        spans.forEach { span ->
            span.setupClickListener {
                val scope = SystemClock.elapsedRealtime()
                // Example: accepted tap at 5000, next at 5900 gives 900 < 1200 and is dropped; a
                // tap at 6300 gives 1300 and passes.
                if (abs(lastTimeStamp - scope) < 1200) {
                    return@setupClickListener
                }
                lastTimeStamp = scope
                listener.onDateClick()
            }
        }

        binding.txtMore.text = spannableString
        // Needed for the click spans in the text to receive taps.
        binding.txtMore.movementMethod = LinkMovementMethod()
    }

}
