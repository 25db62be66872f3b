package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.data_document.mapper.DocumentConverter

/**
 * Маппит [OperationDocument] в [PaymentEntity]
 *
 * @param document - документ
 * @return - [PaymentEntity]
 */
internal fun OperationBottomSheetViewModel.toPayment(document: Any?): PaymentEntity =
    DocumentConverter.documentToPayment(document as OperationDocument, false, isResident)
