/*
 * Hides progress and opens the status change dialog for WITHDRAW, passing false as its second
 * argument.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.data_document.data.entities.CHANGE_OPERATION

/** Обработчик события для кнопки "Отозвать" */
internal class WithdrawResultHandler(private val fragment: OperationBottomSheetFragment) : Function0<Unit> {
    override operator fun invoke() {
        fragment.setProgressVisibility(false)
        fragment.showChangeStatusDialog(CHANGE_OPERATION.WITHDRAW, false)
    }
}
