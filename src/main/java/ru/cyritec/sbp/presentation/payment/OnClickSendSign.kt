/*
 * Passes the document to singUseCase.sing and returns its Unit flow unchanged.
 */
package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.Flow
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument

internal suspend fun PaymentSbpViewModel.onClickSendSign(it: SbpPaymentDocument): Flow<Unit> =
    singUseCase.sing(it)
