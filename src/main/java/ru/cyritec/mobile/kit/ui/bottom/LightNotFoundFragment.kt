/*
 * Shows a light themed bottom sheet whose single text view holds one styled string: an enlarged
 * bold title, a content paragraph, then five point lines, each with its first character in red. A
 * close button dismisses the sheet.
 */
package ru.cyritec.mobile.kit.ui.bottom

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ViewBottomLightNotFoundBinding

class LightNotFoundFragment : BaseSheetDialogFragment() {

    companion object {

        const val TAG = "LightNotFoundFragment"

        /**
         * The order of this list sets the order of the points in the message.
         */
        private val circles = listOf(
            R.string.item_inn_check_note_found_point_1,
            R.string.item_inn_check_note_found_point_2,
            R.string.item_inn_check_note_found_point_3,
            R.string.item_inn_check_note_found_point_4,
            R.string.item_inn_check_note_found_point_5
        )

        fun newInstance(): LightNotFoundFragment = LightNotFoundFragment()

    }

    private val binding: ViewBottomLightNotFoundBinding by viewBinding(ViewBottomLightNotFoundBinding::bind)

    override val layoutId: Int = R.layout.view_bottom_light_not_found

    override fun getTheme() = R.style.LightBottomSheetDialogTheme

    override fun initUi(view: View) {

        with(binding.txtMessage) {
            val title = getString(R.string.item_inn_check_note_found_title)
            val spannable = SpannableStringBuilder(title).apply {
                // Both spans cover only the title, because length is read before anything is
                // appended. Exclusive-exclusive bounds keep later text from joining them; for
                // example, a 10-character title gets bold, 1.13x size on 0..10.
                setSpan(RelativeSizeSpan(1.13f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannable.append('\n')
            spannable.append(
                SpannableString(getString(R.string.item_inn_check_note_found_content))
            )
            spannable.append('\n')
            for (circle in circles) {
                val redStr = SpannableString(getString(circle))
                // The colour covers index 0 to 1, only the first character of each point. A point
                // string must therefore be non-empty, or setSpan throws.
                redStr.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.mainRed)),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.append(redStr)
                // Every point ends with a line break, so the text ends with a trailing newline.
                spannable.append('\n')
            }
            text = spannable
        }

        // dismissAllowingStateLoss still closes after the state has been saved. It bypasses
        // onCollapsed, so the close listener is not invoked.
        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }

    }

}
