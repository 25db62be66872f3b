/*
 * A searchable input item whose options arrive later through setList, which restores the current
 * value as the selection or clears it.
 */
package ru.cyritec.input_master.data.items

import ru.cyritec.base.data.dictionary.Item

open class CurrencyTransactionCodeInputItem(id: String) : SearchInputItem(
    id,
    ArrayList(),
    true,
    inputType = 8194
) {

    override fun canClose() = true

    fun setList(list: List<Item>) {
        updateModels(ArrayList(list), findSelectValue(list))
    }

    override fun isNotSelected(): Boolean {
        return items.none { it.value == getInputItemValue() }
    }

    /**
     * Keeps the stored value only if the new list contains it; otherwise it selects and stores an
     * empty item.
     */
    private fun findSelectValue(list: List<Item>): Item {
        var selectItem = Item("", "")

        if (this.value.isNotEmpty()) {
            list.find { it.value == this.value }?.let { item ->
                selectItem = item
            }
        }

        this.selectItem(selectItem)
        this.value = selectItem.value

        return selectItem
    }
}
