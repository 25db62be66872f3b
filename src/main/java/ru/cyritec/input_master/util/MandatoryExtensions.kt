/*
 * Extension builders that append BaseCheckOption entries to a CommonInputItem's checkOptions. Each
 * one returns the same item, so calls can be chained. A bound of -1 means the bound is not set. A
 * length option gets its mandatory flag and error text only when both bounds are set.
 */
package ru.cyritec.input_master.util

import ru.cyritec.input_master.data.checkOptions.BaseCheckOption
import ru.cyritec.input_master.data.items.CommonInputItem

fun CommonInputItem.replaceMandatorySizeCheckOption(
    minInputLength: Int = -1,
    maxInputLength: Int = -1,
    mandatory: Boolean = false
) = apply {
    // Clearing first makes this call replace every existing check instead of adding to them.
    checkOptions.clear()
    // With mandatory true, the list ends up holding two options: the required-field option first,
    // then the length option.
    if (mandatory) setMandatoryCheckOption()
    setMandatorySizeCheckOption(minInputLength, maxInputLength)
}


fun CommonInputItem.setMandatoryCheckOption(): CommonInputItem {
    val checkOption = BaseCheckOption()
    checkOption.mandatory = true
    checkOption.error = "Поле обязательно для заполнения."
    checkOptions.add(checkOption)
    return this
}

fun CommonInputItem.setMandatorySizeCheckOption(
    minInputLength: Int = -1,
    maxInputLength: Int = -1
): CommonInputItem {
    // A two-argument call resolves to this overload, because Kotlin prefers the candidate that
    // needs no default arguments. It then forwards with isMandatory fixed to true.
    setMandatorySizeCheckOption(minInputLength, maxInputLength, true)
    return this
}

fun CommonInputItem.setMandatorySizeCheckOption(
    minInputLength: Int = -1,
    maxInputLength: Int = -1,
    isMandatory: Boolean = true
): CommonInputItem {
    val checkOption = BaseCheckOption()
    if (maxInputLength >= 0) {
        checkOption.maxLength = maxInputLength
    }
    if (minInputLength >= 0) {
        checkOption.minLength = minInputLength
    }
    // For example, (-1, 10) sets only maxLength. In that case mandatory and error keep whatever
    // defaults BaseCheckOption gives them.
    if (maxInputLength >= 0 && minInputLength >= 0) {
        checkOption.mandatory = isMandatory
        checkOption.error = "Неверное значение поля, проверьте данные."
    }
    checkOptions.add(checkOption)
    return this
}

fun CommonInputItem.setMandatoryCheckOption(regex: String, mandatory: Boolean): CommonInputItem {
    val checkOption = BaseCheckOption()
    checkOption.regex = regex
    checkOption.mandatory = mandatory
    checkOption.error = "Неверное значение поля, проверьте данные."
    checkOptions.add(checkOption)
    return this
}
