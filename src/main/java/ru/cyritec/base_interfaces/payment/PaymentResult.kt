/*
 * Describes a saved document that can carry linked documents, and flattens that tree into a list.
 * Equality and hashing skip objectId and parentId, and toString prints the object as Moshi JSON.
 */
package ru.cyritec.base_interfaces.payment

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import ru.cyritec.base.util.SerializationUtil

@Keep
@Parcelize
data class PaymentResult(
        val id: Long,
        var documentId: Long,
        val documentType: Int,
        val documentVersion: Int,
        val sourceType: Int,
        var signObjectType: Int = 1,
        val documentTypeName: String? = null,
        val linkedDocuments: List<PaymentResult>? = null,
        var objectId: Long? = null,
        var parentId: Long? = null
) : Parcelable {

    /**
     * Walks the tree depth first, putting each parent before its linked documents. Each copy uses
     * its own id as both documentId and objectId, keeps signObjectType at its default of 1, and
     * drops the name and links. Example: root 1 with link 2 gives [1 (parent 1), 2 (parent 1)].
     */
    fun toListDocuments(parentId: Long = this.id): List<PaymentResult> {
        val result = mutableListOf<PaymentResult>()
        val paymentResult = PaymentResult(id, id, documentType, documentVersion, sourceType,
                objectId = id, parentId = parentId)
        result.add(paymentResult)
        linkedDocuments?.forEach { result.addAll(it.toListDocuments(id)) }
        return result
    }

    // objectId and parentId are not part of the comparison
    override fun equals(other: Any?): Boolean {
        if (other !is PaymentResult) return false
        return id == other.id && documentId == other.documentId && documentType == other.documentType &&
                documentVersion == other.documentVersion && sourceType == other.sourceType &&
                signObjectType == other.signObjectType && documentTypeName == other.documentTypeName &&
                linkedDocuments == other.linkedDocuments
    }

    /**
     * Hashes the same fields that equals compares, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        return java.util.Objects.hash(id, documentId, documentType, documentVersion, sourceType,
                signObjectType, documentTypeName, linkedDocuments)
    }

    override fun toString(): String {
        return SerializationUtil.kotlinMoshi.adapter(PaymentResult::class.java).toJson(this)
    }
}
