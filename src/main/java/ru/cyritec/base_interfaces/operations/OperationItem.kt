/*
 * Holds the fields describing one operation entry, with equality and hashing driven only by id.
 */
package ru.cyritec.base_interfaces.operations

import android.text.Spannable

import androidx.annotation.Keep

@Keep
data class OperationItem(
    val id: Long = 0,
    val transactionId: String = "",
    val status: String? = null,
    val title: String? = null,
    val content: String? = null,
    val summ: Spannable? = null,
    val imgType: Int,
    val imgStatus: Int,
    val date: String = "",
    val dateLong: Long = 0,
    var showDate: Boolean = false,
    val sourceType: Int? = null,
    val isAttachment: Boolean = false,
    val isConnected: Boolean = false,
    val isIncoming: Boolean = false,
    val isWithDrawed: Boolean = false,
    val showWithDraw: Boolean = false,
    var bgImg: Int = 0,
    val swipeButtonList: List<String>? = null
) {
    /**
     * Overrides data-class equality so items with the same id match even when title, status,
     * showDate or bgImg differ. The default id of 0 makes all items with an unset id equal.
     */
    override fun equals(other: Any?): Boolean {
        other ?: return false
        if (other !is OperationItem) return false
        return other.id == id
    }

    override fun hashCode(): Int = id.hashCode()

}
