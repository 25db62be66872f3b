package ru.cyritec.data_document.data.entities

import androidx.annotation.Keep

/**
 * Ответ сервера на отправку документов на проводку
 */
@Keep
data class SendSubsResponse(
    /**
     * Список результатов проводки документов
     */
    val items: List<ItemSendSubs> = emptyList(),
    /**
     * Код ошибки
     */
    val errorCode: Int,
    /**
     * Сообщение об ошибке
     */
    val errorMessage: String?,
    /**
     * Флаг успешного выполнения
     */
    val isSuccess: Boolean,
    // Список с данными об успешном платеже
    val payControlInfo: List<PayControlInfo>? = null
)
