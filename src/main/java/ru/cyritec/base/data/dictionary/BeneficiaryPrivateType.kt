/*
 * Numeric codes for beneficiary kinds, looked up from their string form.
 */
package ru.cyritec.base.data.dictionary

enum class BeneficiaryPrivateType(val value : Int) {
    LEGAL_ENTITY(1),
    INDIVIDUAL_ENTREPRENEUR(2),
    INDIVIDUAL(3);
    companion object{
        /**
         * Matches by decimal text, so "1" gives LEGAL_ENTITY, while "01" or " 1" give null.
         */
        fun getTypeByValue(value: String): BeneficiaryPrivateType? {
            values().forEach {
                if (it.value.toString() == value){
                    return it
                }
            }
            return null
        }
        fun isIndividualType(confidentTypeValue: String): Boolean {
            val type = getTypeByValue(confidentTypeValue)
            return type == INDIVIDUAL
        }
    }
}
