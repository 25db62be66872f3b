/*
 * Country list read from resources, where each Item's value is the name and its hint is the code.
 */
package ru.cyritec.base.data.dictionary

import ru.cyritec.base.R

object CountryDictionary {

    /**
     * Cache that is filled on the first getItems call and reused afterwards.
     */
    private var countryArray: ArrayList<Item> = arrayListOf()

    fun getNameByCode(code: String?): String? {
        return getItems().firstOrNull { it.hint == code }?.value
    }

    fun getCodeByName(name: String?): String? {
        return getItems().firstOrNull { it.value == name }?.hint
    }

    fun getItems(): ArrayList<Item> {
        return DictionaryUtil.checkAndFillArray(
            array = countryArray,
            stringArrayResId = R.array.country_array,
            dividerResId = R.string.divider_country
        )
    }
}
