/*
 * Declares Kodein singleton bindings for the payment-input use cases and interactor; each object
 * is built lazily on first request and then reused.
 */
package ru.cyritec.input_master.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.cyritec.base_interfaces.purpose.PurposePaymentRepository
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.input_master.DocumentPropertiesInteractor
import ru.cyritec.input_master.domain.AccountUseCase
import ru.cyritec.input_master.domain.GetNdsPurposeUseCase
import ru.cyritec.input_master.domain.GetPurposeUseCase
import ru.cyritec.input_master.domain.PaymentInteractor

val masterInputModule = DI.Module(
    "MasterInput"
) {

    // Needs DocumentPropertiesInteractor, bound in domainCommonDocModule, so both modules must be
    // imported into the same container.
    bind<PaymentInteractor>() with singleton { PaymentInteractor(instance<DocumentPropertiesInteractor>()) }
    bind<AccountUseCase>() with singleton { AccountUseCase(instance<AccountRepoImpl>()) }
    bind<GetPurposeUseCase>() with singleton { GetPurposeUseCase(instance<PurposePaymentRepository>()) }
    // Resolves the same PurposePaymentRepository binding as GetPurposeUseCase.
    bind<GetNdsPurposeUseCase>() with singleton { GetNdsPurposeUseCase(instance<PurposePaymentRepository>()) }
}
