/*
 * Edits a ListInputItem by showing its entries in a RecyclerView and, when withSearch is on,
 * filtering them as the user types. Tapping an entry stores it in item.selectedVariant, clears
 * item.error, shows its title and description, calls the optional listener and then changeData.
 * Typed text goes to onTextChanged, which drops the selection when the text is no longer an exact
 * title. The clear icon resets both the selection and item.value.
 */
package ru.cyritec.input_master_new.master.input_items.list

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ViewInputItemListBinding
import ru.cyritec.input_master_new.master.input_items.base.BaseInputFragment
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListInputItemAdapter
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem

open class ListInputItemFragment<I : ListInputItem>(
    override val bindingInflater: (
        inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
    ) -> ViewInputItemListBinding = ViewInputItemListBinding::inflate,
    private val onChangeItemListener: ((ListItem) -> Unit)? = null
) : BaseInputFragment<I, ViewInputItemListBinding>() {

    override val layoutId = R.layout.view_input_item_list

    override fun bindView(binding: ViewInputItemListBinding): Unit = with(binding) {
        val adapter = ListInputItemAdapter {
            item.apply {
                selectedVariant = it
                error = ""
            }
            // setText fires the watcher, which hides the subtitle, so the subtitle has to be set
            // after this line.
            binding.input.setText(it.title)
            binding.subtitle.apply {
                text = it.description
                isVisible = it.description.isNotEmpty()
            }
            onChangeItemListener?.invoke(it)
            changeData()
        }

        title.text = item.title

        recyclerView.adapter = adapter
        // Without search the field cannot take focus and only shows the choice; onTextChanged also
        // returns early then.
        input.isFocusable = item.withSearch
        input.isFocusableInTouchMode = item.withSearch

        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ivClear.isVisible = !s.isNullOrBlank()
                subtitle.isVisible = false
                onTextChanged(s.toString(), adapter)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Any later setText fires the watcher, and the watcher resets this icon from whether the
        // text is blank.
        ivClear.isVisible = item.selectedVariant != null

        ivClear.setOnClickListener {
            clearSelection(binding)
        }

        // Shows the full list with the selection marked before setText runs. That setText may then
        // filter the list again through the watcher.
        updateItems(adapter)
        item.selectedVariant?.let {
            binding.input.setText(it.title)
            binding.subtitle.apply {
                text = it.description
                isVisible = it.description.isNotEmpty()
            }
        } ?: run {
            binding.input.setText(item.value)
        }
    }

    private fun clearSelection(binding: ViewInputItemListBinding) {
        item.apply {
            selectedVariant = null
            value = ""
        }
        // Firing the watcher with "" makes every entry match the empty prefix, so the whole list
        // comes back.
        binding.input.setText("")
        (binding.recyclerView.adapter as? ListInputItemAdapter)?.let { updateItems(it) }
        changeData()
    }

    open fun onTextChanged(text: String, adapter: ListInputItemAdapter) {
        if (!item.withSearch) return

        // The match is exact and case-sensitive. For example, with entries "Moscow" and "Minsk",
        // typing "Mi" clears the selection.
        if (item.list.none { it.title == text }) item.selectedVariant = null

        if (item.selectedVariant == null) {
            // The filter is a case-insensitive prefix match on title or description, so "mi" keeps
            // "Minsk".
            adapter.setItems(item.list.filter {
                it.title.startsWith(
                    text, true
                ) || it.description.startsWith(text, true)
            })
        } else updateItems(adapter)
    }

    open fun updateItems(adapter: ListInputItemAdapter) {
        adapter.setItems(item.list, selected = item.selectedVariant)
    }
}
