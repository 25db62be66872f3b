/*
 * Builds a selection list from every currency in CurrencyUtil, removes duplicates and returns it
 * sorted.
 */
package ru.cyritec.input_master.data.items.data

import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import java.util.ArrayList
import java.util.Locale

object CurrencyDictionary {
    fun getItems(): ArrayList<Item> {
        val table = CurrencyUtil.allCurrencies
        val result = ArrayList<Item>()
        for (data in table) {
            // Each currency contributes one Item built from its name and its code, with the code
            // passed twice.
            result.add(Item(data.name, data.code, data.code))
        }

        // drop duplicates by upper-cased value together with hint
        val items = result.distinctBy { it.value.uppercase(Locale.getDefault()) + it.hint }

        // distinctBy keeps the first Item of each duplicate group, and the survivors are then
        // ordered by their value in plain case-sensitive string order.
        return ArrayList(items.sortedWith(compareBy {
            it.value
        }))
    }
}
