/*
 * Holds one transaction's key id, its titled values, an attachment flag and optional document
 * bytes, and flattens the values into newline-separated text.
 */
package ru.cyritec.paycontrol_extensions.data

import androidx.annotation.Keep
import ru.cyritec.base.util.DateUtil

@Keep
data class TransactionItem(
    var transactionId: String,
    val keyId: String,
    val values: List<TransactionInfo>,
    val existAttachment: Boolean = false,
    val document: ByteArray? = null
) {

    /**
     * Entries are skipped when their title, fully upper- or lower-cased with DateUtil.locale, is
     * in the set. For example, main A, single-line B and multi-line C give A, then B's title, then
     * C's title, then C's value, each on its own line.
     */
    fun valuesToText(exceptTitleValues: Set<String> = HashSet()): String {
        val result = StringBuilder()
        values.forEach {
            if (!(exceptTitleValues.contains(it.title.uppercase(DateUtil.locale))
                        || exceptTitleValues.contains(it.title.lowercase(DateUtil.locale)))){
                if (result.isNotEmpty()) result.append("\n")
                if (it.isMainValue) result.append(it.valueSingleLine)
                else {
                    if (!(it.isSingleLine && it.isMainValue)) result.append(it.titleSingleLine)
                    if (!it.isSingleLine && !it.isMainValue) result.append("\n").append(it.value)
                }
            }
        }
        return result.toString()
    }
}
