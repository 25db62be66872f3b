package ru.cyritec.operation.presentation.bottomSheet

import kotlinx.coroutines.flow.Flow
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity

/**
 * Возвращает поток подсказок назначения платежа
 *
 * @param entity - [PaymentEntity]
 * @return - [Flow] из [String]
 */
private fun OperationBottomSheetViewModel.purposePromptFor(entity: PaymentEntity): Flow<String> =
    purposeUseCase.getPurpose(entity)
