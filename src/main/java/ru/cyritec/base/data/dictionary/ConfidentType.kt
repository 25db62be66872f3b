/*
 * Numeric codes from 1 to 6 for ConfidentType kinds, resolved from their string form.
 */
package ru.cyritec.base.data.dictionary

enum class ConfidentType(val value : Int) {
    LEGAL_ENTITY(1),
    INDIVIDUAL(2),
    INDIVIDUAL_ENTREPRENEUR(3),
    NOTARY(4),
    LAWYER(5),
    PEASANT_FARM(6);
    companion object{
        fun getTypeByValue(value: String): ConfidentType? {
            values().forEach {
                if (it.value.toString() == value){
                    return it
                }
            }
            return null
        }
        /**
         * True only when the text is exactly "2"; any unknown text resolves to null and so gives
         * false.
         */
        fun isIndividualType(confidentTypeValue: String): Boolean {
            val type = getTypeByValue(confidentTypeValue)
            return type == INDIVIDUAL
        }
    }
}
