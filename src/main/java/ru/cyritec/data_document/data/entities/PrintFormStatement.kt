package ru.cyritec.data_document.data.entities

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.print_form.ShareMessage

/**
 * Печатная форма выписки по счету
 */
@Keep
data class PrintFormStatement(
    /**
     * Содержимое отчета в Base64
     */
    val reportSourceBase64: String,
    /**
     * Наименование отчета
     */
    val reportName: String,
    /**
     * Количество записей
     */
    val recordCount: Int,
    /**
     * Счет
     */
    val account: String,
    /**
     * Данные для отправки
     */
    val share: ShareMessage? = null
)
