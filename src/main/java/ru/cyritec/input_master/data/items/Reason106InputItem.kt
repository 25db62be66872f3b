/*
 * Search input starting with an empty list and searching by hint; updateValuesLis fills it later.
 */
package ru.cyritec.input_master.data.items

import ru.cyritec.base.data.dictionary.Item

class Reason106InputItem(id: String) : SearchInputItem(id, arrayListOf(), true, false, true) {

    fun updateValuesLis(newItems: ArrayList<Item>) {
        updateModels(newItems)
    }
}
