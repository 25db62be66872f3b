/*
 * Holds plain and signed payment results as one request and rewrites their ids in place.
 * convertToSubsMode moves parent ids into documentId, and clearParentIds then nulls them. Clearing
 * first would leave conversion with nothing to change.
 */
package ru.cyritec.data_document.data.entities

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.page.ItemsRequest
import ru.cyritec.base_interfaces.payment.PaymentResult

@Keep
data class SendSubsDocRequest(
    override val items: List<PaymentResult> = emptyList(),
    // Документы с электронной подписью
    val signItems: List<PaymentResult> = emptyList()
): ItemsRequest {
    /**
     * Changes the PaymentResult objects in both lists themselves, so anyone holding them sees the
     * change.
     */
    fun clearParentIds() {
        items?.forEach { it.parentId = null }
        signItems.forEach { it.parentId = null }
    }
    fun convertToSubsMode() {
        convertToSubsMode(items)
        convertToSubsMode(signItems)
    }
    // Переносит documentId в objectId и ставит на его место parentId
    private fun convertToSubsMode(list: List<PaymentResult>?) {
        list?.forEach { item ->
            val documentId: Long = item.documentId
            val parentId: Long? = item.parentId
            // Only items whose parentId is set and differs from documentId change. For example,
            // documentId 5 with parentId 3 becomes objectId 5 and documentId 3, while equal ids
            // are left as they are.
            if ((parentId == null || documentId != parentId) && (item.parentId != null)) {
                item.objectId = item.documentId
                item.documentId = item.parentId ?: 0
            }
        }
    }
}
