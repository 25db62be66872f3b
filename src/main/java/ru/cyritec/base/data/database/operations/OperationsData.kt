package ru.cyritec.base.data.database.operations

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.cyritec.base.data.database.AbstractEntity
import ru.cyritec.base.data.database.AppDatabase

/**
 * An operation kept offline. linkedDocuments holds the JSON list of linked PaymentResults, or "".
 */
@Entity(tableName = AppDatabase.TABLE_OPERATIONS)
data class OperationsData(
    @PrimaryKey val id: Long,
    val type_id: Long?,
    val clientCode: Long?,
    val type_name: String,
    val sum: String,
    val status_id: Long?,
    val status_name: String,
    val contractor: String?,
    val purpose: String?,
    val valueDate: Long,
    val createDate: String?,
    val isAttachment: Boolean,
    val isConnected: Boolean,
    val isIncoming: Boolean,
    val isForSignature: Boolean,
    val isForSending: Boolean,
    val isMcbPayment: Boolean,
    val currencyCode: String?,
    val sourceType: Int,
    val documentType: Int,
    val documentTypeName: String?,
    val documentVersion: Int,
    val linkedDocuments: String,
) : AbstractEntity
