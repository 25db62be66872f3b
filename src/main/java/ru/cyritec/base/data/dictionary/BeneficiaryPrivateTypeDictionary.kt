/*
 * Maps each beneficiary type to a localized title and converts between codes and titles in both
 * directions; the titles are built from string resources when the object is first used.
 */
package ru.cyritec.base.data.dictionary

import ru.cyritec.base.R

object BeneficiaryPrivateTypeDictionary {

    private val beneficiaryPrivateTypeTitleMap =
        hashMapOf(
            BeneficiaryPrivateType.LEGAL_ENTITY to DictionaryUtil.getString(R.string.beneficiary_private_type_legal_entity),
            BeneficiaryPrivateType.INDIVIDUAL_ENTREPRENEUR to DictionaryUtil.getString(R.string.beneficiary_private_type_individual_entrepreneur),
            BeneficiaryPrivateType.INDIVIDUAL to DictionaryUtil.getString(R.string.beneficiary_private_type_individual)
        )

    private fun getTitleByType(type: BeneficiaryPrivateType?): String {
        return beneficiaryPrivateTypeTitleMap[type].orEmpty()
    }

    fun getItems(): List<String> {
        // Titles follow enum order; a type missing from the map would show as an empty string.
        return BeneficiaryPrivateType.values().map { getTitleByType(it) }
    }

    fun intValueToString(value: Int): String {
        val type = BeneficiaryPrivateType.values().firstOrNull { it.value == value }
        return getTitleByType(type)
    }

    fun stringValueToInt(title: String): Int? {
        // Reverse lookup by title; an unknown title gives null.
        return beneficiaryPrivateTypeTitleMap.entries.find { it.value == title }?.key?.value
    }

    fun isIndividual(value: String): Boolean {
        val indEntity = beneficiaryPrivateTypeTitleMap[BeneficiaryPrivateType.INDIVIDUAL]
        return indEntity == value
    }
}
