/*
 * Assembles a CreatePaymentSbpUseCase from three dependencies resolved from the container: the
 * payment repository, a mapper from input form items to SbpPayment, and an SbpPayment validator.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.Validator
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.sbp.domain.entity.SbpPayment
import ru.cyritec.sbp.domain.interactor.CreatePaymentSbpUseCase
import ru.cyritec.sbp.domain.repository.PaymentRepository

internal object CreatePaymentSbpUseCaseFactory : (NoArgBindingDI<*>) -> CreatePaymentSbpUseCase {
    override fun invoke(singleton: NoArgBindingDI<*>): CreatePaymentSbpUseCase {
        val repository: PaymentRepository = singleton.instance()
        // Resolved by its full generic type, which has to match the type given by
        // InputItemsToSbpPaymentMapperType, including ArrayList rather than List.
        val mapper: Mapper<ArrayList<IInputItem>, SbpPayment> = singleton.instance()
        val validator: Validator<SbpPayment> = singleton.instance()
        return CreatePaymentSbpUseCase(repository, mapper, validator)
    }
}
