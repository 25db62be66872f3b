/*
 * Serializable document descriptor in which documentVersion and documentType are the only required
 * fields; the ids, source types and status are nullable and default to null, and type defaults to
 * OperationType.UNKNOWN.
 */
package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Document(val sourceType: Long? = null,
                    val externalId: Long? = null,
                    val externalSourceType: Long? = null,
                    val documentId: String? = null,
                    val documentVersion: Int,
                    val documentType: Int,
                    val type: OperationType = OperationType.UNKNOWN,
                    val status: Long? = null) : Serializable
