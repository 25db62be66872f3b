/*
 * On a successful save, sets the state to a success dialog whose only item is a header with the
 * save-complete message; the returned document is not read.
 */
package ru.cyritec.sbp.presentation.payment

import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument

internal suspend fun PaymentSbpViewModel.onClickSaveSuccess(it: SbpPaymentDocument) {
    _state.value = PaymentSbpState.ShowPaymentSuccess(
        listOf(
            DBaseItem(
                DType.HEADER,
                DHeader(R.string.document_save_complete_message, isLast = true)
            )
        )
    )
}
