/*
 * Shows a bottom sheet in which the user edits a single email address or phone number and returns
 * it through OnInfoListener. newInstance stores the title, text, initial value and input type in
 * fields. initUi then wires the close and save buttons, adds a mask for phones, and re-checks the
 * text on each change to enable Save. Saving passes the field text to the listener and dismisses
 * the dialog.
 */
package ru.cyritec.cards.presentation.fragment.sheet

import android.telephony.PhoneNumberUtils
import android.text.InputType
import android.util.Patterns
import android.view.View

import androidx.annotation.StringRes

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.tinkoff.decoro.MaskDescriptor
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.DescriptorFormatWatcher
import ru.cyritec.cards.R
import ru.cyritec.cards.databinding.FragmentMakeInfoValueSheetBinding
import ru.cyritec.input_master.data.items.MaskedNumberInputItem
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.onText
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class InfoMakeSheetFragment : BaseSheetDialogFragment() {

    companion object {

        const val TAG = "InfoMakeSheetFragment"

        /**
         * Values are kept in plain fields rather than arguments, and textInput decides both the
         * validation and the keyboard type used below.
         */
        fun newInstance(
            @StringRes hint: Int,
            @StringRes content: Int,
            value: String?,
            textInput: Int,
            listener: OnInfoListener? = null
        ) = InfoMakeSheetFragment().apply {
            this.value = value
            this.textInput = textInput
            this.hint = hint
            this.content = content
            this.listener = listener
        }
    }

    private var listener: OnInfoListener? = null
    private var value: String? = null

    private val binding by viewBinding(FragmentMakeInfoValueSheetBinding::bind)

    /**
     * Content, hint and textInput default to the email variant when newInstance does not override
     * them.
     */
    @StringRes
    private var content: Int = R.string.cards_info_make_email_content

    @StringRes
    private var hint: Int = R.string.cards_info_make_value_email

    private var textInput: Int = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

    /**
     * The mask descriptor starts with a single predefined slot, and the watcher is used only in
     * phone mode.
     */
    private var maskWatcher: DescriptorFormatWatcher =
        DescriptorFormatWatcher(
            UnderscoreDigitSlotsParser(),
            true,
            MaskDescriptor().apply { setSlots(PredefinedSlots.SINGLE_SLOT) }
        )

    override val layoutId: Int = R.layout.fragment_make_info_value_sheet

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun initUi(view: View) {
        with(binding) {
            imgClose.setDebouncedClickListener {
                dialog?.dismiss()
            }

            txtTitle.setText(hint)

            tvContent.setText(content)

            // Sends the text as displayed, mask characters included, not the digit-only form used
            // for validation.
            btnSave.setDebouncedClickListener {
                listener?.onClose(edtValue.text?.toString())
                dialog?.dismiss()
            }

            if (textInput == InputType.TYPE_CLASS_PHONE) {
                MaskedNumberInputItem().apply {
                    initMaskInMaster(maskWatcher, edtValue)
                }
            }

            // The watcher is added before setText below, so if it reacts to that call the
            // prefilled value sets the button state too.
            edtValue onText { text ->
                btnSave.isEnabled = when (textInput) {
                    // Only digits are checked. For example, "+7 (912) 345-67-89" becomes
                    // "79123456789" before the phone check, and empty text fails.
                    InputType.TYPE_CLASS_PHONE -> PhoneNumberUtils.isGlobalPhoneNumber(text.filter { it.isDigit() })
                    // Any textInput other than phone or email leaves Save disabled after each
                    // change.
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS -> text.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(
                        text
                    ).matches()
                    else -> false
                }
            }

            edtValue.setText(value)
            // An email variation flag alone has no input class, so it is combined with
            // TYPE_CLASS_TEXT. Other values are applied as given.
            edtValue.inputType = if (textInput == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                InputType.TYPE_CLASS_TEXT or textInput
            } else {
                textInput
            }
        }
    }

    interface OnInfoListener {
        fun onClose(value: String?)
    }
}
