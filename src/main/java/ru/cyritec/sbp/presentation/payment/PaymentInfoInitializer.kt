/*
 * Sets up the payment screen by calling the view model's initItems and then initSingButton, in
 * that order.
 */
package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.Flow

internal class PaymentInfoInitializer(private val viewModel: PaymentSbpViewModel) {
    suspend operator fun invoke(flow: Flow<Unit>) {
        viewModel.initItems()
        viewModel.initSingButton()
    }
}
