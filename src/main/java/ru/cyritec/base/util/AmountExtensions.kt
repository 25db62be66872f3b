/*
 * Converts amount strings between display form, with spaces between thousands and a comma before
 * two decimals, and a compact backend form; bad input yields an empty string, "0,00" or 0.0.
 */
package ru.cyritec.base.util

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

fun String.toFormatAmount(): String {
    val v = replace(",", ".").replace(" ", "")
    return if (v.toDoubleOrNull() != null && v != "0") v.convertValue() else ""
}

fun String.toFormatsAmount(): String {
    return if (isEmpty()) "" else convertValue()
}

fun String?.toDoubleAmount(): Double {
    return this?.toBackendFormatAmount()?.replace(",", ".")?.toDoubleOrNull() ?: 0.0
}

fun String.toBackendFormatAmount(): String {
    return this
        .replace(".", ",")     // в формате "," копейки
        .replace("\u00A0", "") // убираем пробелы
        .replace(" ", "")      // убираем пробелы
        .replace(",00", "")    // убираем копейки
}

fun String?.convertValue(): String {
    val format = (NumberFormat.getNumberInstance(Locale.US) as DecimalFormat).apply {
        applyPattern("##,##0.00")
    }
    val value = this
        ?.replace(",", ".")
        ?.replace(" ", "")
        ?.toDoubleOrNull()
        ?: 0F
    val s = format.format(value)
    // Order matters: grouping commas become spaces before the decimal dot becomes a comma, so
    // 1234.5 goes 1,234.50, then 1 234.50, then 1 234,50.
    return s
        .replace("\u00A0", "") // убираем пробелы
        .replace(",", " ") // заменяем группировку с запятых на пробел
        .replace(".", ",") // заменяем . на ,
}
