/*
 * Renders and edits a phone item. `bindView` fills in the title, description and clear button,
 * calls `setupInput`, and then shows or hides the error based on `item.error`. `setupInput`
 * attaches `PhoneTextFormatter` and a listener that normalises the text with `originalPhone` into
 * `item.value`, validates it against `item.checkOptions` and calls `changeData`. The clear button
 * resets the field to `EMPTY_FIELD`. `isFirstEdit` makes the first shortening edit clear the whole
 * number.
 */
package ru.cyritec.input_master_new.master.input_items.phone

import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ViewInputItemCommonBinding
import ru.cyritec.input_master_new.master.input_items.base.BaseInputFragment
import ru.cyritec.mobile.kit.ui.edit.PhoneTextFormatter
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.cursorToEnd
import ru.cyritec.mobile.kit.utils.onText

open class PhoneInputItemFragment<I : PhoneInputItem>(
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewInputItemCommonBinding = ViewInputItemCommonBinding::inflate,
) : BaseInputFragment<I, ViewInputItemCommonBinding>() {

    override val layoutId = R.layout.view_input_item_common

    /**
     * Holds the divider's original drawable, captured the first time an error is shown. It stays
     * null until then, so `onHideError` leaves the divider untouched.
     */
    private var dividerBackground: Drawable? = null

    open fun onHideError(binding: ViewInputItemCommonBinding) {
        binding.error.visibility = View.GONE
        dividerBackground?.let { binding.itemDividerView.background = it }
    }

    open fun onShowError(binding: ViewInputItemCommonBinding) {
        binding.error.text = item.error
        binding.error.visibility = View.VISIBLE
        // It is captured only once, because a second error would otherwise save the error colour
        // as the "original".
        if (dividerBackground == null) dividerBackground = binding.itemDividerView.background
        binding.itemDividerView.setBackgroundResource(R.color.masterInputErrorBackground)
    }

    /**
     * The error state is updated before `changeData` is called.
     */
    open fun onValueChanged(binding: ViewInputItemCommonBinding) {
        checkInputItem(binding)
        changeData()
    }

    private fun checkInputItem(binding: ViewInputItemCommonBinding) {

        // The first failing check wins, and its message becomes the item's error. If no check
        // fails, the error is cleared and hidden.
        item.checkOptions.firstOrNull { checkParams ->
            !checkParams.isOk(item, parentViewModel.inputItems, true)
        }?.let { checkParams ->
            item.error = checkParams.error
            onShowError(binding)
        } ?: run {
            item.error = ""
            onHideError(binding)
        }
    }

    // Strips formatting and makes the number start with 7
    fun originalPhone(newValue: String): String {
        // `takeLast(11)` drops extra leading characters. For example, "+1 7 912 345 67 89" becomes
        // "179123456789" and then "79123456789". The prefix "+7 (" becomes "7".
        var newPhone = (newValue.replace("(", "").replace(")", "")
                .replace("+", "").replace("-", "")
                .replace(" ", ""))
            .takeLast(11)
        // Empty input, and numbers of at most 11 characters starting with 7, are kept as they are.
        // A leading 8 or * (at most 11 characters) has it replaced with "7". Anything else gets "7"
        // prefixed, so "9123456789" becomes "79123456789".
        if (newPhone.isNotEmpty() && (newPhone.length > 11 || newPhone.first() != '7')) {
            newPhone = when {
                newPhone.length <= 11 && newPhone.first() == '8' -> newPhone.replaceFirst("8", "7", false)
                newPhone.length <= 11 && newPhone.first() == '*' -> newPhone.replaceFirst("*", "7", false)
                else -> "7$newPhone"
            }
        }
        return newPhone
    }

    /**
     * Stays true until the first edit that shortens the normalised number; after that, the
     * automatic clear does not fire again.
     */
    private var isFirstEdit = true

    fun setupDefaultInputWatcher(
        binding: ViewInputItemCommonBinding,
        input: EditText,
        ignoreTextWatcher: Boolean
    ) {
        val phoneTextFormatter =
            PhoneTextFormatter(input)
        input.addTextChangedListener(phoneTextFormatter)
        input.onText {
            // "+7 (" is 4 characters, so the clear button only appears once something follows the
            // prefix.
            binding.ivClear.isVisible = it.length > 4
            if (isFirstEdit) {
                // The old value is normalised the same way as the new text, so the lengths compare
                // digits only. A deletion on the first edit presses clear, which resets the field
                // to `EMPTY_FIELD`.
                val oldLength = originalPhone(item.value).length
                val newLength = originalPhone(it).length
                if (oldLength > newLength) {
                    binding.ivClear.callOnClick()
                    isFirstEdit = false
                }
            }
            // When true, `item.value` is left unchanged, but validation and `changeData` still
            // run.
            if(!ignoreTextWatcher){
                item.value = originalPhone(it)
            }
            onValueChanged(binding)
        }
    }

    open fun setupInput(binding: ViewInputItemCommonBinding, input: EditText) {
        setupDefaultInputWatcher(binding, input, false)
        binding.ivClear.isVisible = item.value.isNotBlank()
        // The formatter is attached first, so the initial value passes through
        // `PhoneTextFormatter`.
        input.setText(originalPhone(item.value))
        input.post { input.cursorToEnd() }
        input.isLongClickable = false
        input.setTextIsSelectable(false)
        input.maxLines = item.maxlines
        // Because `onCreateActionMode` returns false, no selection menu opens; together with the
        // two lines above, this blocks copy and paste.
        input.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(
                mode: ActionMode?,
                menu: Menu
            ): Boolean {
                return false
            }

            override fun onPrepareActionMode(
                mode: ActionMode?,
                menu: Menu
            ): Boolean {
                return false
            }

            override fun onActionItemClicked(
                mode: ActionMode?,
                item: MenuItem
            ): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
        // Only multi-line items add the multi-line flag to the raw input type.
        if (item.maxlines > 1) {
            input.inputType = item.inputType
            input.setRawInputType(item.inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        } else {
            input.inputType = item.inputType
        }
        // Runs once the view is laid out: it either focuses the field with the keyboard open or
        // closes the keyboard.
        input.doOnLayout {
            if (item.showKeyboard()) {
                KeyboardUtils.showKeyboard(input)
                input.requestFocus()
            } else {
                KeyboardUtils.closeKeyboard(requireActivity())
            }
        }
    }

    override fun bindView(binding: ViewInputItemCommonBinding) {
        binding.title.text = item.title
        // `setupInput` later resets this visibility from `item.value`.
        binding.ivClear.isVisible = item.clearButton
        binding.itemValueImageView.isVisible = false
        // The item value and the text are reset together, with the cursor placed after the prefix.
        binding.ivClear.setOnClickListener {
            item.value = PhoneInputItemFragment.EMPTY_FIELD
            binding.input.setText(PhoneInputItemFragment.EMPTY_FIELD)
            binding.input.cursorToEnd()
            changeData()
        }
        if (item.description.isEmpty()) {
            binding.description.visibility = View.GONE
        } else {
            binding.description.text = item.description
            binding.description.visibility = View.VISIBLE
        }
        val input = binding.input
        setupInput(binding, input)
        // This runs after `setupInput`, so the error shown matches the item's current error.
        if (item.error.isEmpty()) {
            onHideError(binding)
        } else {
            onShowError(binding)
        }
    }

    companion object {
        const val EMPTY_FIELD = "+7 ("
    }
}
