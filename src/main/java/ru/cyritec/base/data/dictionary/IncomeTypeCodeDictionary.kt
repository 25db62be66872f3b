/*
 * Income type codes read once from an array resource into a cached Item list, with each entry
 * split on its own divider string.
 */
package ru.cyritec.base.data.dictionary

import java.util.ArrayList
import ru.cyritec.base.R

object IncomeTypeCodeDictionary {

    private var incomeTypeCodeArray: ArrayList<Item> = arrayListOf()

    fun getItems(): ArrayList<Item> {
        return DictionaryUtil.checkAndFillArray(
            array = incomeTypeCodeArray,
            stringArrayResId = R.array.income_type_code_array,
            dividerResId = R.string.divider_income_type_code
        )
    }

}
