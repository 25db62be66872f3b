/*
 * Passes loaded dictionary items to the current item, which must be a
 * CurrencyTransactionCodeInputItem or the cast throws.
 */
package ru.cyritec.input_master.ui

import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.input_master.data.items.CurrencyTransactionCodeInputItem

fun MasterFragment.setCurrencyTransactionCodeList(list: List<Item>) {
    (getCurrentItem() as CurrencyTransactionCodeInputItem).setList(list)
}
