/*
 * Describes one display block whose kind is set by type, one of the companion codes from -1 to 7;
 * title and data are untyped, so readers must cast them by type, while content defaults to empty.
 */
package ru.cyritec.data_document.data.entities

import androidx.annotation.Keep

@Keep
data class OpItem(
    val type: Int,
    val date: Long? = null,
    val title: Any? = null,
    val subTitle: String? = null,
    val data: Any? = null,
    val content: List<String?> = emptyList()
) {
    companion object {
        //тип блока данных
        const val ERROR = -1
        const val HISTORY = 0
        const val BUTTON = 1

        const val SENDER = 2
        const val RECEIVER = 3
        const val ACTION= 4
        const val CHAIN_DOCUMENT= 5
        const val FILE_ADD = 6
        const val FILE = 7
    }
}
