/*
 * A search input item preloaded with the income type code dictionary items.
 */
package ru.cyritec.input_master.data.items

import ru.cyritec.base.data.dictionary.IncomeTypeCodeDictionary

class IncomeTypeCodeInputItem(
    id: String,
) : SearchInputItem(id, IncomeTypeCodeDictionary.getItems(), false)
