package ru.cyritec.sbp.presentation.refund

import kotlinx.coroutines.flow.Flow
import ru.cyritec.sbp.domain.entity.Document

/**
 * Подписывает и отправляет документ возврата
 *
 * @param document документ для отправки
 */
internal fun RefundViewModel.sendDocument(document: Document): Flow<Document> {
    // Delegates unchanged to the use case, where both signing and sending happen.
    return refundUseCase.signAndSend(document)
}
