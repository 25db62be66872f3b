/*
 * Binds a CommonInputItem to the common input layout: title, optional image, description, text
 * field, clear button, length counter and error line. bindView fills the static views, then
 * setupInput configures the EditText and attaches a text watcher. With the default watcher, each
 * edit writes the text into item.value, runs checkInputItem over the item's checkOptions,
 * refreshes the counter and calls changeData. Errors live in item.error and are shown by showing
 * the error text and tinting the divider orange. The open methods are the points where subclasses
 * change this flow.
 */
package ru.cyritec.input_master_new.master.input_items.common

import android.annotation.SuppressLint
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ViewInputItemCommonBinding
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.base.BaseInputFragment
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.onText

/**
 * Общий шаблон для [CommonInputItemFragment]
 * Его можно переопределять и перегружать методы для изиенения логики
 */
open class CommonInputItemFragment<I : CommonInputItem>(
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewInputItemCommonBinding =
        ViewInputItemCommonBinding::inflate
) :
    BaseInputFragment<I, ViewInputItemCommonBinding>() {

    override val layoutId: Int
        get() = R.layout.view_input_item_common

    /**
     * The counter is set up after setupInput so it measures the text already placed in the field;
     * the initial error state comes from the stored item.error without re-running the checks.
     */
    override fun bindView(binding: ViewInputItemCommonBinding) {
        binding.title.text = item.title
        item.image?.let { binding.itemValueImageView.setImageResource(it) }
        binding.itemValueImageView.isVisible = item.image != null
        binding.ivClear.isVisible = false
        binding.ivClear.setOnClickListener { clearInput(binding) }
        if (item.description.isEmpty()) {
            binding.description.isVisible = false
        } else {
            binding.description.text = item.description
            binding.description.isVisible = true
        }
        setupInput(binding, binding.input)
        setupInputCounter(binding.input, binding.lengthCounter)
        if (item.error.isEmpty()) {
            onHideError(binding)
        } else {
            onShowError(binding)
        }
    }

    /**
     * Обработчик нажатия кнопки очистить поле ввода.
     */
    private fun clearInput(binding: ViewInputItemCommonBinding) {
        // The model is cleared before setText, and the text watcher attached in setupInput then
        // reacts to the emptied field as to any other edit.
        item.value = ""
        binding.input.setText("")
        changeData()
    }

    /**
     * Метод проверки модели данных
     */
    fun checkInputItem(binding: ViewInputItemCommonBinding) {
        // The first option that fails decides the shown error; if every option passes, the stored
        // error is cleared and hidden.
        item.checkOptions.firstOrNull { !it.isOk(item, parentViewModel.inputItems, true) }
            ?.let { option ->
                item.error = option.error
                onShowError(binding)
            } ?: kotlin.run {
                item.error = ""
                onHideError(binding)
            }
    }

    /**
     * Метод скрытия ошибки под строчкой ввода
     */
    open fun onHideError(binding: ViewInputItemCommonBinding) {
        binding.error.isVisible = false
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // views sharing the same background drawable.
        binding.itemDividerView.background.mutate()
            .setTint(
                ContextCompat.getColor(requireContext(), R.color.masterInputDefaultBackground)
            )

    }

    /**
     * Метод показа ошибки под строчкой ввода
     */
    open fun onShowError(binding: ViewInputItemCommonBinding) {
        binding.error.text = item.error
        binding.error.isVisible = true
        binding.itemDividerView.background.mutate()
            .setTint(
                ContextCompat.getColor(requireContext(), R.color.errorOrange)
            )
    }

    /**
     * Метод вызываемый при изменении значения в поле ввода
     */
    open fun onValueChanged(binding: ViewInputItemCommonBinding) {
        checkInputItem(binding)
        setupInputCounter(binding.input, binding.lengthCounter)
        changeData()
    }

    /**
     * Метод установки [TextWatcher] на поле ввода.
     */
    open fun setupDefaultInputWatcher(
        binding: ViewInputItemCommonBinding,
        input: EditText,
        ignoreTextWatcher: Boolean
    ) {
        // When ignoreTextWatcher is true, item.value is left unchanged, but the clear button,
        // validation, counter and changeData still run on each change.
        input.onText { text ->
            if (!ignoreTextWatcher) item.value = text
            if (item.clearButton)
                binding.ivClear.isVisible = text.isNotEmpty()
            onValueChanged(binding)
        }
    }


    /**
     * Метод настройки поля ввода полученное из [CommonInputItem]
     */
    open fun setupInput(binding: ViewInputItemCommonBinding, input: EditText) {
        input.setText(item.value)
        input.maxLines = item.maxlines
        binding.ivClear.isVisible = item.clearButton && item.value.isNotEmpty()
        input.inputType = item.inputType
        // For more than one line, the multi-line flag is added through setRawInputType on top of
        // the item's input type.
        if (item.maxlines > 1) input.setRawInputType(item.inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        // The largest maxLength among the options becomes the length filter; for example, options
        // with 20 and 50 give a 50-character limit, while a largest value of 0 adds no filter.
        item.checkOptions.maxByOrNull { it.maxLength }?.let {
            if (it.maxLength != 0) {
                // Установка ограничения когда checkOption содержит его
                input.filters = arrayOf(InputFilter.LengthFilter(it.maxLength))
            }
        }
        // Showing or closing the keyboard waits until the field is laid out.
        input.doOnLayout {
            if (item.showKeyboard()) {
                KeyboardUtils.showKeyboard(input)
                input.requestFocus()
            } else {
                KeyboardUtils.closeKeyboard(requireActivity())
            }
        }
        // The watcher is attached after setText, so filling in the initial value does not count as
        // a user change.
        setupDefaultInputWatcher(binding, input, false)
    }

    /**
     * Метод установки CharCounter на поле ввода
     */
    @SuppressLint("SetTextI18n")
    open fun setupInputCounter(text: EditText?, view: TextView?) {
        // The counter shows current length over the largest maxLength, for example "7/50", and is
        // hidden when there are no options or that maximum is 0.
        item.checkOptions.maxByOrNull { it.maxLength }?.let {
            if (it.maxLength != 0) {
                view?.isVisible = true
                view?.text = "${text?.length()}/${it.maxLength}"
            } else {
                view?.isVisible = false
            }
        } ?: kotlin.run {
            view?.isVisible = false
        }
    }

}
