/*
 * Request body that pairs a document id and version with SMS items.
 */
package ru.cyritec.sms.entities

import androidx.annotation.Keep

@Keep
data class SmsRequest(
    val id: Long = 0L,
    val documentVersion: Int = 1,
    val smsInfoList: List<SmsInfo> = emptyList()
)
