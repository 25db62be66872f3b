package ru.cyritec.sbp.presentation.refund

import ru.cyritec.sbp.domain.entity.Document

/**
 * Проверяет статус отправленного документа возврата
 */
internal fun RefundViewModel.checkSentDocument(document: Document) = checkStatusDocument(document)
