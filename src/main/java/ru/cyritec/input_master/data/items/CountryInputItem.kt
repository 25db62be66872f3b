package ru.cyritec.input_master.data.items

import ru.cyritec.base.data.dictionary.CountryDictionary

/**
 * Поле ввода страны
 *
 * Для поиска и выбора
 * @constructor Основной конструктор.
 */
class CountryInputItem(id: String) :
    SearchInputItem(
        inputItemId = id,
        items = CountryDictionary.items,
        mandatoryEnter = true
    ) {

    /**
     * Set in init after the superclass constructor, alongside mandatoryEnter passed to it.
     */
    init {
        mandatorySelect = true
    }

}
