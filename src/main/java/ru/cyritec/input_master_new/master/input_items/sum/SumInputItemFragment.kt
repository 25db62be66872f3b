/*
 * Displays and edits a money amount for a SumInputItem, with an optional clear button,
 * description, length counter and error line. bindView fills the static views and calls
 * setupInput, which shows the stored value via getSum, blocks the selection menu, applies a
 * digits-and-separator filter, shows or hides the keyboard after layout, and attaches the text
 * watcher. On each edit the watcher turns dots into commas, rejects text longer than nine
 * characters, and inserts a comma after six integer digits. It then stores the result in
 * item.value, and onValueChanged re-validates, refreshes the counter and calls changeData.
 */
package ru.cyritec.input_master_new.master.input_items.sum

import android.annotation.SuppressLint
import android.text.InputType
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.input_master.util.RegExpInputFilter
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ViewInputItemCommonBinding
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.base.BaseInputFragment
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.cursorToEnd
import ru.cyritec.mobile.kit.utils.onText

/**
 * Open and generic over the item type so subclasses can override setupInput and the error and
 * change hooks while keeping the common layout.
 */
open class SumInputItemFragment<I : SumInputItem>(
    override val bindingInflater: (inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) -> ViewInputItemCommonBinding = ViewInputItemCommonBinding::inflate,
) :
    BaseInputFragment<I, ViewInputItemCommonBinding>() {

    override val layoutId: Int
        get() = R.layout.view_input_item_common

    /**
     * Reads the stored text with commas turned into dots, so "12,5" parses as 12.5; unparseable
     * text formats as 0.0. An empty value returns "" instead of a formatted zero, and spaces are
     * stripped from the formatted result.
     */
    private fun getSum(): String {
        if (item.value.isNotEmpty()) {
            val value = item.value.replace(",", ".").toDoubleOrNull() ?: 0.0
            return CurrencyUtil.getSumFormat(value).replace(" ", "")
        }
        return ""
    }

    override fun bindView(binding: ViewInputItemCommonBinding) {
        binding.title.setText(item.title)
        binding.itemValueImageView.setImageResource(item.image)
        binding.itemValueImageView.visibility = View.VISIBLE
        binding.ivClear.visibility = if (item.clearButton) View.VISIBLE else View.GONE
        // Clears the model before the field, then reports the change through changeData.
        binding.ivClear.setOnClickListener {
            item.value = ""
            binding.input.setText("")
            changeData()
        }
        with(binding.description) {
            if (item.description.isEmpty()) {
                visibility = View.GONE
            } else {
                text = item.description
                visibility = View.VISIBLE
            }
        }
        setupInput(binding, binding.input)
        setupInputCounter(binding.input, binding.lengthCounter)

        if (item.error.isEmpty()) {
            onHideError(binding)
        } else {
            onShowError(binding)
        }
    }

    fun setupDefaultInputWatcher(
        binding: ViewInputItemCommonBinding,
        input: EditText,
        ignoreTextWatcher: Boolean
    ) {
        input.onText {
            var enteredSum = it
            var newSum = enteredSum
            // enteredSum keeps the original text, so the later checks still see the dot while
            // newSum carries the comma version.
            if (enteredSum.contains(".")) {
                newSum = enteredSum.replace(".", ",")
                input.setText(newSum)
                input.cursorToEnd()
            }
            // Text over nine characters is replaced by the last stored value, and the early return
            // means the rejected text never reaches item.value.
            if (enteredSum.length > 9) {
                input.setText(item.value)
                input.cursorToEnd()
                return@onText
            }
            binding.ivClear.visibility = if (enteredSum.isBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // After six integer digits a decimal comma is added automatically
            if (enteredSum.length == 6) {
                // Only applies while the stored value has no comma: typing "123456" stores and
                // shows "123456,". This write happens even when ignoreTextWatcher is true.
                if (!item.value.contains(',')) {
                    if (!enteredSum.contains(',')) {
                        enteredSum += ","
                    }
                    item.value = enteredSum
                    input.setText(enteredSum)
                    input.cursorToEnd()
                    newSum = enteredSum
                }
            }
            // Seven characters without a comma, for example "1234567", are split into "123456,7".
            if (newSum.length == 7) {
                if (newSum.all { char -> char != ',' }) {
                    newSum =
                        "${newSum.substring(0, 6)},${newSum.substring(6, 7)}"
                    input.setText(newSum)
                    input.cursorToEnd()
                }
            }
            // With ignoreTextWatcher set, the value is not stored here, but validation and
            // changeData still run.
            if (!ignoreTextWatcher) {
                item.value = newSum
            }
            onValueChanged(binding)
        }
    }

    open fun setupInput(view: ViewInputItemCommonBinding, input: EditText) {
        view.ivClear.isVisible = item.value.isNotBlank()
        val sum = getSum()
        input.setText(sum)
        input.isLongClickable = false
        input.setTextIsSelectable(false)
        input.setMaxLines(item.maxlines)

        // Posting defers the cursor move until after the field has applied the new text.
        input.post { input.cursorToEnd() }
        // Every callback returns false, so no selection action mode starts; together with
        // long-click being off, this keeps the copy and paste menu away.
        input.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(
                mode: ActionMode?,
                item: MenuItem,
            ) = false

            override fun onDestroyActionMode(mode: ActionMode?) {
            }

        }

        // The multi-line flag is added to the raw input type only when more than one line is
        // allowed.
        if (item.maxlines > 1) {
            input.inputType = item.inputType
            input.setRawInputType(item.inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        } else input.inputType = item.inputType

        // Accepts digits, optionally followed by one comma or dot and one or two more digits.
        input.filters = arrayOf(RegExpInputFilter("[0-9]+([,.][0-9][0-9]?)?"))
        // Waits for the first layout so the keyboard is shown for a view that is already attached.
        input.doOnLayout {
            if (item.showKeyboard()) {
                KeyboardUtils.showKeyboard(input)
                input.requestFocus()
            } else {
                KeyboardUtils.closeKeyboard(requireActivity())
            }
        }
        setupDefaultInputWatcher(view, input, false)
    }

    @SuppressLint("SetTextI18n")
    private fun setupInputCounter(text: EditText?, view: TextView?) {
        // Uses the largest maxLength among the check options. With no options, or a largest value
        // of 0, the counter is hidden; otherwise it shows, for example, "4/10".
        val maxLengthCheckOption: BaseCheckOption? =
            item.checkOptions.maxByOrNull { it.maxLength }
        val hasCounter: Boolean = maxLengthCheckOption != null && maxLengthCheckOption.maxLength != 0
        if (hasCounter) {
            view?.visibility = View.VISIBLE
            view?.text = "${text?.length()}/${maxLengthCheckOption!!.maxLength}"
        } else {
            view?.visibility = View.GONE
        }
    }

    open fun onShowError(binding: ViewInputItemCommonBinding) {
        binding.error.text = item.error
        binding.error.visibility = View.VISIBLE
        binding.itemDividerView.setBackgroundResource(R.color.masterInputErrorBackground)
    }

    open fun onHideError(binding: ViewInputItemCommonBinding) {
        binding.error.visibility = View.GONE
        binding.itemDividerView.setBackgroundResource(R.color.masterInputDefaultBackground)
    }

    /**
     * Validates first so the error state is current before the counter refresh and changeData.
     */
    open fun onValueChanged(binding: ViewInputItemCommonBinding) {
        checkInputItem(binding)
        setupInputCounter(binding.input, binding.lengthCounter)
        changeData()
    }

    /**
     * The first failing option supplies the error. isOk receives every item from parentViewModel,
     * so a check can depend on other inputs. When all options pass, the error is cleared.
     */
    fun checkInputItem(binding: ViewInputItemCommonBinding) {
        val error = item.checkOptions
            .firstOrNull { option -> !option.isOk(item, parentViewModel.inputItems, true) }
        if (error != null) {
            item.error = error.error
            onShowError(binding)
        } else {
            item.error = ""
            onHideError(binding)
        }
    }
}
