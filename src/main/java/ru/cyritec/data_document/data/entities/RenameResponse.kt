package ru.cyritec.data_document.data.entities

import androidx.annotation.Keep

/**
 * Ответ на запрос на смену наименования счета
 */
@Keep
data class RenameResponse(
    /**
     * Результат выполнения операции
     */
    val errorCode: Int,
    /**
     * Счета с их наименованиями
     */
    val value: List<RenameRequest> = emptyList()
)
