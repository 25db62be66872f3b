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
        id = id,
        items = CountryDictionary.getItems()
    ) {

    /**
     * Set in init after the superclass constructor.
     */
    init {
        mandatorySelect = true
    }

}
