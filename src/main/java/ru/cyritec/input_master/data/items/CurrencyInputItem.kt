package ru.cyritec.input_master.data.items

import ru.cyritec.input_master.data.items.data.CurrencyDictionary

/**
 * Поле ввода для валют
 *
 * Для поиска и выбора
 * @constructor Основной конструктор.
 */
open class CurrencyInputItem(id: String) : SearchInputItem(
    id = id,
    items = CurrencyDictionary.getItems()
) {

    init {
        mandatorySelect = true
    }

    /**
     * The match is an exact, case-sensitive comparison of value with each item's value. An empty
     * value counts as not selected unless an item's value is empty.
     */
    override fun isNotSelected(): Boolean {
        return items.none{ it.value == value }
    }
}
