/*
 * Binds a text input to a searchable list of variants. Typing is debounced, and once the trimmed
 * text reaches three characters the host is asked for results through callback; shorter text
 * empties the list instead. Tapping a list entry stores it as item.selectedVariant, writes its
 * value into the field and reports it through onSelected. Around every programmatic setText the
 * current textWatcher is removed and a new one is built afterwards, so filling the field does not
 * start a search or drop the selection. bindView creates adapter and textWatcher, so it must run
 * before updateItems or any watcher code.
 */
package ru.cyritec.input_master_new.master.input_items.list.dynamic

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ViewInputItemListBinding
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.base.BaseInputFragment
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListInputItemAdapter
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.TextUtils
import ru.cyritec.mobile.kit.utils.TextUtils.debounceTextChanges

open class DynamicListInputItemFragment<I : DynamicListInputItem>(
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewInputItemListBinding =
        ViewInputItemListBinding::inflate
) : BaseInputFragment<I, ViewInputItemListBinding>() {
    @LayoutRes
    override val layoutId: Int = R.layout.view_input_item_list

    /**
     * Receives the untrimmed input text. Within this class item.list is only ever reset to empty,
     * so results must come from whoever handles this callback.
     */
    var callback: ((String) -> Unit)? = null
    var onSelected: ((ListItem) -> Unit)? = null
    private lateinit var adapter: ListInputItemAdapter

    /**
     * Kept so it can be detached before the field is filled by code. Each setupInputWatcher call
     * replaces it with a new instance.
     */
    private lateinit var textWatcher: TextWatcher

    @SuppressLint("SetTextI18n")
    private fun setupInputCounter(input: EditText?, counter: TextView?) {
        input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // The fold keeps the first option with the largest maxLength, since ties fail the
            // strict less-than. For example, limits 20, 50 and 50 pick the first 50, so 12 typed
            // characters show "12/50".
            override fun afterTextChanged(editable: Editable?) {

                // The check option with the largest max length defines the counter limit
                val maxLengthItem =
                    item.checkOptions.fold(null as BaseCheckOption?) { acc, item ->
                        val maxLength = item.maxLength

                        if (acc == null) {
                            item
                        } else {
                            if (acc.maxLength < maxLength) item else acc
                        }
                    }

                // With no check options, or a largest limit of 0, the counter is hidden.
                if (maxLengthItem != null) {
                    if (maxLengthItem.maxLength != 0) {
                        counter?.isVisible = true
                        counter?.text =
                            "${input?.length()}/${maxLengthItem.maxLength}"
                    } else {
                        counter?.isGone = true
                    }
                } else {
                    counter?.isGone = true
                }


            }
        })
    }

    private fun setupInputWatcher(binding: ViewInputItemListBinding) {
        // The subtitle is hidden on each debounced change because edited text no longer matches
        // the chosen variant's description.
        textWatcher = binding.input.debounceTextChanges(500L) { text ->
            binding.ivClear.visibility =
                if (text.isNotBlank()) View.VISIBLE else View.GONE
            binding.subtitle.isGone = true
            onTextChanged(text)
        }
    }

    /**
     * The selection is dropped before the length test. The stored value is trimmed, but the
     * callback gets the raw text. For example, " ab " trims to 2 characters, so the list is
     * cleared.
     */
    open fun onTextChanged(text: String) {
        item.selectedVariant = null
        item.value = text.trim()
        // Search is requested only after at least 3 meaningful characters
        if (text.trim().length >= 3) {
            callback?.invoke(text)
        } else {
            item.list = listOf()
            updateItems()
        }
    }

    open fun setupInput(binding: ViewInputItemListBinding, input: EditText) {
        input.setText(item.value)
        input.maxLines = item.maxlines

        // This visibility is overwritten later in bindView by the selectedVariant check.
        binding.ivClear.isGone = !item.clearButton || item.value.isEmpty()
        if (item.maxlines > 1) {
            input.inputType = item.inputType
            // The multi-line flag is added only to the raw type, and only when more than one line
            // is allowed.
            input.setRawInputType(item.inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        } else {
            input.inputType = item.inputType
        }

        val maxLengthItem =
            item.checkOptions.fold(null as BaseCheckOption?) { acc, item ->
                val maxLength = item.maxLength

                if (acc == null) {
                    item
                } else {
                    if (acc.maxLength < maxLength) item else acc
                }
            }

        // No length filter is set when the largest limit is 0.
        if (maxLengthItem != null) {
            if (maxLengthItem.maxLength != 0) {
                input.filters = arrayOf(InputFilter.LengthFilter(maxLengthItem.maxLength))
            }
        }

        // Waits for layout so the view is attached before the keyboard is shown or closed.
        input.doOnLayout {
            if (item.showKeyboard()) {
                KeyboardUtils.showKeyboard(input)
                input.requestFocus()
            } else {
                KeyboardUtils.closeKeyboard(requireActivity())
            }
        }
    }

    open fun updateItems() {
        adapter.setItems(item.list, item.selectedVariant)
    }

    override fun bindView(binding: ViewInputItemListBinding) {
        // Without removing the watcher first, the setText below would reach onTextChanged, which
        // clears selectedVariant. When selectionValue is null, item.value is left unchanged but
        // the field shows the title.
        adapter = ListInputItemAdapter { selectedItem ->
            binding.input.removeTextChangedListener(textWatcher)
            item.selectedVariant = selectedItem
            item.error = ""

            val selectedItemValue = selectedItem.selectionValue

            if (selectedItemValue != null) {
                item.value = selectedItemValue
            }

            binding.input.setText(selectedItemValue ?: selectedItem.title)

            if (item.withSubtitleInMaster) {
                binding.subtitle.text = selectedItem.description
                binding.subtitle.isGone = selectedItem.description.isEmpty()
            }

            // Moves the cursor to the end of the inserted text.
            binding.input.setSelection(binding.input.length())

            updateItems()
            changeData()

            onSelected?.invoke(selectedItem)

            setupInputWatcher(binding)
        }

        binding.title.text = item.title
        binding.recyclerView.adapter = adapter

        setupInput(binding, binding.input)
        setupInputWatcher(binding)
        setupInputCounter(binding.input, binding.lengthCounter)

        // The clear button starts visible only when a variant is already selected.
        binding.ivClear.isGone = item.selectedVariant == null

        // The watcher stays attached here, so emptying the field also goes through the debounced
        // handler.
        binding.ivClear.setOnClickListener {
            item.selectedVariant = null
            item.value = ""
            binding.input.setText("")
            changeData()
        }

        updateItems()

        // Restores a selection made before the view was rebuilt, using the same detach-and-rebuild
        // order as the adapter handler.
        val selectedVariant = item.selectedVariant
        if (selectedVariant != null) {
            binding.input.removeTextChangedListener(textWatcher)
            binding.input.setText(
                selectedVariant.selectionValue ?: selectedVariant.title
            )
            setupInputWatcher(binding)

            if (item.withSubtitleInMaster) {
                binding.subtitle.text = selectedVariant.description
                binding.subtitle.isGone = selectedVariant.description.isEmpty()
            }
        } else {
            // Without a selection, the field is filled with the stored value while the watcher is
            // still attached.
            binding.input.setText(item.value)
        }
    }
}
