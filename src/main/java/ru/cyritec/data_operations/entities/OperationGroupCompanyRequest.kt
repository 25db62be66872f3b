/*
 * Carries optional filters for requesting operations across companies. Every field defaults to
 * null, so a caller sets only what it needs; isForSignature alone can be reassigned.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep

@Keep
data class OperationGroupCompanyRequest(
    val isIncoming:Boolean? = null,
    var isForSignature:Boolean? = null,
    val companyIds:List<String>? = null,
    val accountNumbers:List<String>? = null,
    val contractor:String? = null,
    val currency:List<String>? = null,
    val status:List<String>? = null,
    val documentType:List<String>? = null,
    val typeId: Long? = null,
    val dateFrom:Long? = null,
    val dateTo:Long? = null,
    val fromSum:Double? = null,
    val toSum:Double? = null,
)
