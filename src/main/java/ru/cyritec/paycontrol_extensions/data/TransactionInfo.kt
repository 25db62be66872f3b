/*
 * Models a row of title and value and derives merged text for single-line rows; titleSingleLine
 * and valueSingleLine both return titleValue when isSingleLine is true, otherwise their own field.
 */
package ru.cyritec.paycontrol_extensions.data

import androidx.annotation.Keep

@Keep
data class TransactionInfo
    constructor(
        val title: String, val value: String,
        val secondValue: String, val isSingleLine: Boolean,
        val isMainValue: Boolean,
        val isAttachment: Boolean = false) {

    val titleSingleLine: String
        get() = if(isSingleLine) titleValue else title

    // Joins with a space only when both parts are non-empty, so title "Sum" and value "100" give
    // "Sum 100", while an empty title gives "100".
    val titleValue: String
        get() = when {
            title.isEmpty() -> value
            value.isEmpty() -> title
            else -> title + " " + value
        }
    val valueSingleLine: String
        get() = if(isSingleLine) titleValue else value

    companion object{
        /**
         * Builds an attachment row with empty texts and both flags false.
         */
        fun createAttachmentItem() : TransactionInfo{
            return TransactionInfo("", "", "",
                    isSingleLine = false,
                    isMainValue = false,
                    isAttachment = true)
        }
    }
}
