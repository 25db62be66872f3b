/*
 * Pairs each ConfidentType with a localized title loaded from string resources on first use, and
 * converts codes held as strings to titles and back.
 */
package ru.cyritec.base.data.dictionary

import ru.cyritec.base.R

object ConfidentTypeDictionary {

    private val confidentTypeTitleMap =
        hashMapOf(
            ConfidentType.LEGAL_ENTITY to DictionaryUtil.getString(R.string.confident_type_legal_entity),
            ConfidentType.INDIVIDUAL to DictionaryUtil.getString(R.string.confident_type_individual),
            ConfidentType.INDIVIDUAL_ENTREPRENEUR to DictionaryUtil.getString(R.string.confident_individual_entrepreneur),
            ConfidentType.NOTARY to DictionaryUtil.getString(R.string.confident_notary),
            ConfidentType.LAWYER to DictionaryUtil.getString(R.string.confident_lawyer),
            ConfidentType.PEASANT_FARM to DictionaryUtil.getString(R.string.confident_peasant_farm)
        )

    private fun getTitleByType(type: ConfidentType?): String {
        return confidentTypeTitleMap[type].orEmpty()
    }

    fun getItems(): ArrayList<Item> {
        // Builds one Item per enum constant in declaration order, passing the title as its only
        // argument.
        return ArrayList(ConfidentType.values().map { Item(getTitleByType(it)) })
    }

    fun intValueToString(value: String): String {
        val type = ConfidentType.values().firstOrNull { it.value.toString() == value }
        return getTitleByType(type)
    }

    fun stringValueToInt(title: String): String {
        // An unknown title gives an empty string rather than null; for example, the NOTARY title
        // gives "4".
        return confidentTypeTitleMap.entries.find { it.value == title }?.key?.value?.toString() ?: ""
    }
}
