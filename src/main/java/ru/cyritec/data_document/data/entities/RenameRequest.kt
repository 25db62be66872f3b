package ru.cyritec.data_document.data.entities

import androidx.annotation.Keep

/**
 * класс для смены наименования счета
 */
@Keep
data class RenameRequest(
    /**
     * Идентификатор счета
     */
    val accountCode: String,
    /**
     * Новое наименование счета
     */
    val accountName: String
)
