/*
 * Bank search field whose chosen Item keeps the bank name in value, the BIC in hint and the
 * correspondent account in secondValue. updateBanks maps a bank list into Items and lets
 * checkBanks pick a selection. It then shows either only that selected bank or the full list with
 * nothing selected.
 */
package ru.cyritec.input_master.data.items

import android.content.Context
import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.input_master.R

open class BankInputItem(id: String) :
    SearchInputItem(
        id,
        items = arrayListOf()
    ) {

    val bankName
        get() = getCurrentItem().value
    val bicCode
        get() = getCurrentItem().hint
    val bankCorrAccount
        get() = getCurrentItem().secondValue

    override fun canClose() = canClose

    /**
     * The description starts with the bik string resource followed by a space.
     */
    override fun initDescriptionPrefix(context: Context): String {
        return context.getString(R.string.bik) + " "
    }

    /**
     * The text counts as not selected when it matches no loaded item's name. With no items loaded,
     * it is compared to the initial value's name, or to the current item's name when there is no
     * initial value.
     */
    override fun isNotSelected(): Boolean {
        if (items.isNotEmpty()) {
            if (!items.any { it.value == getInputItemValue() }) {
                return true
            }
        } else {
            if (getInitValue() != null) {
                if (getInitValue()?.value != getInputItemValue()) {
                    return true
                }
            } else if (getCurrentItem().value != getInputItemValue()) {
                return true
            }
        }
        return false
    }

    fun updateBanks(list: List<Bank>) {
        val items: ArrayList<Item> = ArrayList(list.map { Item(it.bankName, it.bankBicCode, it.bankCorrAccount) })

        val selected = checkBanks(list)
        // A non-empty selection narrows the list to that one bank; otherwise every bank from the
        // list is offered.
        if (selected.value.isNotEmpty()) {
            updateModels(arrayListOf(selected), selected)
        } else {
            updateModels(items, selected)
        }
    }

    /**
     * An existing non-empty selection wins. Otherwise a lone result whose name starts with the
     * typed value, ignoring case, is picked: typed "nor" with one bank "North Bank" selects it. In
     * every other case the selection becomes an empty Item.
     */
    private fun checkBanks(list: List<Bank>): Item {
        val bank =
            if (getCurrentItem() != Item("", "")) {
                getCurrentItem()
            } else if (list.size == 1 && list[0].bankName.startsWith(value, true)) {
                Item(list[0].bankName, list[0].bankBicCode, list[0].bankCorrAccount)
            } else {
                Item("", "")
            }
        selectItem(bank)
        // The typed value is overwritten with the chosen name, so an empty pick clears the text.
        value = bank.value
        return bank
    }
}
