package ru.cyritec.data_document.data.entities

import androidx.annotation.Keep

/**
 * класс для передачи данных с сигнатурой из QR на сервер
 */
@Keep
data class ScanDocumentRequest(
    // исходное значение сигнатуры с QR
    val value: String,
    // идентификатор плательщика
    val payerId: String? = null,
    // счет, с которого нужно оплатить
    val payerAccount: String? = null,
    // формат ответа
    val outputFormat: String = "document"
)
