/*
 * Callback through which a list row reports its chosen dictionary Item.
 */
package ru.cyritec.input_master.data.items.adapter

import ru.cyritec.base.data.dictionary.Item

interface AdapterCallback {

    fun onItemChosen(codeItem: Item)
}
