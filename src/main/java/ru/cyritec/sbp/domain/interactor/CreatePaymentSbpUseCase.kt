/*
 * Turns the input form items into an SbpPayment, validates it, then saves it through
 * PaymentRepository and returns the saved document as a flow. The steps run in order inside one
 * cold flow, so mapping, validation and saving happen only when the result is collected.
 */
package ru.cyritec.sbp.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.Validator
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.sbp.domain.entity.SbpPayment
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument
import ru.cyritec.sbp.domain.repository.PaymentRepository

class CreatePaymentSbpUseCase(
    private val paymentRepository: PaymentRepository,
    private val itemsMapper: Mapper<ArrayList<IInputItem>, SbpPayment>,
    private val validator: Validator<SbpPayment>,
) {

    fun create(items: ArrayList<IInputItem>): Flow<SbpPaymentDocument> =
        flowOf(items)
            .map(itemsMapper::transform)
            .flatMapLatest {
                // Validation must finish here before the payment reaches save.
                validator.isValid(it)
                flowOf(it)
            }
            .flatMapLatest(paymentRepository::save)
}
