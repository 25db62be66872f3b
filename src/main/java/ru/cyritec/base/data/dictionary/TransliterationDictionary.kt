/*
 * Turns transliteration resource items into a map from each value to its hint.
 */
package ru.cyritec.base.data.dictionary

import ru.cyritec.base.R

object TransliterationDictionary {
    private var transliterationArray = arrayListOf<Item>()

    /**
     * If a value repeats, toMap keeps the hint of the last such item.
     */
    fun getItems(): Map<String, String> =
        DictionaryUtil.checkAndFillArray(
            transliterationArray,
            R.array.transliteration_array,
            R.string.divider_transliteration
        ).map { it.value to it.hint }.toMap()
}
