package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.OperationFull

/**
 * Устанавливает подсказку назначения платежа в операцию и обновляет список
 *
 * @param prompt - формулировка цели
 */
private fun OperationBottomSheetViewModel.applyPurpose(prompt: String) {
    // If operationFull is null it stays null; updateContentList still runs either way.
    operationFull = operationFull?.copy(
        operation = operationFull?.operation?.copy(
            paymentAppointment = prompt
        )
    )
    updateContentList()
}
