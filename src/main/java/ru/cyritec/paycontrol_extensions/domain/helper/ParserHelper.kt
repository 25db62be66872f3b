/*
 * Parses a transaction description into TransactionInfo rows. The text is split on "\n\r" into
 * trimmed, non-empty lines. The loop then walks them one line at a time for lines holding
 * "**"-separated parts, or two at a time for a label line followed by its value line. A "###"
 * prefix marks a row as main and is removed before splitting.
 */
package ru.cyritec.paycontrol_extensions.domain.helper

import ru.cyritec.paycontrol_extensions.data.TransactionInfo

object ParserHelper {

    private const val DIVIDER = "\n\r"
    private const val DESCRIPTION_DIVIDER = "**"
    private const val PREFIX_MAIN_VALUE = "###"

    private fun clearAndSplitText(text: String): List<String> =
        text.split(DIVIDER).map { it.trim() }.filter { it.isNotEmpty() }

    private fun getDescriptionArray(text: String) =
        text.split(DESCRIPTION_DIVIDER).map { it.trim() }.filter { it.isNotEmpty() }

    private fun getNotNull(list: List<String>, position: Int) = list.getOrNull(position) ?: ""

    private fun replaceMainPrefix(text: String) = text.replace(PREFIX_MAIN_VALUE, "").trim()

    /**
     * Null text yields an empty list; count caps the number of rows, and 0 means no cap.
     */
    fun getTransactionInfoList(text: String?, count: Int = 0): ArrayList<TransactionInfo> {

        return text?.let {

            val split = clearAndSplitText(it)

            val result = ArrayList<TransactionInfo>()

            var i = 0

            // A non-description line left over at the end with no partner is never turned into
            // an item; a description on the last line is still parsed.
            while (i < split.size && (i < split.size - 1 || split[i].contains(DESCRIPTION_DIVIDER))) {

                var prevItem = getNotNull(split, i)
                // nextItem is empty past the end and is only used when prevItem is a label.
                var nextItem = getNotNull(split, i + 1)

                val itemIsDescription = prevItem.contains(DESCRIPTION_DIVIDER)

                // The "###" prefix is looked for on the description line itself, or on the value
                // line of a pair.
                var prefixIsMain = if (itemIsDescription) {
                    prevItem.startsWith(PREFIX_MAIN_VALUE)
                } else {
                    nextItem.startsWith(PREFIX_MAIN_VALUE)
                }

                if (prefixIsMain) {
                    if (itemIsDescription) {
                        prevItem = replaceMainPrefix(prevItem)
                    } else {
                        nextItem = replaceMainPrefix(nextItem)
                    }
                }

                val splitDescription = if (itemIsDescription) {
                    // Unlike getDescriptionArray, this keeps empty parts so positions stay fixed:
                    // "**5**X" gives ["", "5", "X"].
                    prevItem.split(DESCRIPTION_DIVIDER).map { it.trim() }
                } else {
                    // Empty parts are dropped here, so a value "**RUB" gives id "RUB" and an empty
                    // name.
                    getDescriptionArray(nextItem)
                }

                val transactionInfo: TransactionInfo

                if (itemIsDescription) {

                    val description = getNotNull(splitDescription, 0)
                    val descriptionId = getNotNull(splitDescription, 1)
                    val descriptionName = getNotNull(splitDescription, 2)
                    // A block without a title is treated as the main one
                    if (description.isEmpty()) {
                        prefixIsMain = true
                    }
                    transactionInfo = TransactionInfo(
                        description,
                        descriptionId,
                        descriptionName,
                        itemIsDescription,
                        prefixIsMain
                    )
                    i += 1

                } else {

                    // For "Sum" followed by "100**RUB", the row is label Sum, id 100, name RUB,
                    // and two lines are consumed.
                    val descriptionId = getNotNull(splitDescription, 0)
                    val descriptionName = getNotNull(splitDescription, 1)

                    transactionInfo = TransactionInfo(
                        prevItem,
                        descriptionId,
                        descriptionName,
                        itemIsDescription,
                        prefixIsMain
                    )
                    i += 2
                }

                result.add(transactionInfo)

                // Checked after each add, so with count 3 the loop stops as soon as the third row
                // is in.
                if (count > 0 && result.size >= count) {
                    break
                }
            }
            result
        } ?: run {
            arrayListOf()
        }
    }

}
