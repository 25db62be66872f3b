package ru.cyritec.input_master_new.master.input_items.bik

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ViewInputItemBikBinding
import ru.cyritec.input_master_new.master.input_items.base.BaseInputFragment
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListInputItemAdapter
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem

/**
 * Binds the bank search screen to a BikInputItem: typing filters the bank list, and tapping an
 * entry stores it as the selected variant and copies its title into the input.
 */
class BikInputItemFragment<I : BikInputItem>(
    override val bindingInflater:
        (
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ) -> ViewInputItemBikBinding = ViewInputItemBikBinding::inflate,
) : BaseInputFragment<I, ViewInputItemBikBinding>() {

    override val layoutId: Int = R.layout.view_input_item_bik

    /**
     * The list is refreshed before changeData, so the filtered rows are in place when the change
     * is reported.
     */
    fun ViewInputItemBikBinding.onTextChanged(adapter: ListInputItemAdapter) {
        updateItems(adapter)
        changeData()
    }

    fun ViewInputItemBikBinding.updateItems(adapter: ListInputItemAdapter) {
        input.text?.let { it ->
            // short input shows the whole list, longer input filters by name or BIC
            val items = if (it.length > 3) {
                item.banks.filter { bank ->
                    bank.bankName.contains(it, true) || bank.bankBicCode.contains(it, true)
                }
            } else {
                item.banks
            }

            adapter.setItems(
                items.map { bank ->
                    ListItem(
                        bank.bankBicCode,
                        bank.bankName,
                        bank.bankBicCode,
                    )
                },
            )
        } ?: adapter.setItems(
            item.banks.map { bank ->
                ListItem(
                    bank.bankBicCode,
                    bank.bankName,
                    bank.bankBicCode,
                )
            },
        )
    }

    override fun bindView(binding: ViewInputItemBikBinding): Unit = with(binding) {
        val adapter = ListInputItemAdapter { item ->
            this@BikInputItemFragment.item.selectedVariant = item
            // setText fires the text listener, which filters the list and calls changeData, and
            // then changeData runs once more.
            input.setText(item.title)
            changeData()
        }

        title.text = this@BikInputItemFragment.item.title
        recyclerView.adapter = adapter

        //с поиском - в EditText можно вводить
        //без поиска - EditText не активен, редактировать нельзя
        input.isFocusable = item.withSearch
        input.isFocusableInTouchMode = item.withSearch

        // Registered before the final setText, so the initial text also runs filtering and
        // changeData.
        input.doOnTextChanged { text, start, before, count ->
            ivClear.isVisible = !text.isNullOrBlank()
            onTextChanged(adapter)
        }

        // Overridden once setText below fires the listener, which sets visibility from whether the
        // text is blank.
        ivClear.isVisible = this@BikInputItemFragment.item.selectedVariant != null
        ivClear.setOnClickListener {
            // Selection and value are cleared before setText, so the callback it fires and
            // changeData both see the empty state.
            this@BikInputItemFragment.item.selectedVariant = null
            this@BikInputItemFragment.item.value = ""
            input.setText("")
            changeData()
        }
        // Fills the list once before any text is set.
        updateItems(adapter)

        // A selected variant's title takes precedence; otherwise the raw stored value is shown.
        this@BikInputItemFragment.item.selectedVariant?.let {
            input.setText(it.title)
        } ?: input.setText(this@BikInputItemFragment.item.value)
    }
}
